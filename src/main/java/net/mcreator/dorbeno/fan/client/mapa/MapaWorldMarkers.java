/*
 * Draws a floating label above each personal waypoint in the current dimension once translucent
 * blocks are rendered. The handler reads records from MapaClienteDatos.WAYPOINTS, parses their
 * coordinates and colour, and passes each to drawMarker. drawMarker skips markers more than 512
 * blocks from the player and turns the text to face the camera. Depth testing is off for the whole
 * pass and is restored in a finally block.
 */
package net.mcreator.dorbeno.fan.client.mapa;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Marcadores en el mundo para los waypoints personales de la dimensión actual.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", value = Dist.CLIENT)
public final class MapaWorldMarkers {
	/**
	 * Kept squared so it compares directly with the squared distance, with no square root needed
	 * for markers that are skipped.
	 */
	private static final double MAX_DISTANCE_SQ = 512D * 512D;

	private MapaWorldMarkers() {}

	@SubscribeEvent
	public static void render(RenderLevelStageEvent event) {
		// Se dibujan después de los bloques translúcidos.
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS)
			return;
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null || mc.f_91074_ == null)
			return;
		String dimension = mc.f_91073_.m_46472_().m_135782_().toString();
		Vec3 camera = event.getCamera().m_90583_();
		PoseStack pose = event.getPoseStack();
		MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
		Font font = mc.f_91062_;

		RenderSystem.disableDepthTest();
		try {
			for (String[] w : MapaClienteDatos.WAYPOINTS) {
				try {
					// Fields used are 1 name, 2 dimension id in the form minecraft:overworld, 3 to
					// 5 block coordinates and 6 a decimal RGB colour; shorter records are skipped.
					if (w.length < 7 || !w[2].equals(dimension))
						continue;
					int x = Integer.parseInt(w[3]);
					int y = Integer.parseInt(w[4]);
					int z = Integer.parseInt(w[5]);
					int color = Integer.parseInt(w[6]);
					drawMarker(mc, pose, buffers, font, camera, x, y, z, w[1], color);
				} catch (Exception ignored) {
					// Waypoint corrupto: se omite solo ese registro y se conservan los demás.
				}
			}
			// Flushes the buffered labels while depth testing is still off, so they draw over
			// terrain.
			buffers.m_109911_();
		} finally {
			RenderSystem.enableDepthTest();
		}
	}

	private static void drawMarker(Minecraft mc, PoseStack pose, MultiBufferSource buffers, Font font, Vec3 camera, int x, int y, int z, String label, int rgb) {
		double dx = mc.f_91074_.m_20185_() - (x + 0.5D);
		double dy = mc.f_91074_.m_20186_() - (y + 1D);
		double dz = mc.f_91074_.m_20189_() - (z + 0.5D);
		double distanceSq = dx * dx + dy * dy + dz * dz;
		if (distanceSq > MAX_DISTANCE_SQ)
			return;

		// A 50-character name becomes its first 39 characters plus an ellipsis, 40 in total.
		String safeLabel = label == null || label.isBlank() ? "Waypoint" : label;
		if (safeLabel.length() > 40)
			safeLabel = safeLabel.substring(0, 39) + "…";
		Component text = Component.m_237113_("◆ " + safeLabel + "  ·  " + Math.round(Math.sqrt(distanceSq)) + " m")
				.m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(rgb & 0xFFFFFF)).m_131136_(true));

		pose.m_85836_();
		// The pose stack is relative to the camera, so the camera position is subtracted; the
		// label is centred on the block, 1.28 blocks above its base.
		pose.m_85837_(x + 0.5D - camera.f_82479_, y + 1.28D - camera.f_82480_, z + 0.5D - camera.f_82481_);
		pose.m_252781_(mc.m_91290_().m_253208_());
		// Negative X and Y flip font space, where Y grows downward, into world space at 0.025
		// blocks per font pixel.
		pose.m_85841_(-0.025F, -0.025F, 0.025F);
		Matrix4f matrix = pose.m_85850_().m_252922_();
		float tx = -font.m_92852_(text) / 2F;
		font.m_272077_(text, tx, 0F, 0xFFFFFFFF, false, matrix, buffers, Font.DisplayMode.SEE_THROUGH, 0xB5000000, 0xF000F0);
		pose.m_85849_();
	}
}
