/*
 * Registers the Creeper Rojo's model layer and renderer on the client MOD bus. The layer must be
 * registered under CreeperRojoModel.CAPA so the renderer's constructor can bake its root.
 */
package net.mcreator.dorbeno.fan.creeperrojo.client;

import net.mcreator.dorbeno.fan.creeperrojo.CreeperRojo;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registro del lado cliente del Creeper Rojo: la capa del modelo y el
 * renderizador, en el bus MOD.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class RegistroClienteCreeperRojo {

	private RegistroClienteCreeperRojo() {
	}

	@SubscribeEvent
	public static void registrarCapas(EntityRenderersEvent.RegisterLayerDefinitions evento) {
		evento.registerLayerDefinition(CreeperRojoModel.CAPA, CreeperRojoModel::crearCapa);
	}

	@SubscribeEvent
	public static void registrarRenderizador(EntityRenderersEvent.RegisterRenderers evento) {
		// The raw EntityType cast skips generic checking against TIPO, and the one-argument
		// constructor uses the default texture and scale.
		evento.registerEntityRenderer((EntityType) CreeperRojo.TIPO.get(), contexto -> new CreeperRojoRenderer<>(contexto));
	}
}
