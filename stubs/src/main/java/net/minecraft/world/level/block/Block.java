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
	private final BlockState defaultState = new BlockState(this);

	public Block(BlockBehaviour.Properties properties) {
		super(properties);
	}

	public BlockState m_49966_() {
		return defaultState;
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
