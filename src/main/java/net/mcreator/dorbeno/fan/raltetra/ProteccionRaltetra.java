package net.mcreator.dorbeno.fan.raltetra;

import net.mcreator.dorbeno.fan.Proteccion;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ChorusFruitItem;
import net.minecraft.world.item.EnderpearlItem;
import net.minecraft.world.item.FireChargeItem;
import net.minecraft.world.item.FlintAndSteelItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Protección de la dimensión de Raltetra: sin romper ni colocar (salvo quien tenga
 * permiso según {@link Proteccion#puede}), explosiones sin daño a bloques, sin
 * fluidos, sin objetos vetados y sin teletransportes por perla o chorus.
 */
@Mod.EventBusSubscriber(modid = "dorbeno")
public final class ProteccionRaltetra {
	private ProteccionRaltetra() {}

	private static boolean aqui(Level n) {
		// Null-safe. DIMENSION is the ruleta:raltetra key declared at the end of the class.
		return n != null && n.m_46472_().equals(DIMENSION);
	}

	/** Objetos vetados: baldes, perlas, chorus, bloques, polvo de hueso y fuego. */
	private static boolean prohibido(ItemStack s) {
		return s.m_41720_() instanceof BucketItem || s.m_41720_() instanceof EnderpearlItem
				|| s.m_41720_() instanceof ChorusFruitItem || s.m_41720_() instanceof BlockItem
				|| s.m_41720_() instanceof BoneMealItem || s.m_41720_() instanceof FlintAndSteelItem
				|| s.m_41720_() instanceof FireChargeItem;
	}

	/** ¿Este objeto en la mano de este jugador está vetado? Los bloques se permiten a quien tiene permiso. */
	private static boolean bloqueado(Player p, ItemStack s) {
		// Only BlockItem is unlocked by permission; buckets, pearls, chorus, bone meal and fire
		// items stay blocked even for permitted players.
		return prohibido(s) && (!(s.m_41720_() instanceof BlockItem) || !Proteccion.puede(p));
	}

	/**
	 * HIGHEST priority cancels the event before any lower-priority handler sees it.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void alRomper(BlockEvent.BreakEvent e) {
		if (aqui((Level) e.getLevel()) && !Proteccion.puede(e.getPlayer()))
			e.setCanceled(true);
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void alExplotar(ExplosionEvent.Detonate e) {
		// Only the list of blocks is cleared, so the explosion still affects entities.
		if (aqui(e.getLevel())) e.getAffectedBlocks().clear(); // sin agujeros
	}

	/** Colocar solo un jugador con permiso; cualquier otra entidad queda cancelada. */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void alColocar(BlockEvent.EntityPlaceEvent e) {
		if (!aqui((Level) e.getLevel())) return;
		Entity entidad = e.getEntity();
		if (entidad instanceof Player p && Proteccion.puede(p)) return;
		e.setCanceled(true);
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void alFluir(BlockEvent.FluidPlaceBlockEvent e) {
		// Fluids placing blocks are cancelled regardless of who caused it.
		if (aqui((Level) e.getLevel())) e.setCanceled(true);
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void alUsarObjeto(PlayerInteractEvent.RightClickItem e) {
		Player p = e.getEntity();
		if (aqui(p.m_9236_()) && bloqueado(p, e.getItemStack())) e.setCanceled(true);
	}

	/** Clic derecho sobre un bloque: se deniega el uso del objeto vetado. */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void alUsarEnBloque(PlayerInteractEvent.RightClickBlock e) {
		Player p = e.getEntity();
		if (aqui(p.m_9236_()) && bloqueado(p, e.getItemStack()))
			e.setUseItem(Event.Result.DENY);
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void alPerla(EntityTeleportEvent.EnderPearl e) {
		// The check uses the level the player is in when the pearl teleports.
		if (aqui(e.getPlayer().m_9236_())) e.setCanceled(true);
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void alChorus(EntityTeleportEvent.ChorusFruit e) {
		if (aqui(e.getEntity().m_9236_())) e.setCanceled(true);
	}

	private static final ResourceKey<Level> DIMENSION =
			ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("ruleta", "raltetra"));
}
