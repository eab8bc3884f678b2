/*
 * Forge listeners that link the two-block machines to player clicks and keep the client balance
 * current. Without sneaking, a main-hand right-click on either half of the cajero or the nutria
 * statue is cancelled and opens the cajero menu in mode 0 or NutriaTrades. Right-clicks on a
 * cajero base or a mission terminal can also put back a missing upper half on the server. Login,
 * respawn and dimension changes resend the balance, and Clone carries the stored balance over to
 * the new player entity.
 */
package net.mcreator.dorbeno.cajero;

import net.mcreator.dorbeno.init.DorbenoModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkHooks;

@Mod.EventBusSubscriber
public class CajeroEvents {
    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickBlock event) {
        // The event fires once for each hand; handling only the main hand keeps the menu from
        // opening twice for one click.
        if (event.getHand() != InteractionHand.MAIN_HAND)
            return;
        Level level = event.getLevel();
        BlockState clicked = level.m_8055_(event.getPos());
        boolean lower = clicked.m_60713_(DorbenoModBlocks.CAJERO.get());
        // Clicks on UPPER_BLOCK pass as well, but only a click on the base (lower) can restore the
        // cell above it.
        if (!lower && !clicked.m_60713_(CajeroMod.UPPER_BLOCK))
            return;
        // self-heal: re-place a missing upper half (server side)
        if (lower && !level.m_5776_() && level.m_8055_(event.getPos().m_7494_()).m_60795_())
            level.m_7731_(event.getPos().m_7494_(), CajeroMod.UPPER_BLOCK.m_49966_(), 3);
        // sneaking = place/interact normally
        if (event.getEntity().m_6144_())
            return;
        event.setCanceled(true);
        // Cancelling stops the normal block or item interaction; only the ServerPlayer branch
        // below actually opens the menu.
        event.setCancellationResult(InteractionResult.m_19078_(event.getLevel().f_46443_));
        if (event.getEntity() instanceof ServerPlayer sp) {
            // Always opens mode 0 directly, whereas CajeroActions.open needs a CajeroMenu to
            // already be open.
            NetworkHooks.openScreen(sp, new SimpleMenuProvider((id, inv, p) -> new CajeroMenu(id, inv, 0), Component.m_237113_("Cajero")),
                    b -> b.writeInt(0));
            CajeroActions.sync(sp);
        }
    }

    // nutria statue is two blocks tall and places and keeps its own upper half
    // (EstatuaNutriaBloque), so clicks on either half open the trades.
    // Sneak-right-click to place/remove a block instead.
    @SubscribeEvent
    public static void onNutriaClick(PlayerInteractEvent.RightClickBlock event) {
        if (event.getHand() != InteractionHand.MAIN_HAND)
            return;
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState clicked = level.m_8055_(pos);
        boolean lower = clicked.m_60713_(DorbenoModBlocks.ESTATUA_NUTRIA.get());
        if (!lower && !clicked.m_60713_(CajeroMod.UPPER_NUTRIA))
            return;
        if (event.getEntity().m_6144_()) // sneaking → normal block interaction
            return;
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.m_19078_(level.m_5776_()));
        if (event.getEntity() instanceof ServerPlayer sp)
            NutriaTrades.open(sp);
    }

    // 2-tall terminal: whenever it is right-clicked —
    // with any hand, item or while sneaking — re-spawn a missing upper half above
    @SubscribeEvent
    public static void healTallBlocks(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        if (level.m_5776_())
            return;
        BlockPos pos = event.getPos();
        BlockState state = level.m_8055_(pos);
        Block upper = null;
        // Only TERMINAL_DE_MISIONES sets upper; for any other block upper stays null and nothing
        // is placed.
        if (state.m_60713_(DorbenoModBlocks.TERMINAL_DE_MISIONES.get()))
            upper = CajeroMod.UPPER_TERMINAL;
        // The missing half is placed only when the cell above passes m_60795_, so a block the
        // player put there is never overwritten.
        if (upper != null && level.m_8055_(pos.m_7494_()).m_60795_())
            level.m_7731_(pos.m_7494_(), upper.m_49966_(), 3);
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Sends the stored balance so the client display starts from current values; onRespawn and
        // onDimension do the same for their events.
        if (event.getEntity() instanceof ServerPlayer sp)
            CajeroActions.sync(sp);
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp)
            CajeroActions.sync(sp);
    }

    @SubscribeEvent
    public static void onDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp)
            CajeroActions.sync(sp);
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // Copies the balances from the old entity's persistent data to the new one; any negative
        // values are stored as 0 by set.
        CajeroData.set(event.getEntity(), CajeroData.get(event.getOriginal()));
    }
}
