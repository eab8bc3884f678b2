/*
 * Rewrites each name in the player list as a marker glyph, then the original name recoloured, then
 * an optional tag in angle brackets. The data comes from HermandadClient.TAGS, keyed by the
 * player's profile id: index 0 is the tag text, index 1 the colour as a decimal integer, and index
 * 3 equals "1" for the active marker.
 */
package net.mcreator.dorbeno.fan.mixin;

import net.minecraft.client.gui.components.PlayerTabOverlay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PlayerTabOverlay.class)
public abstract class PlayerTabOverlayMixin {
    private static final net.minecraft.resources.ResourceLocation ALMA_FONT = new net.minecraft.resources.ResourceLocation("dorbeno", "alma");

    @Inject(method = "getNameForDisplay", at = @At("RETURN"), cancellable = true)
    private void raltetra$addSoulAndGuild(net.minecraft.client.multiplayer.PlayerInfo info, CallbackInfoReturnable<net.minecraft.network.chat.Component> cir) {
        net.minecraft.network.chat.Component original = cir.getReturnValue();
        if (info == null || original == null) return;

        String[] data = net.mcreator.dorbeno.hermandad.HermandadClient.TAGS.get(info.m_105312_().getId());
        // Missing or short entries fall back to the inactive glyph, white (0xFFFFFF) and no tag,
        // so players without data still show.
        boolean active = data != null && data.length > 3 && "1".equals(data[3]);
        int rgb = 0xFFFFFF;

        if (data != null && data.length > 1) {
            // A colour that isn't a decimal integer, such as "ff0000", is ignored and white stays;
            // "16711680" gives 0xFF0000, pure red.
            try { rgb = Integer.parseInt(data[1]); } catch (Exception ignored) {}
        }

        net.minecraft.network.chat.MutableComponent res = net.minecraft.network.chat.Component.m_237119_();
        // Both glyphs are drawn in the dorbeno:alma font, so how they look depends on that font
        // resource.
        res.m_7220_(net.minecraft.network.chat.Component.m_237113_(active ? "\uE000 " : "\uE001 ")
                .m_130948_(net.minecraft.network.chat.Style.f_131099_.m_131150_(ALMA_FONT)));

        // The copy keeps the original style and replaces only its colour, so other formatting on
        // the name survives.
        res.m_7220_(original.m_6881_().m_130948_(original.m_7383_().m_131148_(net.minecraft.network.chat.TextColor.m_131266_(rgb))));

        if (data != null && data.length > 0 && data[0] != null && !data[0].isBlank()) {
            res.m_7220_(net.minecraft.network.chat.Component.m_237113_("  <" + data[0] + ">")
                    .m_130948_(net.minecraft.network.chat.Style.f_131099_.m_131148_(net.minecraft.network.chat.TextColor.m_131266_(rgb))));
        }

        cir.setReturnValue(res);
    }
}
