/*
 * Declares this mod's deferred registers: items under the dorbeno namespace and sound events under
 * the ruleta namespace. It also holds the RegistryObject handles that other classes call get() on.
 * Each entry is a supplier, so the objects are built only once the registers fire on the bus
 * passed to init.
 */
package net.mcreator.dorbeno.fan.objetos;

import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class Objetos {

    /**
     * Only static registers and handles live here, so the class is never instantiated.
     */
    private Objetos() {
    }

    /** Registra los objetos y sonidos en el bus dado. */
    public static void init(IEventBus bus) {
        // Both registers must be attached to the bus before registration runs, or none of the
        // handles below resolve.
        ITEMS.register(bus);
        SONIDOS.register(bus);
    }

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "dorbeno");
    /**
     * The sound's ResourceLocation below uses the same ruleta namespace as this register.
     */
    public static final DeferredRegister<SoundEvent> SONIDOS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "ruleta");

    /**
     * A stack size of 1 and EPIC rarity apply to every copy of this item.
     */
    public static final RegistryObject<Item> PALO_REGRESO = ITEMS.register("palo_regreso",
            () -> new PaloRegreso(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    /** La linterna con carga. */
    public static final RegistryObject<Item> LINTERNA = ITEMS.register("linterna",
            () -> new Linterna(new Item.Properties().m_41487_(1)));

    /** Recarga para la linterna: una batería recarga la carga completa de la linterna que lleves en la otra mano. */
    public static final RegistryObject<Item> BATERIA = ITEMS.register("bateria",
            () -> new ItemColoreado(new Item.Properties().m_41487_(16), ChatFormatting.AQUA));

    /**
     * This is a plain Item with default properties, and the same holds for PIEDRA_DILITIO below.
     */
    public static final RegistryObject<Item> DILITIO = ITEMS.register("dilitio_ruleta",
            () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> PIEDRA_DILITIO = ITEMS.register("piedra_dilitio",
            () -> new Item(new Item.Properties()));

    /** Sonido del palo de regreso. */
    public static final RegistryObject<SoundEvent> SONIDO_REGRESO =
            SONIDOS.register("palo.regreso", () -> SoundEvent.m_262824_(new ResourceLocation("ruleta", "palo.regreso")));
}
