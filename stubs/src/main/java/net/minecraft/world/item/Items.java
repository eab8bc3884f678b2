// Stand-in for Minecraft: the vanilla items that the mod names.
package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

public class Items {
	public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
	public static final Item f_42341_ = register("iron_door", new BlockItem(net.minecraft.world.level.block.Blocks.f_50166_, new Item.Properties()));
	public static final Item f_42009_ = register("chest", new BlockItem(net.minecraft.world.level.block.Blocks.f_50087_, new Item.Properties()));
	public static final Item f_42127_ = register("barrier", new Item(new Item.Properties()));
	public static final Item f_42183_ = register("gray_stained_glass_pane", new Item(new Item.Properties()));
	public static final Item f_42383_ = register("iron_sword", new Item(new Item.Properties().m_41487_(1)));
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

	private static Item register(String id, Item item) {
		ForgeRegistries.ITEMS.register("minecraft:" + id, item);
		return item;
	}

	/** Loads this class, so that its items are in the registry. */
	public static void bootstrap() {
	}
}
