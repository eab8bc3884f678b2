// Stand-in for Minecraft: an item kind.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
	private final int maxStackSize;
	final int maxDamage;
	private final Rarity rarity;
	private final net.minecraft.world.food.FoodProperties food;

	public Item(Properties properties) {
		this.maxStackSize = properties.maxStackSize;
		this.maxDamage = properties.maxDamage;
		this.rarity = properties.rarity;
		this.food = properties.food;
	}

	@Override
	public Item m_5456_() {
		return this;
	}

	/** The translation key of this item: item.namespace.path. */
	public String m_5671_(ItemStack stack) {
		net.minecraft.resources.ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
		return "item." + (id == null ? "minecraft.air" : id.m_135827_() + "." + id.m_135815_());
	}

	/** The name a stack of this item shows (unless renamed). */
	public net.minecraft.network.chat.Component m_7626_(ItemStack stack) {
		return net.minecraft.network.chat.Component.m_237115_(m_5671_(stack));
	}

	/** Each tick for each stack of this item in an entity's inventory. */
	public void m_6883_(ItemStack stack, net.minecraft.world.level.Level level, net.minecraft.world.entity.Entity entity, int slot, boolean selected) {
	}

	/** Whether the stack shows a bar (like durability). */
	public boolean m_142522_(ItemStack stack) {
		return false;
	}

	public int m_142158_(ItemStack stack) {
		return 13;
	}

	public int m_142159_(ItemStack stack) {
		return 0xFFFFFF;
	}

	/** Forge: whether the held item's swap animation plays when the stack changes. */
	public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
		return slotChanged || oldStack != newStack;
	}

	public int m_41459_() {
		return maxStackSize;
	}

	/** A right click with the item in the air; by default nothing happens. */
	public net.minecraft.world.InteractionResultHolder<ItemStack> m_7203_(net.minecraft.world.level.Level level, net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		// Food is eaten: held in use for its duration (the stand-in keeps no hunger, so it can always be eaten).
		if (food != null) {
			player.m_6672_(hand);
			return net.minecraft.world.InteractionResultHolder.m_19096_(stack);
		}
		return net.minecraft.world.InteractionResultHolder.pass(stack);
	}

	/** How many ticks a use lasts once started (0: the item is not held in use). */
	public int m_8105_(ItemStack stack) {
		return food != null ? 32 : 0;
	}

	public UseAnim m_6164_(ItemStack stack) {
		return food != null ? UseAnim.EAT : UseAnim.NONE;
	}

	/** Each tick while the item is held in use, with the ticks left. */
	public void m_5929_(net.minecraft.world.level.Level level, net.minecraft.world.entity.LivingEntity entity, ItemStack stack, int remaining) {
	}

	/** The use ran its whole duration; returns the stack left in the hand. */
	public ItemStack m_5922_(ItemStack stack, net.minecraft.world.level.Level level, net.minecraft.world.entity.LivingEntity entity) {
		// Eaten food gives its effects (on the server), then is used up, one from the stack, unless a creative player ate it.
		if (food != null && !level.m_5776_())
			for (net.minecraft.world.effect.MobEffectInstance e : food.effects())
				entity.m_7292_(new net.minecraft.world.effect.MobEffectInstance(e.m_19544_(), e.m_19557_(), e.m_19564_()));
		if (food != null && !(entity instanceof net.minecraft.world.entity.player.Player p && p.m_150110_().f_35937_))
			stack.m_41774_(1);
		return stack;
	}

	/** Lines added under the item's name in its tooltip. */
	public void m_7373_(ItemStack stack, net.minecraft.world.level.Level level, java.util.List<net.minecraft.network.chat.Component> tooltip, TooltipFlag flag) {
	}

	/** The item was made (crafted or taken from a result slot). */
	public void m_7836_(ItemStack stack, net.minecraft.world.level.Level level, net.minecraft.world.entity.player.Player player) {
	}

	public Rarity rarity() {
		return rarity;
	}

	public net.minecraft.world.food.FoodProperties foodProperties() {
		return food;
	}

	public int maxDamage() {
		return maxDamage;
	}

	/** The use was let go before its end, with the ticks that were left. */
	public void m_5551_(ItemStack stack, net.minecraft.world.level.Level level, net.minecraft.world.entity.LivingEntity entity, int timeLeft) {
	}

	/** A right click with the item on a living entity. */
	public net.minecraft.world.InteractionResult m_6880_(ItemStack stack, net.minecraft.world.entity.player.Player player, net.minecraft.world.entity.LivingEntity target, net.minecraft.world.InteractionHand hand) {
		return net.minecraft.world.InteractionResult.PASS;
	}

	@Override
	public String toString() {
		var key = ForgeRegistries.ITEMS.getKey(this);
		return key == null ? super.toString() : key.m_135815_();
	}

	public static class Properties {
		int maxStackSize = 64;
		int maxDamage;
		Rarity rarity = Rarity.COMMON;
		net.minecraft.world.food.FoodProperties food;

		public Properties m_41487_(int size) {
			maxStackSize = size;
			return this;
		}

		boolean fireResistant;

		/** The item does not burn in fire or lava. */
		public Properties m_41486_() {
			fireResistant = true;
			return this;
		}

		public Properties m_41497_(Rarity rarity) {
			this.rarity = rarity;
			return this;
		}

		/** A durability makes the item damageable, one per stack. */
		public Properties m_41503_(int durability) {
			maxDamage = durability;
			maxStackSize = 1;
			return this;
		}

		/** The durability, unless one was already given. */
		Properties defaultDurability(int durability) {
			return maxDamage == 0 ? m_41503_(durability) : this;
		}

		public Properties m_41489_(net.minecraft.world.food.FoodProperties food) {
			this.food = food;
			return this;
		}
	}

	/** A right click with the item on a block; by default nothing happens. */
	public net.minecraft.world.InteractionResult m_6225_(net.minecraft.world.item.context.UseOnContext context) {
		return net.minecraft.world.InteractionResult.PASS;
	}

	/** Whether the stack shines (enchanted, by default). */
	public boolean m_5812_(ItemStack stack) {
		return stack.m_41793_();
	}
}
