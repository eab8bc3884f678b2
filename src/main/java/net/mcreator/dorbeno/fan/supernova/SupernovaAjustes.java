package net.mcreator.dorbeno.fan.supernova;

import net.mcreator.dorbeno.fan.Ajustes;
import net.minecraft.util.Mth;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Ajustes globales de la supernova fijados con /supernova tamano|tiempo. Mientras no se
 * fijen, el tamano sale de supernova.radio en Ajustes. Se reinician al parar el servidor.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SupernovaAjustes {

    /** Limites que el comando aplica al tamano. */
    public static final float TAMANO_MIN = 1.0f;
    public static final float TAMANO_MAX = 2000.0f;
    /** Tiempo maximo editable por comando (1 dia). */
    public static final int TIEMPO_MAX_SEGUNDOS = 86400;

    /** Tamano fijado por comando, en bloques. Negativo = usar supernova.radio de Ajustes. */
    public static float tamano = -1f;
    /** Tiempo que pasa la supernova tras explotar, en ticks (1200 = 1 minuto). */
    public static int tiempoTicks = 0;

    /** Tamano fijado por comando o, si no hay, el de supernova.radio. */
    public static float tamano() {
        // Any value of zero or below falls back to supernova.radio, not only the -1 default.
        return tamano > 0f ? tamano : Ajustes.decimal("supernova.radio");
    }

    private SupernovaAjustes() {
    }

    /** Tamano acotado a los limites. */
    public static float limitarTamano(float valor) {
        return Mth.m_14036_(valor, TAMANO_MIN, TAMANO_MAX);
    }

    /**
     * Acota un valor de ticks a [0, 1728000] (24 h).
     */
    public static int limitarTicks(int ticks) {
        // 1728000 is TIEMPO_MAX_SEGUNDOS in ticks: 86400 s * 20 = 1728000.
        return Mth.m_14045_(ticks, 0, 1728000);
    }

    /** El servidor se cierra: vuelve a los valores por defecto. */
    @SubscribeEvent
    public static void alApagar(ServerStoppedEvent e) {
        // Static fields outlive a single server, so without this reset a world opened later in the
        // same process would inherit the last size and time set by command.
        tamano = -1f;
        tiempoTicks = 0;
    }
}
