/*
 * Registers the mod's blocks under the dorbeno namespace through one Forge deferred register, with
 * one RegistryObject handle per block that the rest of the mod uses to reach it. Most entries use
 * a block class's no-argument constructor, while the statue and the four beach decorations get
 * their properties built inline here. REGISTRY must be attached to the mod event bus before
 * registration runs, and the handles only resolve after that.
 */
package net.mcreator.dorbeno.init;

import net.mcreator.dedsafioimitationmod.block.AntorchaDeDilitioBlock;
import net.mcreator.dedsafioimitationmod.block.BloqueDeDilitioBlock;
import net.mcreator.dorbeno.block.CajeroBlock;
import net.mcreator.dedsafioimitationmod.block.GlobosBlock;
import net.mcreator.dedsafioimitationmod.block.GrasaCoaguladaBlock;
import net.mcreator.dedsafioimitationmod.block.GrasaLiquidaBlock;
import net.mcreator.dedsafioimitationmod.block.MineralDeAmbarBlock;
import net.mcreator.dedsafioimitationmod.block.MineralDeBioxitaBlock;
import net.mcreator.dedsafioimitationmod.block.NoduloGrasoBlock;
import net.mcreator.dedsafioimitationmod.block.PielGlebanoideBlock;
import net.mcreator.dedsafioimitationmod.block.PulmonesBlock;
import net.mcreator.dedsafioimitationmod.block.TejidoGlebanoideProfundoBlock;
import net.mcreator.dedsafioimitationmod.block.TerminalDeMisionesBlock;
import net.mcreator.dedsafioimitationmod.block.VerrugaClaraGlebanoideBlock;
import net.mcreator.dedsafioimitationmod.block.VerrugaOscuraBlock;
import net.mcreator.dorbeno.fan.estatua.EstatuaNutriaBloque;
import net.mcreator.dorbeno.fan.playa.DecoPlayaBloque;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Each name becomes a registry path under "dorbeno", so names must stay unique and
 * lowercase, and renaming one drops that block from saved worlds.
 */
public class DorbenoModBlocks {
	/**
	 * Suppliers passed to register are stored, not run, so no Block is constructed while this
	 * class initialises; Forge calls them during the block registry event.
	 */
	public static final DeferredRegister<Block> REGISTRY = DeferredRegister
			.create(ForgeRegistries.BLOCKS, "dorbeno");
	/**
	 * A constructor reference works as the supplier only because CajeroBlock and the other classes
	 * used this way have a no-argument constructor, which must then set the block's own
	 * properties.
	 */
	public static final RegistryObject<Block> CAJERO = REGISTRY.register("cajero", CajeroBlock::new);
	/**
	 * Built with PushReaction.BLOCK and no offset type, unlike the beach decorations below, though
	 * it shares MapColor.f_283947_ and SoundType.f_56742_ with PIEDRITAS.
	 */
	public static final RegistryObject<Block> ESTATUA_NUTRIA = REGISTRY.register("estatua_nutria",
			() -> new EstatuaNutriaBloque(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_)
					.m_60913_(-1.0F, 3600000.0F).m_60918_(SoundType.f_56742_).m_60955_().m_278166_(PushReaction.BLOCK)));
	/**
	 * This entry and those through VERRUGA_OSCURA come from the dedsafioimitationmod block
	 * package, yet they register here under the dorbeno namespace.
	 */
	public static final RegistryObject<Block> TERMINAL_DE_MISIONES = REGISTRY.register("terminal_de_misiones",
			TerminalDeMisionesBlock::new);
	public static final RegistryObject<Block> GLOBOS = REGISTRY.register("globos", GlobosBlock::new);
	public static final RegistryObject<Block> ANTORCHA_DE_DILITIO = REGISTRY.register("antorcha_de_dilitio",
			AntorchaDeDilitioBlock::new);
	public static final RegistryObject<Block> MINERAL_DE_BIOXITA = REGISTRY.register("mineral_de_bioxita",
			MineralDeBioxitaBlock::new);
	public static final RegistryObject<Block> BLOQUE_DE_DILITIO = REGISTRY.register("bloque_de_dilitio",
			BloqueDeDilitioBlock::new);
	public static final RegistryObject<Block> MINERAL_DE_AMBAR = REGISTRY.register("mineral_de_ambar",
			MineralDeAmbarBlock::new);
	public static final RegistryObject<Block> GRASA_LIQUIDA = REGISTRY.register("grasa_liquida",
			GrasaLiquidaBlock::new);
	public static final RegistryObject<Block> GRASA_COAGULADA = REGISTRY.register("grasa_coagulada",
			GrasaCoaguladaBlock::new);
	public static final RegistryObject<Block> NODULO_GRASO = REGISTRY.register("nodulo_graso",
			NoduloGrasoBlock::new);
	public static final RegistryObject<Block> TEJIDO_GLEBANOIDE_PROFUNDO = REGISTRY.register("tejido_glebanoide_profundo",
			TejidoGlebanoideProfundoBlock::new);
	public static final RegistryObject<Block> PIEL_GLEBANOIDE = REGISTRY.register("piel_glebanoide",
			PielGlebanoideBlock::new);
	public static final RegistryObject<Block> PULMONES = REGISTRY.register("pulmones",
			PulmonesBlock::new);
	public static final RegistryObject<Block> VERRUGA_CLARA_GLEBANOIDE = REGISTRY.register("verruga_clara_glebanoide",
			VerrugaClaraGlebanoideBlock::new);
	public static final RegistryObject<Block> VERRUGA_OSCURA = REGISTRY.register("verruga_oscura",
			VerrugaOscuraBlock::new);
	/**
	 * The four beach decorations share DecoPlayaBloque and one property chain; OffsetType.XZ
	 * shifts each placed one horizontally by an amount derived from its position, and
	 * PushReaction.DESTROY makes a piston break it instead of moving it. Only the map colour and
	 * sound differ between them.
	 */
	public static final RegistryObject<Block> CONCHA = REGISTRY.register("concha",
			() -> new DecoPlayaBloque(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283761_).m_60910_()
					.m_60966_().m_222979_(BlockBehaviour.OffsetType.XZ).m_60918_(SoundType.f_56746_)
					.m_278166_(PushReaction.DESTROY)));
	/**
	 * Properties identical to CONCHA; only the registry name tells the two apart.
	 */
	public static final RegistryObject<Block> CARACOLA = REGISTRY.register("caracola",
			() -> new DecoPlayaBloque(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283761_).m_60910_()
					.m_60966_().m_222979_(BlockBehaviour.OffsetType.XZ).m_60918_(SoundType.f_56746_)
					.m_278166_(PushReaction.DESTROY)));
	/**
	 * Swaps both map colour and sound, to f_283947_ and f_56742_, the pair the statue uses.
	 */
	public static final RegistryObject<Block> PIEDRITAS = REGISTRY.register("piedritas",
			() -> new DecoPlayaBloque(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60910_()
					.m_60966_().m_222979_(BlockBehaviour.OffsetType.XZ).m_60918_(SoundType.f_56742_)
					.m_278166_(PushReaction.DESTROY)));
	/**
	 * Keeps the sound of CONCHA but takes its own map colour, f_283750_.
	 */
	public static final RegistryObject<Block> ESTRELLA_MAR = REGISTRY.register("estrella_mar",
			() -> new DecoPlayaBloque(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283750_).m_60910_()
					.m_60966_().m_222979_(BlockBehaviour.OffsetType.XZ).m_60918_(SoundType.f_56746_)
					.m_278166_(PushReaction.DESTROY)));
}
