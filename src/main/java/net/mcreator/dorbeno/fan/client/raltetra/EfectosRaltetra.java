package net.mcreator.dorbeno.fan.client.raltetra;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.DimensionSpecialEffects;

import org.joml.Matrix4f;

/**
 * Efectos de la dimension Raltetra (misma idea que EfectosEclipse): cielo de
 * tipo normal, que EventosRaltetra tapa con el suyo; sin cielo ni nubes vanilla
 * mientras se ve el de Raltetra.
 */
public final class EfectosRaltetra extends DimensionSpecialEffects.OverworldEffects {

    @Override
    public boolean renderSky(ClientLevel level, int ticks, float partialTick, PoseStack poseStack,
            Camera camera, Matrix4f projectionMatrix, boolean isFoggy, Runnable setupFog) {
        // true: se salta el cielo vanilla, RaltetraCielo dibuja el propio
        return RaltetraCielo.visible();
    }

    @Override
    public boolean renderClouds(ClientLevel level, int ticks, float partialTick, PoseStack poseStack,
            double camX, double camY, double camZ, Matrix4f projectionMatrix) {
        // true: las nubes son las del shader del cielo de Raltetra
        return RaltetraCielo.visible();
    }
}
