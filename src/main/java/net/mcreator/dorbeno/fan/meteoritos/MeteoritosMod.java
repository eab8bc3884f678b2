package net.mcreator.dorbeno.fan.meteoritos;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registro del mini-momento de meteoritos: la entidad del meteorito y el palo
 * de los meteoritos.
 */
public final class MeteoritosMod {
	private MeteoritosMod() {
	}

	/**
	 * Must be called with the mod event bus during setup so both registers receive their registry
	 * events.
	 */
	public static void init(IEventBus bus) {
		ENTIDADES.register(bus);
		ITEMS.register(bus);
	}

	/**
	 * Entities use the "ruleta" namespace and items use "dorbeno". The id given to
	 * the builder, "ruleta:meteorito", has to match this namespace.
	 */
	public static final DeferredRegister<EntityType<?>> ENTIDADES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES,
			"ruleta");

	public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS,
			"dorbeno");

	/**
	 * 2×2 box and tracking range 28. Position and velocity are sent every tick so clients follow
	 * the straight fall.
	 */
	public static final RegistryObject<EntityType<MeteoritoEntity>> METEORITO = ENTIDADES.register("meteorito",
			() -> EntityType.Builder.<MeteoritoEntity>m_20704_(MeteoritoEntity::new, MobCategory.MISC)
					.m_20699_(2f, 2f).m_20702_(28).m_20717_(1).setShouldReceiveVelocityUpdates(true)
					.m_20719_().m_20716_().m_20712_("ruleta:meteorito"));

	/** El palo de los meteoritos: no se apila, épico y resistente al fuego. */
	public static final RegistryObject<Item> PALO = ITEMS.register("palo_meteorito",
			() -> new PaloMeteorito(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_()));
}
