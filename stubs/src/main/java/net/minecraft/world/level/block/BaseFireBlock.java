// Stand-in for Minecraft: fire: where it may be lit, and the fire block for a place.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BaseFireBlock extends Block {
	private static Block fire;

	public BaseFireBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	private static synchronized Block fire() {
		if (fire == null) {
			var id = new net.minecraft.resources.ResourceLocation("minecraft", "fire");
			fire = ForgeRegistries.BLOCKS.containsKey(id) ? ForgeRegistries.BLOCKS.getValue(id) : null;
			if (fire == null) {
				fire = new BaseFireBlock(BlockBehaviour.Properties.m_284310_().m_60910_()) {
				};
				ForgeRegistries.BLOCKS.register("minecraft:fire", fire);
			}
		}
		return fire;
	}

	/** The fire for that place (the stand-in has one kind of fire). */
	public static BlockState m_49245_(BlockGetter level, BlockPos pos) {
		return fire().m_49966_();
	}

	/** Fire may be lit in an empty place over a block with a sturdy top. */
	public static boolean m_49255_(Level level, BlockPos pos, Direction direction) {
		if (!level.m_8055_(pos).m_60795_())
			return false;
		BlockPos below = pos.m_7495_();
		return level.m_8055_(below).m_60783_(level, below, Direction.UP);
	}
}
