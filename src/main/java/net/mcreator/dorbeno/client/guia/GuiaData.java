/*
 * Holds the guide's content as static immutable lists built when the class loads: creature entries
 * grouped by zone, a quest list that is empty, a changelog, and rows of item ids split into a left
 * and a right column. Each list is made of small records, and every array inside them comes from
 * the strings helper. Ids are written without a namespace, and MOD_ID supplies it. List.of rejects
 * null elements, so gaps live inside the arrays or as Mob entries with a null id, never as null
 * list items.
 */
package net.mcreator.dorbeno.client.guia;

import java.util.List;

/**
 * Contenido de la Guía: listas estáticas.
 * Para mantenerlo al día alcanza con editar estas listas.
 */
public final class GuiaData {
	/**
	 * The private constructor means the class is never instantiated and only serves its static
	 * data.
	 */
	private GuiaData() {}

	/**
	 * The guide shares this namespace. GuiaItemNames prefixes bare input with it and prefers items
	 * under it on name collisions. GuiaKeys uses it as the event subscribers' mod id and only
	 * records items and entities whose registry namespace equals it. Changing it changes all of
	 * these at once.
	 */
	public static final String MOD_ID = "dorbeno";

	/** Criaturas por zona: id, spawn, descripción, extra y qué sueltan. Un id null es un hueco. */
	public static final List<MobRow> MOBS = List.of(
		new MobRow("Cavernas Cristalinas", List.of(
				new Mob("cristalon", "Cavernas Cristalinas",
						"Un cristal andante que se carga con la luz de las cavernas. Explota en esquirlas al sentirse amenazado.",
						null, strings("Cristal Verdita|35", "Gema Verdita|10")),
				new Mob("creeper_detonador", "Cavernas Cristalinas",
						"Más inestable que un creeper común. Su detonación deja una nube de chispas solares.",
						null, strings("Chispas Solares|40")),
				new Mob("creeper_de_quiu", "Superficie de Quiu",
						"La variante local del creeper. Se camufla entre el musgo.",
						null, strings("Bloque Musgo|25")),
				new Mob(null, "", "", null, strings()),
				new Mob("creeper_tarta", "Superficie de Quiu",
						"Nadie sabe por qué tiene crema encima. Es peligroso igual.",
						null, strings("Calabaza Dorada|15")),
				new Mob("raptor_cenizo", "Llanura de Cenizas",
						"Cazador veloz de la llanura. Embiste en línea recta.",
						null, strings("Colmillo Pálido|30"))
		)),
		new MobRow("Cielos de Quiu", List.of(
				new Mob("escarabajo_dorado", "Cielos de Quiu",
						"Vuela en círculos sobre los cultivos. Atraído por las Chispas Solares.",
						null, strings("Chispas Solares|25")),
				new Mob("dactilo_adulto", "Centro de Quiu",
						"Amo depredador de los cielos del centro de Quiu. Acecha desde lo alto y, al atacar, atrapará a su presa para elevarla por los aires, dejándola caer desde alturas que podrían ser mortales.",
						"Puedes bajarte con una Fruta del Espacio entre Dimensiones.",
						strings("Huevo de Eburia|20", "Semilla de Huevo de Eburia|20")),
				new Mob("dactilo_joven", "Cielos de Quiu",
						"Todavía no sabe levantar presas, pero lo intenta.",
						null, strings("Pluma Anaranjada|30")),
				new Mob(null, "", "", null, strings())
		)),
		new MobRow("Bosque Fúngico", List.of(
				new Mob("hongo_errante", "Bosque Fúngico",
						"Se mueve sólo cuando nadie lo mira.",
						null, strings("Hongo Magenta|50")),
				new Mob("eburia_carnivora", "Bosque Fúngico",
						"Planta depredadora que ataca a quien pisa sus raíces. Pone huevos entre sus pétalos.",
						"Su floración es muy valiosa.", strings("Huevo de Eburia|20", "Flor Rosada|30")),
				new Mob("guardian_musgoso", "Bosque Fúngico",
						"Antiguo vigilante del bosque.",
						null, strings("Bloque Musgo|40")),
				new Mob(null, "", "", null, strings())
		)),
		new MobRow("Ruinas Doradas", List.of(
				new Mob("centinela_dorado", "Ruinas Doradas",
						"Estatua que cobra vida al detectar intrusos. Inmune al fuego.",
						null, strings("Ídolo de Oro|12")),
				new Mob("mono_sabio", "Ruinas Doradas",
						"Guarda secretos de las ruinas y los vende caros.",
						null, strings("Ídolo Sabio|8")),
				new Mob("mono_esmeralda", "Ruinas Doradas",
						"Se cuelga de las vigas y arroja frutas.",
						null, strings("Fruta Lima|30")),
				new Mob("mono_de_ambar", "Ruinas Doradas",
						"Territorial. Ataca en grupo.",
						null, strings("Orbe Ámbar|18"))
		)),
		new MobRow("Abismo Cedrónido", List.of(
				new Mob("sombra_abisal", "Abismo Cedrónido",
						"Una silueta que imita a quien la mira.",
						null, strings("Peto Abisal|6")),
				new Mob("vigia_cedronido", "Abismo Cedrónido",
						"Guardián del abismo. Sus ataques reducen la armadura del objetivo.",
						null, strings("Cristal Magenta|22", "Plantilla de Mejora Cedrónida|3")),
				new Mob(null, "", "", null, strings())
		))
	);

	/** id = entity internal id. */
	public record Mob(String id, String spawn, String desc, String extra, String[] drops) {}

	/**
	 * A row groups entries under zona, but each Mob keeps its own spawn text, so the two can
	 * differ: creeper_de_quiu sits in the Cavernas Cristalinas row with spawn Superficie de Quiu.
	 * A gap entry uses an empty spawn and desc, a null extra and an empty drops array. Each drop
	 * is one string joining a name and a number with a vertical bar, as in Cristal Verdita|35, and
	 * nothing here splits it.
	 */
	public record MobRow(String zona, List<Mob> mobs) {}

	/** Misión: qué hacer, con qué, y si es épica. */
	public static final List<Quest> MISIONES = List.of();

	/**
	 * MISIONES is an empty List.of, so anything iterating it sees no quests, and adding to it at
	 * runtime throws UnsupportedOperationException. Entries have to be written into that call.
	 * Each Quest carries its text fields, an item id, two int amounts and the principal and epico
	 * flags.
	 */
	public record Quest(String titulo, String verbo, String objetivo, String item, int cantidad, int recompensa,
			boolean principal, boolean epico) {}

	/** El historial del mod: lo más nuevo arriba. Sumá una entrada cada actualización. */
	public static final List<Cambio> CAMBIOS = List.of(
		new Cambio("1.3.0", "8 de noviembre de 2026", strings(
			"Nuevo set de armadura Cedrónida, mejorable con la Plantilla de Mejora.",
			"Nuevo mob: Dáctylo Adulto en los cielos del centro de Quiu.",
			"La guía ahora muestra ? en todo lo que todavía no descubriste."
		)),
		new Cambio("1.2.1", "24 de octubre de 2026", strings(
			"Corregido el orden de las recetas en la mesa de mejoras.",
			"Los Corazones ahora se pueden combinar en el Altar Carmesí."
		)),
		new Cambio("1.2.0", "10 de octubre de 2026", strings(
			"Agregadas las Ruinas Doradas con ídolos y monos.",
			"Nuevas misiones iniciales en la pestaña Misiones.",
			"Rebalanceo de daño en los tridentes abisales."
		))
	);

	/**
	 * Each Cambio keeps a version label, a free-text date and its lines. The list is immutable,
	 * but each lineas array is a plain array and can still be changed in place. Records compare
	 * array components by reference, so two Cambio with the same text are not equal.
	 */
	public record Cambio(String version, String fecha, String[] lineas) {}

	/**
	 * Filas de ítems del mod.
	 * {izquierda, derecha}, null = hueco.
	 */
	public static final List<Row> OBJETOS = List.of(
			new Row(
				strings("cuchara", "cuchara_de_resurreccion", "tenedor", "tenedor_de_la_resurreccion", "tenedor_de_la_resurrecion_permanente", "cuchador_de_la_resurreccion"),
				strings(null, "semilla_de_huevo_de_euboria", "semilla_de_arandono_nocturno", "semilla_de_solaria", "semilla_de_baya_uvina")),
		new Row(
				strings("cuchillo_simple", "cuchillo_de_la_resurreccion", "totem_del_sacrificio", "recolector_de_almas", "alma"),
				strings(null, "huevo_de_euboria", "arandano_nocturno", "solaria", "baya_uvina")),
			new Row(
				strings("dedita_azul", "dedita_verde", "dedita_roja", "dedita_celeste", "dedita_naranja"),
				strings("mineral_de_bioxita", "bioxita", "dilitio_oxidado")),
		new Row(
				strings("llave_de_cofre", null, "chip_phora", "antorcha_de_dilitio", "bolsa_de_ender"),
				strings("mineral_de_ambar", "ambar_con_metal", "ambar_con_insecto", "insecto", "ambar", "manzana_de_ambar")),
			new Row(
				strings("martillo_de_netherite", null, "candado", "llave_de_candado", null),
				strings("bloque_de_dilitio", "dilitio", "fragmento_de_dilitio", "bateria_de_dilitio", null)),
			new Row(
				strings("corazon_rojo", "corazon_del_limbo", "corazon_de_absorcion", "fruta_quiu", null, null),
				strings("bolsa_primitiva", "pelos_de_eburia", "tela_primitiva", "excremento", "pegamento_primitivo", "cuerda_resistente")),
			new Row(
				strings("plantilla_de_mejora_primitiva", "armadura_de_netherite_con_recubrimiento_de_planta_helmet", "armadura_de_netherite_con_recubrimiento_de_planta_chestplate", "armadura_de_netherite_con_recubrimiento_de_planta_leggings", "armadura_de_netherite_con_recubrimiento_de_planta_boots", "espada_de_hoja_de_qumara"),
				strings("capsula_de_pastilla_vacia", "pildora_de_zombificacion", "pastilla_desnutrializadora", "pildora_de_veneno_primitivo", null)),
			new Row(
				strings(null, null, null, "espada_glebanoide", "arco_glebanoide"),
				strings("sangre_de_reptisaurio", "baba_rosada", "cuerno_de_narval", "fruta_del_espacio_entre_dimensiones", "gigantofruta", null)),
			new Row(
				strings("tridente_del_limbo", "espada_del_limbo"),
				strings("grasa_liquida", "grasa_coagulada", "nodulo_graso", "grasa", "tejido_glebanoide_profundo", "piel_glebanoide", "verruga_oscura")),
			new Row(
				strings(null, null, null, null, null, null),
				strings("verruga_clara_glebanoide", "fibra_glebanoide", "cuero_glebanoide", "carne_glebanoide", "cebrero_glebanoide", "caparazon", "cuero_engrasado")),
			new Row(
				strings("nutritotem", "totem_de_golem", "totem_glebanoide", "totem_limbo", "totem_eon"),
				strings("pelo_glebanoide", "pulmones", null, "cuerno_glebanoide", null, "bolsa_glebanoide", "corazon_glebanoide")),
			new Row(
				strings("totem_dimensional", "totem_yunquee", "totem_montana", null),
				strings("escencia_dorada", "escencia_blanca", "escencia_roja", "escencia", "ceniza_de_alma", "polvo_de_alma", "gota_de_sangre")),
		new Row(
				strings("plantilla_de_mejora_de_gleba", "armadura_glebanoide_helmet", "armadura_glebanoide_chestplate", "armadura_glebanoide_leggings", "armadura_glebanoide_boots"),
				strings("placa_phora", "garra_phora", "vial_de_energia_phora", "proyectil_phora", null)),
		new Row(
				strings("armadura_del_espacio_helmet", "armadura_del_espacio_chestplate", "armadura_del_espacio_leggings", "armadura_del_espacio_boots", null),
				strings("cristal_de_magia_del_caos", "cristal_de_magia_de_la_imaginacion", "cristal_magico_azul", "cristal_magico_amarillo", "cristal_magico_de_la_naturaleza")),
		new Row(
				strings("plantilla_de_mejora_del_limbo", "armadura_del_limbo_helmet", "armadura_del_limbo_chestplate", "armadura_del_limbo_leggings", "armadura_del_limbo_boots", null),
				strings()),
			new Row(
				strings(null, null, null, "espada_phora"),
				strings()),
		// Fila de Cedrónida: plantilla + armadura.
			new Row(
				strings("plantilla_de_mejora_cedronida", "armadura_cedronida_helmet", "armadura_cedronida_chestplate", "armadura_cedronida_leggings", "armadura_cedronida_boots"),
				strings())
	);

	/** {izquierda, derecha}; cada lado es una lista de ids de ítem (null = hueco). */
	public record Row(String[] left, String[] right) {}

	/**
	 * Returns the varargs array itself, so each call yields a fresh array whose length is the
	 * argument count, and null arguments stay as null slots. For example, strings(null, "dilitio")
	 * is a two-slot array with a gap first. strings() gives an empty array, used for mobs without
	 * drops and for empty right columns. A single bare null argument would be taken as the array
	 * itself and return null. Row sides need not match in length: the first OBJETOS row has six
	 * left ids and five right slots.
	 */
	private static String[] strings(String... s)  { return s; }
}
