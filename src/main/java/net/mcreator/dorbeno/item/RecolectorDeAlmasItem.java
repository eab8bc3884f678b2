/*
 * Item that swaps a player's alma_usada tag for alma. Use starts only while the player has
 * alma_usada and lacks both alma and alma_extractor_usado. A server-side release after TICKS_CARGA
 * ticks rechecks these tags and swaps them, then adds alma_extractor_usado so the same player is
 * refused next time. Outside creative it also consumes the stack.
 */
package net.mcreator.dorbeno.item;

import net.mcreator.dorbeno.hermandad.HermandadNet;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class RecolectorDeAlmasItem extends Item {

	/**
	 * 60 ticks is the three seconds the release message asks for, at 20 ticks per second.
	 */
	private static final int TICKS_CARGA = 60;

	public RecolectorDeAlmasItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC));
	}

	@Override
	public UseAnim m_6164_(ItemStack stack) {
		return UseAnim.DRINK;
	}

	@Override
	public int m_8105_(ItemStack stack) {
		// 72000 ticks is an hour, so use in practice ends by release, and the hold time is derived
		// from this value.
		return 72000;
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);

		// Refusals run in this order. Each one sends its own action-bar message and leaves the
		// stack as it is.
		if (player.m_19880_().contains("alma_extractor_usado")) {
			player.m_5661_(Component.m_237113_("§cYa utilizaste un Extractor de Almas."), true);
			return InteractionResultHolder.m_19100_(stack);
		}
		if (player.m_19880_().contains("alma")) {
			player.m_5661_(Component.m_237113_("§bTu alma ya está activa."), true);
			return InteractionResultHolder.m_19100_(stack);
		}
		if (!player.m_19880_().contains("alma_usada")) {
			player.m_5661_(Component.m_237113_("§cNo tienes un alma gastada que recuperar."), true);
			return InteractionResultHolder.m_19100_(stack);
		}

		player.m_6672_(hand);
		return InteractionResultHolder.m_19096_(stack);
	}

	@Override
	public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
		if (level.f_46443_) return;
		if (!(entity instanceof ServerPlayer player)) return;

		// Example: a release with timeLeft 71960 gives 40 held ticks, which is under 60, so only
		// the reminder shows.
		int held = this.m_8105_(stack) - timeLeft;
		if (held < TICKS_CARGA) {
			player.m_5661_(Component.m_237113_("§eMantén el extractor durante 3 segundos completos."), true);
			return;
		}

		// Tags are checked again because they can change during the hold. Any mismatch ends the
		// release without a message.
		if (player.m_19880_().contains("alma_extractor_usado")) return;
		if (!player.m_19880_().contains("alma_usada")) return;
		if (player.m_19880_().contains("alma")) return;

		player.m_20137_("alma_usada");
		player.m_20137_("alama_usada");
		player.m_20049_("alma");
		player.m_20049_("alma_extractor_usado");

		if (!player.m_150110_().f_35937_)
			stack.m_41774_(1);

		level.m_5594_(null, player.m_20183_(), SoundEvents.f_11871_, SoundSource.PLAYERS, 0.8f, 0.8f);
		player.m_213846_(Component.m_237113_("§b✦ Has recuperado tu alma. Este extractor ya no podrá utilizarse otra vez."));

		// broadcastTags runs last, after the tag changes, and is skipped when the player has no
		// server.
		if (player.m_20194_() != null) {
			HermandadNet.broadcastTags(player.m_20194_());
		}
		}}
