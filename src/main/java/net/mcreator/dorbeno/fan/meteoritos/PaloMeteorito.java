/*
 * Item that, when used, calls a meteorite down on the point the player is looking at. The use
 * handler does the work only on the server: it asks MeteoritoEntity for the target point, passes
 * it to MeteoritoEntity.lanzar together with two values read from the player, and then puts this
 * item on the player's cooldown tracker with a value of 20. It also marks every stack with an
 * always-true flag and adds one gold tooltip line.
 */
package net.mcreator.dorbeno.fan.meteoritos;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PaloMeteorito extends Item {

    public PaloMeteorito(Properties propiedades) {
        super(propiedades);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level nivel, Player jugador, InteractionHand mano) {
        ItemStack palo = jugador.m_21120_(mano);
        // The spawn and the cooldown run only on a ServerLevel, so the meteorite is created once
        // by the server and not again by the client.
        if (!nivel.f_46443_ && nivel instanceof ServerLevel sl) {
            Vec3 objetivo = MeteoritoEntity.dondeMira(jugador);
            MeteoritoEntity.lanzar(sl, objetivo, jugador.m_217043_(), jugador.m_20182_());
            jugador.m_36335_().m_41524_(this, 20);
        }
        // Both sides return the unchanged stack, and the client-side flag decides which kind of
        // result the holder carries.
        return InteractionResultHolder.m_19092_(palo, nivel.f_46443_);
    }

    @Override
    public boolean m_5812_(ItemStack pila) {
        return true;
    }

    @Override
    public void m_7373_(ItemStack pila, Level nivel, List<Component> lineas, TooltipFlag indicadores) {
        lineas.add(Component.m_237113_("Clic derecho: un meteorito cae donde miras")
                .m_130940_(ChatFormatting.GOLD));
    }
}
