/*
 * Registers, on the client mod event bus, three shader programs that share one vertex format, and
 * an empty renderer for the supernova entity. Each shader is built from the event's resource
 * provider, and its callback stores the loaded instance in a static field that the getters expose.
 * Until those callbacks run, the fields keep their default null.
 */
package net.mcreator.dorbeno.fan.supernova.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.io.IOException;

import net.mcreator.dorbeno.fan.supernova.SupernovaMod;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Registra en el cliente los shaders de la supernova y la entidad con NoopRenderer.
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

	// Shaders del cliente. Se registran en onRegisterShaders.
	private static ShaderInstance sphere;
	private static ShaderInstance additive;
	private static ShaderInstance multiply;
	/**
	 * These getters may return null if called before onRegisterShaders has completed.
	 */
	public static ShaderInstance getSphere() { return sphere; }
	public static ShaderInstance getAdditive() { return additive; }
	public static ShaderInstance getMultiply() { return multiply; }

	@SubscribeEvent
	public static void onRegisterShaders(RegisterShadersEvent e) throws IOException {
		// Building a ShaderInstance can throw IOException, which propagates out of this method; if
		// an earlier shader fails, the later ones are not registered.
		e.registerShader(new ShaderInstance(e.getResourceProvider(),
				new ResourceLocation("supernova", "supernova"), DefaultVertexFormat.f_85818_), s -> sphere = s);
		e.registerShader(new ShaderInstance(e.getResourceProvider(),
				new ResourceLocation("supernova", "supernova_add"), DefaultVertexFormat.f_85818_), s -> additive = s);
		e.registerShader(new ShaderInstance(e.getResourceProvider(),
				new ResourceLocation("supernova", "supernova_mul"), DefaultVertexFormat.f_85818_), s -> multiply = s);
	}

	@SubscribeEvent
	public static void onRenderers(EntityRenderersEvent.RegisterRenderers e) {
		// NoopRenderer draws nothing, so the entity has no model of its own on screen.
		e.registerEntityRenderer(SupernovaMod.SUPERNOVA.get(), NoopRenderer::new);
	}
}
