/*
 * Trident with durability 250. A player releasing a stack whose m_44932_ level is zero throws a
 * ThrownTridenteDelLimbo after holding for at least 10 ticks. Every other case falls back to the
 * vanilla trident release. Crafting adds f_44957_ at NIVEL_IMPULSO when that level is zero.
 */
package net.mcreator.dorbeno.item;

import net.mcreator.dorbeno.tridente.ThrownTridenteDelLimbo;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

public class TridenteDelLimboItem extends TridentItem {

	private static final int NIVEL_IMPULSO = 3;

	public TridenteDelLimboItem() {
		super(new Item.Properties().m_41503_(250).m_41497_(Rarity.COMMON));
	}

	@Override
	public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
		if (!(entity instanceof Player player)) {
			super.m_5551_(stack, level, entity, timeLeft);
			return;
		}
		if (EnchantmentHelper.m_44932_(stack) > 0) {
			super.m_5551_(stack, level, entity, timeLeft);
			return;
		}
		// used counts the ticks held. For example, 5 ticks is under 10, so the method returns with
		// no throw, no durability loss and no stat.
		int used = this.m_8105_(stack) - timeLeft;
		if (used < 10) return;
		if (!level.f_46443_) {
			// Damage and spawning happen only on the server. The break callback receives the hand
			// the entity was using.
			stack.m_41622_(1, player, p -> p.m_21190_(entity.m_7655_()));

			ThrownTridenteDelLimbo proj = new ThrownTridenteDelLimbo(level, player, stack);
			proj.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 2.5F, 1.0F);

			if (player.m_150110_().f_35937_)
				proj.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;

			level.m_7967_(proj);
			level.m_6269_(null, proj, SoundEvents.f_12520_, SoundSource.PLAYERS, 1.0F, 1.0F);

			if (!player.m_150110_().f_35937_)
				player.m_150109_().m_36057_(stack);
		}

		// The stat award sits outside the server check, so it runs on both sides for each
		// completed throw.
		player.m_36246_(Stats.f_12982_.m_12902_(this));
	}

	@Override
	public void m_7836_(ItemStack stack, Level level, Player player) {
		super.m_7836_(stack, level, player);
		// The enchantment is added only when m_44932_ reads zero, so stacks that already have a
		// level are left as they are.
		if (EnchantmentHelper.m_44932_(stack) == 0)
			stack.m_41663_(Enchantments.f_44957_, NIVEL_IMPULSO);
	}
}
