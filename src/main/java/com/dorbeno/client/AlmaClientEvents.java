package com.dorbeno.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.dorbeno.hermandad.HermandadClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Eventos CLIENTE del estado de Alma.
 *
 * Al lado del inventario pinta un icono de alma activa si el jugador tiene
 * alma, o uno de alma inactiva si no la tiene.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", value = Dist.CLIENT)
public final class AlmaClientEvents {

    private static final ResourceLocation ALMA_ON = new ResourceLocation(
            "dorbeno", "textures/gui/fogata/alma_activa.png");
    private static final ResourceLocation ALMA_OFF = new ResourceLocation(
            "dorbeno", "textures/gui/fogata/alma_inactiva.png");

    private AlmaClientEvents() {}

    /** Estado de alma desde los tags sincronizados; null si aun no hay dato. */
    private static Boolean getSoulState(Minecraft mc) {
        if (mc.f_91074_ == null) return null;
        String[] tags = HermandadClient.TAGS.get(mc.f_91074_.m_20148_());
        // Index 3 carries the soul flag. Arrays of length 3 or less count as no data yet, so the
        // icon stays hidden. Only the exact string "1" means the player has a soul.
        if (tags == null || tags.length <= 3) return null;
        return "1".equals(tags[3]);
    }

    /** Pinta el icono de alma al lado del inventario indicando si tenés alma.
    */
    @SubscribeEvent
    public static void inventario(ScreenEvent.Render.Post event) {
        if (!(event.getScreen() instanceof InventoryScreen inv)) return;
        Minecraft mc = Minecraft.m_91087_();
        Boolean alma = getSoulState(mc);
        if (alma == null) {
            return;
        }
        // Offsets are relative to the inventory origin. The whole 64x64 texture is drawn shrunk
        // into a 16x16 icon, and the tooltip check below uses the same 16x16 box.
        int x = inv.getGuiLeft() + 128;
        int y = inv.getGuiTop() + 62;
        GuiGraphics g = event.getGuiGraphics();
        // Blending is on only for this draw, so the icon's transparency shows through, and is
        // switched off again before anything else renders.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        g.m_280411_(alma ? ALMA_ON : ALMA_OFF, x, y, 16, 16, 0, 0, 64, 64, 64, 64);
        RenderSystem.disableBlend();
        // Tooltip simple al pasar el mouse por encima del icono.
        if (event.getMouseX() >= x && event.getMouseX() < x + 16
                && event.getMouseY() >= y && event.getMouseY() < y + 16) {
            g.m_280557_(mc.f_91062_, Component.m_237113_(alma ? "Alma: activa" : "Alma: sin alma"),
                    event.getMouseX(), event.getMouseY());
        }   
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Clearing on logout keeps one server's tags from showing on the next. Until fresh tags
        // arrive, the lookup returns null and the icon stays hidden.
        HermandadClient.TAGS.clear();
    }
}
