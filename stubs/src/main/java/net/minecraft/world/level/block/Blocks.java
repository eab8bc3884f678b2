// Stand-in for Minecraft: the vanilla blocks that the mod names.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
	public static final Block f_50016_ = register("air", new Block(BlockBehaviour.Properties.m_284310_().air()));
	public static final Block f_50033_ = register("cobweb", new Block(BlockBehaviour.Properties.m_284310_().m_60910_()));
	public static final Block f_50126_ = register("ice", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50166_ = register("iron_door", new DoorBlock(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50354_ = register("packed_ice", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50449_ = register("frosted_ice", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50450_ = register("magma_block", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50568_ = register("blue_ice", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50717_ = register("bee_nest", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50718_ = register("beehive", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_220858_ = register("sculk_shrieker", new Block(BlockBehaviour.Properties.m_284310_()));

	private static Block register(String id, Block block) {
		ForgeRegistries.BLOCKS.register("minecraft:" + id, block);
		return block;
	}

	/** Loads this class, so that its blocks are in the registry. */
	public static void bootstrap() {
	}
}
