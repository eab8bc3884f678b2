// Stand-in for Minecraft: a block kind.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
	protected final net.minecraft.world.level.block.state.StateDefinition<Block, BlockState> f_49792_;
	private BlockState defaultState;

	public Block(BlockBehaviour.Properties properties) {
		super(properties);
		net.minecraft.world.level.block.state.StateDefinition.Builder<Block, BlockState> builder = new net.minecraft.world.level.block.state.StateDefinition.Builder<>(this);
		m_7926_(builder);
		f_49792_ = builder.create(BlockState::new);
		defaultState = f_49792_.m_61090_();
	}

	/** Adds this block's properties. */
	protected void m_7926_(net.minecraft.world.level.block.state.StateDefinition.Builder<Block, BlockState> builder) {
	}

	protected final void m_49959_(BlockState state) {
		defaultState = state;
	}

	public net.minecraft.world.level.block.state.StateDefinition<Block, BlockState> m_49965_() {
		return f_49792_;
	}

	public BlockState m_49966_() {
		return defaultState;
	}

	/** The state to place for this use of an item; null stops the placing. */
	public BlockState m_5573_(net.minecraft.world.item.context.BlockPlaceContext context) {
		return m_49966_();
	}

	/** After an entity placed this block with an item. */
	public void m_6402_(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, BlockState state, net.minecraft.world.entity.LivingEntity placer, net.minecraft.world.item.ItemStack stack) {
	}

	/** Before a player breaks this block. */
	public void m_5707_(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, BlockState state, net.minecraft.world.entity.player.Player player) {
	}

	/** The stack that picking this block gives. */
	public net.minecraft.world.item.ItemStack m_7397_(net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos, BlockState state) {
		return new net.minecraft.world.item.ItemStack(this);
	}

	/** Whether the block there has a sturdy face on that side, to hold up a small block at its centre. */
	public static boolean m_49863_(net.minecraft.world.level.LevelReader level, net.minecraft.core.BlockPos pos, net.minecraft.core.Direction face) {
		return level.m_8055_(pos).m_60783_(level, pos, face);
	}

	/** A box in sixteenths of a block. */
	public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
		return Shapes.m_83048_(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
	}

	/** Drops a stack as an item entity at the middle of that place (server side). */
	public static void m_49840_(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, net.minecraft.world.item.ItemStack stack) {
		if (level.f_46443_ || stack.m_41619_())
			return;
		level.m_7967_(new net.minecraft.world.entity.item.ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack));
	}

	public boolean isAirBlock() {
		return properties.air;
	}

	public VoxelShape shape() {
		return properties.air ? Shapes.m_83040_() : Shapes.m_83144_();
	}

	public VoxelShape collisionShape() {
		return properties.noCollision ? Shapes.m_83040_() : shape();
	}

	@Override
	public Item m_5456_() {
		var key = ForgeRegistries.BLOCKS.getKey(this);
		Item item = key == null ? null : ForgeRegistries.ITEMS.getValue(key);
		return item == null ? net.minecraft.world.item.Items.f_41852_ : item;
	}

	@Override
	public String toString() {
		var key = ForgeRegistries.BLOCKS.getKey(this);
		return key == null ? super.toString() : key.toString();
	}
}
