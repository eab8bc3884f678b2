// Stand-in for Minecraft: a kind of entity, with the vanilla kinds that the mod names.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
	public interface EntityFactory<T extends Entity> {
		T m_20721_(EntityType<T> type, Level level);
	}

	private static final String[] VANILLA = {"allay", "armor_stand", "axolotl", "bat", "bee", "blaze", "camel", "cat", "cave_spider", "chicken", "cod", "cow",
			"creeper", "dolphin", "donkey", "drowned", "elder_guardian", "ender_dragon", "enderman", "endermite", "evoker", "fox", "frog", "ghast", "giant",
			"glow_squid", "goat", "guardian", "hoglin", "horse", "husk", "iron_golem", "item", "llama", "magma_cube", "mooshroom", "mule", "ocelot", "panda",
			"parrot", "phantom", "pig", "piglin", "piglin_brute", "pillager", "player", "polar_bear", "pufferfish", "rabbit", "ravager", "salmon", "sheep",
			"shulker", "silverfish", "skeleton", "skeleton_horse", "slime", "sniffer", "snow_golem", "spider", "squid", "stray", "strider", "tadpole",
			"trader_llama", "tropical_fish", "turtle", "vex", "villager", "vindicator", "wandering_trader", "warden", "witch", "wither", "wither_skeleton",
			"wolf", "zoglin", "zombie", "zombie_horse", "zombie_villager", "zombified_piglin"};

	private final EntityFactory<T> factory;

	public EntityType(EntityFactory<T> factory) {
		this.factory = factory;
	}

	public T m_20615_(Level level) {
		return factory == null ? null : factory.m_20721_(this, level);
	}

	/** Loads this class and registers the vanilla kinds. */
	public static void bootstrap() {
		for (String id : VANILLA)
			ForgeRegistries.ENTITY_TYPES.register("minecraft:" + id, new EntityType<>(null));
	}

	@Override
	public String toString() {
		var key = ForgeRegistries.ENTITY_TYPES.getKey(this);
		return key == null ? super.toString() : key.toString();
	}
}
