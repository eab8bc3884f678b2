/*
 * When player renderers receive their layers on the client mod bus, replaces the model inside the
 * default and slim player renderers with an EmotePlayerModel built from the matching model layer,
 * using EmoteClient.swapModel. Skins that are missing or are not PlayerRenderer instances are
 * skipped, and the slim flag picks the layer and is passed to the model.
 */
package net.mcreator.dorbeno.emotes;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class EmoteClientMod {

    @SubscribeEvent
    public static void addLayers(EntityRenderersEvent.AddLayers event) {
        for (String skin : new String[]{"default", "slim"}) {
            var r = event.getSkin(skin);
            if (!(r instanceof PlayerRenderer pr)) continue;
            boolean slim = skin.equals("slim");
            EmotePlayerModel em = new EmotePlayerModel(event.getEntityModels().m_171103_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim);
            EmoteClient.swapModel(pr, em);
        }
    }
}
