/*
 * Declares each item the dorbeno mod adds to the game's item registry and keeps a typed handle to
 * each one in a public static field. Each field gives REGISTRY a name and a supplier. The supplier
 * is stored, not run, so no item object exists while this class loads. The items are built when
 * the deferred register runs during the item registration event, and from then on each
 * RegistryObject resolves to its item. Entries for placeable blocks go through the block helper at
 * the end. That helper takes the item name from the block's registry id and wraps the block from
 * DorbenoModBlocks in a plain BlockItem.
 */
package net.mcreator.dorbeno.init;

import net.mcreator.dorbeno.item.AlmaItem;
import net.mcreator.dorbeno.item.AmbarConInsectoItem;
import net.mcreator.dorbeno.item.AmbarConMetalItem;
import net.mcreator.dorbeno.item.AmbarItem;
import net.mcreator.dorbeno.item.ArandanoNocturnoItem;
import net.mcreator.dorbeno.item.ArcoGlebanoideItem;
import net.mcreator.dorbeno.item.ArmaduraCedronidaItem;
import net.mcreator.dorbeno.item.ArmaduraDeNetheriteConRecubrimientoDePlantaItem;
import net.mcreator.dorbeno.item.ArmaduraDelEspacioItem;
import net.mcreator.dorbeno.item.ArmaduraDelLimboItem;
import net.mcreator.dorbeno.item.ArmaduraGlebanoideItem;
import net.mcreator.dorbeno.item.BabaRosadaItem;
import net.mcreator.dorbeno.item.BateriaDeDilitioItem;
import net.mcreator.dorbeno.item.BayaUvinaItem;
import net.mcreator.dorbeno.item.BilleteDeAutobusItem;
import net.mcreator.dorbeno.item.BioxitaItem;
import net.mcreator.dorbeno.item.BolsaDeEnderItem;
import net.mcreator.dorbeno.item.BolsaGlebanoideItem;
import net.mcreator.dorbeno.item.BolsaPrimitivaItem;
import net.mcreator.dorbeno.item.CandadoItem;
import net.mcreator.dorbeno.item.CaparazonItem;
import net.mcreator.dorbeno.item.CapsulaDePastillaVaciaItem;
import net.mcreator.dorbeno.item.CarneGlebanoideItem;
import net.mcreator.dorbeno.item.CebreroGlebanoideItem;
import net.mcreator.dorbeno.item.CenizaDeAlmaItem;
import net.mcreator.dorbeno.item.ChipPhoraItem;
import net.mcreator.dorbeno.item.CorazonDeAbsorcionItem;
import net.mcreator.dorbeno.item.CorazonDelLimboItem;
import net.mcreator.dorbeno.item.CorazonGlebanoideItem;
import net.mcreator.dorbeno.item.CorazonRojoItem;
import net.mcreator.dorbeno.item.CristalDeMagiaDeLaImaginacionItem;
import net.mcreator.dorbeno.item.CristalDeMagiaDelCaosItem;
import net.mcreator.dorbeno.item.CristalMagicoAmarilloItem;
import net.mcreator.dorbeno.item.CristalMagicoAzulItem;
import net.mcreator.dorbeno.item.CristalMagicoDeLaNaturalezaItem;
import net.mcreator.dorbeno.item.CuchadorDeLaResurreccionItem;
import net.mcreator.dorbeno.item.CucharaDeResurreccionItem;
import net.mcreator.dorbeno.item.CucharaItem;
import net.mcreator.dorbeno.item.CuchilloDeLaResurreccionItem;
import net.mcreator.dorbeno.item.CuchilloSimpleItem;
import net.mcreator.dorbeno.item.CuerdaResistenteItem;
import net.mcreator.dorbeno.item.CuernoDeNarvalItem;
import net.mcreator.dorbeno.item.CuernoGlebanoideItem;
import net.mcreator.dorbeno.item.CueroEngrasadoItem;
import net.mcreator.dorbeno.item.CueroGlebanoideItem;
import net.mcreator.dorbeno.item.DeditaAzulItem;
import net.mcreator.dorbeno.item.DeditaCelesteItem;
import net.mcreator.dorbeno.item.DeditaNaranjaItem;
import net.mcreator.dorbeno.item.DeditaRojaItem;
import net.mcreator.dorbeno.item.DeditaVerdeItem;
import net.mcreator.dorbeno.item.DilitioItem;
import net.mcreator.dorbeno.item.DilitioOxidadoItem;
import net.mcreator.dorbeno.item.EscenciaBlancaItem;
import net.mcreator.dorbeno.item.EscenciaDoradaItem;
import net.mcreator.dorbeno.item.EscenciaItem;
import net.mcreator.dorbeno.item.EscenciaRojaItem;
import net.mcreator.dorbeno.item.EspadaDeHojaDeQumaraItem;
import net.mcreator.dorbeno.item.EspadaDelLimboItem;
import net.mcreator.dorbeno.item.EspadaGlebanoideItem;
import net.mcreator.dorbeno.item.EspadaPhoraItem;
import net.mcreator.dorbeno.item.ExcrementoItem;
import net.mcreator.dorbeno.item.FibraGlebanoideItem;
import net.mcreator.dorbeno.item.FragmentoDeDilitioItem;
import net.mcreator.dorbeno.item.FrutaDelEspacioEntreDimensionesItem;
import net.mcreator.dorbeno.item.FrutaQuiuItem;
import net.mcreator.dorbeno.item.GarraPhoraItem;
import net.mcreator.dorbeno.item.GigantofrutaItem;
import net.mcreator.dorbeno.item.GotaDeSangreItem;
import net.mcreator.dorbeno.item.GrasaItem;
import net.mcreator.dorbeno.item.HuevoDeEuboriaItem;
import net.mcreator.dorbeno.item.InsectoItem;
import net.mcreator.dorbeno.item.LlaveDeCandadoItem;
import net.mcreator.dorbeno.item.LlaveDeCofreItem;
import net.mcreator.dorbeno.item.ManzanaDeAmbarItem;
import net.mcreator.dorbeno.item.MartilloDeNetheriteItem;
import net.mcreator.dorbeno.item.NutritotemItem;
import net.mcreator.dorbeno.item.PastillaDesnutrializadoraItem;
import net.mcreator.dorbeno.item.PegamentoPrimitivoItem;
import net.mcreator.dorbeno.item.PeloGlebanoideItem;
import net.mcreator.dorbeno.item.PelosDeEburiaItem;
import net.mcreator.dorbeno.item.PildoraDeVenenoPrimitivoItem;
import net.mcreator.dorbeno.item.PildoraDeZombificacionItem;
import net.mcreator.dorbeno.item.PlacaPhoraItem;
import net.mcreator.dorbeno.item.PlantillaDeMejoraCedronidaItem;
import net.mcreator.dorbeno.item.PlantillaDeMejoraDeGlebaItem;
import net.mcreator.dorbeno.item.PlantillaDeMejoraDelLimboItem;
import net.mcreator.dorbeno.item.PlantillaDeMejoraPrimitivaItem;
import net.mcreator.dorbeno.item.PolvoDeAlmaItem;
import net.mcreator.dorbeno.item.ProyectilPhoraItem;
import net.mcreator.dorbeno.item.RecolectorDeAlmasItem;
import net.mcreator.dorbeno.item.SangreDeReptisaurioItem;
import net.mcreator.dorbeno.item.SangreGlebanoideItem;
import net.mcreator.dorbeno.item.SemillaDeArandonoNocturnoItem;
import net.mcreator.dorbeno.item.SemillaDeBayaUvinaItem;
import net.mcreator.dorbeno.item.SemillaDeHuevoDeEuboriaItem;
import net.mcreator.dorbeno.item.SemillaDeSolariaItem;
import net.mcreator.dorbeno.item.SolariaItem;
import net.mcreator.dorbeno.item.TelaPrimitivaItem;
import net.mcreator.dorbeno.item.TenedorDeLaResurreccionItem;
import net.mcreator.dorbeno.item.TenedorDeLaResurrecionPermanenteItem;
import net.mcreator.dorbeno.item.TenedorItem;
import net.mcreator.dorbeno.item.TotemDeGolemItem;
import net.mcreator.dorbeno.item.TotemDelSacrificioItem;
import net.mcreator.dorbeno.item.TotemDimensionalItem;
import net.mcreator.dorbeno.item.TotemEonItem;
import net.mcreator.dorbeno.item.TotemGlebanoideItem;
import net.mcreator.dorbeno.item.TotemMontanaItem;
import net.mcreator.dorbeno.item.TotemYunqueItem;
import net.mcreator.dorbeno.item.TotemYunqueeItem;
import net.mcreator.dorbeno.item.TridenteDelLimboItem;
import net.mcreator.dorbeno.item.VialDeEnergiaPhoraItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static state, all created when the class first loads. Other code reads items through
 * these fields, but it may call get() on a handle only after item registration has run. Before
 * that, a RegistryObject has no value, and get() throws instead of returning null.
 */
public class DorbenoModItems {
	/**
	 * Must stay the first field. Static fields initialise top to bottom, and every field below
	 * calls REGISTRY.register while the class loads. If any entry were declared above this line,
	 * REGISTRY would still be null and class loading would fail with a NullPointerException. All
	 * names registered through it are placed under the "dorbeno" namespace, so an
	 * entry named "dedita_azul" becomes dorbeno:dedita_azul.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "dorbeno");
	/**
	 * Each register call adds one entry under a name that must be unique within REGISTRY. A
	 * repeated name makes register throw, and here that shows up as an error while the class
	 * initialises, so no item in this class becomes usable. The string, not the field name, is the
	 * id. Editing the string gives the item a new id, yet the Java field still compiles and
	 * callers see no change. Names must be valid resource-location paths: lower-case letters,
	 * digits, underscores and a few separators. An upper-case letter or a space makes the id
	 * invalid.
	 */
	public static final RegistryObject<Item> DEDITA_AZUL = REGISTRY.register("dedita_azul", () -> new DeditaAzulItem());
	public static final RegistryObject<Item> DEDITA_CELESTE = REGISTRY.register("dedita_celeste", () -> new DeditaCelesteItem());
	public static final RegistryObject<Item> DEDITA_NARANJA = REGISTRY.register("dedita_naranja", () -> new DeditaNaranjaItem());
	public static final RegistryObject<Item> DEDITA_VERDE = REGISTRY.register("dedita_verde", () -> new DeditaVerdeItem());
	public static final RegistryObject<Item> DEDITA_ROJA = REGISTRY.register("dedita_roja", () -> new DeditaRojaItem());
	/**
	 * The supplier is called during the registration event, not when this field is set. Any work
	 * in an item's constructor therefore happens at that point in startup, and an exception thrown
	 * there fails the registration event rather than class loading. Each supplier returns a new
	 * instance, so one Item object never sits under two names.
	 */
	public static final RegistryObject<Item> NUTRITOTEM = REGISTRY.register("nutritotem", () -> new NutritotemItem());
	public static final RegistryObject<Item> TOTEM_GLEBANOIDE = REGISTRY.register("totem_glebanoide", () -> new TotemGlebanoideItem());
	public static final RegistryObject<Item> CUCHARA = REGISTRY.register("cuchara", () -> new CucharaItem());
	public static final RegistryObject<Item> CUCHARA_DE_RESURRECCION = REGISTRY.register("cuchara_de_resurreccion", () -> new CucharaDeResurreccionItem());
	public static final RegistryObject<Item> DILITIO = REGISTRY.register("dilitio", () -> new DilitioItem());
	public static final RegistryObject<Item> BIOXITA = REGISTRY.register("bioxita", () -> new BioxitaItem());
	public static final RegistryObject<Item> CORAZON_DEL_LIMBO = REGISTRY.register("corazon_del_limbo", () -> new CorazonDelLimboItem());
	public static final RegistryObject<Item> CORAZON_DE_ABSORCION = REGISTRY.register("corazon_de_absorcion", () -> new CorazonDeAbsorcionItem());
	public static final RegistryObject<Item> FRAGMENTO_DE_DILITIO = REGISTRY.register("fragmento_de_dilitio", () -> new FragmentoDeDilitioItem());
	public static final RegistryObject<Item> TENEDOR_DE_LA_RESURRECCION = REGISTRY.register("tenedor_de_la_resurreccion", () -> new TenedorDeLaResurreccionItem());
	/**
	 * Plain items like this one depend only on their own item class. The register does not check
	 * what an entry does; it only needs a supplier that returns an Item when asked.
	 */
	public static final RegistryObject<Item> ESPADA_DE_HOJA_DE_QUMARA = REGISTRY.register("espada_de_hoja_de_qumara", () -> new EspadaDeHojaDeQumaraItem());
	public static final RegistryObject<Item> ARCO_GLEBANOIDE = REGISTRY.register("arco_glebanoide", () -> new ArcoGlebanoideItem());
	public static final RegistryObject<Item> TOTEM_DE_GOLEM = REGISTRY.register("totem_de_golem", () -> new TotemDeGolemItem());
	public static final RegistryObject<Item> TOTEM_EON = REGISTRY.register("totem_eon", () -> new TotemEonItem());
	public static final RegistryObject<Item> ESPADA_GLEBANOIDE = REGISTRY.register("espada_glebanoide", () -> new EspadaGlebanoideItem());
	public static final RegistryObject<Item> MANZANA_DE_AMBAR = REGISTRY.register("manzana_de_ambar", () -> new ManzanaDeAmbarItem());
	public static final RegistryObject<Item> CAPSULA_DE_PASTILLA_VACIA = REGISTRY.register("capsula_de_pastilla_vacia", () -> new CapsulaDePastillaVaciaItem());
	public static final RegistryObject<Item> PASTILLA_DESNUTRIALIZADORA = REGISTRY.register("pastilla_desnutrializadora", () -> new PastillaDesnutrializadoraItem());
	public static final RegistryObject<Item> TENEDOR_DE_LA_RESURRECION_PERMANENTE = REGISTRY.register("tenedor_de_la_resurrecion_permanente", () -> new TenedorDeLaResurrecionPermanenteItem());
	public static final RegistryObject<Item> CUCHADOR_DE_LA_RESURRECCION = REGISTRY.register("cuchador_de_la_resurreccion", () -> new CuchadorDeLaResurreccionItem());
	public static final RegistryObject<Item> BOLSA_DE_ENDER = REGISTRY.register("bolsa_de_ender", () -> new BolsaDeEnderItem());
	public static final RegistryObject<Item> BOLSA_PRIMITIVA = REGISTRY.register("bolsa_primitiva", () -> new BolsaPrimitivaItem());
	public static final RegistryObject<Item> TOTEM_LIMBO = REGISTRY.register("totem_limbo", () -> new TotemYunqueItem());
	public static final RegistryObject<Item> ESPADA_DEL_LIMBO = REGISTRY.register("espada_del_limbo", () -> new EspadaDelLimboItem());
	public static final RegistryObject<Item> PLANTILLA_DE_MEJORA_PRIMITIVA = REGISTRY.register("plantilla_de_mejora_primitiva", () -> new PlantillaDeMejoraPrimitivaItem());
	public static final RegistryObject<Item> GIGANTOFRUTA = REGISTRY.register("gigantofruta", () -> new GigantofrutaItem());
	public static final RegistryObject<Item> GOTA_DE_SANGRE = REGISTRY.register("gota_de_sangre", () -> new GotaDeSangreItem());
	public static final RegistryObject<Item> CORAZON_GLEBANOIDE = REGISTRY.register("corazon_glebanoide", () -> new CorazonGlebanoideItem());
	public static final RegistryObject<Item> CAPARAZON = REGISTRY.register("caparazon", () -> new CaparazonItem());
	public static final RegistryObject<Item> CEBRERO_GLEBANOIDE = REGISTRY.register("cebrero_glebanoide", () -> new CebreroGlebanoideItem());
	/**
	 * The field name and the registered string are kept equal for most entries, but nothing in the
	 * code enforces this. When looking an item up by id, read the string passed to register rather
	 * than the constant's name.
	 */
	public static final RegistryObject<Item> TOTEM_YUNQUEE = REGISTRY.register("totem_yunquee", () -> new TotemYunqueeItem());
	public static final RegistryObject<Item> CUERNO_GLEBANOIDE = REGISTRY.register("cuerno_glebanoide", () -> new CuernoGlebanoideItem());
	public static final RegistryObject<Item> TOTEM_DIMENSIONAL = REGISTRY.register("totem_dimensional", () -> new TotemDimensionalItem());
	public static final RegistryObject<Item> TOTEM_DEL_SACRIFICIO = REGISTRY.register("totem_del_sacrificio", () -> new TotemDelSacrificioItem());
	public static final RegistryObject<Item> PELO_GLEBANOIDE = REGISTRY.register("pelo_glebanoide", () -> new PeloGlebanoideItem());
	public static final RegistryObject<Item> ESPADA_PHORA = REGISTRY.register("espada_phora", () -> new EspadaPhoraItem());
	public static final RegistryObject<Item> PLACA_PHORA = REGISTRY.register("placa_phora", () -> new PlacaPhoraItem());
	public static final RegistryObject<Item> TOTEM_MONTANA = REGISTRY.register("totem_montana", () -> new TotemMontanaItem());
	public static final RegistryObject<Item> PROYECTIL_PHORA = REGISTRY.register("proyectil_phora", () -> new ProyectilPhoraItem());
	public static final RegistryObject<Item> GARRA_PHORA = REGISTRY.register("garra_phora", () -> new GarraPhoraItem());
	/**
	 * Entries are listed in declaration order, and that is the order in which the register hands
	 * them to the game during the event. No entry here reads another entry's handle, so reordering
	 * the plain item lines does not change which items exist.
	 */
	public static final RegistryObject<Item> BATERIA_DE_DILITIO = REGISTRY.register("bateria_de_dilitio", () -> new BateriaDeDilitioItem());
	public static final RegistryObject<Item> ARANDANO_NOCTURNO = REGISTRY.register("arandano_nocturno", () -> new ArandanoNocturnoItem());
	public static final RegistryObject<Item> SOLARIA = REGISTRY.register("solaria", () -> new SolariaItem());
	public static final RegistryObject<Item> BAYA_UVINA = REGISTRY.register("baya_uvina", () -> new BayaUvinaItem());
	public static final RegistryObject<Item> FRUTA_QUIU = REGISTRY.register("fruta_quiu", () -> new FrutaQuiuItem());
	public static final RegistryObject<Item> AMBAR = REGISTRY.register("ambar", () -> new AmbarItem());
	public static final RegistryObject<Item> AMBAR_CON_INSECTO = REGISTRY.register("ambar_con_insecto", () -> new AmbarConInsectoItem());
	public static final RegistryObject<Item> PLANTILLA_DE_MEJORA_DE_GLEBA = REGISTRY.register("plantilla_de_mejora_de_gleba", () -> new PlantillaDeMejoraDeGlebaItem());
	public static final RegistryObject<Item> VIAL_DE_ENERGIA_PHORA = REGISTRY.register("vial_de_energia_phora", () -> new VialDeEnergiaPhoraItem());
	public static final RegistryObject<Item> ESCENCIA = REGISTRY.register("escencia", () -> new EscenciaItem());
	public static final RegistryObject<Item> ESCENCIA_ROJA = REGISTRY.register("escencia_roja", () -> new EscenciaRojaItem());
	public static final RegistryObject<Item> ESCENCIA_BLANCA = REGISTRY.register("escencia_blanca", () -> new EscenciaBlancaItem());
	public static final RegistryObject<Item> ESCENCIA_DORADA = REGISTRY.register("escencia_dorada", () -> new EscenciaDoradaItem());
	public static final RegistryObject<Item> CRISTAL_DE_MAGIA_DE_LA_IMAGINACION = REGISTRY.register("cristal_de_magia_de_la_imaginacion", () -> new CristalDeMagiaDeLaImaginacionItem());
	public static final RegistryObject<Item> PLANTILLA_DE_MEJORA_CEDRONIDA = REGISTRY.register("plantilla_de_mejora_cedronida", () -> new PlantillaDeMejoraCedronidaItem());
	public static final RegistryObject<Item> PLANTILLA_DE_MEJORA_DEL_LIMBO = REGISTRY.register("plantilla_de_mejora_del_limbo", () -> new PlantillaDeMejoraDelLimboItem());
	public static final RegistryObject<Item> CENIZA_DE_ALMA = REGISTRY.register("ceniza_de_alma", () -> new CenizaDeAlmaItem());
	public static final RegistryObject<Item> PILDORA_DE_ZOMBIFICACION = REGISTRY.register("pildora_de_zombificacion", () -> new PildoraDeZombificacionItem());
	public static final RegistryObject<Item> POLVO_DE_ALMA = REGISTRY.register("polvo_de_alma", () -> new PolvoDeAlmaItem());
	public static final RegistryObject<Item> CUCHILLO_SIMPLE = REGISTRY.register("cuchillo_simple", () -> new CuchilloSimpleItem());
	public static final RegistryObject<Item> CUCHILLO_DE_LA_RESURRECCION = REGISTRY.register("cuchillo_de_la_resurreccion", () -> new CuchilloDeLaResurreccionItem());
	public static final RegistryObject<Item> HUEVO_DE_EUBORIA = REGISTRY.register("huevo_de_euboria", () -> new HuevoDeEuboriaItem());
	public static final RegistryObject<Item> CRISTAL_DE_MAGIA_DEL_CAOS = REGISTRY.register("cristal_de_magia_del_caos", () -> new CristalDeMagiaDelCaosItem());
	public static final RegistryObject<Item> ALMA = REGISTRY.register("alma", () -> new AlmaItem());
	public static final RegistryObject<Item> CHIP_PHORA = REGISTRY.register("chip_phora", () -> new ChipPhoraItem());
	/**
	 * Each armour set is four separate items, one for each nested class of its item type. The slot
	 * word is appended to the set's base name, so this helmet's id is
	 * dorbeno:armadura_de_netherite_con_recubrimiento_de_planta_helmet. The four pieces are
	 * independent entries: removing one leaves the other three registered, and each needs its own
	 * unique name.
	 */
	public static final RegistryObject<Item> ARMADURA_DE_NETHERITE_CON_RECUBRIMIENTO_DE_PLANTA_HELMET = REGISTRY.register("armadura_de_netherite_con_recubrimiento_de_planta_helmet", () -> new ArmaduraDeNetheriteConRecubrimientoDePlantaItem.Helmet());
	public static final RegistryObject<Item> ARMADURA_DE_NETHERITE_CON_RECUBRIMIENTO_DE_PLANTA_CHESTPLATE = REGISTRY.register("armadura_de_netherite_con_recubrimiento_de_planta_chestplate", () -> new ArmaduraDeNetheriteConRecubrimientoDePlantaItem.Chestplate());
	public static final RegistryObject<Item> ARMADURA_DE_NETHERITE_CON_RECUBRIMIENTO_DE_PLANTA_LEGGINGS = REGISTRY.register("armadura_de_netherite_con_recubrimiento_de_planta_leggings", () -> new ArmaduraDeNetheriteConRecubrimientoDePlantaItem.Leggings());
	public static final RegistryObject<Item> ARMADURA_DE_NETHERITE_CON_RECUBRIMIENTO_DE_PLANTA_BOOTS = REGISTRY.register("armadura_de_netherite_con_recubrimiento_de_planta_boots", () -> new ArmaduraDeNetheriteConRecubrimientoDePlantaItem.Boots());
	/**
	 * Same four-piece pattern under the base name armadura_glebanoide. The helmet, chestplate,
	 * leggings and boots come from the nested classes Helmet, Chestplate, Leggings and Boots of
	 * ArmaduraGlebanoideItem.
	 */
	public static final RegistryObject<Item> ARMADURA_GLEBANOIDE_HELMET = REGISTRY.register("armadura_glebanoide_helmet", () -> new ArmaduraGlebanoideItem.Helmet());
	public static final RegistryObject<Item> ARMADURA_GLEBANOIDE_CHESTPLATE = REGISTRY.register("armadura_glebanoide_chestplate", () -> new ArmaduraGlebanoideItem.Chestplate());
	public static final RegistryObject<Item> ARMADURA_GLEBANOIDE_LEGGINGS = REGISTRY.register("armadura_glebanoide_leggings", () -> new ArmaduraGlebanoideItem.Leggings());
	public static final RegistryObject<Item> ARMADURA_GLEBANOIDE_BOOTS = REGISTRY.register("armadura_glebanoide_boots", () -> new ArmaduraGlebanoideItem.Boots());
	/**
	 * Four entries under the base name armadura_del_limbo, built from ArmaduraDelLimboItem's
	 * nested classes in the same way as the sets above.
	 */
	public static final RegistryObject<Item> ARMADURA_DEL_LIMBO_HELMET = REGISTRY.register("armadura_del_limbo_helmet", () -> new ArmaduraDelLimboItem.Helmet());
	public static final RegistryObject<Item> ARMADURA_DEL_LIMBO_CHESTPLATE = REGISTRY.register("armadura_del_limbo_chestplate", () -> new ArmaduraDelLimboItem.Chestplate());
	public static final RegistryObject<Item> ARMADURA_DEL_LIMBO_LEGGINGS = REGISTRY.register("armadura_del_limbo_leggings", () -> new ArmaduraDelLimboItem.Leggings());
	public static final RegistryObject<Item> ARMADURA_DEL_LIMBO_BOOTS = REGISTRY.register("armadura_del_limbo_boots", () -> new ArmaduraDelLimboItem.Boots());
	/**
	 * Four entries under the base name armadura_cedronida. As with every set here, each piece's
	 * supplier creates only its own nested-class instance.
	 */
	public static final RegistryObject<Item> ARMADURA_CEDRONIDA_HELMET = REGISTRY.register("armadura_cedronida_helmet", () -> new ArmaduraCedronidaItem.Helmet());
	public static final RegistryObject<Item> ARMADURA_CEDRONIDA_CHESTPLATE = REGISTRY.register("armadura_cedronida_chestplate", () -> new ArmaduraCedronidaItem.Chestplate());
	public static final RegistryObject<Item> ARMADURA_CEDRONIDA_LEGGINGS = REGISTRY.register("armadura_cedronida_leggings", () -> new ArmaduraCedronidaItem.Leggings());
	public static final RegistryObject<Item> ARMADURA_CEDRONIDA_BOOTS = REGISTRY.register("armadura_cedronida_boots", () -> new ArmaduraCedronidaItem.Boots());
	/**
	 * Plain item entry placed just before the first block entry. Plain items and block items use
	 * the same REGISTRY, so both follow the uniqueness rule: a plain item may not reuse a name
	 * that a block entry derives from its block's id.
	 */
	public static final RegistryObject<Item> CRISTAL_MAGICO_AZUL = REGISTRY.register("cristal_magico_azul", () -> new CristalMagicoAzulItem());
	/**
	 * Block items are mixed in among the other entries. Referencing DorbenoModBlocks
	 * here loads that class, so its own RegistryObjects exist before this line uses them.
	 * Declaration order only sets the order of entries inside this register and has no effect on
	 * which blocks exist.
	 */
	public static final RegistryObject<Item> CAJERO = block(DorbenoModBlocks.CAJERO);
	/**
	 * These block entries write no name here. The helper takes each name from the matching
	 * DorbenoModBlocks handle's id, so looking at this line does not show the resulting item id.
	 */
	public static final RegistryObject<Item> ESTATUA_NUTRIA = block(DorbenoModBlocks.ESTATUA_NUTRIA);
	public static final RegistryObject<Item> TERMINAL_DE_MISIONES = block(DorbenoModBlocks.TERMINAL_DE_MISIONES);
	public static final RegistryObject<Item> GLOBOS = block(DorbenoModBlocks.GLOBOS);
	/**
	 * Plain item entries resume here. Like the earlier ones, each gets its id from the literal
	 * string and its object from its own item class.
	 */
	public static final RegistryObject<Item> INSECTO = REGISTRY.register("insecto", () -> new InsectoItem());
	public static final RegistryObject<Item> CORAZON_ROJO = REGISTRY.register("corazon_rojo", () -> new CorazonRojoItem());
	public static final RegistryObject<Item> MARTILLO_DE_NETHERITE = REGISTRY.register("martillo_de_netherite", () -> new MartilloDeNetheriteItem());
	public static final RegistryObject<Item> CANDADO = REGISTRY.register("candado", () -> new CandadoItem());
	public static final RegistryObject<Item> LLAVE_DE_COFRE = REGISTRY.register("llave_de_cofre", () -> new LlaveDeCofreItem());
	public static final RegistryObject<Item> LLAVE_DE_CANDADO = REGISTRY.register("llave_de_candado", () -> new LlaveDeCandadoItem());
	public static final RegistryObject<Item> BILLETE_DE_AUTOBUS = REGISTRY.register("billete_de_autobus", () -> new BilleteDeAutobusItem());
	/**
	 * Entries with a Semilla prefix are built from their own item classes, not through the block
	 * helper. Their suppliers read no block handle, so their registration does not wait on any
	 * block in DorbenoModBlocks.
	 */
	public static final RegistryObject<Item> SEMILLA_DE_HUEVO_DE_EUBORIA = REGISTRY.register("semilla_de_huevo_de_euboria", () -> new SemillaDeHuevoDeEuboriaItem());
	public static final RegistryObject<Item> SEMILLA_DE_SOLARIA = REGISTRY.register("semilla_de_solaria", () -> new SemillaDeSolariaItem());
	public static final RegistryObject<Item> SEMILLA_DE_ARANDONO_NOCTURNO = REGISTRY.register("semilla_de_arandono_nocturno", () -> new SemillaDeArandonoNocturnoItem());
	public static final RegistryObject<Item> SEMILLA_DE_BAYA_UVINA = REGISTRY.register("semilla_de_baya_uvina", () -> new SemillaDeBayaUvinaItem());
	public static final RegistryObject<Item> SANGRE_DE_REPTISAURIO = REGISTRY.register("sangre_de_reptisaurio", () -> new SangreDeReptisaurioItem());
	public static final RegistryObject<Item> BABA_ROSADA = REGISTRY.register("baba_rosada", () -> new BabaRosadaItem());
	public static final RegistryObject<Item> FRUTA_DEL_ESPACIO_ENTRE_DIMENSIONES = REGISTRY.register("fruta_del_espacio_entre_dimensiones", () -> new FrutaDelEspacioEntreDimensionesItem());
	public static final RegistryObject<Item> TELA_PRIMITIVA = REGISTRY.register("tela_primitiva", () -> new TelaPrimitivaItem());
	public static final RegistryObject<Item> CUERDA_RESISTENTE = REGISTRY.register("cuerda_resistente", () -> new CuerdaResistenteItem());
	public static final RegistryObject<Item> EXCREMENTO = REGISTRY.register("excremento", () -> new ExcrementoItem());
	public static final RegistryObject<Item> PILDORA_DE_VENENO_PRIMITIVO = REGISTRY.register("pildora_de_veneno_primitivo", () -> new PildoraDeVenenoPrimitivoItem());
	public static final RegistryObject<Item> DILITIO_OXIDADO = REGISTRY.register("dilitio_oxidado", () -> new DilitioOxidadoItem());
	public static final RegistryObject<Item> AMBAR_CON_METAL = REGISTRY.register("ambar_con_metal", () -> new AmbarConMetalItem());
	/**
	 * ANTORCHA_DE_DILITIO and the other block entries below compile only while the named field
	 * exists in DorbenoModBlocks. Removing a block there turns this line into a compile error
	 * rather than a runtime failure.
	 */
	public static final RegistryObject<Item> ANTORCHA_DE_DILITIO = block(DorbenoModBlocks.ANTORCHA_DE_DILITIO);
	public static final RegistryObject<Item> MINERAL_DE_BIOXITA = block(DorbenoModBlocks.MINERAL_DE_BIOXITA);
	public static final RegistryObject<Item> CUERNO_DE_NARVAL = REGISTRY.register("cuerno_de_narval", () -> new CuernoDeNarvalItem());
	/**
	 * Block and plain item entries alternate freely here. Because the helper builds its name from
	 * the block's id, a plain item named with a string equal to that derived name would be a
	 * duplicate entry and fail when the class initialises.
	 */
	public static final RegistryObject<Item> BLOQUE_DE_DILITIO = block(DorbenoModBlocks.BLOQUE_DE_DILITIO);
	public static final RegistryObject<Item> RECOLECTOR_DE_ALMAS = REGISTRY.register("recolector_de_almas", () -> new RecolectorDeAlmasItem());
	public static final RegistryObject<Item> MINERAL_DE_AMBAR = block(DorbenoModBlocks.MINERAL_DE_AMBAR);
	public static final RegistryObject<Item> PEGAMENTO_PRIMITIVO = REGISTRY.register("pegamento_primitivo", () -> new PegamentoPrimitivoItem());
	public static final RegistryObject<Item> PELOS_DE_EBURIA = REGISTRY.register("pelos_de_eburia", () -> new PelosDeEburiaItem());
	public static final RegistryObject<Item> CUERO_GLEBANOIDE = REGISTRY.register("cuero_glebanoide", () -> new CueroGlebanoideItem());
	public static final RegistryObject<Item> BOLSA_GLEBANOIDE = REGISTRY.register("bolsa_glebanoide", () -> new BolsaGlebanoideItem());
	public static final RegistryObject<Item> FIBRA_GLEBANOIDE = REGISTRY.register("fibra_glebanoide", () -> new FibraGlebanoideItem());
	public static final RegistryObject<Item> GRASA = REGISTRY.register("grasa", () -> new GrasaItem());
	public static final RegistryObject<Item> CARNE_GLEBANOIDE = REGISTRY.register("carne_glebanoide", () -> new CarneGlebanoideItem());
	public static final RegistryObject<Item> CUERO_ENGRASADO = REGISTRY.register("cuero_engrasado", () -> new CueroEngrasadoItem());
	/**
	 * Six block entries follow. Each resolves its block only inside the helper's supplier, so the
	 * order of these lines does not depend on when DorbenoModBlocks created its handles.
	 */
	public static final RegistryObject<Item> GRASA_LIQUIDA = block(DorbenoModBlocks.GRASA_LIQUIDA);
	public static final RegistryObject<Item> GRASA_COAGULADA = block(DorbenoModBlocks.GRASA_COAGULADA);
	public static final RegistryObject<Item> NODULO_GRASO = block(DorbenoModBlocks.NODULO_GRASO);
	public static final RegistryObject<Item> TEJIDO_GLEBANOIDE_PROFUNDO = block(DorbenoModBlocks.TEJIDO_GLEBANOIDE_PROFUNDO);
	public static final RegistryObject<Item> PIEL_GLEBANOIDE = block(DorbenoModBlocks.PIEL_GLEBANOIDE);
	public static final RegistryObject<Item> PULMONES = block(DorbenoModBlocks.PULMONES);
	/**
	 * Plain item entries again, registered by literal string like the rest of the non-block
	 * fields.
	 */
	public static final RegistryObject<Item> TRIDENTE_DEL_LIMBO = REGISTRY.register("tridente_del_limbo", () -> new TridenteDelLimboItem());
	public static final RegistryObject<Item> TENEDOR = REGISTRY.register("tenedor", () -> new TenedorItem());
	public static final RegistryObject<Item> SANGRE_GLEBANOIDE = REGISTRY.register("sangre_glebanoide", () -> new SangreGlebanoideItem());
	public static final RegistryObject<Item> VERRUGA_CLARA_GLEBANOIDE = block(DorbenoModBlocks.VERRUGA_CLARA_GLEBANOIDE);
	public static final RegistryObject<Item> VERRUGA_OSCURA = block(DorbenoModBlocks.VERRUGA_OSCURA);
	/**
	 * These crystal entries are independent of CRISTAL_MAGICO_AZUL declared earlier. Each has its
	 * own item class and name, and none refers to another's handle.
	 */
	public static final RegistryObject<Item> CRISTAL_MAGICO_AMARILLO = REGISTRY.register("cristal_magico_amarillo", () -> new CristalMagicoAmarilloItem());
	public static final RegistryObject<Item> CRISTAL_MAGICO_DE_LA_NATURALEZA = REGISTRY.register("cristal_magico_de_la_naturaleza", () -> new CristalMagicoDeLaNaturalezaItem());
	/**
	 * A fifth armour set under the base name armadura_del_espacio, in the same four-piece layout
	 * as the sets declared above.
	 */
	public static final RegistryObject<Item> ARMADURA_DEL_ESPACIO_HELMET = REGISTRY.register("armadura_del_espacio_helmet", () -> new ArmaduraDelEspacioItem.Helmet());
	public static final RegistryObject<Item> ARMADURA_DEL_ESPACIO_CHESTPLATE = REGISTRY.register("armadura_del_espacio_chestplate", () -> new ArmaduraDelEspacioItem.Chestplate());
	public static final RegistryObject<Item> ARMADURA_DEL_ESPACIO_LEGGINGS = REGISTRY.register("armadura_del_espacio_leggings", () -> new ArmaduraDelEspacioItem.Leggings());
	public static final RegistryObject<Item> ARMADURA_DEL_ESPACIO_BOOTS = REGISTRY.register("armadura_del_espacio_boots", () -> new ArmaduraDelEspacioItem.Boots());
	/**
	 * The last four block entries. As with the others, their item names come from DorbenoModBlocks
	 * ids, so the strings in this file do not show the ids under which these items appear.
	 */
	public static final RegistryObject<Item> CONCHA = block(DorbenoModBlocks.CONCHA);
	public static final RegistryObject<Item> CARACOLA = block(DorbenoModBlocks.CARACOLA);
	public static final RegistryObject<Item> PIEDRITAS = block(DorbenoModBlocks.PIEDRITAS);
	public static final RegistryObject<Item> ESTRELLA_MAR = block(DorbenoModBlocks.ESTRELLA_MAR);

	/**
	 * Registers an item that places the given block and returns its handle. getId() is read at
	 * once, while this class loads. That works because a RegistryObject carries its id from the
	 * moment it is created, before any value exists. block.get(), by contrast, sits inside the
	 * supplier, because the block object only exists after block registration, which the game runs
	 * before item registration. Calling get() outside the lambda would throw during class loading.
	 * Passing the same block handle twice gives the same derived name twice, so the second call
	 * throws as a duplicate.
	 */
	private static RegistryObject<Item> block(RegistryObject<Block> block) {
		// Each call builds a new BlockItem with default Item.Properties, so none of these items
		// gets a custom stack size, rarity or other setting. The handle returned is the one stored
		// in the calling field, and like the others it stays empty until item registration has
		// run.
		return REGISTRY.register(block.getId().m_135815_(),
				() -> new BlockItem(block.get(), new Item.Properties()));
	}
}
