// Stand-in for Minecraft: the keys of the registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

/**
 * Holds four registry keys, far fewer than vanilla's Registries; their ids match vanilla's.
 */
public class Registries {
	public static final ResourceKey<Registry<Level>> f_256858_ = ResourceKey.m_135788_(new ResourceLocation("dimension"));
	public static final ResourceKey<Registry<Biome>> f_256952_ = ResourceKey.m_135788_(new ResourceLocation("worldgen/biome"));
	public static final ResourceKey<Registry<net.minecraft.world.item.CreativeModeTab>> f_279569_ = ResourceKey.m_135788_(new ResourceLocation("creative_mode_tab"));
	public static final ResourceKey<Registry<net.minecraft.world.damagesource.DamageType>> f_268580_ = ResourceKey.m_135788_(new ResourceLocation("damage_type"));
}
