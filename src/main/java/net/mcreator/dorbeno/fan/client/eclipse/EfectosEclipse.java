package net.mcreator.dorbeno.fan.client.eclipse;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.dorbeno.fan.client.agujero.AgujeroCliente;
import net.mcreator.dorbeno.fan.client.meteoritos.MeteoritosCliente;
import net.mcreator.dorbeno.fan.client.tornado.TornadoCliente;
import net.mcreator.dorbeno.fan.supernova.client.ScreenEffectHandler;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.DimensionSpecialEffects;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Efectos visuales del eclipse (misma idea que EfectosRaltetra): oscurece el
 * lightmap y tapa el cielo y las nubes mientras algun efecto lo pide.
 */
public final class EfectosEclipse extends DimensionSpecialEffects.OverworldEffects {

    @Override
    public void adjustLightmapColors(ClientLevel level, float partialTicks,
            float skyDarken, float blockLightLevel, float skyLightLevel,
            int pixelX, int pixelY, Vector3f colors) {
        // el pixel de plena luz (15, 15) no se toca
        if (pixelX == 15 && pixelY == 15) return;
        // The strongest darkening wins; the hole contributes at most 0.6 of its level.
        float k = Math.max(Math.max(EclipseCliente.oscuridad(),
                AgujeroCliente.nivel() * 0.6F), TornadoCliente.oscuridad());
        float kb = EclipseCliente.oscuridadBloques();
        // With both at zero the lightmap is left untouched.
        if (k <= 0.0F && kb <= 0.0F) return;
        // k apaga la parte de luz del cielo y kb la de luz de bloques
        float cielo = Math.max(0.0F, skyLightLevel);
        float bloque = Math.max(0.0F, blockLightLevel);
        // Share of sky light; the 0.02 avoids dividing by zero when both are 0. For example, cielo
        // 0.8 and bloque 0.2 give about 0.78, and with k = 1, kb = 0 the factor is about 0.22.
        float delCielo = cielo / (cielo + bloque + 0.02F);
        // Clamped at 0 so large k and kb never produce negative colors.
        float factor = Math.max(0.0F, 1.0F - k * delCielo - kb * (1.0F - delCielo));
        colors.mul(factor);
    }

    @Override
    public boolean renderSky(ClientLevel level, int ticks, float partialTick, PoseStack poseStack,
            Camera camera, org.joml.Matrix4f projectionMatrix, boolean isFoggy,
            Runnable setupFog) {
        // true: se salta el cielo vanilla mientras otro efecto lo tapa
        return AgujeroCliente.tapaCielo() || ScreenEffectHandler.skyMix > 0.02F
                || MeteoritosCliente.tapaCielo();
    }

    @Override
    public boolean renderClouds(ClientLevel level, int ticks, float partialTick, PoseStack poseStack,
            double camX, double camY, double camZ, org.joml.Matrix4f projectionMatrix) {
        // true: sin nubes mientras el eclipse u otro efecto esta activo
        return AgujeroCliente.tapaCielo() || TornadoCliente.tapaCielo()
                || EclipseCliente.activo() || ScreenEffectHandler.skyMix > 0.02F
                || MeteoritosCliente.tapaCielo();
    }
}
