/*
 * Declares four decorative blocks and one block item per block, all through two deferred registers
 * that init attaches to the mod event bus. The brick is a LadrilloBunkerBloque, the stair takes
 * its base state from the brick, and the floor and hazard blocks are plain Block instances. Each
 * item supplier looks up its block through the matching RegistryObject, so the items can only be
 * built once the blocks exist.
 */
package net.mcreator.dorbeno.fan.puerta;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Bloques de decoración del bunker, con su propio registro.
 *
 * Llamado desde PuertaBunker.init().
 */
public final class BloquesBunker {
    /**
     * Every member is static, so the private constructor keeps the class from being instantiated.
     */
    private BloquesBunker() {}

    /**
     * Both registers are attached to the bus passed from PuertaBunker.init, and none of the
     * suppliers below run until the registry events fire on that bus.
     */
    public static void init(IEventBus eventoModBus) {
        BLOQUES.register(eventoModBus);
        ITEMS.register(eventoModBus);
    }

    /**
     * Blocks use the "ruleta" namespace and items use "dorbeno". So ladrillo_bunker
     * is ruleta:ladrillo_bunker as a block and dorbeno:ladrillo_bunker as an item.
     */
    public static final DeferredRegister<Block> BLOQUES = DeferredRegister.create(ForgeRegistries.BLOCKS, "ruleta");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "dorbeno");

    // ── Bloques ───────────────────────────────────────────────────────────

    public static final RegistryObject<Block> LADRILLO = BLOQUES.register("ladrillo_bunker",
            () -> new LadrilloBunkerBloque(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283818_)
                    .m_60913_(3.0f, 12.0f)
                    .m_60918_(SoundType.f_154678_)
                    .m_60999_()));

    /**
     * The base-state argument is a lambda, so LADRILLO is only read when the stair needs it and
     * not while this static field is being initialised. The property chain is identical to the
     * brick's.
     */
    public static final RegistryObject<Block> ESCALERA = BLOQUES.register("escalera_bunker",
            () -> new StairBlock(() -> LADRILLO.get().m_49966_(),
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283818_)
                            .m_60913_(3.0f, 12.0f)
                            .m_60918_(SoundType.f_154678_)
                            .m_60999_()));

    /**
     * This block uses a different map colour, lower numbers (2.0, 8.0) and a different sound from
     * the brick and the stair.
     */
    public static final RegistryObject<Block> PISO = BLOQUES.register("piso_bunker",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283748_)
                    .m_60913_(2.0f, 8.0f)
                    .m_60918_(SoundType.f_56742_)
                    .m_60999_()));

    /**
     * The numbers and sound match the brick, and only the map colour differs.
     */
    public static final RegistryObject<Block> PELIGRO = BLOQUES.register("peligro_bunker",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283832_)
                    .m_60913_(3.0f, 12.0f)
                    .m_60918_(SoundType.f_154678_)
                    .m_60999_()));

    // ── Items de los bloques ──────────────────────────────────────────────

    public static final RegistryObject<Item> ITEM_LADRILLO = ITEMS.register("ladrillo_bunker",
            () -> new BlockItem(LADRILLO.get(), new Item.Properties()));

    public static final RegistryObject<Item> ITEM_ESCALERA = ITEMS.register("escalera_bunker",
            () -> new BlockItem(ESCALERA.get(), new Item.Properties()));

    public static final RegistryObject<Item> ITEM_PISO = ITEMS.register("piso_bunker",
            () -> new BlockItem(PISO.get(), new Item.Properties()));

    public static final RegistryObject<Item> ITEM_PELIGRO = ITEMS.register("peligro_bunker",
            () -> new BlockItem(PELIGRO.get(), new Item.Properties()));
}
