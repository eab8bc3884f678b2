/*
 * Edible uncommon item whose food settings match the other edible items here. When an entity
 * finishes eating it, vanilla eating runs first and a procedure then receives that entity.
 */
package net.mcreator.dorbeno.item;

import net.mcreator.dedsafioimitationmod.procedures.ArandanoNocturnoElJugadorTerminaDeUsarUnObjetoProcedure;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

public class ArandanoNocturnoItem extends Item {
	public ArandanoNocturnoItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)
				.m_41489_(new FoodProperties.Builder().m_38760_(4).m_38758_(0.3f).m_38765_().m_38767_()));
	}

	@Override
	public ItemStack m_5922_(ItemStack itemstack, Level world, LivingEntity entity) {
		// Super runs first so the vanilla food result is applied before the procedure. This method
		// returns the stack that super gave back.
		ItemStack retval = super.m_5922_(itemstack, world, entity);
		double x = entity.m_20185_();
		double y = entity.m_20186_();
		double z = entity.m_20189_();
		ArandanoNocturnoElJugadorTerminaDeUsarUnObjetoProcedure.execute(entity);
		return retval;
	}
}
