/*
 * Client-side Forge event handlers for guild display. tick polls the open key and sends an "open"
 * action to the server. nameTag rewrites other players' name tags with a soul glyph and guild
 * color, then draws a guild line and icon beneath. renderOwnNameTag draws the local player's own
 * health, name and guild lines after the player render, because nameTag skips that player. Both
 * renderers read rows from HermandadClient.TAGS and icons from HermandadClient.GUILD_ICONS, and
 * parse them through the shared helpers at the bottom.
 */
package net.mcreator.dorbeno.hermandad;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "dorbeno", value = Dist.CLIENT)
public final class HermandadClientForge {
    /**
     * Font resource used only for the soul glyph in withSoulIcon.
     */
    private static final ResourceLocation ALMA_FONT = new ResourceLocation("dorbeno", "alma");

    private HermandadClientForge() {
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        // Runs once per tick, in the END phase only.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // The loop keeps polling until the key reports no pending press. Each press sends one
        // request, but only while a local player exists and no screen is open.
        while (HermandadKeys.OPEN.m_90859_()) {
            if (mc.f_91074_ != null && mc.f_91080_ == null) {
                HermandadNet.CHANNEL.sendToServer(new HermandadNet.ActionMsg("open", ""));
            }
        }
    }

    @SubscribeEvent
    public static void nameTag(RenderNameTagEvent event) {
        // Respects a denial from other handlers before touching the content.
        if (event.getResult() == Event.Result.DENY) {
            return;
        }
        if (!(event.getEntity() instanceof AbstractClientPlayer player)) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        // La etiqueta propia se renderiza una sola vez desde renderOwnNameTag().
        // Se omite el evento del propio jugador para no duplicarla.
        if (player == mc.f_91074_) {
            return;
        }
        if (mc.f_91074_ != null && player.m_20177_(mc.f_91074_)) {
            return;
        }

        String[] data = HermandadClient.TAGS.get(player.m_20148_());
        int guildColor = guildColor(data);
        boolean activeSoul = soulIsActive(data);

        // When the incoming content is null or blank, the profile name is used. The name is
        // recolored and prefixed with the soul glyph for every player who reaches this point,
        // guild or not; players without data get white and the inactive glyph.
        Component sourceName = event.getContent();
        if (sourceName == null || sourceName.getString().isBlank()) {
            sourceName = Component.m_237113_(player.m_36316_().getName());
        }
        event.setContent(withSoulIcon(sourceName.m_6881_(), activeSoul, guildColor));

        if (!hasGuild(data)) {
            return;
        }

        // Without an ALLOW result, the guild line needs the static render check to pass and the
        // squared distance to be at most 64*64 = 4096, that is 64 blocks.
        if (!Minecraft.m_91404_() && event.getResult() != Event.Result.ALLOW) {
            return;
        }
        if (event.getResult() != Event.Result.ALLOW && mc.m_91290_().m_114471_(player) > 64.0 * 64.0) {
            return;
        }

        Component guildLine = guildLine(data, guildColor);
        PoseStack pose = event.getPoseStack();
        // Pushes a pose, lifts it to the entity's height plus 0.5, turns it by the renderer's
        // orientation value and scales by -0.025 so text units flip into world space. The pop
        // below balances this push.
        pose.m_85836_();
        pose.m_85837_(0.0D, player.m_20206_() + 0.5D, 0.0D);
        pose.m_252781_(mc.m_91290_().m_253208_());
        pose.m_85841_(-0.025F, -0.025F, 0.025F);
        drawExtraLine(mc.f_91062_, guildLine, pose.m_85850_().m_252922_(),
                event.getMultiBufferSource(), event.getPackedLight(), player.m_20163_(), mc);

        ItemStack stack = HermandadClient.GUILD_ICONS.get(player.m_20148_());
        drawGuildIcon(mc, stack, pose, event.getMultiBufferSource(), event.getPackedLight(),
                player, mc.f_91062_.m_92852_(guildLine) / 2.0F + 4.0F,
                mc.f_91062_.f_92713_ + 1.0F);
        pose.m_85849_();
    }

    @SubscribeEvent
    public static void renderOwnNameTag(RenderPlayerEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = event.getEntity();
        // Only the local player's own render is handled here, which pairs with the early return in
        // nameTag.
        if (mc.f_91074_ == null || player != mc.f_91074_) {
            return;
        }
        // Skipped when options are missing or the camera-type check is true, and also for the
        // player flag and static render checks below.
        if (mc.f_91066_ == null || mc.f_91066_.m_92176_().m_90612_()) {
            return;
        }
        if (player.m_20145_() || !Minecraft.m_91404_()) {
            return;
        }

        String[] data = HermandadClient.TAGS.get(player.m_20148_());
        int guildColor = guildColor(data);
        Component nameLine = withSoulIcon(Component.m_237113_(player.m_36316_().getName()), soulIsActive(data), guildColor);
        PoseStack pose = event.getPoseStack();
        pose.m_85836_();
        pose.m_85837_(0.0D, player.m_20206_() + 0.5D, 0.0D);
        pose.m_252781_(mc.m_91290_().m_253208_());
        pose.m_85841_(-0.025F, -0.025F, 0.025F);
        Matrix4f matrix = pose.m_85850_().m_252922_();
        Font font = mc.f_91062_;

        // Three rows around the name at y = 0. With a font line height of 9, health sits at -11
        // and the guild line at 10, the same row drawExtraLine uses for other players.
        drawCenteredLine(font, healthLine(player), matrix, event.getMultiBufferSource(), event.getPackedLight(),
                player.m_20163_(), mc, -font.f_92713_ - 2.0F);
        drawCenteredLine(font, nameLine, matrix, event.getMultiBufferSource(), event.getPackedLight(),
                player.m_20163_(), mc, 0.0F);

        if (hasGuild(data)) {
            Component guildLine = guildLine(data, guildColor);
            drawCenteredLine(font, guildLine, matrix, event.getMultiBufferSource(), event.getPackedLight(),
                    player.m_20163_(), mc, font.f_92713_ + 1.0F);
            ItemStack stack = HermandadClient.GUILD_ICONS.get(player.m_20148_());
            drawGuildIcon(mc, stack, pose, event.getMultiBufferSource(), event.getPackedLight(), player,
                    font.m_92852_(guildLine) / 2.0F + 4.0F, font.f_92713_ + 1.0F);
        }

        pose.m_85849_();
    }

    private static void drawGuildIcon(Minecraft mc, ItemStack icon, PoseStack pose,
                                      net.minecraft.client.renderer.MultiBufferSource buffer,
                                      int packedLight, Player player, float x, float y) {
        // Players with no stored icon, or an icon whose check is true, get none.
        if (icon == null || icon.m_41619_()) {
            return;
        }
        pose.m_85836_();
        // Shifts up by one unit from the row's y and shrinks the item to 0.48 of its size so it
        // fits beside one text line.
        pose.m_252880_(x, y - 1.0F, 0.0F);
        pose.m_85841_(0.48F, 0.48F, 0.48F);
        mc.m_91291_().m_269128_(icon, ItemDisplayContext.GUI, packedLight,
                OverlayTexture.f_118083_, pose, buffer, player.m_9236_(), 0);
        pose.m_85849_();
    }

    private static Component healthLine(Player player) {
        // Both values round up, current is clamped to at least 0 and maximum to at least 1. For
        // example, 7.2 of 20 health shows "♥ 8/20", with the heart in 0xFF3B3B and the numbers in
        // white.
        int current = Math.max(0, (int) Math.ceil(player.m_21223_()));
        int maximum = Math.max(1, (int) Math.ceil(player.m_21233_()));
        return Component.m_237113_("\u2665 ")
                .m_130948_(Style.f_131099_.m_178520_(0xFF3B3B).m_131136_(true))
                .m_7220_(Component.m_237113_(current + "/" + maximum)
                        .m_130948_(Style.f_131099_.m_178520_(0xFFFFFF)));
    }

    private static Component withSoulIcon(Component name, boolean active, int color) {
        String glyph = active ? "\uE000" : "\uE001";
        MutableComponent result = Component.m_237119_();
        result.m_7220_(Component.m_237113_(glyph)
                .m_130948_(Style.f_131099_.m_131150_(ALMA_FONT).m_178520_(0xFFFFFF)));
        result.m_7220_(Component.m_237113_(" "));
        // Keeps the name's own style but replaces its color with the guild color.
        result.m_7220_(name.m_6881_().m_130948_(name.m_7383_().m_131148_(TextColor.m_131266_(color))));
        return result;
    }

    private static Component guildLine(String[] data, int color) {
        String prefix = "";
        // Role "2" gets a crown prefix and "1" a star. For example, {"Lobos", "255", "2"} yields
        // "♛ <Lobos>" colored 0x0000FF.
        if (data != null && data.length > 2) {
            if ("2".equals(data[2])) {
                prefix = "\u265B ";
            } else if ("1".equals(data[2])) {
                prefix = "\u2605 ";
            }
        }
        String guild = data != null && data.length > 0 && data[0] != null ? data[0] : "";
        return Component.m_237113_(prefix + "<" + guild + ">").m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(color)));
    }

    private static boolean hasGuild(String[] data) {
        return data != null && data.length > 0 && data[0] != null && !data[0].isBlank();
    }

    private static boolean soulIsActive(String[] data) {
        return data != null && data.length > 3 && "1".equals(data[3]);
    }

    private static int guildColor(String[] data) {
        // Missing data or a missing color entry yields white.
        if (data == null || data.length < 2 || data[1] == null) {
            return 0xFFFFFF;
        }
        try {
            // The color is a decimal integer masked to 24 bits, so "-1" gives 0xFFFFFF and
            // "16711680" gives 0xFF0000; any unparsable text falls back to white.
            return Integer.parseInt(data[1]) & 0xFFFFFF;
        } catch (NumberFormatException ignored) {
            return 0xFFFFFF;
        }
    }

    private static void drawExtraLine(Font font, Component line, Matrix4f matrix,
                                      net.minecraft.client.renderer.MultiBufferSource buffer,
                                      int packedLight, boolean sneaking, Minecraft mc) {
        // Draws at y = line height + 1, the row just below the name.
        drawCenteredLine(font, line, matrix, buffer, packedLight, sneaking, mc, font.f_92713_ + 1.0F);
    }

    private static void drawCenteredLine(Font font, Component line, Matrix4f matrix,
                                         net.minecraft.client.renderer.MultiBufferSource buffer,
                                         int packedLight, boolean sneaking, Minecraft mc, float y) {
        // Negative half the width centers the text on the pose origin.
        float x = -font.m_92852_(line) / 2.0F;
        // The option value (queried with 0.25 as its default) times 255 becomes the alpha byte;
        // 0.25 gives 63, so the background is 0x3F000000.
        int background = (int) (mc.f_91066_.m_92141_(0.25F) * 255.0F) << 24;
        // The first pass draws faint 0x20FFFFFF text with the background. When sneaking it uses
        // NORMAL mode and is the only pass. Otherwise it uses SEE_THROUGH, and a second opaque
        // white NORMAL pass with no background goes on top.
        font.m_272077_(line, x, y, 0x20FFFFFF, false, matrix, buffer,
                sneaking ? Font.DisplayMode.NORMAL : Font.DisplayMode.SEE_THROUGH, background, packedLight);
        if (!sneaking) {
            font.m_272077_(line, x, y, -1, false, matrix, buffer, Font.DisplayMode.NORMAL, 0, packedLight);
        }
    }
}
