// Stand-in for Minecraft: the vanilla items that the mod names.
package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers each item under its minecraft id in Forge's item registry as the class loads. Most are
 * plain Items here, so a compass, name tag, bottle or milk bucket does nothing on use, unlike
 * Minecraft's own item classes.
 */
public class Items {
	public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
	public static final Item f_42341_ = register("iron_door", new BlockItem(net.minecraft.world.level.block.Blocks.f_50166_, new Item.Properties()));
	public static final Item f_42009_ = register("chest", new BlockItem(net.minecraft.world.level.block.Blocks.f_50087_, new Item.Properties()));
	public static final Item f_42127_ = register("barrier", new Item(new Item.Properties()));
	public static final Item f_42183_ = register("gray_stained_glass_pane", new Item(new Item.Properties()));
	public static final Item f_42383_ = register("iron_sword", new Item(new Item.Properties().m_41487_(1)));
	/**
	 * Not edible here, unlike Minecraft's rotten flesh.
	 */
	public static final Item f_42583_ = register("rotten_flesh", new Item(new Item.Properties()));
	public static final Item f_42590_ = register("glass_bottle", new Item(new Item.Properties()));
	public static final Item f_42438_ = register("oak_sign", new Item(new Item.Properties().m_41487_(16)));
	public static final Item f_42516_ = register("paper", new Item(new Item.Properties()));
	public static final Item f_42517_ = register("book", new Item(new Item.Properties()));
	public static final Item f_42522_ = register("compass", new Item(new Item.Properties()));
	public static final Item f_42614_ = register("writable_book", new Item(new Item.Properties().m_41487_(1)));
	public static final Item f_42656_ = register("name_tag", new Item(new Item.Properties()));
	public static final Item f_42680_ = register("player_head", new Item(new Item.Properties()));
	public static final Item WHITE_BANNER = register("white_banner", new BannerItem(new Item.Properties().m_41487_(16)));
	/**
	 * No rarity is set here, while Minecraft marks it rare.
	 */
	public static final Item f_42436_ = register("golden_apple", new Item(new Item.Properties().m_41489_(new net.minecraft.world.food.FoodProperties.Builder().m_38760_(4).m_38758_(1.2F).m_38765_()
			.effect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19605_, 100, 1))
			.effect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19617_, 2400, 0)).m_38767_())));
	public static final Item f_42437_ = register("enchanted_golden_apple", new Item(new Item.Properties().m_41489_(new net.minecraft.world.food.FoodProperties.Builder().m_38760_(4).m_38758_(1.2F).m_38765_()
			.effect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19605_, 400, 1))
			.effect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19606_, 6000, 0))
			.effect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19607_, 6000, 0))
			.effect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19617_, 2400, 3)).m_38767_())));
	/** The empty bucket (the mod does not name it); a cow fills it with milk. */
	public static final Item BUCKET = register("bucket", new BucketItem(new Item.Properties().m_41487_(16)));
	public static final Item MILK_BUCKET = register("milk_bucket", new Item(new Item.Properties().m_41487_(1)));

	/** The totem of undying (the mod names it by this name). */
	public static final Item TOTEM_OF_UNDYING = register("totem_of_undying", new Item(new Item.Properties().m_41487_(1)));
	/** The bottle o' enchanting, in the Limbo's chest loot (its caller does not name it). */
	public static final Item f_42612_ = register("experience_bottle", new Item(new Item.Properties()));

	private static Item register(String id, Item item) {
		ForgeRegistries.ITEMS.register("minecraft:" + id, item);
		return item;
	}

	/** Loads this class, so that its items are in the registry. */
	public static void bootstrap() {
	}
}
