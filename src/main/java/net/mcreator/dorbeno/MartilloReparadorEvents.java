package net.mcreator.dorbeno;

import net.mcreator.dorbeno.init.DorbenoModItems;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dorbeno")
public class MartilloReparadorEvents {

	private static final int REPAIR_AMOUNT = 30;
	private static final int COOLDOWN_TICKS = 10;
	private static final int HAMMER_DAMAGE = 1;
	private static final int XP_COST = 2;

	private static final String CD_KEY = "martillo_reparador_cd";

	private static boolean isHammer(ItemStack stack) {
		return stack.m_150930_(DorbenoModItems.MARTILLO_DE_NETHERITE.get());
	}

	/** Cualquier pieza de armadura. */
	private static boolean isArmor(ItemStack stack) {
		return stack.m_41720_() instanceof ArmorItem;
	}

	/** Pieza de armadura que tiene daño que reparar. */
	private static boolean isDamagedArmor(ItemStack stack) {
		return isArmor(stack) && stack.m_41768_();
	}

	private static boolean onCooldown(Player player) {
		// The cooldown is a stored game-time deadline. A missing key reads as 0, so a new player
		// is never on cooldown.
		return player.m_9236_().m_46467_() < player.getPersistentData().m_128454_(CD_KEY);
	}

	private static void startCooldown(Player player) {
		player.getPersistentData().m_128356_(CD_KEY, player.m_9236_().m_46467_() + COOLDOWN_TICKS);
	}

	/** XP total del jugador: la de sus niveles más la de la barra de progreso. */
	private static int getTotalXp(Player player) {
		int lvl = player.f_36078_;
		int base;
		// Total XP by level range. For example, level 16 gives 352, level 17 gives 394 and level
		// 32 gives 1628.
		if (lvl <= 16) base = lvl * lvl + 6 * lvl;
		else if (lvl <= 31) base = (int) (2.5 * lvl * lvl - 40.5 * lvl + 360);
		else base = (int) (4.5 * lvl * lvl - 162.5 * lvl + 2220);
		// Adds the bar progress times the points of the current level, rounded.
		return base + Math.round(player.f_36080_ * player.m_36323_());
	}

	private static boolean hasXp(Player player) {
		return player.m_150110_().f_35937_ || getTotalXp(player) >= XP_COST;
	}

	/** Repara la pieza y cobra: 2 de XP (gratis en creativo) o 1 punto al martillo. */
	private static void repair(ServerLevel level, Player user, ItemStack armor, ItemStack hammer,
			InteractionHand hammerHand, double x, double y, double z) {
		// Damage drops by 30 and never goes below 0, so 20 damage becomes 0.
		armor.m_41721_(Math.max(0, armor.m_41773_() - REPAIR_AMOUNT));
		if (hasXp(user)) {
			// Creative mode pays nothing.
			if (!user.m_150110_().f_35937_) user.m_6756_(-XP_COST);
		} else {
			// Without enough XP the hammer pays instead. The callback runs if it breaks, for that
			// hand.
			hammer.m_41622_(HAMMER_DAMAGE, user, p -> p.m_21190_(hammerHand));
		}
		startCooldown(user);
		user.m_21011_(hammerHand, true);
		level.m_6263_(null, x, y, z, SoundEvents.f_11671_, SoundSource.BLOCKS,
				1f, 0.9f + level.f_46441_.m_188501_() * 0.1f);
		level.m_8767_(ParticleTypes.f_123748_, x, y + 1, z, 6, 0.3, 0.5, 0.3, 0);
	}

	// 1) Click derecho sobre un jugador objetivo
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
		Player player = event.getEntity();
		ItemStack held = event.getItemStack();
		if (!isHammer(held)) return;

		if (!(event.getTarget() instanceof Player target)) return;

		// Pieza a reparar: la que tenga MÁS daño.
		ItemStack worst = ItemStack.f_41583_;
		for (ItemStack piece : target.m_6168_()) {
			// The strict > keeps the first of equally damaged pieces.
			if (isDamagedArmor(piece) && (worst.m_41619_() || piece.m_41773_() > worst.m_41773_())) {
				worst = piece;
			}
		}
		if (worst.m_41619_()) return;

		// Hay algo que reparar: se cancela la interacción normal.
		event.setCanceled(true);
		event.setCancellationResult(InteractionResult.SUCCESS);
		if (player.m_9236_().m_5776_() || onCooldown(player)) return;

		repair((ServerLevel) player.m_9236_(), player, worst, held, event.getHand(),
				target.m_20185_(), target.m_20186_(), target.m_20189_());
	}

	// 2) Self-repair: el martillo en una mano, una pieza de armadura en la otra.
	//    Devuelve true si las manos encajan, aunque no se repare (cliente, sin daño o
	//    en cooldown).
	private static boolean handleSelf(Player player) {
		ItemStack main = player.m_21205_();
		ItemStack off = player.m_21206_();
		final ItemStack hammer;
		final ItemStack armor;
		final InteractionHand hammerHand;
		if (isHammer(main) && isArmor(off)) {
			hammer = main; armor = off; hammerHand = InteractionHand.MAIN_HAND;
		} else if (isArmor(main) && isHammer(off)) {
			hammer = off; armor = main; hammerHand = InteractionHand.OFF_HAND;
		} else {
			return false;
		}
		// Returns true even when nothing is repaired, so the two hands still block normal use,
		// such as equipping the armor.
		if (player.m_9236_().m_5776_() || !armor.m_41768_() || onCooldown(player)) return true;
		repair((ServerLevel) player.m_9236_(), player, armor, hammer, hammerHand,
				player.m_20185_(), player.m_20186_(), player.m_20189_());
		return true;
	}

	/** Solo la mano principal: el evento salta una vez por cada mano. */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
		if (event.getHand() != InteractionHand.MAIN_HAND) return;
		if (handleSelf(event.getEntity())) {
			event.setCanceled(true);
			event.setCancellationResult(InteractionResult.SUCCESS);
		}
	}

	/** Con martillo y armadura en las manos no se usa ni el bloque ni el ítem. */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		if (event.getHand() != InteractionHand.MAIN_HAND) return;
		if (handleSelf(event.getEntity())) {
			event.setUseBlock(Event.Result.DENY);
			event.setUseItem(Event.Result.DENY);
			event.setCanceled(true);
			event.setCancellationResult(InteractionResult.SUCCESS);
		}
	}
}
