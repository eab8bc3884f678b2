package net.mcreator.dorbeno.guia;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Completado de misiones diarias: tick lento que mira el inventario del
 * jugador y marca "hecha" si alcanza el objetivo (la misión NO se gasta). Anuncio
 * por chat con el ícono de fuente, una sola vez por misión y por jugador.
 */
@Mod.EventBusSubscriber(modid = "dorbeno")
public final class GuiaCompletar {

    /** Font del glifo del ícono del anuncio. */
    public static final ResourceLocation FUENTE =
            new ResourceLocation("dorbeno", "chat");

    private static final String PERSISTED = "PlayerPersisted";
    private static final String TAG = "dorbeno_misiones_hechas";

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        // Only the server side at tick end is checked. A mission never expires or gets consumed,
        // so each player is announced at most once per mission id.
        if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer p)) return;
        if (p.f_19797_ % 20 != 0) return; // ~1 vez por segundo
        for (Mision m : MisionesSaved.get(p.f_8924_).list()) {
            // Skips missions that are not principal, have no item, or are already marked for this
            // player. This guard keeps the announcement from repeating every second.
            if (!m.principal() || m.item().isEmpty() || yaHecha(p, m.id())) continue;
            // A bare item name is looked up in the mod namespace. Ids that are missing from the
            // item registry are skipped silently.
            ResourceLocation rl = ResourceLocation.m_135820_(
                    m.item().contains(":") ? m.item() : "dorbeno:" + m.item());
            if (rl == null || !ForgeRegistries.ITEMS.containsKey(rl)) continue;
            Item item = ForgeRegistries.ITEMS.getValue(rl);
            // Adds up matching stacks across the main, armour and off-hand lists. Nothing is removed
            // from the player.
            int have = 0;
            for (List<ItemStack> l : List.of(p.m_150109_().f_35974_, p.m_150109_().f_35975_, p.m_150109_().f_35976_))
                for (ItemStack s : l) if (s.m_150930_(item)) have += s.m_41613_();
            // A cantidad of zero or less still requires one item.
            if (have >= Math.max(1, m.cantidad())) {
                marcar(p, m.id());
                anunciar(p);
            }
        }
    }

    private static boolean yaHecha(ServerPlayer p, String id) {
        ListTag l = p.getPersistentData().m_128469_(PERSISTED).m_128437_(TAG, 8); // 8 = string
        for (int i = 0; i < l.size(); i++) if (l.m_128778_(i).equals(id)) return true;
        return false;
    }

    /**
     * Must use the same PERSISTED and TAG keys as yaHecha, or the mission would be announced again
     * on every check.
     */
    private static void marcar(ServerPlayer p, String id) {
        CompoundTag root = p.getPersistentData();
        CompoundTag per = root.m_128469_(PERSISTED);
        ListTag l = per.m_128437_(TAG, 8);
        l.add(StringTag.m_129297_(id));
        per.m_128365_(TAG, l);
        root.m_128365_(PERSISTED, per);
    }

    /** Ícono + nombre en negrita + "ha completado la misión diaria", a todo el servidor. */
    public static void anunciar(ServerPlayer p) {
        // Goes to every player on the server. The icon only renders if the "chat" font defines
        // this glyph.
        MutableComponent icono = Component.m_237113_("\uE000") // glifo en la font "chat"
                .m_130938_(s -> s.m_131150_(FUENTE));
        MutableComponent msg = Component.m_237119_().m_7220_(icono).m_130946_(" ");
        msg.m_7220_(Component.m_237113_(p.m_36316_().getName())
                .m_130944_(ChatFormatting.AQUA, ChatFormatting.BOLD)); // nombre con resalte
        msg.m_7220_(Component.m_237113_(" ha completado la misión diaria.")
                .m_130940_(ChatFormatting.AQUA));
        p.f_8924_.m_6846_().m_240416_(msg, false);
    }

    private GuiaCompletar() { }
}
