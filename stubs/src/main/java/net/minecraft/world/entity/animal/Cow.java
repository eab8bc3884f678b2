// Stand-in for Minecraft: a cow, milked with an empty bucket.
package net.minecraft.world.entity.animal;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Cow extends Animal {
	public Cow(EntityType<? extends Cow> type, Level level) {
		super(type, level);
	}

	/** A right click with an empty bucket fills it with milk: one bucket of the stack becomes a milk bucket. */
	@Override
	public InteractionResult m_6096_(Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		if (!stack.m_150930_(Items.BUCKET))
			return super.m_6096_(player, hand);
		ItemStack milk = new ItemStack(Items.MILK_BUCKET);
		if (player.m_150110_().f_35937_) {
			player.m_150109_().m_36054_(milk);
		} else if (stack.m_41613_() == 1) {
			player.m_21008_(hand, milk);
		} else {
			stack.m_41774_(1);
			if (!player.m_150109_().m_36054_(milk))
				player.m_36176_(milk, false);
		}
		return InteractionResult.m_19078_(m_9236_().m_5776_());
	}
}
