package net.mcreator.dorbeno.fan.creeperes.client;

import net.mcreator.dorbeno.fan.creeperes.Creeperes;
import net.mcreator.dorbeno.fan.creeperrojo.client.CreeperRojoRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Renderizado del creeper de césped: reutiliza el renderer del creeper rojo
 * con su propia textura y escala.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class RegistroClienteCreeperes {

	/** Textura del creeper de césped. */
	private static final ResourceLocation TEXTURA_CESPED = new ResourceLocation("ruleta",
			"textures/entity/creeper_cesped.png");

	/** Escala del modelo del creeper de césped. */
	private static final float ESCALA_CESPED = 0.5f;

	private RegistroClienteCreeperes() {
	}

	/**
	 * Runs only on the client, on the mod bus. The texture uses the ruleta namespace, matching
	 * where CESPED is registered rather than the mod id.
	 */
	@SubscribeEvent
	public static void registrarRenderizadores(EntityRenderersEvent.RegisterRenderers evento) {
		evento.registerEntityRenderer(Creeperes.CESPED.get(),
				contexto -> new CreeperRojoRenderer<>(contexto, TEXTURA_CESPED, ESCALA_CESPED));
	}
}
