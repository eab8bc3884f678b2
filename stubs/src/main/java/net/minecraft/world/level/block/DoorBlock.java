// Stand-in for Minecraft: a door: two halves that open, close and go away together.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class DoorBlock extends Block {
	private static final DirectionProperty FACING = BlockStateProperties.f_61374_;
	public static final BooleanProperty f_52727_ = BlockStateProperties.f_61446_;
	private static final EnumProperty<DoorHingeSide> HINGE = EnumProperty.m_61587_("hinge", DoorHingeSide.class);
	private static final BooleanProperty POWERED = BooleanProperty.m_61465_("powered");
	public static final EnumProperty<DoubleBlockHalf> f_52730_ = BlockStateProperties.f_61401_;

	private final BlockSetType type;

	public DoorBlock(BlockBehaviour.Properties properties, BlockSetType type) {
		super(properties);
		this.type = type;
		m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(f_52727_, false).m_61124_(HINGE, DoorHingeSide.LEFT)
				.m_61124_(POWERED, false).m_61124_(f_52730_, DoubleBlockHalf.LOWER));
	}

	public BlockSetType type() {
		return type;
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(f_52730_, FACING, f_52727_, HINGE, POWERED);
	}

	/** A thin slab on the side the door faces from (closed) or on its hinge side (open). */
	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		Direction d = state.m_61143_(FACING);
		if (state.m_61143_(f_52727_))
			d = state.m_61143_(HINGE) == DoorHingeSide.RIGHT ? d.counterClockWise() : d.m_122428_();
		return switch (d) {
		case NORTH -> Shapes.m_83048_(0, 0, 0.8125, 1, 1, 1);
		case SOUTH -> Shapes.m_83048_(0, 0, 0, 1, 1, 0.1875);
		case WEST -> Shapes.m_83048_(0.8125, 0, 0, 1, 1, 1);
		default -> Shapes.m_83048_(0, 0, 0, 0.1875, 1, 1);
		};
	}

	/** Needs the place above free too; the door faces the way the player looks. */
	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		BlockPos pos = context.m_8083_();
		Level level = context.m_43725_();
		if (pos.m_123342_() >= level.m_151558_() - 1 || !level.m_8055_(pos.m_7494_()).m_60629_(context))
			return null;
		boolean powered = level.m_276867_(pos) || level.m_276867_(pos.m_7494_());
		// The hinge stays left here; Minecraft picks the hinge side from the neighbouring blocks
		// and where the click landed.
		return m_49966_().m_61124_(FACING, context.m_8125_()).m_61124_(f_52727_, powered).m_61124_(POWERED, powered)
				.m_61124_(f_52730_, DoubleBlockHalf.LOWER);
	}

	@Override
	public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
		level.m_7731_(pos.m_7494_(), state.m_61124_(f_52730_, DoubleBlockHalf.UPPER), 3);
	}

	/** Each half follows the other; without it, it goes. */
	@Override
	public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
		DoubleBlockHalf half = state.m_61143_(f_52730_);
		if (direction.m_122434_() == Direction.Axis.Y && (half == DoubleBlockHalf.LOWER) == (direction == Direction.UP)) {
			if (neighbor.m_60713_(this) && neighbor.m_61143_(f_52730_) != half)
				return neighbor.m_61124_(f_52730_, half);
			// Minecraft also removes the lower half when the block under it can no longer hold it;
			// this stub keeps it.
			return Blocks.f_50016_.m_49966_();
		}
		return state;
	}

	/** A hand opens or closes a door of a kind that hands can open. */
	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		if (!type.canOpenByHand())
			return InteractionResult.PASS;
		state = state.m_61124_(f_52727_, !state.m_61143_(f_52727_));
		// No sound is played and no game event is sent here, though Minecraft does both when a
		// hand opens or closes the door.
		level.m_7731_(pos, state, 10);
		return InteractionResult.m_19078_(level.f_46443_);
	}

	/** Redstone power on either half opens the door; losing it closes it. */
	@Override
	public void m_6861_(BlockState state, Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moving) {
		BlockPos other = state.m_61143_(f_52730_) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
		boolean power = level.m_276867_(pos) || level.m_276867_(other);
		// Minecraft skips changes that come from a door block and plays the open or close sound;
		// this stub does neither.
		if (power != state.m_61143_(POWERED))
			level.m_7731_(pos, state.m_61124_(POWERED, power).m_61124_(f_52727_, power), 2);
	}

	@Override
	public BlockState m_6843_(BlockState state, Rotation rotation) {
		return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
	}

	@Override
	public BlockState m_6943_(BlockState state, Mirror mirror) {
		return mirror == Mirror.NONE ? state : state.m_60717_(mirror.m_54846_(state.m_61143_(FACING))).m_61124_(HINGE,
				state.m_61143_(HINGE) == DoorHingeSide.LEFT ? DoorHingeSide.RIGHT : DoorHingeSide.LEFT);
	}
}
