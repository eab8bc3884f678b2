// Stand-in for Minecraft: the vanilla blocks that the mod names.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
	/**
	 * Most entries here are plain Block with default properties. Minecraft builds air, cobweb,
	 * ice, frosted ice, magma, bee nest, beehive, sculk shrieker, sand, grass block and the plants
	 * from their own subclasses, each with its own behaviour, state properties, strength and
	 * sound.
	 */
	public static final Block f_50016_ = register("air", new Block(BlockBehaviour.Properties.m_284310_().air()));
	public static final Block f_50033_ = register("cobweb", new Block(BlockBehaviour.Properties.m_284310_().m_60910_()));
	public static final Block f_50126_ = register("ice", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50166_ = register("iron_door", new DoorBlock(BlockBehaviour.Properties.m_284310_(), net.minecraft.world.level.block.state.properties.BlockSetType.f_271132_));
	public static final Block f_50354_ = register("packed_ice", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50449_ = register("frosted_ice", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50730_ = register("blackstone", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(1.5F, 6.0F)));
	public static final Block f_50134_ = register("netherrack", new Block(BlockBehaviour.Properties.m_284310_()));
	/**
	 * Minecraft gives basalt a strength of 1.25 and a blast resistance of 4.2, not the 1.5 and 6.0
	 * of blackstone used here.
	 */
	public static final Block f_50137_ = register("basalt", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(1.5F, 6.0F)));
	public static final Block f_50450_ = register("magma_block", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50568_ = register("blue_ice", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50717_ = register("bee_nest", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50718_ = register("beehive", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_220858_ = register("sculk_shrieker", new Block(BlockBehaviour.Properties.m_284310_()));
	/**
	 * This water block carries no fluid and no level property, unlike Minecraft's, which is built
	 * on flowing water.
	 */
	public static final Block f_49990_ = register("water", new LiquidBlock(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_49992_ = register("sand", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_49993_ = register("red_sand", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50062_ = register("sandstone", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50069_ = register("stone", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50493_ = register("dirt", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50440_ = register("grass_block", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50034_ = register("grass", new Block(BlockBehaviour.Properties.m_284310_().m_60910_()));
	public static final Block f_50359_ = register("tall_grass", new Block(BlockBehaviour.Properties.m_284310_().m_60910_()));
	public static final Block f_50035_ = register("fern", new Block(BlockBehaviour.Properties.m_284310_().m_60910_()));
	public static final Block f_50360_ = register("large_fern", new Block(BlockBehaviour.Properties.m_284310_().m_60910_()));
	public static final Block f_50036_ = register("dead_bush", new Block(BlockBehaviour.Properties.m_284310_().m_60910_()));
	public static final Block f_50685_ = register("sweet_berry_bush", new Block(BlockBehaviour.Properties.m_284310_().m_60910_()));
	public static final Block f_152541_ = register("azalea", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_152542_ = register("flowering_azalea", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50694_ = register("nether_sprouts", new Block(BlockBehaviour.Properties.m_284310_().m_60910_()));
	public static final Block f_50654_ = register("crimson_roots", new Block(BlockBehaviour.Properties.m_284310_().m_60910_()));
	public static final Block f_50693_ = register("warped_roots", new Block(BlockBehaviour.Properties.m_284310_().m_60910_()));
	public static final Block f_152548_ = register("moss_carpet", new Block(BlockBehaviour.Properties.m_284310_().m_60910_()));
	public static final Block f_152543_ = register("moss_block", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50259_ = register("end_stone", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50037_ = register("seagrass", new Block(BlockBehaviour.Properties.m_284310_().m_60910_()));
	public static final Block f_50038_ = register("tall_seagrass", new Block(BlockBehaviour.Properties.m_284310_().m_60910_()) {
		@Override
		protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
			builder.m_61104_(BlockStateProperties.f_61401_);
		}
	});
	public static final Block f_50575_ = register("kelp", new Block(BlockBehaviour.Properties.m_284310_().m_60910_()) {
		@Override
		protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
			builder.m_61104_(BlockStateProperties.f_61411_);
		}
	});
	public static final Block f_50576_ = register("kelp_plant", new Block(BlockBehaviour.Properties.m_284310_().m_60910_()));
	public static final Block f_50375_ = register("barrier", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_152550_ = register("deepslate", new Block(BlockBehaviour.Properties.m_284310_()));

	public static final Block f_50087_ = register("chest", new ChestBlock(BlockBehaviour.Properties.m_284310_(), () -> net.minecraft.world.level.block.entity.ChestBlockEntity.TYPE));
	public static final Block f_152480_ = register("light", new LightBlock(BlockBehaviour.Properties.m_284310_()));
	/** A button (the mod names none; it finds buttons by their class). */
	public static final Block STONE_BUTTON = register("stone_button", new ButtonBlock(BlockBehaviour.Properties.m_284310_()));

	public static final Block f_152594_ = register("cracked_deepslate_bricks", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_152595_ = register("cracked_deepslate_tiles", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_152593_ = register("chiseled_deepslate", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50723_ = register("crying_obsidian", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50734_ = register("polished_blackstone", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50334_ = register("andesite", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_152496_ = register("tuff", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50682_ = register("soul_lantern", new Block(BlockBehaviour.Properties.m_284310_()));
	public static final Block f_50684_ = register("soul_campfire", new Block(BlockBehaviour.Properties.m_284310_()));
	/** The stair that the Limbo's towers are built with (its caller does not name it). */
	public static final Block f_50707_ = register("polished_blackstone_stairs", new StairBlock(() -> f_50734_.m_49966_(), BlockBehaviour.Properties.m_284310_()));
	/** The block that marks the Limbo's finished build (its caller does not name it). */
	public static final Block f_50752_ = register("bedrock", new Block(BlockBehaviour.Properties.m_284310_()));
	/** A bed (the mod names none; it finds beds by their class). */
	public static final Block RED_BED = register("red_bed", new BedBlock(BlockBehaviour.Properties.m_284310_()));

	private static Block register(String id, Block block) {
		// Minecraft puts its blocks into its built-in block registry during its bootstrap; here
		// each goes straight into the Forge block registry under the minecraft namespace as this
		// class loads.
		ForgeRegistries.BLOCKS.register("minecraft:" + id, block);
		return block;
	}

	/** Loads this class, so that its blocks are in the registry. */
	public static void bootstrap() {
	}
}
