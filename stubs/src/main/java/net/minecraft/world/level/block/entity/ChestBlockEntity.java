// Stand-in for Minecraft: a chest's 27 slots, kept in its place.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends BlockEntity implements Container {
	/** The vanilla chest kind (the mod does not name it). */
	public static final BlockEntityType<ChestBlockEntity> TYPE = BlockEntityType.Builder.m_155273_(ChestBlockEntity::new,
			net.minecraft.world.level.block.Blocks.f_50087_).m_58966_(null);

	private final SimpleContainer items = new SimpleContainer(27);

	public ChestBlockEntity(BlockPos pos, BlockState state) {
		this(TYPE, pos, state);
	}

	protected ChestBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	@Override
	protected void m_183515_(net.minecraft.nbt.CompoundTag tag) {
		tag.m_128365_("Items", items.m_7927_());
	}

	@Override
	public void m_142466_(net.minecraft.nbt.CompoundTag tag) {
		items.m_6211_();
		items.m_7797_(tag.m_128437_("Items", 10));
	}

	@Override
	public int m_6643_() {
		return items.m_6643_();
	}

	@Override
	public boolean m_7983_() {
		return items.m_7983_();
	}

	@Override
	public ItemStack m_8020_(int index) {
		return items.m_8020_(index);
	}

	@Override
	public ItemStack m_7407_(int index, int count) {
		// Unlike Minecraft's chest, taking items out does not call m_6596_, so the block entity is
		// not marked changed.
		return items.m_7407_(index, count);
	}

	@Override
	public ItemStack m_8016_(int index) {
		return items.m_8016_(index);
	}

	@Override
	public void m_6836_(int index, ItemStack stack) {
		items.m_6836_(index, stack);
		m_6596_();
	}

	@Override
	public boolean m_6542_(Player player) {
		// Only removal and distance are checked; Minecraft also returns false without a level or
		// when the level's block entity at this place is not this one.
		return !isRemoved() && player.m_20275_(f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5) <= 64.0;
	}

	@Override
	public void m_6211_() {
		items.m_6211_();
	}
}
