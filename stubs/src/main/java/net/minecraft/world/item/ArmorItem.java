// Stand-in for Minecraft: an item worn as armour in one equipment slot.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ArmorItem extends Item {
	public enum Type {
		HELMET(EquipmentSlot.HEAD), CHESTPLATE(EquipmentSlot.CHEST), LEGGINGS(EquipmentSlot.LEGS), BOOTS(EquipmentSlot.FEET);

		private final EquipmentSlot slot;

		Type(EquipmentSlot slot) {
			this.slot = slot;
		}

		public EquipmentSlot slot() {
			return slot;
		}
	}

	private final ArmorMaterial material;
	private final Type type;

	public ArmorItem(ArmorMaterial material, Type type, Item.Properties properties) {
		super(properties.defaultDurability(material.durability(type)));
		this.material = material;
		this.type = type;
	}

	public ArmorMaterial material() {
		return material;
	}

	public Type type() {
		return type;
	}

	public EquipmentSlot slot() {
		return type.slot();
	}

	/** A right click puts it on, swapping it with the piece worn in its slot. */
	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		// Swaps even when the worn piece has Curse of Binding or equals the held stack, where
		// Minecraft's swap fails.
		ItemStack stack = player.m_21120_(hand);
		ItemStack worn = player.m_6844_(slot());
		player.m_8061_(slot(), stack.m_41777_());
		player.m_21008_(hand, worn.m_41619_() ? ItemStack.f_41583_ : worn);
		return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_());
	}
}
