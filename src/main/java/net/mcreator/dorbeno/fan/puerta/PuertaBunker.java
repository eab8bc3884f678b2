/*
 * Registers the bunker door: two sound events, three blocks, items for the two door blocks and one
 * block entity type, each through its own deferred register. BLOQUE and BLOQUE_GRANDE are both
 * PuertaBunkerBloque with identical properties and differ only in the boolean passed to the
 * constructor. BLOQUE_HOJA is a PuertaBunkerHoja and has no item. init also pulls in the
 * decorative blocks from BloquesBunker, so a single call wires the whole package to the mod bus.
 */
package net.mcreator.dorbeno.fan.puerta;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registros de la puerta del bunker: sonidos, bloques, items y block entity.
 */
public final class PuertaBunker {
    private PuertaBunker() {}

    /**
     * Registra los bloques de decoración del bunker (BloquesBunker.init) y luego
     * los DeferredRegister de la puerta (sonidos, bloques, items, BE).
     */
    public static void init(IEventBus eventoModBus) {
        // The decorative registers are attached first. They are separate DeferredRegister
        // instances from the ones below, even where the namespace is the same.
        BloquesBunker.init(eventoModBus);
        SONIDOS.register(eventoModBus);
        BLOQUES.register(eventoModBus);
        ITEMS.register(eventoModBus);
        // PuertaBunkerBE's constructor reads BE.get(), so door block entities can only be created
        // after this register has been attached and has run.
        BLOCK_ENTITIES.register(eventoModBus);
    }

    public static final DeferredRegister<Block> BLOQUES = DeferredRegister.create(ForgeRegistries.BLOCKS, "ruleta");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "dorbeno");
    /**
     * The single type built from this register lists both BLOQUE and BLOQUE_GRANDE as valid
     * blocks, so either door gets a PuertaBunkerBE.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "ruleta");
    /**
     * This value is used only inside the ResourceLocation of each SoundEvent, not as a register
     * namespace. SONIDO_ABRIR is registered as ruleta:puerta_bunker.abrir, but its event carries
     * ruleta_puerta:puerta_bunker.abrir.
     */
    public static final String SONIDOS_ESPACIO = "ruleta_puerta";
    public static final DeferredRegister<SoundEvent> SONIDOS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "ruleta");

    // ── Sonidos de apertura y cierre ──────────────────────────────────────

    public static final RegistryObject<SoundEvent> SONIDO_ABRIR = SONIDOS.register("puerta_bunker.abrir",
            () -> SoundEvent.m_262824_(new ResourceLocation(SONIDOS_ESPACIO, "puerta_bunker.abrir")));

    public static final RegistryObject<SoundEvent> SONIDO_CERRAR = SONIDOS.register("puerta_bunker.cerrar",
            () -> SoundEvent.m_262824_(new ResourceLocation(SONIDOS_ESPACIO, "puerta_bunker.cerrar")));

    // ── Bloques de la puerta (BLOQUE con BE, BLOQUE_HOJA sin drops) ───────

    public static final RegistryObject<Block> BLOQUE = BLOQUES.register("puerta_bunker",
            () -> new PuertaBunkerBloque(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283818_)
                    .m_60913_(20.0f, 1200.0f)
                    .m_60918_(SoundType.f_56725_)
                    .m_60955_()
                    .m_278166_(PushReaction.BLOCK), false));

    /**
     * Both lambdas return false for every state, level and position, and ITEMS registers nothing
     * for this block.
     */
    public static final RegistryObject<Block> BLOQUE_HOJA = BLOQUES.register("puerta_bunker_hoja",
            () -> new PuertaBunkerHoja(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283818_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_222994_()
                    .m_60955_()
                    .m_60971_((state, level, pos) -> false)
                    .m_60960_((state, level, pos) -> false)
                    .m_278166_(PushReaction.BLOCK)));

    // ── Puerta grande — con BE igual que la normal ────────────────────────

    public static final RegistryObject<Block> BLOQUE_GRANDE = BLOQUES.register("puerta_grande",
            () -> new PuertaBunkerBloque(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283818_)
                    .m_60913_(20.0f, 1200.0f)
                    .m_60918_(SoundType.f_56725_)
                    .m_60955_()
                    .m_278166_(PushReaction.BLOCK), true));

    // ── Items de las dos puertas ──────────────────────────────────────────

    public static final RegistryObject<Item> ITEM = ITEMS.register("puerta_bunker",
            () -> new BlockItem(BLOQUE.get(), new Item.Properties()));

    /**
     * The namespaces split the same way as for the blocks: the item is dorbeno:puerta_grande and
     * the block is ruleta:puerta_grande.
     */
    public static final RegistryObject<Item> ITEM_GRANDE = ITEMS.register("puerta_grande",
            () -> new BlockItem(BLOQUE_GRANDE.get(), new Item.Properties()));

    // ── BlockEntityType compartido entre ambas variantes de puerta ─────────

    public static final RegistryObject<BlockEntityType<PuertaBunkerBE>> BE =
            BLOCK_ENTITIES.register("puerta_bunker",
                    () -> BlockEntityType.Builder.m_155273_(PuertaBunkerBE::new, BLOQUE.get(), BLOQUE_GRANDE.get()).m_58966_(null));
}
