/*
 * Two constant texture references, one per half of the locked chest, built on the same Sheets
 * atlas and the "ruleta" namespace.
 */
package net.mcreator.dorbeno.fan.client.codigo;

import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.resources.model.Material;
import net.minecraft.resources.ResourceLocation;

/**
 * Texturas del cofre con candado, en el atlas de cofres.
 */
public final class MaterialesCofre {

    /**
     * Private so the class, which only holds constants, cannot be instantiated from outside.
     */
    private MaterialesCofre() {
    }

    public static final Material IZQUIERDA = new Material(
            Sheets.f_110740_,
            new ResourceLocation("ruleta", "entity/chest/locked_left"));

    /**
     * Differs from the left half only in its texture path.
     */
    public static final Material DERECHA = new Material(
            Sheets.f_110740_,
            new ResourceLocation("ruleta", "entity/chest/locked_right"));
}
