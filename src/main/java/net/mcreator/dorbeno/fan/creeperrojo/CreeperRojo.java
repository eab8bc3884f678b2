package net.mcreator.dorbeno.fan.creeperrojo;

import net.mcreator.dorbeno.fan.Ajustes;
import net.mcreator.dorbeno.fan.Efectos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Creeper rojo: un creeper cuya explosión no rompe bloques ni afecta a
 * entidades, pero aplica PANTALLA AZUL durante 20 s a todo jugador del radio.
 * Puede sustituir a creepers naturales desde
 * {@link net.mcreator.dorbeno.fan.creeperes.MobsNuevos}.
 */
public final class CreeperRojo {

	/** Sin uso: el radio real sale de {@code creeperrojo.radio} en Ajustes. */
	public static final double RADIO_EFECTO = 12.0;

	/** El radio del efecto se lee de los ajustes en cada explosión. */
	private static double radioEfecto() {
		// Read on every explosion, so a changed setting applies to the next blast; the integer
		// setting is widened to a double radius.
		return Ajustes.entero("creeperrojo.radio");
	}

	private CreeperRojo() {
	}

	public static void init(IEventBus bus) {
		ENTIDADES.register(bus);
		ITEMS.register(bus);
		bus.addListener(CreeperRojo::atributos);
	}

	private static void atributos(EntityAttributeCreationEvent evento) {
		// Plain creeper attributes with nothing overridden.
		evento.put(TIPO.get(), Creeper.m_32318_().m_22265_());
	}

	// Las entidades van en el espacio ruleta; los objetos, en el del mod.
	public static final DeferredRegister<EntityType<?>> ENTIDADES =
			DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "ruleta");
	public static final DeferredRegister<Item> ITEMS =
			DeferredRegister.create(ForgeRegistries.ITEMS, "dorbeno");

	/**
	 * Must stay below ENTIDADES and above HUEVO. Static fields initialize in textual order, and
	 * the egg needs TIPO already set.
	 */
	public static final RegistryObject<EntityType<CreeperRojoEntity>> TIPO = ENTIDADES.register("creeper_rojo",
			() -> EntityType.Builder.<CreeperRojoEntity>m_20704_(CreeperRojoEntity::new, MobCategory.MONSTER)
					.m_20699_(0.6f, 1.0f)
					.m_20702_(8)
					.m_20712_("creeper_rojo"));

	public static final RegistryObject<Item> HUEVO = ITEMS.register("creeper_rojo_spawn_egg",
			() -> new ForgeSpawnEggItem(TIPO, 0xE01E14, 0x5A0A05, new Item.Properties()));

	@Mod.EventBusSubscriber(modid = "dorbeno")
	public static final class Eventos {

		private Eventos() {
		}

		/** Al estallar uno rojo: cero destrucción (sin bloques ni entidades afectadas) y pantalla azul al radio. */
		@SubscribeEvent
		public static void alDetonar(ExplosionEvent.Detonate evento) {
			Explosion explosion = evento.getExplosion();
			// Matches only CreeperRojoEntity. The grass creeper extends Creeper directly, so its
			// explosions pass through unchanged, and a null exploder also fails instanceof.
			if (!(explosion.getExploder() instanceof CreeperRojoEntity)) {
				return;
			}
			// 1. BLOQUES: no se rompe ninguno.
			evento.getAffectedBlocks().clear();
			// 2. ENTIDADES: ninguna recibe la explosión.
			evento.getAffectedEntities().clear();
			// 3. PANTALLA AZUL: a todo jugador dentro del cubo del radio.
			Vec3 centro = explosion.getPosition();
			// The zone is a cube, not a sphere. With a radius of 12, a player at a corner is about
			// 20.8 blocks from the center and is still affected.
			double radio = radioEfecto();
			AABB zona = new AABB(centro.f_82479_ - radio, centro.f_82480_ - radio, centro.f_82481_ - radio,
					centro.f_82479_ + radio, centro.f_82480_ + radio, centro.f_82481_ + radio);
			for (Player jugador : evento.getLevel().m_45976_(Player.class, zona)) {
				// 400 ticks = 20 s; sin ambiente, sin partículas y sin icono.
				jugador.m_7292_(new MobEffectInstance(Efectos.PANTALLA_AZUL.get(), 400, 0, false, false, false));
			}
		}
	}
}
