/*
 * Client-only listeners on the mod bus. At client setup they bind CajeroMod.MENU to CajeroScreen.
 * They also register an overlay that draws the positive ClientBalance values, each as a number
 * followed by its coin, on a stretched plate anchored to the top-right corner.
 */
package net.mcreator.dorbeno.cajero;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class CajeroClient {
    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the screen binding to the main thread instead of running it on the
        // parallel setup thread.
        event.enqueueWork(() -> MenuScreens.m_96206_(CajeroMod.MENU, CajeroScreen::new));
    }

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("saldo_cajero", CajeroClient::renderHud);
    }

    // HUD balance plate pinned top-right, drawn as a horizontal stretch bar.
    // Hidden when F1 hides the HUD.
    private static void renderHud(ForgeGui gui, GuiGraphics g, float partialTick, int width, int height) {
        Minecraft mc = Minecraft.m_91087_();
        // Also skips drawing when there is no local player (f_91074_) or when
        // ClientBalance.isEmpty().
        if (mc.f_91066_.f_92062_ || mc.f_91074_ == null || ClientBalance.isEmpty())
            return;
        Font f = mc.f_91062_;

        // measure the run (number + tiny coin) per denomination that's > 0
        int total = 0;
        for (int i = 0; i < 3; i++) {
            int v = ClientBalance.VALUES[i];
            if (v > 0)
                total += f.m_92895_(String.valueOf(v)) + 2 + 8 + 6;
        }
        // Removes the trailing 6 px gap: in the example total becomes 44, so plateW is 44 + 12 =
        // 56.
        total -= 6;

        final int MARGIN_RIGHT = 8, MARGIN_TOP = 8, pad = 6, plateH = 12;
        int plateW = total + pad * 2;
        int plateX = width - plateW - MARGIN_RIGHT;
        int plateY = MARGIN_TOP;

        int x = plateX + pad, y = plateY + 2; // text nudged down to sit inside the plate
        CajeroTextures.ensure();
        // A 4-pixel source cap keeps the plate ends unstretched whatever the width.
        CajeroGui.drawStretchH(g, CajeroTextures.HUD_BG, plateX, plateY, plateW, plateH, 4);

        // amount then its small coin
        for (int i = 0; i < 3; i++) {
            int v = ClientBalance.VALUES[i];
            if (v <= 0)
                continue;
            String s = String.valueOf(v);
            g.m_280056_(f, s, x, y, 0xFFFFFFFF, false);
            x += f.m_92895_(s) + 2;
            CajeroGui.coin(g, i, x, y, 8);
            // 14 is the 8 px coin plus the 6 px gap, matching the measuring loop, so the last coin
            // ends pad pixels before the plate's right edge.
            x += 14;
        }
    }
}
