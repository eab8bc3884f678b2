package net.mcreator.dorbeno.fan.client.raltetra;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.io.IOException;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Inscripcion de los efectos del fan: shaders del cielo y registro del efecto
 * de dimension con id "ruleta:raltetra".
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class RegistroRaltetra {

    private RegistroRaltetra() {}

    /** Carga los shaders con el ResourceProvider del evento. */
    @SubscribeEvent
    public static void alRegistrarShaders(RegisterShadersEvent e) throws IOException {
        // Each shader's vertex format must match what its draws emit; f_85817_ is the POS_TEX
        // format built by Vtx.quads and by the beam quad.
        e.registerShader(new ShaderInstance(e.getResourceProvider(),
                new ResourceLocation("ruleta", "raltetra_cielo"), DefaultVertexFormat.f_85814_),
                RaltetraCielo::shader);
        // The callback hands over the loaded instance; until then RayosRaltetra keeps a null
        // shader and its draw returns early.
        e.registerShader(new ShaderInstance(e.getResourceProvider(),
                new ResourceLocation("ruleta", "raltetra_rayos"), DefaultVertexFormat.f_85817_),
                RayosRaltetra::shader);
        e.registerShader(new ShaderInstance(e.getResourceProvider(),
                new ResourceLocation("ruleta", "raltetra_agua"), DefaultVertexFormat.f_85814_),
                AguaRaltetra::shader);
        e.registerShader(new ShaderInstance(e.getResourceProvider(),
                new ResourceLocation("ruleta", "raltetra_espuma"), DefaultVertexFormat.f_85817_),
                EspumaRaltetra::shader);
        e.registerShader(new ShaderInstance(e.getResourceProvider(),
                new ResourceLocation("ruleta", "raltetra_ola"), DefaultVertexFormat.f_85817_),
                OlaCliente::shaderOla);
        e.registerShader(new ShaderInstance(e.getResourceProvider(),
                new ResourceLocation("ruleta", "raltetra_olavista"), DefaultVertexFormat.f_85817_),
                OlaCliente::shaderVista);
    }

    @SubscribeEvent
    public static void alRegistrarEfectos(RegisterDimensionSpecialEffectsEvent e) {
        // Dimensions whose effects id is ruleta:raltetra use these sky and lightmap effects.
        e.register(new ResourceLocation("ruleta", "raltetra"), new EfectosRaltetra());
    }
}
