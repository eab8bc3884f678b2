// Stand-in for Minecraft: the tags of damage kinds that the mod asks about, with the kinds each holds.
package net.minecraft.tags;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
	/** Damage that reaches even the invulnerable (falling out of the world, /kill). */
	public static final TagKey<DamageType> f_268738_ = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("bypasses_invulnerability"));

	private static final Map<TagKey<DamageType>, Set<String>> MEMBERS = Map.of(f_268738_, Set.of("outOfWorld", "genericKill"));

	/** Whether the damage kind with this message id is in the tag. */
	public static boolean holds(TagKey<DamageType> tag, String msgId) {
		return MEMBERS.getOrDefault(tag, Set.of()).contains(msgId);
	}
}
