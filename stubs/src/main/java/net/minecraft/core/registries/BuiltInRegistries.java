// Stand-in for Minecraft: the built-in registries, read through Forge's.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public class BuiltInRegistries {
	/**
	 * Only the block and item registries exist here; vanilla's BuiltInRegistries holds many more.
	 */
	public static final Registry<Block> f_256975_ = wrap(ForgeRegistries.BLOCKS);
	public static final Registry<Item> f_257033_ = wrap(ForgeRegistries.ITEMS);

	private static <T> Registry<T> wrap(IForgeRegistry<T> registry) {
		return new Registry<>() {
			@Override
			public boolean m_7804_(ResourceLocation id) {
				return registry.containsKey(id);
			}

			@Override
			public T m_7745_(ResourceLocation id) {
				return registry.getValue(id);
			}

			@Override
			public ResourceLocation m_7981_(T value) {
				return registry.getKey(value);
			}

			@Override
			public java.util.Iterator<T> iterator() {
				return registry.iterator();
			}
		};
	}
}
