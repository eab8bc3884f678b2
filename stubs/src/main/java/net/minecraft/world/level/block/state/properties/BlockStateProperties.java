// Stand-in for Minecraft: the shared block-state properties that the mod names.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
	/** "facing": north, south, west or east. */
	public static final DirectionProperty f_61374_ = new DirectionProperty("facing", List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST));
	/** Where a hopper hands its items: down or to a side (the mod does not name it). */
	public static final DirectionProperty FACING_HOPPER = new DirectionProperty("facing", List.of(Direction.DOWN, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST));
	/** "open". */
	public static final BooleanProperty f_61446_ = BooleanProperty.m_61465_("open");
	/** "waterlogged". */
	public static final BooleanProperty f_61362_ = BooleanProperty.m_61465_("waterlogged");
	/** "half" of a two-block-high block: upper or lower. */
	public static final EnumProperty<DoubleBlockHalf> f_61401_ = EnumProperty.m_61587_("half", DoubleBlockHalf.class);
	/** "age", 0..25. */
	public static final IntegerProperty f_61411_ = IntegerProperty.m_61631_("age", 0, 25);

	private BlockStateProperties() {
	}
}
