package net.mcreator.dorbeno.fan.objetos;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * Palo de regreso: clic derecho sobre un jugador y se le manda a su punto de
 * respawn o, si no tiene uno válido, al spawn del mundo.
 */
public class PaloRegreso extends Item {

    public PaloRegreso(Item.Properties p) {
        super(p);
    }

    /** Clic derecho sobre un jugador: humito y lo mandas a su casa (cama o spawn). */
    @Override
    public InteractionResult m_6880_(ItemStack palo, Player quien, LivingEntity objetivo, InteractionHand mano) {
        if (objetivo instanceof ServerPlayer jugador) {
            // Only the server-side call moves the player; the other side just reports success.
            if (quien.m_9236_().f_46443_) return InteractionResult.SUCCESS;
            // Smoke is placed at the target's spot before the teleport moves it away.
            humo(jugador.m_284548_(), jugador.m_20182_());
            regresar(jugador);
            quien.m_36335_().m_41524_(this, 10); // medio segundo de cooldown
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    /** A su punto de respawn (si sigue siendo válido) o, si no, al spawn del mundo. */
    public static void regresar(ServerPlayer p) {
        MinecraftServer server = p.m_20194_();
        // Without a server, nothing happens.
        if (server == null) return;

        BlockPos cama = p.m_8961_();
        ServerLevel nivelCama = server.m_129880_(p.m_8963_());
        // Both the respawn position and its level must exist; otherwise the player goes to the
        // world spawn.
        if (cama != null && nivelCama != null) {
            // Checks that the respawn spot can still be used. If not, the player falls through to
            // the world spawn.
            Optional<Vec3> sitio = Player.m_36130_(nivelCama, cama,
                    p.m_8962_(), p.m_8964_(), true);
            if (sitio.isPresent()) {
                Vec3 v = sitio.get();
                // Keeps the stored respawn angle as yaw and resets pitch to 0.
                p.m_8999_(nivelCama, v.f_82479_, v.f_82480_, v.f_82481_, p.m_8962_(), 0.0F);
                despues(p, "Has vuelto a tu zona de respawn.");
                return;
            }
        }

        // Sin zona de respawn válida (o sin cama): al spawn del mundo.
        ServerLevel mundo = server.m_129783_();
        BlockPos spawn = mundo.m_220360_();
        // Uses the surface height so the player lands on top instead of inside terrain; +0.5
        // centers the player on the block.
        int y = mundo.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, spawn.m_123341_(), spawn.m_123343_());
        p.m_8999_(mundo, spawn.m_123341_() + 0.5, y, spawn.m_123343_() + 0.5, mundo.m_220361_(), 0.0F);
        despues(p, "No tienes zona de respawn.");
    }

    /** Anula la distancia de caída, muestra un aviso encima de la barra y suena el regreso. */
    private static void despues(ServerPlayer p, String texto) {
        // Clears fall distance built up before the teleport so it does not cause damage on
        // landing.
        p.f_19789_ = 0.0f;
        p.m_5661_(Component.m_237113_(texto).m_130940_(ChatFormatting.WHITE), true);
        ServerLevel nivel = p.m_284548_();
        nivel.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                Objetos.SONIDO_REGRESO.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /** Partículas y sonido en el sitio del que se marcha. */
    static void humo(ServerLevel nivel, Vec3 pos) {
        // 30 particles raised 1 block to body height, spread 0.3 / 0.8 / 0.3.
        nivel.m_8767_(ParticleTypes.f_123755_, pos.f_82479_, pos.f_82480_ + 1.0, pos.f_82481_,
                30, 0.3, 0.8, 0.3, 0.02);
        nivel.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                Objetos.SONIDO_REGRESO.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    @Override
    public void m_7373_(ItemStack s, Level nivel, List<Component> lineas, TooltipFlag f) {
        lineas.add(Component.m_237113_("Clic derecho sobre un jugador: lo manda a su cama (o al spawn del mundo)")
                .m_130940_(ChatFormatting.GRAY));
    }
}
