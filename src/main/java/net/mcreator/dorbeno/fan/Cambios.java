/*
 * Holds a fixed catalog of difficulty-change entries and new-mob entries, grouped into pages, plus
 * helpers that turn a stored comma-separated id list into entries and text. All state is static
 * and built once at class initialization: the BLOQUE lists are combined by invertir into PAGINAS,
 * while PAGINAS_MOBS keeps its declared order. A stored list flows through separar to an ordered
 * set of ids, through elegidos and porId to matching entries, and through unirTextos to one joined
 * string. Ids are the only link between stored data and entries, so they must stay unique and
 * unchanged.
 */
package net.mcreator.dorbeno.fan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Catálogo de "Cambios de Dificultad". Cada cambio tiene un id, una fecha (puede ir vacía),
 * un título y su texto.
 *
 * <p>{@link #unirTextos} los junta con un punto al final de cada uno.
 */
public final class Cambios {
    /**
     * Private constructor: every member is static, so the class is never instantiated.
     */
    private Cambios() {}

    /** Un cambio de dificultad. */
    public record Entrada(String id, String fecha, String titulo, String texto) {}

    // ===== Ids =====
    public static final String ID_PERLA = "perla";
    /**
     * The id values, not the field names, are what appear in stored lists and in porId lookups,
     * which use exact, case-sensitive equals; changing a value stops old lists from resolving to
     * its entry. ID_PERLA and ID_MAGMA are declared first, but their entries sit in BLOQUE_2, so
     * declaration order here does not set display order.
     */
    public static final String ID_MAGMA = "magma";
    /**
     * ID_CREEPERS is the first entry of BLOQUE_1, so after inversion it is the last entry on the
     * first page.
     */
    public static final String ID_CREEPERS = "creepers-electricos";
    public static final String ID_PERLA_ARMADURA = "perla-ignora-armadura";
    public static final String ID_WARDEN_SHRIEKER = "warden-sculk-shrieker";
    public static final String ID_RESPIRAR = "respirar-bajo-agua";
    public static final String ID_SIN_GOLEMS = "sin-golems";
    public static final String ID_SIN_LECHE = "sin-leche";
    public static final String ID_BOMBAS_WARDEN = "bombas-warden";
    public static final String ID_WARDEN_DEEP_DARK = "warden-deep-dark";
    public static final String ID_SIN_BROTES = "sin-brotes";
    public static final String ID_ZOMBIES_TREPADORES = "zombies-trepadores";
    public static final String ID_BLAZES_NETHER = "blazes-nether";
    /**
     * Differs from ID_ARANAS_TELARANA only by the trailing s; the two values must stay distinct,
     * since porId returns the first entry whose id matches.
     */
    public static final String ID_ARANAS_TELARANAS = "aranas-telaranas";
    public static final String ID_ZOMBIES_MEJORADOS = "zombies-mejorados";
    public static final String ID_ZOMBIES_NETHER = "zombies-nether";
    public static final String ID_BOGGED = "bogged-noche";
    public static final String ID_STRAY = "stray-overworld";
    public static final String ID_EXTINCION = "extincion-animales";
    public static final String ID_LAVA_FUEGO = "dano-lava-fuego";
    public static final String ID_WITHER_NETHER = "wither-skeleton-nether";
    public static final String ID_ARANAS_CUEVA = "aranas-cueva-overworld";
    public static final String ID_DANO_CAIDA = "dano-caida";
    public static final String ID_ARANAS_FUERZA = "aranas-fuerza";
    /**
     * Its value differs from ID_PERLA_NUCLEEPER and ID_MOB_NUCLEEPER_NIEVE, so each of the three
     * resolves to its own entry.
     */
    public static final String ID_NUCLEEPERS = "nucleepers-techo-nether";
    public static final String ID_INVISIBLES = "criaturas-detectan-invisibles";
    public static final String ID_ARANAS_TELARANA = "aranas-telarana";
    public static final String ID_FUEGO_SIN_ARMADURA = "fuego-sin-armadura-nether";
    public static final String ID_SIN_REGENERACION = "sin-regeneracion";
    public static final String ID_FUEGO_INFINITO = "fuego-infinito-nether";
    /**
     * ID_FUEGO_LAVA_X10 and ID_LAVA_FUEGO are separate entries in different blocks; since lookups
     * are by exact id, activating one does not bring in the other.
     */
    public static final String ID_FUEGO_LAVA_X10 = "dano-fuego-lava-x10";
    public static final String ID_BOTON = "dano-boton";
    public static final String ID_PLACA = "dano-placa";
    public static final String ID_SIN_ABSORCION = "sin-absorcion";
    public static final String ID_AHOGAMIENTO = "ahogamiento-aumentado";
    public static final String ID_PUERTAS = "dano-puertas";
    public static final String ID_ZOMBIES_PICO = "zombies-pico-diamante";
    public static final String ID_ENDERMITE = "endermite-100-dano";
    public static final String ID_ENDERMAN = "enderman-100-dano";
    public static final String ID_MIS_OJOS = "mis-ojos";
    public static final String ID_WITHER_NOCHE = "wither-skeleton-noche";
    /**
     * A separate id from ID_ARANAS_FUERZA, so both spider-strength entries can be active and
     * resolved independently.
     */
    public static final String ID_ARANAS_FUERZA_IV = "aranas-fuerza-iv";
    public static final String ID_PERLA_NUCLEEPER = "perla-creeper-nuclear";
    public static final String ID_ZOMBIES_INTELIGENTES = "zombies-inteligentes";
    /**
     * Used by the only entry in BLOQUE_3 that carries a date (F8); the other BLOQUE_3 entries pass
     * an empty date.
     */
    public static final String ID_HEROBRINE = "herobrine";

    // ===== Fechas =====
    private static final String F1 = "21 sep 2026";
    /**
     * The date constants are display text only: nothing here parses or orders entries by them, and
     * entries without a date pass an empty string instead.
     */
    private static final String F2 = "22 sep 2026";
    /**
     * F2 and F3 are both used inside BLOQUE_2, so a page is not limited to a single date.
     */
    private static final String F3 = "23 sep 2026";
    /**
     * Likewise F4 and F5 share BLOQUE_6, and F6 and F7 share BLOQUE_7.
     */
    private static final String F4 = "6 oct 2026";
    private static final String F5 = "7 oct 2026";
    private static final String F6 = "9 oct 2026";
    private static final String F7 = "12 oct 2026";
    private static final String F8 = "3 nov 2026";

    /** Primer bloque. */
    private static final List<Entrada> BLOQUE_1 = List.of(
            new Entrada(ID_CREEPERS, F1, "Cambio de dificultad — Creepers Eléctricos",
                    "Reviil ha electrificado a los Creepers! Los Creepers Normales han sido modificados" +
                    " por Creepers Eléctricos. Con el equipamiento que tenemos, sólo podemos sobrevivir" +
                    " a su explosión utilizando un escudo."),
            new Entrada(ID_PERLA_ARMADURA, F1, "Ruleta naranja — Cambio de dificultad",
                    "Reviil corrompió la composición de las Ender Pearls. A partir de ahora, su da\u00f1o" +
                    " ignora la armadura."),
            new Entrada(ID_WARDEN_SHRIEKER, F1, "Cambio de dificultad — Wardens ahora dejan Sculk Shrieker al morir",
                    "Reviil corrompió el alma de los Wardens. A partir de ahora, al morir dejan un Sculk" +
                    " Shrieker."),
            new Entrada(ID_RESPIRAR, F1, "Cambio de dificultad — Respirar bajo el agua",
                    "Reviil alteró las corrientes de agua. Las puertas y trampillas ya no pueden utilizarse" +
                    " para respirar bajo el agua."),
            new Entrada(ID_SIN_GOLEMS, F1, "Cambio de dificultad — Sin Gólems de Hierro ni de Nieve",
                    "Reviil lanzó una maldición que impide que las calabazas cobren vida. Los Gólems de" +
                    " Hierro y de Nieve ya no pueden ser invocados."),
            new Entrada(ID_SIN_LECHE, F1, "Cambio de dificultad — Ya no se puede sacar leche a las vacas",
                    "Reviil ordeña a todas las vacas y, a partir de ahora, los jugadores ya no pueden" +
                    " obtener leche de ellas."),
            new Entrada(ID_BOMBAS_WARDEN, F1, "Cambio de dificultad — Bombas Warden Voladoras",
                    "Reviil crea una nueva criatura: las Bombas Warden Voladoras, que ahora pueden" +
                    " aparecer naturalmente en el Deep Dark."),
            new Entrada(ID_WARDEN_DEEP_DARK, F1, "Cambio de dificultad — Wardens en el Deep Dark",
                    "Reviil altera la genética de los Wardens. A partir de ahora pueden aparecer" +
                    " naturalmente en el Deep Dark."),
            new Entrada(ID_SIN_BROTES, F1, "Cambio de dificultad",
                    "Los árboles dejan de soltar brotes, por lo que replantar ya no es una opción."));

    /** Segundo bloque. */
    private static final List<Entrada> BLOQUE_2 = List.of(
            new Entrada(ID_ZOMBIES_TREPADORES, F2, "Cambio de dificultad — Zombies trepadores",
                    "Cuando los zombies aparecen hay un 50% de probabilidad de que puedan escalar paredes" +
                    " como las Arañas y sean inmunes al sol."),
            new Entrada(ID_BLAZES_NETHER, F2, "Cambio de dificultad — Blazes en el Nether",
                    "El Inframundo no descansa. Ahora los Blaze aparecen naturalmente en el Nether."),
            new Entrada(ID_PERLA, F3, "Cambio de dificultad — Ender Pearls más dañinas",
                    "Reviil ha utilizado el poder de la Ruleta para corromper la composición de las" +
                    " Ender Pearls. Ahora su daño aumentó a 10."),
            new Entrada(ID_MAGMA, F3, "Cambio de dificultad — Bloques de Magma letales",
                    "El calor de las capas bajas es insoportable. Ahora los Bloques de Magma hacen siete" +
                    " mil millones de cuatrillones de daño. El daño también se aplica al tocar cualquiera" +
                    " de las caras del bloque vertical u horizontalmente."),
            new Entrada(ID_ARANAS_TELARANAS, F3, "Cambio de dificultad — Arañas de Cueva al romper telarañas",
                    "Al romper una Tela de Araña existe la probabilidad de que salga una Araña de Cueva."),
            new Entrada(ID_ZOMBIES_MEJORADOS, F3, "Cambio de dificultad — Zombies mejorados",
                    "Reviil está experimentando con los Zombies. Ahora todos pueden escalar, no se" +
                    " queman con el sol y spawnean con una Espada de Hierro con Filo V."));

    /** Tercer bloque. */
    private static final List<Entrada> BLOQUE_3 = List.of(
            new Entrada(ID_ZOMBIES_NETHER, "", "Cambio de dificultad — Zombies en el Nether",
                    "Ahora los Zombies aparecen en el Nether, sin importar la luz."),
            new Entrada(ID_BOGGED, "", "Cambio de dificultad — Esqueletos Bogged durante la noche",
                    "A partir de este momento los Esqueletos Bogged (veneno) aparecen durante la noche."),
            new Entrada(ID_STRAY, "", "Cambio de dificultad — Esqueletos Stray en el Overworld",
                    "A partir de este momento los Esqueletos Stray pueden salir durante la noche en el" +
                    " Overworld."),
            new Entrada(ID_EXTINCION, "", "Cambio de dificultad — Extinción de los animales",
                    "Reviil ha lanzado un gas tóxico que afecta a los animales. Los animales fueron" +
                    " extintos. Ningún animal volverá a aparecer."),
            new Entrada(ID_LAVA_FUEGO, "", "Cambio de dificultad — Daño de Lava y Fuego",
                    "La Lava y el Fuego han triplicado su daño."),
            new Entrada(ID_WITHER_NETHER, "", "Cambio de dificultad — Wither Skeleton en el Nether",
                    "Los Wither Skeleton ahora aparecen naturalmente en el Nether."),
            new Entrada(ID_HEROBRINE, F8, "Cambio de dificultad — Herobrine",
                    "Added Herobrine. Si lo ves, utiliza la Linterna para hacerlo desaparecer. NO lo" +
                    " mires a los ojos."));

    /** Cuarto bloque (sin fecha). */
    private static final List<Entrada> BLOQUE_4 = List.of(
            new Entrada(ID_ARANAS_CUEVA, "", "Cambio de dificultad — Arañas de Cueva en el Overworld",
                    "Ahora las Arañas de Cueva aparecen en el Overworld durante la Noche. Además, todas" +
                    " las arañas tienen Velocidad I infinita."),
            new Entrada(ID_DANO_CAIDA, "", "Cambio de dificultad — Daño de Caída",
                    "“El Daño de Caída ha sido multiplicado x2.”"),
            new Entrada(ID_ARANAS_FUERZA, "", "Cambio de dificultad — Arañas con Fuerza III",
                    "Ahora las Arañas y Arañas de Cueva tienen Fuerza III."),
            new Entrada(ID_NUCLEEPERS, "", "Cambio de dificultad — Creepers Nucleares en el Techo del Nether",
                    "Los Creepers Nucleares ahora aparecen en el Techo del Nether. Además, pueden ver a" +
                    " través de las paredes y romper bloques para ir hacia ti."),
            new Entrada(ID_INVISIBLES, "", "Cambio de dificultad — Criaturas detectan entidades invisibles",
                    "Reviil ha hecho que todas las Criaturas desarrollen su olfato. Ahora pueden detectar" +
                    " la presencia de entidades invisibles. La invisibilidad ya no sirve para esconderse" +
                    " de los Mobs."),
            new Entrada(ID_ARANAS_TELARANA, "", "Cambio de dificultad — Arañas dejan Tela de Araña",
                    "Ahora las Arañas y Arañas de Cueva dejan una Tela de Araña al golpearte y al Morir."));

    /** Quinto bloque (sin fecha). */
    private static final List<Entrada> BLOQUE_5 = List.of(
            new Entrada(ID_FUEGO_SIN_ARMADURA, "", "Cambio de dificultad — Fuego Infinito en el Nether sin Armadura",
                    "Estar en el Nether sin CUALQUIERA de las Piezas de la Armadura te aplica Fuego Infinito."),
            new Entrada(ID_SIN_REGENERACION, "", "Cambio de dificultad — Regeneración Natural desactivada",
                    "La Regeneración Natural ha sido desactivada permanentemente."),
            new Entrada(ID_FUEGO_INFINITO, "", "Cambio de dificultad — Fuego Infinito al Quemarte en el Nether",
                    "Si te quemas en el Nether el Fuego es Infinito."),
            new Entrada(ID_FUEGO_LAVA_X10, "", "Cambio de dificultad — Daño de Fuego y Lava multiplicado",
                    "El daño del Fuego y de la Lava han sido multiplicados x10."),
            new Entrada(ID_BOTON, "", "Cambio de dificultad — Daño de Botón",
                    "Interactuar con un Botón ahora te hace 4 mil millones de millones de millones de" +
                    " millones de daño."),
            new Entrada(ID_PLACA, "", "Cambio de dificultad — Daño de Placa de Presión",
                    "Interactuar con una Placa de Presión ahora te hace 1 billón daño."));

    /** Sexto bloque. */
    private static final List<Entrada> BLOQUE_6 = List.of(
            new Entrada(ID_SIN_ABSORCION, F4, "Cambio de dificultad — Sin Absorción",
                    "La manzana de oro y la manzana encantada ya no dan el efecto de Absorción"),
            new Entrada(ID_AHOGAMIENTO, F4, "Cambio de dificultad — Ahogamiento aumentado",
                    "Ahora pierdes la respiración 5 veces más rápido cuando te sumerges en agua y el daño" +
                    " por ahogamiento ha sido multiplicado x10"),
            new Entrada(ID_PUERTAS, F4, "Cambio de dificultad — Daño al interactuar con puertas",
                    "Interactuar con puertas te hace un CHINGO de daño (o sea te mata). Importante: Las" +
                    " Puertas de Hierro y las Puertas de Hierro con Candado (las del código) NO cuentan" +
                    " para este cambio."),
            new Entrada(ID_ZOMBIES_PICO, F5, "Cambio de dificultad — Zombies con Pico de Diamante",
                    "Ahora los Zombies aparecen con Pico de Diamante... ¿Se estarán preparando para" +
                    " algo?"),
            new Entrada(ID_ENDERMITE, F5, "Cambio de dificultad — Endermite con 100 de daño",
                    "Ahora los Endermite hacen 100 de daño al golpearte."));

    /** Séptimo bloque. */
    private static final List<Entrada> BLOQUE_7 = List.of(
            new Entrada(ID_ENDERMAN, F6, "Cambio de dificultad — Enderman con 100 de daño",
                    "Ahora los Enderman hacen 100 de daño al golpearte."),
            new Entrada(ID_MIS_OJOS, F6, "Cambio de Dificultad — Mis Ojos!",
                    "Desde ahora, si miras al Sol tendrás Miopía y Daltonismo durante 3 minutos. Además" +
                    " no podrás ver tu vida durante ese tiempo."),
            new Entrada(ID_WITHER_NOCHE, F6, "Cambio de Dificultad — Noches de Withers",
                    "Ahora los Wither Skeleton aparecen naturalmente en la noche del Overworld"),
            new Entrada(ID_ARANAS_FUERZA_IV, F6, "Cambio de Dificultad — Fuerza Arácnida",
                    "Ahora todas las Arañas ahora tienen Fuerza IV y las Arañas de Cueva ahora aparecen" +
                    " en el hielo sin importar la Luz"),
            new Entrada(ID_PERLA_NUCLEEPER, F7, "Cambio de dificultad — Creeper Nuclear al usar Ender Pearl",
                    "Al aterrizar una Ender Pearl existe una probabilidad del 1% de spawnear un Creeper" +
                    " Nuclear."),
            new Entrada(ID_ZOMBIES_INTELIGENTES, F7, "Cambio de dificultad — Zombies Inteligentes en la Capa 40",
                    "Los Zombies inteligentes, que pueden romper y poner bloques, aparecen de Capa 40 hacia" +
                    " abajo naturalmente... ¿Estarán preparándose para algo?"));

    // ===== Mobs nuevos (página aparte) =====
    public static final String ID_MOB_NUCLEEPER_NIEVE = "mob-creeper-nuclear-nieve";
    /**
     * Mob ids share one id space with the change ids; porId checks PAGINAS_MOBS first, so a mob id
     * equal to a change id would hide that change.
     */
    public static final String ID_MOB_CREEPER_PASTO = "mob-creeper-pasto";
    public static final String ID_MOB_CREEPER_ROJO = "mob-creeper-rojo";
    /**
     * The only mob page; unlike the change blocks it is not passed through invertir, so its
     * entries appear in declared order.
     */
    public static final List<Entrada> MOBS_1 = List.of(
            new Entrada(ID_MOB_NUCLEEPER_NIEVE, "", "Nuevo mob — El Creeper Nuclear",
                    "Se ha visto una nueva criatura enviada por Reviil! El Creeper Nuclear. Una criatura que" +
                    " provoca grandes explosiones. La ÚNICA manera de sobrevivir a su explosión es utilizando" +
                    " un Escudo. Sólo sale en biomas de Nieve. IMPORTANTE: Es totalmente real. Si estás incluso" +
                    " a 40 bloques y no te cubres con el escudo, podría matarte. PD: El escudo se romperá si te" +
                    " cubres para evitar el daño de la explosión."),
            new Entrada(ID_MOB_CREEPER_PASTO, "", "Nuevo Mob — Creeper de Pasto",
                    "Se ha visto una nueva criatura enviada por ReviiL: El Creeper de Pasto. Tiene probabilidad" +
                    " de salir al romperse: Bloques de Pasto, Pasto Alto, Pasto Bajo, Arbustos, entre otras" +
                    " hierbas. Son muy veloces y explotan al instante."),
            new Entrada(ID_MOB_CREEPER_ROJO, "", "Nuevo Mob — Creeper Rojo con Efectos Desconocidos",
                    "Creeper Rojo con Efectos Desconocidos. Al explotar aplica un efecto desconocido."));

    /** Copia inmutable de las páginas con el orden de los cambios de cada una invertido. */
    private static List<List<Entrada>> invertir(List<List<Entrada>> originales) {
        // Example: pages [[A, B, C], [D, E]] become [[C, B, A], [E, D]]; the order of the pages
        // themselves is kept.
        List<List<Entrada>> r = new ArrayList<>();
        // Each page is handled on its own, so entries never move from one page to another.
        for (List<Entrada> pagina : originales) {
            // The pages come from List.of and are immutable, so reversing them in place would
            // throw UnsupportedOperationException; this ArrayList copy is reversed instead.
            List<Entrada> al = new ArrayList<>(pagina);
            Collections.reverse(al);
            // List.copyOf freezes each reversed page so callers cannot alter the shared catalog.
            r.add(List.copyOf(al));
        }
        // The outer list is frozen too, making PAGINAS read-only at both levels.
        return List.copyOf(r);
    }

    /** Las páginas de mobs y las de cambios (estas con cada página en orden inverso). */
    public static final List<List<Entrada>> PAGINAS_MOBS = List.of(MOBS_1);

    /**
     * Static fields initialize in textual order, so this must stay below BLOQUE_1 to BLOQUE_7;
     * placed above them, they would still be null here and List.of would throw
     * NullPointerException. After inversion the first page begins with the ID_SIN_BROTES entry,
     * the last one of BLOQUE_1.
     */
    public static final List<List<Entrada>> PAGINAS = invertir(List.of(BLOQUE_1, BLOQUE_2, BLOQUE_3, BLOQUE_4,
            BLOQUE_5, BLOQUE_6, BLOQUE_7));

    /** El cambio con ese id, o {@code null} si no hay ninguno así. */
    public static Entrada porId(String id) {
        // Linear scan over every entry on each call, mob pages first, then change pages; the first
        // match wins.
        for (List<Entrada> pagina : PAGINAS_MOBS)
            for (Entrada e : pagina)
                if (e.id().equals(id)) return e;
        // Change pages are searched only after all mob pages; within them, page order and reversed
        // entry order decide which of two equal ids would win.
        for (List<Entrada> pagina : PAGINAS)
            for (Entrada e : pagina)
                if (e.id().equals(id)) return e;
        // Unknown ids give null; callers must check, as elegidos does.
        return null;
    }

    /** Los ids guardados ("a,b,c") a conjunto. Null o vacío da conjunto vacío. */
    public static Set<String> separar(String csv) {
        // LinkedHashSet keeps first-seen order and drops repeats: " b, a,,b " becomes [b, a].
        Set<String> out = new LinkedHashSet<>();
        // Null input skips the loop and returns the empty set.
        if (csv != null)
            for (String s : csv.split(",")) {
                // trim drops spaces around each id, so "a, b" and "a,b" give the same ids; spaces
                // inside an id stay part of it.
                String id = s.trim();
                if (!id.isEmpty()) out.add(id);
            }
        // Each call returns a new mutable set, so changing it leaves the input string and the
        // catalog untouched.
        return out;
    }

    /** Los cambios para esos ids, en el orden de los ids; los desconocidos se omiten. */
    public static List<Entrada> elegidos(String csv) {
        // Example: "herobrine, x, perla" gives the Herobrine entry and then the Ender Pearl damage
        // entry; x is skipped because porId returns null for it.
        List<Entrada> out = new ArrayList<>();
        // Duplicates were already removed by separar, so each id is looked up only once.
        for (String id : separar(csv)) {
            // Each id costs a full porId scan in the worst case.
            Entrada e = porId(id);
            if (e != null) out.add(e);
        }
        // Null or empty input yields an empty list, never null.
        return out;
    }

    /** Une los textos en uno solo, agregando un punto entre ellos si falta. */
    public static String unirTextos(List<Entrada> lista) {
        // Separators go only between texts, so the last text keeps its own ending and an empty
        // list gives an empty string.
        StringBuilder sb = new StringBuilder();
        // Follows the list order, so elegidos output is joined in the order of the stored ids.
        for (Entrada e : lista) {
            // Looks at the end of what has been built so far; if the earlier texts were all empty,
            // nothing has been appended yet and the next text gets no separator.
            if (sb.length() > 0) {
                char ultimo = sb.charAt(sb.length() - 1);
                // Trace for texts "A", "B!" and "C": after "A" the last char is A, so ". " is
                // added; after "B!" it is !, so only a space; the result is "A. B! C". The
                // ID_DANO_CAIDA text ends with a closing quote mark, so when another text follows
                // it a period is added after that quote.
                if (ultimo != '.' && ultimo != '!' && ultimo != '?') sb.append('.');
                sb.append(' ');
            }
            // Each text is appended unchanged, including any inner punctuation or quotes.
            sb.append(e.texto());
        }
        // Example: an empty list returns ""; a single entry returns its text with no period added.
        return sb.toString();
    }
}
