package net.mcreator.dorbeno.fan;

import net.mcreator.dorbeno.fan.nuclear.entity.NuclearCreeperEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.vehicle.MinecartTNT;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/** Manda la onda de choque de cada explosion a los jugadores cercanos, con un tamaño
 * segun quien la causo. */
@Mod.EventBusSubscriber(modid = "dorbeno")
public final class OndasExplosion {

	/** Distancia hasta la que se manda la onda. */
	private static final double ALCANCE = 96;

	private OndasExplosion() {
	}

	@SubscribeEvent
	public static void alDetonar(ExplosionEvent.Detonate evento) {
		// Only the server sends waves. Client-side detonations are ignored.
		if (evento.getLevel().m_5776_()) {
			return;
		}
		Explosion explosion = evento.getExplosion();
		Vec3 c = explosion.getPosition();
		OndaPayload onda = new OndaPayload(c.f_82479_, c.f_82480_, c.f_82481_, radio(explosion.getExploder()));
		// Sent only to players within 96 blocks in the same dimension.
		Red.CANAL.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(c.f_82479_, c.f_82480_, c.f_82481_, ALCANCE, evento.getLevel().m_46472_())), onda);
	}

	private static float radio(Entity causa) {
		// Checked before the creeper branch so it keeps its own radius even if it is also a
		// Creeper.
		if (causa instanceof NuclearCreeperEntity) {
			return 34F;
		}
		if (causa instanceof Creeper creeper) {
			// Cargada: onda mas grande.
			return creeper.m_7090_() ? 22F : 15F;
		}
		// TNT y vagonetas de TNT.
		return (causa instanceof PrimedTnt || causa instanceof MinecartTNT) ? 18F : 15F;
	}
}
