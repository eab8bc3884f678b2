package net.mcreator.dorbeno.fan.estatua;

import net.minecraft.util.StringRepresentable;

/** Mitad del bloque de la estatua (2 bloques de alto). */
public enum ParteEstatua implements StringRepresentable {
    LOWER("lower"),
    UPPER("upper");

    private final String nombre;

    ParteEstatua(String nombre) {
        this.nombre = nombre;
    }

    /**
     * Relies on the declaration order. Reordering the constants breaks the base position computed
     * in EstatuaNutriaBloque.m_5707_.
     */
    public int altura() {
        return ordinal(); // LOWER=0, UPPER=1
    }

    @Override
    public String m_7912_() {
        return this.nombre;
    }
}
