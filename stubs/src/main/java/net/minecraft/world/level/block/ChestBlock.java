// Stand-in for Minecraft: a chest: it faces a way and joins a chest beside it facing the same way into a double chest.
package net.minecraft.world.level.block;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

public class ChestBlock extends BaseEntityBlock {
	public static final DirectionProperty f_51478_ = BlockStateProperties.f_61374_;
	public static final EnumProperty<ChestType> f_51479_ = EnumProperty.m_61587_("type", ChestType.class);

	private final Supplier<BlockEntityType<? extends ChestBlockEntity>> blockEntityType;

	public ChestBlock(BlockBehaviour.Properties properties, Supplier<BlockEntityType<? extends ChestBlockEntity>> blockEntityType) {
		super(properties);
		this.blockEntityType = blockEntityType;
		m_49959_(f_49792_.m_61090_().m_61124_(f_51478_, Direction.NORTH).m_61124_(f_51479_, ChestType.SINGLE)
				.m_61124_(BlockStateProperties.f_61362_, false));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(f_51478_, f_51479_, BlockStateProperties.f_61362_);
	}

	@Override
	public RenderShape m_7514_(BlockState state) {
		return RenderShape.ENTITYBLOCK_ANIMATED;
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		BlockEntityType<? extends ChestBlockEntity> type = blockEntityType.get();
		return type == null ? new ChestBlockEntity(pos, state) : type.create(pos, state);
	}

	/** Where the other half of a double chest is: a left half has it clockwise of its facing, a right half the other way. */
	public static Direction m_51584_(BlockState state) {
		Direction facing = state.m_61143_(f_51478_);
		return state.m_61143_(f_51479_) == ChestType.LEFT ? facing.m_122428_() : facing.counterClockWise();
	}

	/** Faces the player; joins a single chest beside it that faces the same way. */
	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		Direction facing = context.m_8125_().m_122424_();
		Level level = context.m_43725_();
		BlockPos pos = context.m_8083_();
		ChestType type = ChestType.SINGLE;
		Player player = context.m_43723_();
		// Sneaking always gives a single chest here, and the waterlogged value stays false.
		// Minecraft lets a sneaking player join the chest whose side was clicked, and sets
		// waterlogged from the fluid at the spot.
		if (player == null || !player.m_36341_()) {
			if (joinable(level.m_8055_(pos.m_121945_(facing.m_122428_())), facing))
				type = ChestType.LEFT;
			else if (joinable(level.m_8055_(pos.m_121945_(facing.counterClockWise())), facing))
				type = ChestType.RIGHT;
		}
		return m_49966_().m_61124_(f_51478_, facing).m_61124_(f_51479_, type);
	}

	private boolean joinable(BlockState other, Direction facing) {
		return other.m_60713_(this) && other.m_61143_(f_51479_) == ChestType.SINGLE && other.m_61143_(f_51478_) == facing;
	}

	/** A chest that a new half points at joins it; a half whose partner went becomes single. */
	@Override
	public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
		if (direction.m_122434_() == Direction.Axis.Y)
			return state;
		if (neighbor.m_60713_(this) && neighbor.m_61143_(f_51479_) != ChestType.SINGLE && neighbor.m_61143_(f_51478_) == state.m_61143_(f_51478_)
				&& m_51584_(neighbor) == direction.m_122424_()) {
			if (state.m_61143_(f_51479_) == ChestType.SINGLE)
				return state.m_61124_(f_51479_, neighbor.m_61143_(f_51479_) == ChestType.LEFT ? ChestType.RIGHT : ChestType.LEFT);
			return state;
		}
		if (state.m_61143_(f_51479_) != ChestType.SINGLE && m_51584_(state) == direction)
			return state.m_61124_(f_51479_, ChestType.SINGLE);
		return state;
	}

	/** The chest's menu: three rows, or six over both halves of a double chest. */
	@Override
	public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
		// No check is made that the chest is blocked; Minecraft gives no menu while a solid block
		// is above it or a cat sits on it.
		if (!(level.m_7702_(pos) instanceof ChestBlockEntity here))
			return null;
		if (state.m_61143_(f_51479_) != ChestType.SINGLE && level.m_7702_(pos.m_121945_(m_51584_(state))) instanceof ChestBlockEntity other) {
			Container first = state.m_61143_(f_51479_) == ChestType.RIGHT ? here : other;
			Container second = first == here ? other : here;
			Container both = new Joined(first, second);
			// The title is always the plain translated name here; Minecraft uses a custom name
			// given to the chest when there is one.
			return new SimpleMenuProvider((id, inventory, player) -> ChestMenu.m_39246_(id, inventory, both), Component.m_237115_("container.chestDouble"));
		}
		return new SimpleMenuProvider((id, inventory, player) -> ChestMenu.m_39237_(id, inventory, here), Component.m_237115_("container.chest"));
	}

	/** Using a chest opens its menu. */
	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		if (level.f_46443_)
			return InteractionResult.SUCCESS;
		// Minecraft also counts the opening in the player's statistics and angers nearby piglins
		// here; this stub does neither.
		MenuProvider menu = m_7246_(state, level, pos);
		if (menu != null)
			player.m_5893_(menu);
		return InteractionResult.CONSUME;
	}

	@Override
	public BlockState m_6843_(BlockState state, Rotation rotation) {
		return state.m_61124_(f_51478_, rotation.m_55954_(state.m_61143_(f_51478_)));
	}

	/** Two containers seen as one. */
	private record Joined(Container first, Container second) implements Container {
		private Container of(int i) {
			return i < first.m_6643_() ? first : second;
		}

		private int at(int i) {
			return i < first.m_6643_() ? i : i - first.m_6643_();
		}

		@Override
		public int m_6643_() {
			return first.m_6643_() + second.m_6643_();
		}

		@Override
		public boolean m_7983_() {
			return first.m_7983_() && second.m_7983_();
		}

		@Override
		public ItemStack m_8020_(int index) {
			return of(index).m_8020_(at(index));
		}

		@Override
		public ItemStack m_7407_(int index, int count) {
			return of(index).m_7407_(at(index), count);
		}

		@Override
		public ItemStack m_8016_(int index) {
			return of(index).m_8016_(at(index));
		}

		@Override
		public void m_6836_(int index, ItemStack stack) {
			of(index).m_6836_(at(index), stack);
		}

		@Override
		public void m_6596_() {
			first.m_6596_();
			second.m_6596_();
		}

		@Override
		public boolean m_6542_(Player player) {
			return first.m_6542_(player) && second.m_6542_(player);
		}

		@Override
		public void m_6211_() {
			first.m_6211_();
			second.m_6211_();
		}
	}
}
