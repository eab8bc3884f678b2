/*
 * Turns a right-click into a missile strike: on a server level it casts a ray up to ALCANCE blocks
 * from the player's eyes along the look vector. It then hands the hit point, or the ray's end if
 * nothing is hit, to MisilEntity.lanzar, together with the player's random source and position. It
 * also adds a gold line to the list built in m_7373_.
 */
package net.mcreator.dorbeno.fan.phora;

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
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Palo de los Phora: clic derecho para hacer caer un misil donde mires. */
public class PaloPhora extends Item {

    /**
     * Length of the ray in blocks; with nothing in the way the missile lands exactly this far out,
     * so looking at open sky puts the target 160 blocks along the look line.
     */
    private static final double ALCANCE = 160;

    public PaloPhora(Properties props) { super(props); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level nivel, Player jugador, InteractionHand mano) {
        ItemStack palo = jugador.m_21120_(mano);
        if (!nivel.f_46443_ && nivel instanceof ServerLevel sl) {
            Vec3 ojos = jugador.m_146892_();
            Vec3 fin = ojos.m_82549_(jugador.m_20252_(1f).m_82490_(ALCANCE));
            BlockHitResult hit = nivel.m_45547_(new ClipContext(ojos, fin,
                    ClipContext.Block.OUTLINE, ClipContext.Fluid.ANY, jugador));
            // When the ray meets no block, the target falls back to the far end of the ray rather
            // than the hit location.
            Vec3 objetivo = hit.m_6662_() == HitResult.Type.MISS ? fin : hit.m_82450_();
            MisilEntity.lanzar(sl, objetivo, jugador.m_217043_(), jugador.m_20182_());
            jugador.m_36335_().m_41524_(this, 20);
        }
        return InteractionResultHolder.m_19092_(palo, nivel.f_46443_);
    }

    @Override
    public boolean m_5812_(ItemStack stack) { return true; }

    @Override
    public void m_7373_(ItemStack stack, Level nivel, List<Component> lineas, TooltipFlag f) {
        lineas.add(Component.m_237113_("Clic derecho: un misil de los Phora cae donde miras")
                .m_130940_(ChatFormatting.GOLD));
    }
}
