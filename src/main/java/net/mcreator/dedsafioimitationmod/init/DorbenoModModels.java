/*
 * Runs only on the client and, when Forge fires the layer-definition event on the mod bus, pairs
 * each of five armor models' LAYER_LOCATION with its createBodyLayer factory, so model renderers
 * can later bake those layers by location.
 */
package net.mcreator.dedsafioimitationmod.init;

import net.mcreator.dedsafioimitationmod.client.model.ModelArmaduraCedronida;
import net.mcreator.dedsafioimitationmod.client.model.ModelArmaduraDelLimbo;
import net.mcreator.dedsafioimitationmod.client.model.ModelArmaduraEspaciavvv2l;
import net.mcreator.dedsafioimitationmod.client.model.ModelArmaduraGlebanoide;
import net.mcreator.dedsafioimitationmod.client.model.ModelArmaduraMipaloss;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
public class DorbenoModModels {
	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		// Each factory is passed as a method reference, so no model is built at this line; the
		// event stores the supplier and calls it when it builds the layer definitions.
		event.registerLayerDefinition(ModelArmaduraCedronida.LAYER_LOCATION, ModelArmaduraCedronida::createBodyLayer);
		event.registerLayerDefinition(ModelArmaduraDelLimbo.LAYER_LOCATION, ModelArmaduraDelLimbo::createBodyLayer);
		event.registerLayerDefinition(ModelArmaduraMipaloss.LAYER_LOCATION, ModelArmaduraMipaloss::createBodyLayer);
		event.registerLayerDefinition(ModelArmaduraGlebanoide.LAYER_LOCATION,
				ModelArmaduraGlebanoide::createBodyLayer);
		event.registerLayerDefinition(ModelArmaduraEspaciavvv2l.LAYER_LOCATION,
				ModelArmaduraEspaciavvv2l::createBodyLayer);
	}
}
