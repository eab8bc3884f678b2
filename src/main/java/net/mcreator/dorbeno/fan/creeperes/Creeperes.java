package net.mcreator.dorbeno.fan.creeperes;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registro del creeper de césped: su tipo de entidad, sus atributos y su huevo
 * de spawn. Las apariciones al romper hierba van en {@link MobsNuevos}.
 */
public final class Creeperes {

	private Creeperes() {
	}

	/**
	 * Attributes must be supplied for every registered living entity type; this listener supplies
	 * them for CESPED.
	 */
	public static void init(IEventBus bus) {
		ENTIDADES.register(bus);
		ITEMS.register(bus);
		bus.addListener(Creeperes::atributos);
	}

	private static void atributos(EntityAttributeCreationEvent evento) {
		evento.put(CESPED.get(), Creeper.m_32318_()
				.m_22268_(Attributes.f_22279_, 0.42D).m_22265_()); // más rápido que un creeper normal
	}

	// Las entidades van en el espacio ruleta; los objetos, en el del mod.
	public static final DeferredRegister<EntityType<?>> ENTIDADES =
			DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "ruleta");
	/**
	 * Both registers must stay declared above CESPED and HUEVO_CESPED. Static fields initialize in
	 * textual order, so moving them lower makes those register calls hit null, and the egg needs
	 * CESPED already set.
	 */
	public static final DeferredRegister<Item> ITEMS =
			DeferredRegister.create(ForgeRegistries.ITEMS, "dorbeno");

	// Creeper de césped.
	public static final RegistryObject<EntityType<CreeperCespedEntity>> CESPED = ENTIDADES.register("creeper_cesped",
			() -> EntityType.Builder.<CreeperCespedEntity>m_20704_(CreeperCespedEntity::new, MobCategory.MONSTER)
					.m_20699_(0.3f, 0.5f)
					.m_20702_(8)
					.m_20712_("creeper_cesped"));

	// Huevo de spawn (fondo verde, puntos verde oscuro).
	public static final RegistryObject<Item> HUEVO_CESPED = ITEMS.register("creeper_cesped_spawn_egg",
			() -> new ForgeSpawnEggItem(CESPED, 0x3F7A2A, 0x1B3A14, new Item.Properties()));
}
