/*
 * Registers one creative-mode tab through a deferred register and fills it with the mod's items,
 * the item forms of several of its blocks, and items held by separate feature classes. The tab
 * takes its title from a translation key, uses DEDITA_AZUL as its icon, and adds a search bar
 * before it is built. Nothing here runs when the class loads: the entry lambda reads each
 * RegistryObject only when the tab is filled. So DorbenoModItems, DorbenoModBlocks and every
 * feature class named below must have their own registers attached before that point.
 */
package net.mcreator.dorbeno.init;

import net.mcreator.dorbeno.fan.burbuja.Burbujas;
import net.mcreator.dorbeno.fan.creeperes.Creeperes;
import net.mcreator.dorbeno.fan.creeperrojo.CreeperRojo;
import net.mcreator.dorbeno.fan.herobrine.Herobrine;
import net.mcreator.dorbeno.fan.meteoritos.MeteoritosMod;
import net.mcreator.dorbeno.fan.mobs.MobsNuevos;
import net.mcreator.dorbeno.fan.nuclear.NuclearCreeperMod;
import net.mcreator.dorbeno.fan.objetos.Objetos;
import net.mcreator.dorbeno.fan.phora.PhoraMod;
import net.mcreator.dorbeno.fan.playa.Playa;
import net.mcreator.dorbeno.fan.puerta.BloquesBunker;
import net.mcreator.dorbeno.fan.puerta.PuertaBunker;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static fields, so loading the class runs just the two initializers. They create the
 * register and queue the tab's supplier, but build no tab and read no item.
 */
public class DorbenoModTabs {
	/**
	 * The tab becomes real only after this register is attached to the mod event bus. Until then,
	 * RALTETRA_4_IM.get() has no value to return.
	 */
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "dorbeno");
	/**
	 * The name is combined with the mod id above, so the tab's id is
	 * dorbeno:raltetra_4_im. Registering the same name twice on this register throws.
	 * The lambdas delay every RegistryObject.get() until the tab is built or filled, which happens
	 * after items and blocks are registered. Calling get() at class-load time would fail, because
	 * none of these objects exist yet.
	 */
	public static final RegistryObject<CreativeModeTab> RALTETRA_4_IM = REGISTRY.register("raltetra_4_im",
			() -> CreativeModeTab.builder().m_257941_(Component.m_237115_("item_group.dorbeno.raltetra_4_im")).m_257737_(() -> new ItemStack(DorbenoModItems.DEDITA_AZUL.get())).m_257501_((parameters, tabData) -> {
				// Each call adds one entry, and the tab shows entries in the order these calls
				// run, so moving a line here moves that item's slot in the tab. The parameters
				// argument is never read, so the list is the same whatever context the game passes
				// in. Each get() reads a RegistryObject; if that object was never registered, the
				// call throws and the tab cannot be filled. Keep each item to a single call,
				// because the builder does not expect the same stack twice.
				tabData.m_246326_(DorbenoModItems.DEDITA_AZUL.get());
				tabData.m_246326_(DorbenoModItems.DEDITA_CELESTE.get());
				tabData.m_246326_(DorbenoModItems.DEDITA_NARANJA.get());
				tabData.m_246326_(DorbenoModItems.DEDITA_VERDE.get());
				tabData.m_246326_(DorbenoModItems.DEDITA_ROJA.get());
				tabData.m_246326_(DorbenoModItems.NUTRITOTEM.get());
				tabData.m_246326_(DorbenoModItems.TOTEM_GLEBANOIDE.get());
				tabData.m_246326_(DorbenoModItems.CUCHARA.get());
				tabData.m_246326_(DorbenoModItems.CUCHARA_DE_RESURRECCION.get());
				// Raw materials such as DILITIO and BIOXITA sit among tools and totems rather than
				// in a separate group. Only this call order decides where they appear, not any
				// category.
				tabData.m_246326_(DorbenoModItems.DILITIO.get());
				tabData.m_246326_(DorbenoModItems.BIOXITA.get());
				tabData.m_246326_(DorbenoModItems.CORAZON_DEL_LIMBO.get());
				tabData.m_246326_(DorbenoModItems.CORAZON_DE_ABSORCION.get());
				tabData.m_246326_(DorbenoModItems.FRAGMENTO_DE_DILITIO.get());
				tabData.m_246326_(DorbenoModItems.TENEDOR_DE_LA_RESURRECCION.get());
				// Weapons, totems and food are interleaved with no sorting. To place a new item
				// next to related ones, insert its call at that spot instead of appending it at
				// the end.
				tabData.m_246326_(DorbenoModItems.ESPADA_DE_HOJA_DE_QUMARA.get());
				tabData.m_246326_(DorbenoModItems.ARCO_GLEBANOIDE.get());
				tabData.m_246326_(DorbenoModItems.TOTEM_DE_GOLEM.get());
				tabData.m_246326_(DorbenoModItems.TOTEM_EON.get());
				tabData.m_246326_(DorbenoModItems.ESPADA_GLEBANOIDE.get());
				tabData.m_246326_(DorbenoModItems.MANZANA_DE_AMBAR.get());
				tabData.m_246326_(DorbenoModItems.CAPSULA_DE_PASTILLA_VACIA.get());
				tabData.m_246326_(DorbenoModItems.PASTILLA_DESNUTRIALIZADORA.get());
				tabData.m_246326_(DorbenoModItems.TENEDOR_DE_LA_RESURRECION_PERMANENTE.get());
				tabData.m_246326_(DorbenoModItems.CUCHADOR_DE_LA_RESURRECCION.get());
				tabData.m_246326_(DorbenoModItems.BOLSA_DE_ENDER.get());
				tabData.m_246326_(DorbenoModItems.BOLSA_PRIMITIVA.get());
				tabData.m_246326_(DorbenoModItems.TOTEM_LIMBO.get());
				tabData.m_246326_(DorbenoModItems.ESPADA_DEL_LIMBO.get());
				tabData.m_246326_(DorbenoModItems.PLANTILLA_DE_MEJORA_PRIMITIVA.get());
				tabData.m_246326_(DorbenoModItems.GIGANTOFRUTA.get());
				tabData.m_246326_(DorbenoModItems.GOTA_DE_SANGRE.get());
				tabData.m_246326_(DorbenoModItems.CORAZON_GLEBANOIDE.get());
				tabData.m_246326_(DorbenoModItems.CAPARAZON.get());
				// The constant names are used exactly as declared in DorbenoModItems. A rename
				// there has to be matched here, or this file stops compiling.
				tabData.m_246326_(DorbenoModItems.CEBRERO_GLEBANOIDE.get());
				tabData.m_246326_(DorbenoModItems.TOTEM_YUNQUEE.get());
				tabData.m_246326_(DorbenoModItems.CUERNO_GLEBANOIDE.get());
				tabData.m_246326_(DorbenoModItems.TOTEM_DIMENSIONAL.get());
				tabData.m_246326_(DorbenoModItems.TOTEM_DEL_SACRIFICIO.get());
				tabData.m_246326_(DorbenoModItems.PELO_GLEBANOIDE.get());
				tabData.m_246326_(DorbenoModItems.ESPADA_PHORA.get());
				tabData.m_246326_(DorbenoModItems.PLACA_PHORA.get());
				tabData.m_246326_(DorbenoModItems.TOTEM_MONTANA.get());
				tabData.m_246326_(DorbenoModItems.PROYECTIL_PHORA.get());
				tabData.m_246326_(DorbenoModItems.GARRA_PHORA.get());
				tabData.m_246326_(DorbenoModItems.BATERIA_DE_DILITIO.get());
				tabData.m_246326_(DorbenoModItems.ARANDANO_NOCTURNO.get());
				tabData.m_246326_(DorbenoModItems.SOLARIA.get());
				tabData.m_246326_(DorbenoModItems.BAYA_UVINA.get());
				tabData.m_246326_(DorbenoModItems.FRUTA_QUIU.get());
				tabData.m_246326_(DorbenoModItems.AMBAR.get());
				tabData.m_246326_(DorbenoModItems.AMBAR_CON_INSECTO.get());
				tabData.m_246326_(DorbenoModItems.PLANTILLA_DE_MEJORA_DE_GLEBA.get());
				tabData.m_246326_(DorbenoModItems.VIAL_DE_ENERGIA_PHORA.get());
				tabData.m_246326_(DorbenoModItems.ESCENCIA.get());
				tabData.m_246326_(DorbenoModItems.ESCENCIA_ROJA.get());
				tabData.m_246326_(DorbenoModItems.ESCENCIA_BLANCA.get());
				tabData.m_246326_(DorbenoModItems.ESCENCIA_DORADA.get());
				tabData.m_246326_(DorbenoModItems.CRISTAL_DE_MAGIA_DE_LA_IMAGINACION.get());
				tabData.m_246326_(DorbenoModItems.PLANTILLA_DE_MEJORA_CEDRONIDA.get());
				tabData.m_246326_(DorbenoModItems.PLANTILLA_DE_MEJORA_DEL_LIMBO.get());
				tabData.m_246326_(DorbenoModItems.CENIZA_DE_ALMA.get());
				tabData.m_246326_(DorbenoModItems.PILDORA_DE_ZOMBIFICACION.get());
				tabData.m_246326_(DorbenoModItems.POLVO_DE_ALMA.get());
				tabData.m_246326_(DorbenoModItems.CUCHILLO_SIMPLE.get());
				tabData.m_246326_(DorbenoModItems.CUCHILLO_DE_LA_RESURRECCION.get());
				tabData.m_246326_(DorbenoModItems.HUEVO_DE_EUBORIA.get());
				tabData.m_246326_(DorbenoModItems.CRISTAL_DE_MAGIA_DEL_CAOS.get());
				tabData.m_246326_(DorbenoModItems.ALMA.get());
				tabData.m_246326_(DorbenoModItems.CHIP_PHORA.get());
				// Armor sets are listed helmet, chestplate, leggings, boots, so each set fills
				// four consecutive slots. The same pattern repeats for the next three sets and
				// again for ARMADURA_DEL_ESPACIO further down.
				tabData.m_246326_(DorbenoModItems.ARMADURA_DE_NETHERITE_CON_RECUBRIMIENTO_DE_PLANTA_HELMET.get());
				tabData.m_246326_(DorbenoModItems.ARMADURA_DE_NETHERITE_CON_RECUBRIMIENTO_DE_PLANTA_CHESTPLATE.get());
				tabData.m_246326_(DorbenoModItems.ARMADURA_DE_NETHERITE_CON_RECUBRIMIENTO_DE_PLANTA_LEGGINGS.get());
				tabData.m_246326_(DorbenoModItems.ARMADURA_DE_NETHERITE_CON_RECUBRIMIENTO_DE_PLANTA_BOOTS.get());
				tabData.m_246326_(DorbenoModItems.ARMADURA_GLEBANOIDE_HELMET.get());
				tabData.m_246326_(DorbenoModItems.ARMADURA_GLEBANOIDE_CHESTPLATE.get());
				tabData.m_246326_(DorbenoModItems.ARMADURA_GLEBANOIDE_LEGGINGS.get());
				tabData.m_246326_(DorbenoModItems.ARMADURA_GLEBANOIDE_BOOTS.get());
				tabData.m_246326_(DorbenoModItems.ARMADURA_DEL_LIMBO_HELMET.get());
				tabData.m_246326_(DorbenoModItems.ARMADURA_DEL_LIMBO_CHESTPLATE.get());
				tabData.m_246326_(DorbenoModItems.ARMADURA_DEL_LIMBO_LEGGINGS.get());
				tabData.m_246326_(DorbenoModItems.ARMADURA_DEL_LIMBO_BOOTS.get());
				tabData.m_246326_(DorbenoModItems.ARMADURA_CEDRONIDA_HELMET.get());
				tabData.m_246326_(DorbenoModItems.ARMADURA_CEDRONIDA_CHESTPLATE.get());
				tabData.m_246326_(DorbenoModItems.ARMADURA_CEDRONIDA_LEGGINGS.get());
				tabData.m_246326_(DorbenoModItems.ARMADURA_CEDRONIDA_BOOTS.get());
				tabData.m_246326_(DorbenoModItems.CRISTAL_MAGICO_AZUL.get());
				// Block entries are read from DorbenoModBlocks, not the items
				// register, so that register must also be populated before this runs.
				tabData.m_246326_(DorbenoModBlocks.ESTATUA_NUTRIA.get().m_5456_());
				// Like the block entry above it, this one passes the block's item form to the tab.
				// A block that has no item form cannot be shown as a usable entry here.
				tabData.m_246326_(DorbenoModBlocks.TERMINAL_DE_MISIONES.get().m_5456_());
				tabData.m_246326_(DorbenoModBlocks.GLOBOS.get().m_5456_());
				// Plain items resume after the three block entries. Items and blocks share one
				// sequence, so the tab follows this mixed order and does not group blocks
				// together.
				tabData.m_246326_(DorbenoModItems.INSECTO.get());
				tabData.m_246326_(DorbenoModItems.CORAZON_ROJO.get());
				tabData.m_246326_(DorbenoModItems.MARTILLO_DE_NETHERITE.get());
				tabData.m_246326_(DorbenoModItems.CANDADO.get());
				tabData.m_246326_(DorbenoModItems.LLAVE_DE_COFRE.get());
				tabData.m_246326_(DorbenoModItems.LLAVE_DE_CANDADO.get());
				tabData.m_246326_(DorbenoModItems.BILLETE_DE_AUTOBUS.get());
				tabData.m_246326_(DorbenoModItems.SEMILLA_DE_HUEVO_DE_EUBORIA.get());
				tabData.m_246326_(DorbenoModItems.SEMILLA_DE_SOLARIA.get());
				tabData.m_246326_(DorbenoModItems.SEMILLA_DE_ARANDONO_NOCTURNO.get());
				tabData.m_246326_(DorbenoModItems.SEMILLA_DE_BAYA_UVINA.get());
				tabData.m_246326_(DorbenoModItems.SANGRE_DE_REPTISAURIO.get());
				tabData.m_246326_(DorbenoModItems.BABA_ROSADA.get());
				tabData.m_246326_(DorbenoModItems.FRUTA_DEL_ESPACIO_ENTRE_DIMENSIONES.get());
				tabData.m_246326_(DorbenoModItems.TELA_PRIMITIVA.get());
				tabData.m_246326_(DorbenoModItems.CUERDA_RESISTENTE.get());
				tabData.m_246326_(DorbenoModItems.EXCREMENTO.get());
				tabData.m_246326_(DorbenoModItems.PILDORA_DE_VENENO_PRIMITIVO.get());
				tabData.m_246326_(DorbenoModItems.DILITIO_OXIDADO.get());
				tabData.m_246326_(DorbenoModItems.AMBAR_CON_METAL.get());
				// From here block and item entries alternate. Each block line reaches through
				// DorbenoModBlocks and converts the block to its item, while item lines read
				// DorbenoModItems directly.
				tabData.m_246326_(DorbenoModBlocks.ANTORCHA_DE_DILITIO.get().m_5456_());
				tabData.m_246326_(DorbenoModBlocks.MINERAL_DE_BIOXITA.get().m_5456_());
				tabData.m_246326_(DorbenoModItems.CUERNO_DE_NARVAL.get());
				tabData.m_246326_(DorbenoModBlocks.BLOQUE_DE_DILITIO.get().m_5456_());
				tabData.m_246326_(DorbenoModItems.RECOLECTOR_DE_ALMAS.get());
				tabData.m_246326_(DorbenoModBlocks.MINERAL_DE_AMBAR.get().m_5456_());
				tabData.m_246326_(DorbenoModItems.PEGAMENTO_PRIMITIVO.get());
				tabData.m_246326_(DorbenoModItems.PELOS_DE_EBURIA.get());
				tabData.m_246326_(DorbenoModItems.CUERO_GLEBANOIDE.get());
				tabData.m_246326_(DorbenoModItems.BOLSA_GLEBANOIDE.get());
				tabData.m_246326_(DorbenoModItems.FIBRA_GLEBANOIDE.get());
				tabData.m_246326_(DorbenoModItems.GRASA.get());
				tabData.m_246326_(DorbenoModItems.CARNE_GLEBANOIDE.get());
				tabData.m_246326_(DorbenoModItems.CUERO_ENGRASADO.get());
				// The grease and tissue blocks are listed back to back, so they sit next to each
				// other in the tab right after the grease-related items above.
				tabData.m_246326_(DorbenoModBlocks.GRASA_LIQUIDA.get().m_5456_());
				tabData.m_246326_(DorbenoModBlocks.GRASA_COAGULADA.get().m_5456_());
				tabData.m_246326_(DorbenoModBlocks.NODULO_GRASO.get().m_5456_());
				tabData.m_246326_(DorbenoModBlocks.TEJIDO_GLEBANOIDE_PROFUNDO.get().m_5456_());
				tabData.m_246326_(DorbenoModBlocks.PIEL_GLEBANOIDE.get().m_5456_());
				tabData.m_246326_(DorbenoModBlocks.PULMONES.get().m_5456_());
				// Item entries resume after the block run, starting with tools and then more blood
				// and crystal items before the last armor set.
				tabData.m_246326_(DorbenoModItems.TRIDENTE_DEL_LIMBO.get());
				tabData.m_246326_(DorbenoModItems.TENEDOR.get());
				tabData.m_246326_(DorbenoModItems.SANGRE_GLEBANOIDE.get());
				tabData.m_246326_(DorbenoModBlocks.VERRUGA_CLARA_GLEBANOIDE.get().m_5456_());
				tabData.m_246326_(DorbenoModBlocks.VERRUGA_OSCURA.get().m_5456_());
				tabData.m_246326_(DorbenoModItems.CRISTAL_MAGICO_AMARILLO.get());
				tabData.m_246326_(DorbenoModItems.CRISTAL_MAGICO_DE_LA_NATURALEZA.get());
				// The fifth and last four-piece armor set, kept in the same helmet-to-boots order
				// as the other sets.
				tabData.m_246326_(DorbenoModItems.ARMADURA_DEL_ESPACIO_HELMET.get());
				tabData.m_246326_(DorbenoModItems.ARMADURA_DEL_ESPACIO_CHESTPLATE.get());
				tabData.m_246326_(DorbenoModItems.ARMADURA_DEL_ESPACIO_LEGGINGS.get());
				tabData.m_246326_(DorbenoModItems.ARMADURA_DEL_ESPACIO_BOOTS.get());
				// From here every entry comes from a feature class's own RegistryObject instead of
				// DorbenoModItems or DorbenoModBlocks. Each of those classes' registers must be
				// attached as well, or the matching get() throws when the tab is filled.
				tabData.m_246326_(PuertaBunker.ITEM.get());
				tabData.m_246326_(PuertaBunker.ITEM_GRANDE.get());
				// BloquesBunker exposes ready-made item objects for its blocks. That is why these
				// lines call get() directly and need no conversion from a block the way the
				// DorbenoModBlocks lines do.
				tabData.m_246326_(BloquesBunker.ITEM_LADRILLO.get());
				tabData.m_246326_(BloquesBunker.ITEM_ESCALERA.get());
				tabData.m_246326_(BloquesBunker.ITEM_PISO.get());
				tabData.m_246326_(BloquesBunker.ITEM_PELIGRO.get());
				// PhoraMod and MeteoritosMod each declare a field named PALO. They are separate
				// objects from separate classes, so both entries appear.
				tabData.m_246326_(PhoraMod.PALO.get());
				tabData.m_246326_(MeteoritosMod.PALO.get());
				// The NuclearCreeperMod entries include RED_HEART and ABSORPTION_HEART. These are
				// different objects from CORAZON_ROJO and CORAZON_DE_ABSORCION listed earlier from
				// DorbenoModItems, so both groups appear in the tab.
				tabData.m_246326_(NuclearCreeperMod.NUCLEAR_CREEPER_SPAWN_EGG.get());
				tabData.m_246326_(NuclearCreeperMod.RED_HEART.get());
				tabData.m_246326_(NuclearCreeperMod.ABSORPTION_HEART.get());
				// Spawn-egg style entries from several mob classes are grouped together here.
				// Their relative order again comes only from the order of these calls.
				tabData.m_246326_(CreeperRojo.HUEVO.get());
				tabData.m_246326_(Creeperes.HUEVO_CESPED.get());
				tabData.m_246326_(Herobrine.HUEVO.get());
				tabData.m_246326_(MobsNuevos.HUEVO_BOMBA_WARDEN.get());
				tabData.m_246326_(MobsNuevos.HUEVO_BOGGED.get());
				// Objetos provides four separate entries, listed in the order written here.
				tabData.m_246326_(Objetos.PALO_REGRESO.get());
				tabData.m_246326_(Objetos.LINTERNA.get());
				tabData.m_246326_(Objetos.BATERIA.get());
				tabData.m_246326_(Objetos.PIEDRA_DILITIO.get());
				tabData.m_246326_(Burbujas.ITEM.get());
				tabData.m_246326_(Playa.CONCHA.get());
				tabData.m_246326_(Playa.CARACOLA.get());
				tabData.m_246326_(Playa.PIEDRITAS.get());
				// Last entry of the lambda. An item added after this line shows at the end of the
				// tab. Once the lambda closes, the chain adds the search bar and builds the tab,
				// and that built tab is what the RegistryObject returns.
				tabData.m_246326_(Playa.ESTRELLA_MAR.get());
			})

					.withSearchBar().m_257652_());
}
