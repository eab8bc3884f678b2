/*
 * Registers the bubble entity type and its item on the given mod event bus. It keeps each player
 * to one bubble across all loaded levels, and lets projectiles pass through bubbles by cancelling
 * their impact event. Entity and item live under different namespaces, so their ids differ even
 * though both are named burbuja.
 */
package net.mcreator.dorbeno.fan.burbuja;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Registro y utilidades compartidas de la burbuja. */
public final class Burbujas {
    private Burbujas() {
    }

    /**
     * Attaches both deferred registers to the bus; BURBUJA.get() and ITEM.get() only resolve after
     * this has run.
     */
    public static void init(IEventBus bus) {
        ENTIDADES.register(bus);
        ITEMS.register(bus);
    }

    /** Una burbuja por jugador: borra las suyas en todos los mundos cargados. */
    public static void quitarDe(MinecraftServer server, UUID propietario) {
        for (ServerLevel nivel : server.m_129785_()) {
            // Matches by owner UUID, so bubbles with no owner are never removed here. Riders are
            // ejected before each bubble is removed.
            for (Burbuja b : nivel.m_143280_(EntityTypeTest.m_156916_(Burbuja.class), x -> propietario.equals(x.getPropietario()))) {
                b.m_20153_();
                b.m_146870_();
            }
        }
    }

    /** Las entidades se registran bajo el espacio de nombres "ruleta". */
    public static final DeferredRegister<EntityType<?>> ENTIDADES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "ruleta");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "dorbeno");

    /** Tamaño inicial 2,2; luego se ajusta a la estatura del pasajero. */
    public static final RegistryObject<EntityType<Burbuja>> BURBUJA = ENTIDADES.register("burbuja", () -> EntityType.Builder
            .m_20704_(Burbuja::new, MobCategory.MISC)
            .m_20699_(2.2F, 2.2F)
            .m_20702_(10)
            .m_20717_(2)
            .m_20719_()
            .m_20712_("ruleta:burbuja"));
    public static final RegistryObject<Item> ITEM = ITEMS.register("burbuja", () -> new ItemBurbuja(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    @Mod.EventBusSubscriber(modid = "dorbeno")
    public static final class Eventos {
        /** Los proyectiles no impactan contra las burbujas: las atraviesan. */
        @SubscribeEvent
        public static void alImpactar(ProjectileImpactEvent e) {
            HitResult resultado = e.getRayTraceResult();
            // Only entity hits on a Burbuja are cancelled. Block hits, and hits on the players
            // riding it, still go through.
            if (resultado instanceof EntityHitResult r && r.m_82443_() instanceof Burbuja) {
                e.setCanceled(true);
            }
        }
    }
}
