// Stand-in for Minecraft: a kind of entity: its factory, size and name, with the vanilla kinds that the mod names.
package net.minecraft.world.entity;

import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> implements net.minecraft.world.level.entity.EntityTypeTest<Entity, T> {
	public interface EntityFactory<T extends Entity> {
		T m_20721_(EntityType<T> type, Level level);
	}

	private static final String[] VANILLA = {"allay", "armor_stand", "axolotl", "bat", "bee", "camel", "cat", "chicken", "cod", "dolphin", "donkey",
			"drowned", "elder_guardian", "ender_dragon", "enderman", "endermite", "evoker", "fox", "frog", "ghast", "giant", "glow_squid", "goat", "guardian",
			"hoglin", "horse", "husk", "iron_golem", "llama", "magma_cube", "mooshroom", "mule", "ocelot", "panda", "parrot", "phantom", "pig",
			"piglin", "piglin_brute", "pillager", "player", "polar_bear", "pufferfish", "rabbit", "ravager", "salmon", "sheep", "shulker", "silverfish",
			"skeleton_horse", "slime", "sniffer", "snow_golem", "spider", "squid", "stray", "strider", "tadpole", "trader_llama", "tropical_fish", "turtle",
			"vex", "vindicator", "wandering_trader", "witch", "wither", "wolf", "zoglin", "zombie", "zombie_horse", "zombie_villager",
			"zombified_piglin"};

	public static final EntityType<Blaze> f_20551_ = register("blaze", new EntityType<>(Blaze::new, MobCategory.MONSTER, 0.6F, 1.8F));
	public static final EntityType<CaveSpider> f_20554_ = register("cave_spider", new EntityType<>(CaveSpider::new, MobCategory.MONSTER, 0.7F, 0.5F));
	public static final EntityType<Creeper> f_20558_ = register("creeper", new EntityType<>(Creeper::new, MobCategory.MONSTER, 0.6F, 1.7F));
	public static final EntityType<LightningBolt> f_20465_ = register("lightning_bolt", new EntityType<>(LightningBolt::new, MobCategory.MISC, 0.0F, 0.0F));
	public static final EntityType<Skeleton> f_20524_ = register("skeleton", new EntityType<>(Skeleton::new, MobCategory.MONSTER, 0.6F, 1.99F));
	public static final EntityType<Warden> f_217015_ = register("warden", new EntityType<>(Warden::new, MobCategory.MONSTER, 0.9F, 2.9F));
	/** The arrow a skeleton shoots (the mod does not name it). */
	public static final EntityType<net.minecraft.world.entity.projectile.Arrow> ARROW = register("arrow", new EntityType<>(net.minecraft.world.entity.projectile.Arrow::new, MobCategory.MISC, 0.5F, 0.5F));
	/** A stack lying on the ground (the mod does not name it). */
	public static final EntityType<net.minecraft.world.entity.item.ItemEntity> ITEM = register("item", new EntityType<>(net.minecraft.world.entity.item.ItemEntity::new, MobCategory.MISC, 0.25F, 0.25F));
	public static final EntityType<net.minecraft.world.entity.npc.Villager> f_20492_ = register("villager", new EntityType<>(net.minecraft.world.entity.npc.Villager::new, MobCategory.MISC, 0.6F, 1.95F));
	/** A cow (the mod does not name the kind; it finds cows by their class). */
	public static final EntityType<net.minecraft.world.entity.animal.Cow> COW = register("cow", new EntityType<>(net.minecraft.world.entity.animal.Cow::new, MobCategory.CREATURE, 0.9F, 1.4F));
	public static final EntityType<WitherSkeleton> f_20497_ = register("wither_skeleton", new EntityType<>(WitherSkeleton::new, MobCategory.MONSTER, 0.7F, 2.4F));

	private final EntityFactory<T> factory;
	private final MobCategory category;
	private final float width;
	private final float height;
	private boolean fireImmune;

	public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height) {
		this.factory = factory;
		this.category = category;
		this.width = width;
		this.height = height;
	}

	private static <T extends Entity> EntityType<T> register(String id, EntityType<T> type) {
		ForgeRegistries.ENTITY_TYPES.register("minecraft:" + id, type);
		return type;
	}

	public T m_20615_(Level level) {
		return factory == null ? null : factory.m_20721_(this, level);
	}

	public net.minecraft.network.chat.Component m_20676_() {
		var key = ForgeRegistries.ENTITY_TYPES.getKey(this);
		return net.minecraft.network.chat.Component.m_237115_(key == null ? "entity.unknown" : "entity." + key.m_135827_() + "." + key.m_135815_());
	}

	/** The loot table of this kind: {@code namespace:entities/path}. */
	public net.minecraft.resources.ResourceLocation m_20677_() {
		var key = ForgeRegistries.ENTITY_TYPES.getKey(this);
		return key == null ? new net.minecraft.resources.ResourceLocation("empty") : new net.minecraft.resources.ResourceLocation(key.m_135827_(), "entities/" + key.m_135815_());
	}

	public boolean fireImmune() {
		return fireImmune;
	}

	public MobCategory m_20674_() {
		return category;
	}

	public float m_20678_() {
		return width;
	}

	public float m_20679_() {
		return height;
	}

	/** Loads this class and registers the other vanilla kinds, which have no factory here but the golems' plain mob. */
	public static void bootstrap() {
		// Except the golems, every kind made here has no factory, so m_20615_ gives null for it,
		// and each gets the MISC category and a 0.6 by 1.8 box; in the game most of these kinds
		// build their own mob and have their own category and size.
		for (String id : VANILLA)
			ForgeRegistries.ENTITY_TYPES.register("minecraft:" + id, id.endsWith("_golem") ? new EntityType<PathfinderMob>((type, level) -> new PathfinderMob(type, level) {}, MobCategory.MISC, 0.6F, 1.8F)
					: new EntityType<>(null, MobCategory.MISC, 0.6F, 1.8F));
	}

	@Override
	public String toString() {
		var key = ForgeRegistries.ENTITY_TYPES.getKey(this);
		return key == null ? super.toString() : key.toString();
	}

	public static class Builder<T extends Entity> {
		private final EntityFactory<T> factory;
		private final MobCategory category;
		private float width = 0.6F;
		private float height = 1.8F;

		private Builder(EntityFactory<T> factory, MobCategory category) {
			this.factory = factory;
			this.category = category;
		}

		public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
			return new Builder<>(factory, category);
		}

		public Builder<T> m_20699_(float width, float height) {
			this.width = width;
			this.height = height;
			return this;
		}

		private boolean fireImmune;

		public Builder<T> m_20719_() {
			this.fireImmune = true;
			return this;
		}

		/** A builder option the stand-in has no use for (the kind is made alike with or without it). */
		public Builder<T> m_20716_() {
			return this;
		}

		/** Forge: whether clients are sent the entity's motion (nothing is sent over a wire here). */
		public Builder<T> setShouldReceiveVelocityUpdates(boolean value) {
			return this;
		}

		/**
		 * The range is ignored in this stub, while the game's builder keeps it for the kind it
		 * builds.
		 */
		public Builder<T> m_20702_(int range) {
			return this;
		}

		/**
		 * The interval is ignored here, unlike the game's builder, which keeps it for the built
		 * kind.
		 */
		public Builder<T> m_20717_(int interval) {
			return this;
		}

		public EntityType<T> m_20712_(String name) {
			EntityType<T> type = new EntityType<>(factory, category, width, height);
			type.fireImmune = fireImmune;
			return type;
		}
	}

	/** The entity, when it is of this kind. */
	@Override
	@SuppressWarnings("unchecked")
	public T m_141992_(Entity entity) {
		return entity != null && entity.m_6095_() == this ? (T) entity : null;
	}

	@Override
	public Class<? extends Entity> m_142225_() {
		return Entity.class;
	}
}
