// Stand-in for Minecraft: the block tags that the mod asks about, with the vanilla blocks each holds.
package net.minecraft.tags;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public final class BlockTags {
	private static final ResourceKey<Registry<Block>> BLOCK = ResourceKey.m_135788_(new ResourceLocation("block"));
	public static final TagKey<Block> f_13035_ = TagKey.m_203882_(BLOCK, new ResourceLocation("leaves"));

	private static final Map<TagKey<Block>, Set<String>> MEMBERS = Map.of(f_13035_,
			Set.of("minecraft:oak_leaves", "minecraft:spruce_leaves", "minecraft:birch_leaves", "minecraft:jungle_leaves", "minecraft:acacia_leaves",
					"minecraft:dark_oak_leaves", "minecraft:mangrove_leaves", "minecraft:cherry_leaves", "minecraft:azalea_leaves",
					"minecraft:flowering_azalea_leaves"));

	private BlockTags() {
	}

	/** Whether the block is in the tag. */
	public static boolean holds(TagKey<Block> tag, Block block) {
		ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
		return id != null && MEMBERS.getOrDefault(tag, Set.of()).contains(id.toString());
	}
}
