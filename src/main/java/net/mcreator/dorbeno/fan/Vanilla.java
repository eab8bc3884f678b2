package net.mcreator.dorbeno.fan;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * ¿El bloque es de vanilla o del espacio {@code ruleta}?
 */
public final class Vanilla {
	private Vanilla() {}

	public static boolean es(Block bloque) {
		ResourceLocation clave = ForgeRegistries.BLOCKS.getKey(bloque);
		// An unregistered block counts as neither.
		if (clave == null) return false;
		String ns = clave.m_135827_();
		// Only the namespace is checked, so every block in either namespace passes.
		return "minecraft".equals(ns) || "ruleta".equals(ns);
	}
}
