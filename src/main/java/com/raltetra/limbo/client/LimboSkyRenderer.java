/*
 * Changes the client's view while the current level is raltetra:el_limbo. After the sky stage it
 * wraps the camera in a textured sphere, and it replaces fog colour and fog distances for open air
 * and for water. Every handler first calls inLimbo, so other dimensions are left as they are. The
 * sphere pass switches shared render state and sets it back at the end, so the disable and enable
 * calls must stay paired.
 */
package com.raltetra.limbo.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.FogType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class LimboSkyRenderer {
    private static final ResourceLocation LIMBO = new ResourceLocation("raltetra", "el_limbo");
    private static final ResourceLocation SKY = new ResourceLocation("raltetra", "textures/environment/limbo_sky.png");

    /**
     * Colour components in the 0..1 range, passed to setRed, setGreen and setBlue; the AIR_ set
     * applies in open air and the WATER_ set when the camera is in water.
     */
    private static final float AIR_R = 0.22745098F;
    private static final float AIR_G = 0.07058824F;
    private static final float AIR_B = 0.5019608F;
    private static final float WATER_R = 0.019607844F;
    private static final float WATER_G = 0.007843138F;
    private static final float WATER_B = 0.0627451F;

    private LimboSkyRenderer() {}

    /**
     * Returns false when the checked level field is null, for example before a world is loaded;
     * otherwise it compares the level's dimension id with LIMBO.
     */
    private static boolean inLimbo() {
        Minecraft mc = Minecraft.m_91087_();
        return mc.f_91073_ != null && mc.f_91073_.m_46472_().m_135782_().equals(LIMBO);
    }

    @SubscribeEvent
    public static void renderSky(RenderLevelStageEvent event) {
        // The event fires for several stages each frame, so without the stage check the sphere
        // would be drawn more than once.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY || !inLimbo()) return;

        PoseStack pose = event.getPoseStack();
        pose.m_85836_();
        // Depth test and depth writes are off, so the sphere neither hides behind terrain nor
        // blocks what is drawn after it. Culling is off because the camera sees the triangles from
        // the inside.
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.setShader(GameRenderer::m_172820_);
        RenderSystem.setShaderTexture(0, SKY);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        buffer.m_166779_(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.f_85819_);
        Matrix4f matrix = pose.m_85850_().m_252922_();
        // 32 stacks of 64 quads, with each quad split into two triangles, gives 4096 triangles, or
        // 12288 vertices, per frame.
        int slices = 64;
        int stacks = 32;
        float radius = 64.0F;
        for (int lat = 0; lat < stacks; lat++) {
            // Latitude runs from -PI/2 (bottom pole) at lat 0 to +PI/2 after the last stack, in
            // steps of PI/32. The v coordinate runs the other way, from 1.0 at the bottom to 0.0
            // at the top.
            double lat0 = -Math.PI / 2.0D + Math.PI * lat / stacks;
            double lat1 = -Math.PI / 2.0D + Math.PI * (lat + 1) / stacks;
            for (int lon = 0; lon < slices; lon++) {
                double lon0 = Math.PI * 2.0D * lon / slices;
                double lon1 = Math.PI * 2.0D * (lon + 1) / slices;
                // The six vertices form triangles (lat0,lon0)-(lat1,lon0)-(lat1,lon1) and
                // (lat0,lon0)-(lat1,lon1)-(lat0,lon1). u = lon/64 wraps the texture once around
                // the sphere.
                vertex(buffer, matrix, radius, lat0, lon0, (float) lon / slices, 1.0F - (float) lat / stacks);
                vertex(buffer, matrix, radius, lat1, lon0, (float) lon / slices, 1.0F - (float) (lat + 1) / stacks);
                vertex(buffer, matrix, radius, lat1, lon1, (float) (lon + 1) / slices, 1.0F - (float) (lat + 1) / stacks);
                vertex(buffer, matrix, radius, lat0, lon0, (float) lon / slices, 1.0F - (float) lat / stacks);
                vertex(buffer, matrix, radius, lat1, lon1, (float) (lon + 1) / slices, 1.0F - (float) (lat + 1) / stacks);
                vertex(buffer, matrix, radius, lat0, lon1, (float) (lon + 1) / slices, 1.0F - (float) lat / stacks);
            }
        }
        BufferUploader.m_231202_(buffer.m_231175_());

        // Sets fixed values rather than whatever state was active before, in the reverse order of
        // the setup above.
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        pose.m_85849_();
    }

    /**
     * Converts spherical coordinates to Cartesian ones. At lat 0 and lon 0 the point is (0, 0,
     * 64), at lon PI/2 it is (-64, 0, 0), and at lat PI/2 it is (0, 64, 0). The point is then
     * transformed by the pose matrix.
     */
    private static void vertex(BufferBuilder buffer, Matrix4f matrix, float r, double lat, double lon, float u, float v) {
        float x = (float) (-r * Math.cos(lat) * Math.sin(lon));
        float y = (float) (r * Math.sin(lat));
        float z = (float) (r * Math.cos(lat) * Math.cos(lon));
        buffer.m_252986_(matrix, x, y, z).m_7421_(u, v).m_6122_(255, 255, 255, 255).m_5752_();
    }

    @SubscribeEvent
    public static void computeFogColor(ViewportEvent.ComputeFogColor event) {
        if (!inLimbo()) return;
        // Lava and powder-snow fog types match neither branch and keep their default colour.
        FogType fluid = event.getCamera().m_167685_();
        if (fluid == FogType.WATER) {
            event.setRed(WATER_R);
            event.setGreen(WATER_G);
            event.setBlue(WATER_B);
        } else if (fluid == FogType.NONE) {
            event.setRed(AIR_R);
            event.setGreen(AIR_G);
            event.setBlue(AIR_B);
        }
    }

    @SubscribeEvent
    public static void renderFog(ViewportEvent.RenderFog event) {
        if (!inLimbo()) return;
        FogType fluid = event.getCamera().m_167685_();
        // Under water, fog starts at the camera and is full by 10 blocks; in air it starts at 8
        // and ends at 85.
        if (fluid == FogType.WATER) {
            event.setNearPlaneDistance(0.0F);
            event.setFarPlaneDistance(10.0F);
        } else if (fluid == FogType.NONE) {
            event.setNearPlaneDistance(8.0F);
            event.setFarPlaneDistance(85.0F);
        } else return;
        // Forge applies the changed distances only when the event is cancelled, and the early
        // return leaves lava and powder-snow fog untouched.
        event.setCanceled(true);
    }
}
