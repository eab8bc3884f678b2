/*
 * Holds every tunable value of the mod. A fixed table of definitions is built once in the static
 * block, and a map of current values uses the same ids as keys. Readers call valor or its typed
 * wrappers, which fall back to the definition's default when no current value is stored. Every
 * value set through poner, aplicarDeRed or cargar first passes through limpiar, which clamps it to
 * the definition's range and rounds it by type. On server start cargar resets the table to
 * defaults and then applies the saved "ajustes" section; recibir applies a permitted player's
 * change or reset, then guardar saves and the full snapshot from copia goes to every player, as it
 * does to each player on login.
 */
package net.mcreator.dorbeno.fan;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Ajustes del servidor: todos los valores de la mod que se pueden cambiar.
 *
 * <p>El servidor guarda el valor vigente en {@link ConfigArchivo} ("ajustes") y lo difunde a
 * todos los clientes por {@link AjustesPayload}. Cada sistema lee su valor de aquí con los
 * getters de abajo (que caen al valor por defecto mientras no haya uno guardado).
 *
 * <p>Al añadir un ajuste nuevo: una línea en la sección estática (id, categoría, nombre,
 * explicación, tipo, defecto, min, max, paso, unidad) y leerlo desde el código con
 * {@link #entero}/{@link #decimal}/{@link #bool}.
 */
@Mod.EventBusSubscriber(modid = "dorbeno")
public final class Ajustes {

    /** Tipo de valor: define cómo se limpia lo recibido. */
    public enum Tipo { BOOL, ENTERO, DECIMAL }

    /** Definición de un ajuste (inmutable). */
    public record Def(String id, String categoria, String nombre, String ayuda,
                      Tipo tipo, double def, double min, double max, double paso, String unidad) {}

    // ===== Categorías
    public static final String C_BUNKER = "Bunker";
    /**
     * Each category string is both the group label shown with its settings and the exact key that
     * restablecer compares, so a reset request must carry this text unchanged. Saved values are
     * keyed by id, not by category, so renaming a category does not lose them.
     */
    public static final String C_DANO = "Daño y rayos";
    public static final String C_MOMENTOS = "Momentos Reviil";
    public static final String C_AGUJEROS = "Agujeros negros";
    public static final String C_HEROBRINE = "Herobrine y Linterna";
    public static final String C_EXPLOSIONES = "Explosiones";
    public static final String C_SUPERNOVA = "Supernova";
    public static final String C_ECLIPSE = "Eclipse";
    public static final String C_CAMBIOS = "Cambios de dificultad";
    public static final String C_TORNADO = "Tornado";
    public static final String C_PHORA = "Phora y misiles";
    public static final String C_METEORITOS = "Meteoritos";

    /**
     * Filled only by the static block below. As a LinkedHashMap it keeps registration order, which
     * sets the order of todas, categorias, copia and the saved section. VALORES below may be empty
     * before cargar runs, which is why every read falls back to these definitions.
     */
    private static final Map<String, Def> POR_ID = new LinkedHashMap<>();
    /** Valor vigente por id. */
    private static final Map<String, Double> VALORES = new ConcurrentHashMap<>();

    /**
     * Only static members are used; the private constructor prevents instances.
     */
    private Ajustes() {}

    // ==================== Registro de ajustes (id / categoría / nombre / texto de ayuda)
    static {
        // ---- Bunker
        entero("bunker.distancia_min", C_BUNKER, "Distancia mínima entre bunkers",
            "No se puede construir un bunker a menos de esta distancia de otro (en la misma dimensión). 0 = sin límite.",
            1500, 0, 20000, 100, "bloques");
        // Each call passes id, category, name, help text, default, minimum, maximum, step and
        // unit, in that order. The id is the key in the saved file, in network snapshots and for
        // readers, so renaming one drops any saved value for it. Time settings such as this one
        // are in seconds: ticks turns the default 300 into 6000 ticks.
        entero("bunker.contador", C_BUNKER, "Tiempo para llegar al bunker",
            "Valor por defecto del contador antes de que se cierre la puerta (si al activar el momento no se escribe otro).",
            300, 10, 86400, 10, "s");
        entero("bunker.cerrado", C_BUNKER, "Tiempo con la puerta cerrada",
            "Valor por defecto de lo que dura la puerta cerrada (luego se abre).", 150, 10, 86400, 10, "s");
        entero("bunker.final_abierto", C_BUNKER, "Puerta abierta al terminar",
            "Cuánto se queda abierta la puerta del momento cuando termina, antes de cerrarse sola y sacar a quien siga dentro.", 60, 0, 3600, 5, "s");
        entero("bunker.puerta_auto", C_BUNKER, "Cierre automático de la puerta",
            "Si abres a mano la puerta del bunker (fuera del contador), se vuelve a cerrar sola pasado este tiempo. Si la cierras tú antes, el servidor no interviene.",
            5, 1, 120, 1, "s");
        entero("bunker.zona_impactos", C_BUNKER, "Zona sin impactos",
            "Los meteoritos y los misiles de los Phora nunca caen a menos de estos bloques de cualquier bunker (ni encima). 0 = sin protección.",
            80, 0, 300, 5, "bloques");
        entero("bunker.puerta_reabrir", C_BUNKER, "Reapertura de la puerta",
            "Si cierran a mano la puerta del bunker mientras el contador aún corre (el servidor la quiere abierta), se vuelve a abrir sola pasado este tiempo.",
            5, 1, 120, 1, "s");
        // Boolean entries take only a default and are stored as 1 or 0 with range 0 to 1, so false
        // here becomes 0.
        bool("bunker.puerta_todos", C_BUNKER, "Cualquiera puede abrir la puerta",
            "Desactivado: solo administradores y jugadores en creativo pueden abrir la puerta del bunker a mano.", false);
        entero("bunker.nivel_construir", C_BUNKER, "Nivel para construir dentro",
            "Nivel de permisos mínimo para colocar bloques, cubos, cofres... dentro de un bunker (los jugadores en creativo siempre pueden).",
            2, 0, 4, 1, "");
        bool("bunker.expulsar", C_BUNKER, "Sacar a los jugadores fuera de un momento",
            "Si no hay un Momento Reviil del bunker en marcha, quien esté dentro de un bunker (sin creativo) es sacado afuera.", true);
        // A decimal default of 2.0 seconds gives 40 through ticks. The step 0.5 is kept in the
        // Def, but limpiar does not snap to it, so a received 2.3 is stored as 2.3.
        decimal("bunker.aviso_seg", C_BUNKER, "Duración del aviso de construcción",
            "Cuánto dura en pantalla el texto «No puedes colocar bloques en esta zona.».", 2.0, 0.5, 10.0, 0.5, "s");

        // ---- Daño y rayos
        decimal("dano.bunker", C_DANO, "Daño fuera del bunker",
            "Daño del Rayo mortal y de los Agujeros Negros a quien no está dentro del bunker, cada vez que golpea.", 1.0, 0.5, 20.0, 0.5, "corazones");
        entero("dano.bunker_intervalo", C_DANO, "Cada cuánto hace daño",
            "Segundos entre cada golpe de daño fuera del bunker.", 1, 1, 10, 1, "s");
        bool("rayo.activo", C_DANO, "Caen rayos en el Rayo mortal",
            "Rayos visuales (sin fuego ni daño de rayo) alrededor de quien está fuera del bunker.", true);
        entero("rayo.prob", C_DANO, "Probabilidad de rayo",
            "Probabilidad de que cada golpe de daño venga con un rayo.", 35, 0, 100, 5, "%");
        entero("rayo.radio", C_DANO, "Dispersión de los rayos",
            "A qué distancia máxima del jugador puede caer cada rayo.", 16, 2, 64, 2, "bloques");
        decimal("dano.gas", C_DANO, "Daño del gas tóxico",
            "Daño por segundo del Gas tóxico de Reviil a quien no esté en su capa.", 1.0, 0.5, 20.0, 0.5, "corazones");
        decimal("dano.herobrine", C_DANO, "Daño de Herobrine",
            "Daño de cada golpe de Herobrine (ignora la armadura).", 2.0, 0.5, 20.0, 0.5, "corazones");

        // ---- Momentos Reviil
        entero("gas.contador", C_MOMENTOS, "Contador del gas tóxico",
            "Valor por defecto del temporizador del gas (tiempo para llegar a la capa pedida).", 300, 10, 86400, 10, "s");
        entero("gas.capa_arriba", C_MOMENTOS, "Capa del gas (subir)",
            "Quien esté por debajo de esta altura recibe daño.", 250, 0, 320, 10, "capa");
        // This is the only range here that goes below zero, down to -64. The entero reader uses
        // Math.round, so a stored -10 reads as -10.
        entero("gas.capa_abajo", C_MOMENTOS, "Capa del gas (bajar)",
            "Quien esté en esta altura o por encima recibe daño.", 0, -64, 64, 1, "capa");
        entero("creepers.cada", C_MOMENTOS, "Creeper Eléctrico cada...",
            "De media, cada cuántos segundos le cae un Creeper Eléctrico a cada jugador.", 75, 5, 600, 5, "s");
        entero("ceguera.duracion", C_MOMENTOS, "Duración de la ceguera",
            "Segundos de ceguera del momento «Ceguera y Creepers Eléctricos».", 15, 1, 120, 1, "s");
        entero("eclipse.espera1", C_MOMENTOS, "Eclipse: 1ª → 2ª ruleta",
            "Valor por defecto del tiempo entre la 1ª y la 2ª ruleta del Eclipse.", 60, 5, 3600, 5, "s");
        entero("eclipse.espera2", C_MOMENTOS, "Eclipse: 2ª → 3ª ruleta",
            "Valor por defecto del tiempo entre la 2ª y la 3ª ruleta del Eclipse.", 60, 5, 3600, 5, "s");
        entero("eclipse.espera3", C_MOMENTOS, "Eclipse: 3ª → 4ª ruleta",
            "Valor por defecto del tiempo entre la 3ª y la 4ª ruleta del Eclipse.", 60, 5, 3600, 5, "s");

        // ---- Agujeros negros
        entero("agujeros.min", C_AGUJEROS, "Mínimo de agujeros",
            "Cuántos agujeros negros salen como mínimo.", 3, 1, 50, 1, "");
        // Minimum and maximum are separate settings, and limpiar clamps each only to its own 1 to
        // 50 range; nothing in this class compares this value with agujeros.min.
        entero("agujeros.max", C_AGUJEROS, "Máximo de agujeros",
            "Cuántos agujeros negros salen como máximo.", 12, 1, 50, 1, "");
        entero("agujeros.por_jugador", C_AGUJEROS, "Agujeros por jugador",
            "Cuántos agujeros salen por cada jugador conectado (entre el mínimo y el máximo).", 2, 1, 10, 1, "");
        entero("agujeros.separacion", C_AGUJEROS, "Separación entre agujeros",
            "Distancia mínima entre dos agujeros negros.", 150, 20, 1000, 10, "bloques");
        entero("agujeros.lejos_bunker", C_AGUJEROS, "Distancia mínima al bunker",
            "Los agujeros nunca salen más cerca del bunker que esto.", 1000, 100, 5000, 50, "bloques");
        entero("agujeros.capa_min", C_AGUJEROS, "Capa mínima",
            "Los agujeros aparecen de esta altura para arriba.", 100, 0, 300, 5, "capa");
        decimal("agujeros.dano", C_AGUJEROS, "Daño dentro del agujero",
            "Daño de cada golpe a quien queda atrapado en el centro de un Agujero Negro.", 2.5, 0.5, 50.0, 0.5, "corazones");
        entero("agujeros.intervalo", C_AGUJEROS, "Cada cuánto daña",
            "Segundos entre dos golpes del centro del agujero.", 1, 1, 10, 1, "s");
        decimal("agujeros.radio", C_AGUJEROS, "Radio de atracción",
            "Radio de los agujeros que crea el momento (los del comando /agujero llevan el suyo).", 15, 2, 64, 1, "bloques");
        decimal("agujeros.velocidad", C_AGUJEROS, "Velocidad máxima de arrastre",
            "Lo rápido que puede llegar a tirar de ti un agujero (bloques por tick).", 1.4, 0.2, 4.0, 0.1, "");

        // ---- Explosiones
        decimal("misil.potencia", C_EXPLOSIONES, "Misil: potencia",
            "Potencia de la explosión del misil de los Phora (un TNT son 4).", 10, 1, 40, 1, "");
        entero("misil.radio", C_EXPLOSIONES, "Misil: radio de daño",
            "Hasta dónde llega el daño del impacto (crece con el tamaño del misil).", 26, 4, 100, 2, "bloques");
        decimal("misil.dano", C_EXPLOSIONES, "Misil: daño máximo",
            "Daño en el centro del impacto; baja con la distancia.", 15, 1, 100, 1, "corazones");
        decimal("nuclear.dano", C_EXPLOSIONES, "Creeper nuclear: daño",
            "Daño a todo ser vivo dentro del radio de la explosión nuclear.", 15, 1, 100, 1, "corazones");
        entero("nuclear.radio", C_EXPLOSIONES, "Creeper nuclear: radio de daño",
            "Radio del daño de la explosión nuclear.", 40, 4, 128, 2, "bloques");
        entero("creeperrojo.radio", C_EXPLOSIONES, "Creeper rojo: radio de la pantalla azul",
            "Radio en el que la explosión del creeper rojo pone la pantalla azul.", 12, 2, 64, 1, "bloques");

        // ---- Supernova
        decimal("supernova.radio", C_SUPERNOVA, "Radio de la explosión",
            "Radio máximo de las supernovas nuevas (si no pones otro con /supernova tamaño).", 150, 1, 2000, 25, "bloques");
        decimal("supernova.onda", C_SUPERNOVA, "Alcance de la onda expansiva",
            "La onda expansiva llega a este número de veces el radio de la explosión.", 4, 1, 8, 0.5, "x radio");
        // The minimum equals the default, 30, so limpiar raises any lower value, for example 10,
        // to 30. linterna.alcance and tornado.momento_cuantos follow the same pattern.
        entero("supernova.cuenta", C_SUPERNOVA, "Tiempo hasta que explota",
            "Segundos de cuenta atrás desde que se activa hasta que la estrella explota (mínimo 30).", 30, 30, 600, 5, "s");
        entero("supernova.duracion", C_SUPERNOVA, "Duración de la explosión",
            "Segundos que dura la explosión tras estallar (la esfera crece y la onda avanza dentro de este tiempo). Con /supernova tiempo se puede alargar más.", 24, 5, 600, 1, "s");
        entero("supernova.fuego", C_SUPERNOVA, "Fuego dentro de la explosión",
            "Segundos en llamas de quien sobrevive dentro de la esfera.", 15, 0, 120, 1, "s");
        entero("supernova.fuego_onda", C_SUPERNOVA, "Fuego de la onda expansiva",
            "Segundos en llamas de quien alcanza la onda fuera de la esfera.", 5, 0, 120, 1, "s");
        decimal("supernova.armadura", C_SUPERNOVA, "Desgaste de armadura por segundo",
            "Porcentaje de durabilidad que pierde cada pieza de armadura por segundo dentro de la onda.", 2.5, 0, 50, 0.5, "%");

        // ---- Eclipse
        entero("eclipse.totalidad", C_ECLIPSE, "Totalidad por defecto",
            "Segundos de totalidad de /eclipse cuando no se indica otro valor.", 30, 5, 600, 5, "s");
        entero("eclipse.oscuridad", C_ECLIPSE, "Oscuridad de la totalidad",
            "Cuánta luz se apaga en la totalidad del eclipse: 0 % = no se oscurece nada, 65 % = se ve algo, 100 % = negro total (solo la Linterna deja ver).",
            65, 0, 100, 5, "%");

        // ---- Phora y misiles
        entero("phora.espera_min", C_PHORA, "Entre misiles: mínimo",
            "Mínimo de segundos entre un misil y el siguiente en el Momento Phora.", 6, 1, 600, 1, "s");
        entero("phora.espera_max", C_PHORA, "Entre misiles: máximo",
            "Máximo de segundos entre un misil y el siguiente.", 16, 2, 600, 1, "s");
        entero("phora.separacion", C_PHORA, "Separación entre misiles",
            "Distancia mínima entre dos impactos seguidos.", 110, 10, 1000, 10, "bloques");
        entero("misil.vida", C_PHORA, "Vida máxima del misil",
            "Segundos que como máximo puede estar cayendo antes de desaparecer.", 30, 5, 300, 5, "s");
        // Fraction settings stay within 0 to 1, and limpiar keeps two decimals, so 0.4567 is
        // stored as 0.46 (45.67 rounded to 46, divided by 100).
        decimal("misil.armadura", C_PHORA, "Desgaste de armadura",
            "Fracción de la durabilidad de cada pieza que gasta el impacto en su centro (0,45 = 45 %).", 0.45, 0, 1, 0.05, "");

        // ---- Meteoritos
        decimal("meteorito.potencia", C_METEORITOS, "Meteorito: potencia",
            "Potencia de la explosión del meteorito (un TNT son 4).", 8, 1, 40, 1, "");
        entero("meteorito.radio", C_METEORITOS, "Meteorito: radio de daño",
            "Hasta dónde llega el daño del impacto (crece con el tamaño del meteorito).", 22, 4, 100, 2, "bloques");
        decimal("meteorito.dano", C_METEORITOS, "Meteorito: daño máximo",
            "Daño en el centro del impacto; baja con la distancia.", 12, 1, 100, 1, "corazones");
        decimal("meteorito.armadura", C_METEORITOS, "Meteorito: desgaste de armadura",
            "Fracción de la durabilidad de cada pieza que gasta el impacto en su centro (0,35 = 35 %).", 0.35, 0, 1, 0.05, "");
        entero("meteorito.vida", C_METEORITOS, "Meteorito: vida máxima",
            "Segundos que como máximo puede estar cayendo antes de desaparecer.", 30, 5, 300, 5, "s");
        entero("meteorito.hueco", C_METEORITOS, "Meteorito: ancho del hueco",
            "Radio del cráter que deja un meteorito de tamaño normal (los más grandes lo dejan mayor).", 28, 5, 80, 1, "bloques");
        entero("meteorito.hondo", C_METEORITOS, "Meteorito: profundidad del hueco",
            "Profundidad del cráter que deja un meteorito de tamaño normal (los más grandes lo dejan más hondo).", 7, 1, 40, 1, "bloques");

        // ---- Cambios de dificultad
        entero("cambios.profundo", C_CAMBIOS, "Deep Dark: cada cuánto aparece algo",
            "Segundos entre intentos de aparición en el Deep Dark (Wardens, bombas...).", 5, 1, 120, 1, "s");
        entero("cambios.max_bombas", C_CAMBIOS, "Bombas Warden: máximo cerca",
            "Máximo de bombas voladoras a la vez cerca de un jugador.", 4, 1, 30, 1, "");
        decimal("cambios.bomba_dano", C_CAMBIOS, "Bomba Warden: daño",
            "Corazones que quita la explosión a cada jugador que esté cerca (ignora la armadura; el Tótem sí salva).", 5, 0.5, 50, 0.5, "corazones");
        decimal("cambios.bomba_velocidad", C_CAMBIOS, "Bomba Warden: velocidad",
            "Lo rápido que vuela hacia ti cuando te detecta, en bloques por tick (0,45 = más rápido que un jugador corriendo).",
            0.45, 0.1, 1.2, 0.05, "bloques/tick");
        entero("cambios.bomba_radio", C_CAMBIOS, "Bomba Warden: radio que destruye",
            "Radio (en bloques) de la esfera de bloques que destruye al explotar (respeta mobGriefing).", 4, 0, 12, 1, "bloques");
        entero("cambios.bomba_deteccion", C_CAMBIOS, "Bomba Warden: distancia de detección",
            "A qué distancia detecta a un jugador y sale volando a por él.", 28, 8, 64, 2, "bloques");
        entero("cambios.max_blazes", C_CAMBIOS, "Blazes en el Nether: máximo cerca",
            "Máximo de Blazes extra a la vez cerca de un jugador.", 5, 1, 30, 1, "");
        entero("cambios.prob_arana", C_CAMBIOS, "Araña de cueva al romper telarañas",
            "Probabilidad de que salga una Araña de Cueva al romper una telaraña.", 30, 0, 100, 5, "%");
        decimal("cambios.dano_endermite", C_CAMBIOS, "Daño de las Endermite",
            "Daño de cada golpe con el cambio de Endermite activo.", 50, 0.5, 500, 5, "corazones");
        decimal("cambios.dano_enderman", C_CAMBIOS, "Daño de los Enderman",
            "Daño de cada golpe con el cambio de Enderman activo.", 50, 0.5, 500, 5, "corazones");
        entero("cambios.ojos", C_CAMBIOS, "Mis Ojos!: duración",
            "Segundos de Miopía y Daltonismo tras mirar al Sol.", 180, 5, 3600, 5, "s");
        decimal("cambios.prob_nucleeper", C_CAMBIOS, "Creeper Nuclear con perla",
            "Probabilidad de que salga un Creeper Nuclear al aterrizar con una Ender Pearl.", 1, 0, 100, 0.5, "%");
        entero("cambios.capa_inteligentes", C_CAMBIOS, "Zombie Inteligente: altura máxima",
            "Los Zombies Inteligentes aparecen de esta altura (Y) hacia abajo.", 40, -60, 320, 5, "capa");
        decimal("cambios.dureza_zombie", C_CAMBIOS, "Zombie Inteligente: dureza máxima",
            "Dureza máxima de los bloques que rompe (piedra y menas sí; obsidiana no).", 5, 0.5, 50, 0.5, "");
        entero("cambios.picar", C_CAMBIOS, "Zombie Inteligente: ticks por golpe",
            "Cada cuántos ticks rompe un bloque (más bajo = más rápido).", 3, 1, 20, 1, "ticks");

        // ---- Tornado
        decimal("tornado.radio", C_TORNADO, "Tamaño por defecto",
            "Radio del tornado arriba del todo (donde se abre en la nube). Abajo mide algo más de una quinta parte.",
            55, 4, 120, 2, "bloques");
        decimal("tornado.alto", C_TORNADO, "Altura del embudo",
            "Hasta dónde sube el embudo desde el suelo.", 170, 40, 400, 10, "bloques");
        decimal("tornado.velocidad", C_TORNADO, "Velocidad de avance",
            "Cuánto camina el tornado por el mapa (0 = se queda quieto).", 0.5, 0, 30, 0.1, "bloques/s");
        decimal("tornado.fuerza", C_TORNADO, "Fuerza de succión",
            "Cuánto tira y hace girar a jugadores, mobs y objetos (1 = normal).", 1, 0, 5, 0.1, "x");
        decimal("tornado.dano", C_TORNADO, "Daño en el centro",
            "Daño de cada golpe a quien está dentro del núcleo del tornado.", 2.0, 0, 50, 0.5, "corazones");
        // The unit here is half seconds, so ticks, which multiplies by 20 as if the value were
        // seconds, does not give this interval in ticks.
        entero("tornado.dano_cada", C_TORNADO, "Cada cuánto daña",
            "Medios segundos entre dos golpes (2 = cada segundo).", 2, 1, 20, 1, "");
        // Zero is inside the range, so limpiar keeps it as a valid value instead of raising it.
        entero("tornado.vida", C_TORNADO, "Duración",
            "Segundos que dura cada tornado antes de deshacerse (0 = hasta que lo pares con /tornado stop).",
            0, 0, 3600, 30, "s");
        bool("tornado.lluvia", C_TORNADO, "Lluvia y tormenta",
            "Con el cielo de tormenta (o al crear un tornado) llueve con tormenta eléctrica mientras dure.", true);
        bool("tornado.atrapar", C_TORNADO, "Atrapa, sube y traga",
            "El tornado atrapa a quien se acerca al embudo: lo hace girar a su alrededor, lo sube y al llegar arriba lo traga.", true);
        decimal("tornado.subida", C_TORNADO, "Velocidad de subida",
            "Lo rápido que sube a quien tiene atrapado (1 = normal).", 1.0, 0.2, 4.0, 0.1, "x");
        decimal("tornado.dano_giro", C_TORNADO, "Daño mientras giras",
            "Daño de cada golpe a quien está girando dentro del tornado (ignora la armadura; el Tótem sí salva). Cada cuánto: «Cada cuánto daña».",
            0.5, 0, 20, 0.5, "corazones");
        decimal("tornado.tragar_altura", C_TORNADO, "Altura a la que te traga",
            "A qué fracción de la altura del embudo te traga (0,6 = al 60 %).", 0.6, 0.2, 1.0, 0.05, "x altura");
        bool("tornado.tragar", C_TORNADO, "Te traga al llegar arriba",
            "Apagado: al llegar arriba te suelta (con caída lenta) en vez de tragarte.", true);
        entero("tornado.momento_cuantos", C_TORNADO, "Momento Reviil: cantidad de tornados",
            "Cuántos tornados salen en el Momento Reviil de los tornados (repartidos por los chunks cargados, a la separación mínima de abajo).", 12, 12, 40, 1, "");
        entero("tornado.momento_separacion", C_TORNADO, "Momento Reviil: separación mínima",
            "Distancia mínima entre dos tornados de ese Momento Reviil.", 400, 50, 2000, 50, "bloques");

        // ---- Herobrine y Linterna
        entero("herobrine.vision", C_HEROBRINE, "Distancia de visión de Herobrine",
            "Hasta qué distancia puede detectar que alguien lo mira a los ojos.", 64, 8, 128, 4, "bloques");
        entero("herobrine.tp_min", C_HEROBRINE, "Teletransporte: mínimo",
            "Mínimo de segundos entre dos teletransportes de Herobrine cuando está quieto.", 15, 2, 600, 1, "s");
        entero("herobrine.tp_max", C_HEROBRINE, "Teletransporte: máximo",
            "Máximo de segundos entre dos teletransportes de Herobrine cuando está quieto.", 45, 2, 600, 1, "s");
        entero("herobrine.aparicion_seg", C_HEROBRINE, "Aparición: cada cuánto se tira el dado",
            "Con el cambio de dificultad Herobrine activo, cada cuántos segundos se decide si aparece uno cerca de cada jugador.", 60, 5, 3600, 5, "s");
        entero("herobrine.aparicion_prob", C_HEROBRINE, "Aparición: probabilidad",
            "Probabilidad de que aparezca en cada tirada.", 25, 0, 100, 5, "%");
        entero("linterna.alcance", C_HEROBRINE, "Alcance de la Linterna",
            "Hasta dónde llega la luz de la Linterna (y lo que hace desaparecer a Herobrine). Mínimo y valor por defecto: 10.", 10, 10, 128, 2, "bloques");
        decimal("linterna.brillo", C_HEROBRINE, "Intensidad de la Linterna",
            "Qué tan fuerte ilumina la Linterna (1 = suave, 2 = fuerte, 4 = muy fuerte).", 2.2, 0.5, 5.0, 0.1, "x");
        entero("linterna.carga", C_HEROBRINE, "Carga máxima de la Linterna",
            "Unidades de carga de una Linterna llena (y lo que recupera una Batería).", 150, 10, 3600, 10, "");
        decimal("linterna.prender", C_HEROBRINE, "Tiempo para prender o apagar",
            "Cuánto hay que mantener el clic derecho para prender o apagar la Linterna.", 3.0, 0.5, 10.0, 0.5, "s");
        // This entry is registered under Momentos Reviil although it sits among the Herobrine
        // entries. categorias lists each category where it first appears, so this does not change
        // the category order.
        entero("mobs.prob_pasto", C_MOMENTOS, "Creeper de hierba: probabilidad",
            "Probabilidad de que salga un creeper al romper hierba (con ese cambio activo).", 8, 0, 100, 1, "%");
        entero("mobs.prob_rojo", C_MOMENTOS, "Creeper rojo: probabilidad",
            "Probabilidad de que un creeper nuevo sea rojo (con ese cambio activo).", 25, 0, 100, 1, "%");
        entero("linterna.consumo", C_HEROBRINE, "Segundos por unidad de carga",
            "Cada cuántos segundos gasta 1 de carga la Linterna prendida (más alto = dura más).", 1, 1, 20, 1, "s");
    }

    // ==================== Registro e indexado ==================================================

    private static void entero(String id, String cat, String nombre, String ayuda,
                               double def, double min, double max, double paso, String unidad) {
        // Calling put again with an existing id would replace the earlier definition while keeping
        // its first position in the LinkedHashMap, so each id must be registered only once.
        POR_ID.put(id, new Def(id, cat, nombre, ayuda, Tipo.ENTERO, def, min, max, paso, unidad));
    }

    private static void decimal(String id, String cat, String nombre, String ayuda,
                                double def, double min, double max, double paso, String unidad) {
        POR_ID.put(id, new Def(id, cat, nombre, ayuda, Tipo.DECIMAL, def, min, max, paso, unidad));
    }

    private static void bool(String id, String cat, String nombre, String ayuda, boolean def) {
        // A boolean default maps to a number: true becomes 1 and false becomes 0, with minimum 0,
        // maximum 1, step 1 and an empty unit.
        POR_ID.put(id, new Def(id, cat, nombre, ayuda, Tipo.BOOL, def ? 1 : 0, 0, 1, 1, ""));
    }

    /**
     * Returns a new list, so callers can reorder or trim it without touching the registry; the Def
     * records in it are immutable.
     */
    public static List<Def> todas() {
        return new ArrayList<>(POR_ID.values());
    }

    /**
     * Returns null for an unknown id; poner and valor check for that to reject the id or fall
     * back.
     */
    public static Def def(String id) {
        return POR_ID.get(id);
    }

    public static List<String> categorias() {
        List<String> r = new ArrayList<>();
        // Keeps first-appearance order by checking List.contains, which gives Bunker, Daño y
        // rayos, Momentos Reviil, Agujeros negros, Explosiones, Supernova, Eclipse, Phora y
        // misiles, Meteoritos, Cambios de dificultad, Tornado, then Herobrine y Linterna. The
        // declaration order of the C_ constants plays no part.
        for (Def d : POR_ID.values()) if (!r.contains(d.categoria())) r.add(d.categoria());
        return r;
    }

    // ==================== Lectura =============================================================

    /** Valor vigente de un ajuste (defecto si nunca se cambió). */
    public static double valor(String id) {
        // A stored value wins. With none, for example before cargar, the definition default is
        // used, and an unknown id yields 0.
        Double v = VALORES.get(id);
        if (v != null) return v;
        Def d = POR_ID.get(id);
        return d == null ? 0 : d.def();
    }

    public static int entero(String id) {
        // Math.round on the double turns 2.5 into 3 and -0.5 into 0; an unknown id reads as 0.
        return (int) Math.round(valor(id));
    }

    public static float decimal(String id) {
        // The value is narrowed to float, so 2.2 comes back as the nearest float rather than
        // exactly 2.2.
        return (float) valor(id);
    }

    public static boolean bool(String id) {
        // Any value of 0.5 or more reads as true. Stored booleans are already 1 or 0 after
        // limpiar, and an unknown id reads as false because valor gives 0.
        return valor(id) >= 0.5;
    }

    /** Un ajuste expresado en segundos como duración en ticks (20/s). */
    public static long ticks(String id) {
        // Seconds times 20, rounded to the nearest tick: 2.5 s gives 50 ticks, and 0.03 s gives 1
        // (0.6 rounded).
        return Math.round(valor(id) * 20.0);
    }

    // ==================== Estado completo / cambios ============================================

    /** Instantánea del estado actual (toda la tabla). */
    public static Map<String, Double> copia() {
        Map<String, Double> m = new LinkedHashMap<>();
        // Every registered id is included, with defaults filled in by valor, in registration
        // order, so the snapshot covers the full table even for values never changed.
        for (Def d : POR_ID.values()) m.put(d.id(), valor(d.id()));
        return m;
    }

    /** Acerca un valor a su rango y lo redondea según el tipo (entero/sí-no/decimal). */
    public static double limpiar(Def d, double v) {
        // A non-finite value falls back to the default before clamping, because Math.max and
        // Math.min pass a NaN straight through.
        if (Double.isNaN(v) || Double.isInfinite(v)) return d.def();
        // Clamping comes before rounding: for rayo.prob (0 to 100), 137.6 becomes 100 and 37.6
        // becomes 38.
        double r = Math.max(d.min(), Math.min(d.max(), v));
        // ENTERO rounds half up; BOOL turns 0.7 into 1 and 0.3 into 0; DECIMAL keeps two places,
        // so 1.234 becomes 1.23. The step is never applied.
        if (d.tipo() == Tipo.ENTERO) r = Math.round(r);
        else if (d.tipo() == Tipo.BOOL) r = r >= 0.5 ? 1 : 0;
        else r = Math.round(r * 100.0) / 100.0; // dos decimales
        return r;
    }

    /** Fija un valor saneado (id desconocido → no hace nada, devuelve false). */
    public static boolean poner(String id, double v) {
        // Unknown ids are rejected before anything is written, so VALORES only holds registered
        // ids. recibir uses the false result to skip saving and broadcasting.
        Def d = POR_ID.get(id);
        if (d == null) return false;
        VALORES.put(id, limpiar(d, v));
        return true;
    }

    /** Restablece los ajustes de una categoría, o todos si es null. */
    public static void restablecer(String categoria) {
        for (Def d : POR_ID.values()) {
            // Writes the raw default without passing it through limpiar. The category match is
            // exact and case-sensitive, so a misspelled category changes nothing.
            if (categoria == null || categoria.equals(d.categoria())) VALORES.put(d.id(), d.def());
        }
    }

    /** Aplica un estado recibido por red (solo los ids que existan). */
    public static void aplicarDeRed(Map<String, Double> valores) {
        // Each entry goes through poner, so unknown ids are dropped and values are cleaned. Ids
        // missing from the received map keep their current value instead of resetting.
        for (Map.Entry<String, Double> e : valores.entrySet()) poner(e.getKey(), e.getValue());
    }

    // ==================== Persistencia (ruleta.json) ===========================================

    private static void cargar() {
        // Clearing and then writing every default first means each id with no entry in the saved
        // section ends at its default, and values from any earlier load in the same process do not
        // survive.
        VALORES.clear();
        for (Def d : POR_ID.values()) VALORES.put(d.id(), d.def());
        try {
            // A null section leaves the defaults in place. Only registered ids are read, so
            // unknown keys in the file are ignored, and each saved number is cleaned by limpiar.
            var s = ConfigArchivo.seccion("ajustes");
            if (s != null) for (Def d : POR_ID.values()) {
                if (s.has(d.id())) VALORES.put(d.id(), limpiar(d, s.get(d.id()).getAsDouble()));
            }
        } catch (Exception e) {
            // Any failure here, including an entry that is not a number, is logged and not
            // rethrown. Entries read before the failure keep their saved value and the rest stay
            // at their defaults.
            Ruleta.LOG.warn("[ajustes] no se pudo leer ruleta.json: se usan los valores por defecto", e);
        }
    }

    public static void guardar() {
        JsonObject s = new JsonObject();
        // Every registered id is written, including those still at their default, taken from valor
        // in registration order.
        for (Def d : POR_ID.values()) s.addProperty(d.id(), valor(d.id()));
        try {
            ConfigArchivo.guardar("ajustes", s);
        } catch (IOException e) {
            // A failed write is only logged. The in-memory values stay in effect, and recibir
            // still broadcasts them afterwards.
            Ruleta.LOG.warn("[ajustes] no se pudo guardar ruleta.json", e);
        }
    }

    // ==================== Red / eventos ========================================================

    @SubscribeEvent
    public static void alArrancar(ServerStartingEvent e) {
        // Runs on ServerStartingEvent, so the saved section is applied before any player can log
        // in and receive a snapshot.
        cargar();
    }

    @SubscribeEvent
    public static void alEntrar(PlayerEvent.PlayerLoggedInEvent e) {
        // Only a ServerPlayer receives the whole table from copia, not just the changed values.
        if (e.getEntity() instanceof ServerPlayer p) {
            Red.enviar(p, new AjustesPayload(copia()));
        }
    }

    /** Servidor: CAMBIAR/RESTABLECER → guarda y vuelve a difundir el estado a todos. */
    static void recibir(ServerPlayer jugador, AjustePayload m) {
        // Requests with no player, no message or no server are dropped silently, with nothing
        // changed or sent.
        if (jugador == null || m == null || jugador.m_20194_() == null) return;
        // Solo jugadores con nivel de permisos 2 o más.
        if (!jugador.m_20310_(2)) return;
        // This is the same call checked for null in the guard above, so server is non-null here.
        MinecraftServer server = jugador.m_20194_();

        // In reset mode the id field carries a category name: an empty string resets every
        // setting, and any other text resets that category through restablecer. A category that
        // matches nothing still leads to the save and broadcast below.
        if (m.reiniciar()) {
            restablecer(m.id().isEmpty() ? null : m.id());
        } else if (!poner(m.id(), m.valor())) {
            return; // id desconocido
        }
        // The table is saved first, then the full table goes to every player, the sender included,
        // so all clients hold the same cleaned values.
        guardar();
        Red.enviarATodos(server, new AjustesPayload(copia()));
    }
}
