package net.mcreator.dorbeno.fan.client.ui;

import net.minecraft.Util;

/** Valor que se acerca de forma suave a su objetivo (amortiguado según el tiempo real transcurrido). */
public final class Suave {
    public float v;
    private long ultimo = -1;

    public Suave() {}
    public Suave(float inicial) { this.v = inicial; }

    /** Avanza hacia el objetivo y devuelve el valor ya suavizado. */
    public float hacia(float objetivo, float velocidad) {
        long ahora = Util.m_137550_();
        // The first call assumes a 16 ms frame, and longer gaps are capped at 100 ms so a stall
        // cannot jump straight to the target.
        float dt = ultimo < 0 ? 0.016f : Math.min(0.1f, (ahora - ultimo) / 1000f);
        ultimo = ahora;
        v += (objetivo - v) * (1f - (float) Math.exp(-velocidad * dt));
        if (Math.abs(objetivo - v) < 0.001f) v = objetivo;
        return v;
    }

    public void fijar(float valor) { this.v = valor; }
}
