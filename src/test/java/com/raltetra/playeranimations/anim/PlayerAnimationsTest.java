/*
 * Applies PlayerAnimations to a fresh PlayerModel for a client player who is walking and holding
 * an item, then checks four limb pitches. Arms swing by 1.05 times the 0.4 walk amount and legs by
 * 0.78 times it, each pair in opposite directions. The arm holding the item is lowered by a
 * further 0.28.
 */
package com.raltetra.playeranimations.anim;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.mcreator.dorbeno.GameTest;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class PlayerAnimationsTest extends GameTest {
	@Test
	void walkingSwingsArmsAndLegsOppositeAndLowersTheArmHoldingAnItem() {
		AbstractClientPlayer player = Minecraft.m_91087_().f_91074_;
		player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42516_));
		PlayerModel<AbstractClientPlayer> model = new PlayerModel<>(new ModelPart(), false);
		PlayerAnimations.apply(player, model, 0.0F, 0.4F, 0.0F);
		// The arm holding the item: -0.4 × 1.05 - 0.28 = -0.70.
		assertEquals(-0.4F * 1.05F - 0.28F, model.f_102811_.f_104203_, 1e-5);
		assertEquals(0.4F * 1.05F, model.f_102812_.f_104203_, 1e-5);
		// The legs: 0.4 × 0.78 = 0.312, with opposite signs.
		assertEquals(-0.4F * 0.78F, model.f_102814_.f_104203_, 1e-5);
		assertEquals(0.4F * 0.78F, model.f_102813_.f_104203_, 1e-5);
	}
}
