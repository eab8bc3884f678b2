package net.mcreator.dorbeno.fan;

import java.util.List;

/**
 * Catálogo de los momentos, con sus textos y las reglas que indican cuáles no pueden coincidir.
 */
public final class Momentos {

    // Identificadores de los momentos.
    public static final String GAS_ARRIBA = "gas_arriba";
    public static final String GAS_ABAJO = "gas_abajo";
    public static final String VIDA_OCULTA = "vida_oculta";
    public static final String SIN_REGENERACION = "sin_regeneracion";
    public static final String CREEPERS = "creepers";
    public static final String VIDA_OCULTA_CREEPERS = "vida_oculta_creepers";
    public static final String CEGUERA_CREEPERS = "ceguera_creepers";
    public static final String LUNA = "luna";
    /**
     * chocan treats this id as a "go down" moment, the same as GAS_ABAJO, so it clashes with
     * GAS_ARRIBA and with every bunker.
     */
    public static final String CREEPERS_NEGATIVAS = "creepers_negativas";
    /**
     * The four BUNKER_ ids are exactly the set delBunker accepts, and all of them except
     * BUNKER_RAYO also count for conCieloPropio.
     */
    public static final String BUNKER_RAYO = "bunker_rayo";
    public static final String BUNKER_AGUJEROS = "bunker_agujeros";
    /**
     * MomentoReviil.valorLluvia matches this value and BUNKER_METEORITOS_TORNADOS as raw string
     * literals, so changing either value also silently changes that result.
     */
    public static final String ECLIPSE = "eclipse";
    public static final String BUNKER_METEORITOS = "bunker_meteoritos";
    public static final String BUNKER_METEORITOS_TORNADOS = "bunker_meteoritos_tornados";

    /** Marcador para las coordenadas del Bunker. */
    public static final String COORDS = "{bunker}";
    public static final String TITULO = "Momento Reviil";
    /** Un título y un texto por cada una de las cuatro fases del Eclipse. */
    public static final String[] ECLIPSE_TITULOS = {
            "Momento ReviiL — Eclipse Solar",
            "Momento ReviiL — Eclipse Solar",
            "Momento ReviiL — Eclipse y Herobrine",
            "Momento ReviiL — Refugiarse en el Bunker"
    };

    public static final String[] ECLIPSE_TEXTOS = {
            "Se acerca un Eclipse Solar. Regresen a sus bases inmediatamente.",
            "El Eclipse se acerca. Les recomendamos mantenerse en la superficie y NO ir bajo tierra. "
                    + "Desconocemos los efectos del Eclipse.",
            "¡Ha llegado el Eclipse! Deben utilizar linternas para abrirse paso por el mundo. CUIDADO: "
                    + "Herobrine está entre nosotros. NO lo mires a los ojos o te atacará y te hará mucho daño. "
                    + "Puedes apuntarle con la Linterna para que desaparezca.",
            "¡ReviiL nos está observando y quiere lanzar un rayo mortal! Eón lo vio justo a tiempo y "
                    + "ha construido un Bunker para refugiarse de él. Antes que termine el contador TODOS "
                    + "deben estar dentro o morirán. " + COORDS
    };

    /** Todos los momentos disponibles. */
    public static final List<Momento> TODOS = List.of(
            new Momento(GAS_ARRIBA, "Momento Reviil — Gas tóxico invisible (subir)",
                    "Reviil libera un gas tóxico invisible en todas las dimensiones. Durante este evento, todos "
                            + "deben permanecer por encima de la capa 250 o recibirán daño continuo hasta morir.", true),
            new Momento(GAS_ABAJO, "Momento Reviil — Gas tóxico invisible (bajar)",
                    "¡Reviil ha liberado un gas tóxico invisible! Antes que termine el temporizador TODOS deben "
                            + "DESCENDER a una Capa negativa (desde la -1 hacia abajo), o recibirán daño hasta morir.",
                    true),

            new Momento(VIDA_OCULTA, "Momento Reviil — Vida oculta",
                    "Reviil lanzó un conjuro con la Ruleta. Hasta que termine el contador no podrán ver su vida.", false),
            new Momento(SIN_REGENERACION, "Momento Reviil — Sin regeneración natural",
                    "Reviil lanzó un conjuro con la Ruleta. Hasta que termine el contador no se puede regenerar "
                            + "vida de manera natural.", false),
            new Momento(CREEPERS, "Momento Reviil — Lluvia de Creepers Eléctricos",
                    "¡Reviil está haciendo llover Creepers Eléctricos! En un momento aleatorio y en más de una "
                            + "ocasión, puede aparecer un Creeper Eléctrico con 1 de Vida en tu posición.", false),
            new Momento(VIDA_OCULTA_CREEPERS, "Momento Reviil — Vida oculta y Creepers Eléctricos",
                    "Reviil lanzó un conjuro con la Ruleta. Hasta que termine el contador, no podrán ver su "
                            + "vida. Además, en un momento aleatorio y en más de una ocasión, puede aparecer un "
                            + "Creeper Eléctrico con 1 de Vida en tu posición.", false),
            new Momento(CEGUERA_CREEPERS, "Momento Reviil — Ceguera y Creepers Eléctricos",
                    "Reviil lanzó un conjuro con la Ruleta y dio ceguera por unos momentos! Además, en un momento "
                            + "aleatorio, y en más de una ocasión, puede aparecer un Creeper Eléctrico con 1 de Vida "
                            + "en tu posición.", false),
            new Momento(LUNA, "Momento Reviil — Maldición de la Luna",
                    "¡Vaya horrible noche para tener una maldición! El primer jugador en mirar a la Luna "
                            + "recibirá daño instantáneo y morirá. Este cambio permanecerá hasta que alguien "
                            + "muera por esa razón. Luego será desactivado.", false),
            new Momento(CREEPERS_NEGATIVAS, "Momento Reviil — Creepers Eléctricos en Capas Negativas",
                    "Reviil lanzó un conjuro con la Ruleta. En cualquier momento y de manera aleatoria "
                            + "aparecerán Creepers Eléctricos con 1 de Vida en tu posición. También activo: "
                            + "Deben estar en Capas Negativas.", true),

            new Momento(BUNKER_RAYO, "Momento ReviiL — Rayo mortal y Búnker",
                    "¡Reviil nos está observando y quiere lanzar un rayo mortal! Eón construyó un Búnker para "
                            + "salvarnos. Todos deben estar DENTRO antes que termine el contador o recibirán daño "
                            + "hasta morir. Diríjanse a " + COORDS + ".", true),
            new Momento(BUNKER_AGUJEROS, "Momento ReviiL — Agujeros Negros",
                    "¡No puede ser! ¡Reviil comprimió más de 700 millones de toneladas de Materia Roja y creó "
                            + "Agujeros Negros! Debemos llegar al Búnker creado por Eón antes que termine el "
                            + "contador para evitar ser absorbidos. Quien no esté dentro al finalizar el tiempo "
                            + "recibirá daño hasta morir. El Nether ha sido desactivado. Diríjanse a " + COORDS + ".", true),
            new Momento(BUNKER_METEORITOS, "Momento ReviiL — Lluvia de Meteoritos",
                    "¡ReviiL ha iniciado una Lluvia de Meteoritos! Eón creó un Búnker para refugiarnos "
                            + "hasta que termine. Deben llegar allí antes que termine el contador o morirán. "
                            + "Diríjanse a " + COORDS + ".", true),
            new Momento(BUNKER_METEORITOS_TORNADOS, "Momento ReviiL — Tornados y Bunkers",
                    "¡Reviil ha iniciado una Tormenta con Tornados por toda la superficie! Eón creó un "
                            + "Búnker para refugiarnos hasta que termine. Antes que finalice el contador TODOS "
                            + "deben estar adentro o morirán. Diríjanse a " + COORDS + ".", true),
            new Momento(ECLIPSE, "Momento ReviiL — Eclipse Solar",
                    "Se acerca un Eclipse Solar. Regresen a sus bases inmediatamente.", false)
    );

    /**
     * Only static members, so no instance is ever created.
     */
    private Momentos() {
    }

    /** Busca un momento por identificador; null si no existe. */
    public static Momento porId(String id) {
        for (Momento m : TODOS) {
            // The constant id is the receiver, so a null argument compares false for every entry
            // and the method returns null instead of throwing.
            if (m.id().equals(id)) return m;
        }
        return null;
    }

    /**
     * Indica si dos momentos no pueden coincidir: dos búnkeres distintos, un búnker con un gas o con
     * las Capas Negativas, o subir con bajar.
     */
    public static boolean chocan(String idA, String idB) {
        // Each moment is first reduced to three flags: goes up, goes down, or bunker. A null or
        // unknown id sets none of them, so it never clashes with anything.
        boolean arribaA = GAS_ARRIBA.equals(idA), arribaB = GAS_ARRIBA.equals(idB);
        // CREEPERS_NEGATIVAS also requires the negative layers, so it shares the "down" flag with
        // GAS_ABAJO.
        boolean abajoA = GAS_ABAJO.equals(idA) || CREEPERS_NEGATIVAS.equals(idA);
        boolean abajoB = GAS_ABAJO.equals(idB) || CREEPERS_NEGATIVAS.equals(idB);
        boolean bunkerA = delBunker(idA), bunkerB = delBunker(idB);
        // idA.equals only runs when bunkerA is true, which means idA is one of the constants and
        // is not null. The same bunker paired with itself does not count as a clash here, and with
        // no gas flags set it ends up returning false.
        if (bunkerA && bunkerB && !idA.equals(idB)) return true;
        // The check runs in both directions, so the result doesn't depend on argument order.
        if (bunkerA && (arribaB || abajoB)) return true;
        // Example: idA = GAS_ABAJO and idB = BUNKER_RAYO give abajoA true and bunkerB true, so the
        // method returns true here.
        if (bunkerB && (arribaA || abajoA)) return true;
        // Up against down is the only clash left for moments outside the bunker. For example,
        // GAS_ABAJO with CREEPERS_NEGATIVAS sets both down flags and no up flag, so they may run
        // together, and so may GAS_ARRIBA with itself.
        return (arribaA && abajoB) || (abajoA && arribaB);
    }

    public static boolean delBunker(String id) {
        // The constants are the receivers, so a null id returns false.
        return BUNKER_RAYO.equals(id) || BUNKER_AGUJEROS.equals(id)
                || BUNKER_METEORITOS.equals(id) || BUNKER_METEORITOS_TORNADOS.equals(id);
    }

    /** Momentos de búnker que traen su propio cielo. */
    public static boolean conCieloPropio(String id) {
        // The bunker set minus BUNKER_RAYO, which is the only bunker without its own sky.
        return BUNKER_AGUJEROS.equals(id) || BUNKER_METEORITOS.equals(id)
                || BUNKER_METEORITOS_TORNADOS.equals(id);
    }

    /** Momentos que ocultan la vida de los jugadores. */
    public static boolean ocultaVida(String id) {
        // VIDA_OCULTA_CREEPERS belongs to this set and also to conCreepers, so one moment can
        // answer true to both.
        return VIDA_OCULTA.equals(id) || VIDA_OCULTA_CREEPERS.equals(id);
    }

    /** Momentos que hacen aparecer Creepers Eléctricos. */
    public static boolean conCreepers(String id) {
        // CREEPERS_NEGATIVAS is in this set and is also a "down" moment in chocan, so it counts as
        // both kinds at once.
        return CREEPERS.equals(id) || VIDA_OCULTA_CREEPERS.equals(id)
                || CEGUERA_CREEPERS.equals(id) || CREEPERS_NEGATIVAS.equals(id);
    }

    public record Momento(String id, String titulo, String texto, boolean temporizador) {
    }
}
