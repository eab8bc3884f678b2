package net.mcreator.dorbeno.fan.creeperes;

import net.mcreator.dorbeno.fan.Ajustes;
import net.mcreator.dorbeno.fan.Ruleta;
import net.mcreator.dorbeno.fan.creeperrojo.CreeperRojo;
import net.mcreator.dorbeno.fan.creeperrojo.CreeperRojoEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Apariciones de los creepers nuevos:
 *
 * <ul>
 *   <li><b>Césped</b>: romper un bloque de hierba (fuera de creativo) puede hacer
 *       aparecer un creeper de césped en ese sitio, con la probabilidad de
 *       {@code mobs.prob_pasto} y si el cambio {@code mob-creeper-pasto} está activo.</li>
 *   <li><b>Rojo</b>: un creeper que nace de forma natural puede sustituirse por un
 *       creeper rojo, con la probabilidad de {@code mobs.prob_rojo} y si el cambio
 *       {@code mob-creeper-rojo} está activo.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "dorbeno")
public final class MobsNuevos {

	/** Sin uso: la probabilidad real sale de {@code mobs.prob_pasto} en Ajustes. */
	private static final float PROB_PASTO = 0.08f;
	/** Sin uso: la probabilidad real sale de {@code mobs.prob_rojo} en Ajustes. */
	private static final float PROB_ROJO = 0.25f;
	private MobsNuevos() {
	}

	/** Bloques de hierba y vegetación cuya rotura puede soltar un creeper de césped. */
	private static boolean esHierba(BlockState s) {
		Block b = s.m_60734_();
		return b == Blocks.f_50440_ || b == Blocks.f_50034_ || b == Blocks.f_50359_ || b == Blocks.f_50035_
				|| b == Blocks.f_50360_ || b == Blocks.f_50036_ || b == Blocks.f_50685_ || b == Blocks.f_152541_
				|| b == Blocks.f_152542_ || b == Blocks.f_50037_ || b == Blocks.f_50038_ || b == Blocks.f_50694_
				|| b == Blocks.f_50654_ || b == Blocks.f_50693_ || b == Blocks.f_152548_ || b == Blocks.f_152543_;
	}

	@SubscribeEvent
	public static void alRomper(BlockEvent.BreakEvent e) {
		// Skips breaks already cancelled by another handler, breaks with no player, and creative
		// players.
		if (e.isCanceled() || e.getPlayer() == null || e.getPlayer().m_7500_()) {
			return;
		}
		LevelAccessor nivelEvento = e.getLevel();
		// Spawning only happens on the server level; any other accessor returns early.
		if (!(nivelEvento instanceof ServerLevel nivel)) {
			return;
		}
		// The setting is a percentage. A value of 8 gives 0.08, so a roll in [0, 1) passes 8% of
		// the time; 0 never spawns, and 100 or more always does.
		if (!esHierba(e.getState()) || !Ruleta.cambioActivoPublico("mob-creeper-pasto")
				|| nivel.f_46441_.m_188501_() >= (Ajustes.entero("mobs.prob_pasto") / 100f)) {
			return;
		}
		CreeperCespedEntity c = Creeperes.CESPED.get().m_20615_(nivel);
		if (c != null) {
			// Centered on the broken block's x/z at its bottom y, facing a random yaw.
			c.m_7678_(e.getPos().m_123341_() + 0.5, e.getPos().m_123342_(), e.getPos().m_123343_() + 0.5,
					nivel.f_46441_.m_188501_() * 360f, 0f);
			// Must run before the creeper is added to the level, because this call is what sets
			// the one-tick fuse.
			c.m_6518_(nivel, nivel.m_6436_(e.getPos()), MobSpawnType.EVENT, null, null);
			nivel.m_7967_(c);
		}
	}

	/**
	 * Spawn orgánico del creeper ROJO: sustituye a un creeper nacido de forma
	 * natural (o al generar el chunk) por uno rojo en el mismo sitio.
	 */
	@SubscribeEvent
	public static void alAparecer(MobSpawnEvent.FinalizeSpawn e) {
		// The red creeper has its own registered type, so a replacement never matches here and is
		// never replaced again.
		if (e.getEntity().m_6095_() != EntityType.f_20558_ || e.isSpawnCancelled()) {
			return;
		}
		MobSpawnType razon = e.getSpawnType();
		// Any other spawn reason keeps the plain creeper; only natural and chunk-generation spawns
		// are swapped.
		if (razon != MobSpawnType.NATURAL && razon != MobSpawnType.CHUNK_GENERATION) {
			return;
		}
		if (!Ruleta.cambioActivoPublico("mob-creeper-rojo")
				|| e.getEntity().m_217043_().m_188501_() >= (Ajustes.entero("mobs.prob_rojo") / 100f)) {
			return;
		}
		ServerLevel nivel = e.getLevel().m_6018_();
		CreeperRojoEntity rojo = CreeperRojo.TIPO.get().m_20615_(nivel);
		// The original is cancelled only once the replacement exists, so a failed creation leaves
		// the normal creeper in place.
		if (rojo == null) {
			return;
		}
		e.setSpawnCancelled(true);
		rojo.m_7678_(e.getX(), e.getY(), e.getZ(), e.getEntity().m_146908_(), 0f);
		// Passes on the original reason, so the replacement still counts as a natural or
		// chunk-generation spawn.
		rojo.m_6518_(e.getLevel(), e.getDifficulty(), razon, null, null);
		e.getLevel().m_7967_(rojo);
	}
}
