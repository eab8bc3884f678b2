// Stand-in for Minecraft: the vanilla fluids that the mod names.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;

public class Fluids {
	public static final Fluid f_76193_ = new Fluid() {
		@Override
		public boolean inTag(TagKey<Fluid> tag) {
			return tag.equals(FluidTags.f_13131_);
		}

		@Override
		public String toString() {
			return "minecraft:water";
		}
	};
}
