package net.mcreator.dorbeno.emotes;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Rueda de émotes: anillo de 8 gajos con las 7
 * secciones + botón de subida de página, centro simple con texto. Todas las
 * posiciones están definidas en % sobre textures/screens/emotes/wheel.png
 * (512x512). Al hacer hover se muestra el
 * sector iluminado encima del mismo PNG.
 */
@OnlyIn(Dist.CLIENT)
public class EmoteWheelScreen extends Screen {
	private static ResourceLocation tex(String name) {
		return new ResourceLocation(EmoteNet.MODID, "textures/screens/emotes/" + name + ".png");
	}

	private static final ResourceLocation WHEEL = tex("wheel");
	private static final ResourceLocation CENTER = tex("center");
	/**
	 * Indexed by cell, not by sector, so the order must follow cells 0-6 and then 7. "hover_b" is
	 * the page button.
	 */
	private static final String[] HOVER = {"hover_tl", "hover_t", "hover_tr", "hover_r",
			"hover_br", "hover_bl", "hover_l", "hover_b"};
	// gajo (0=arriba, sentido horario) -> celda: { tl, t, tr, r, br, bl, l, página }
	private static final int[] SECTOR_CELL = {1, 2, 3, 4, 7, 5, 6, 0};
	// posiciones p/100 de las etiquetas sobre la rueda
	private static final float[][] LABEL = {
			{28.1f, 28.1f}, {50.0f, 19.0f}, {71.9f, 28.1f}, {81.0f, 50.0f},
			{71.9f, 71.9f}, {28.1f, 71.9f}, {19.0f, 50.0f}, {50.0f, 72.5f}
	};

	private float size, x0, y0;

	public EmoteWheelScreen() {
		super(Component.m_237113_("Emotes"));
	}

	@Override
	protected void m_7856_() {
		// The wheel is square and takes the smaller of 86% of the height and 95% of the width. On
		// a 480x270 screen: size 232.2, x0 123.9, y0 18.9.
		this.size = Math.min(this.f_96544_ * 0.86F, this.f_96543_ * 0.95F);
		this.x0 = (this.f_96543_ - this.size) / 2.0F;
		this.y0 = (this.f_96544_ - this.size) / 2.0F;
	}

	@Override // la rueda NO pausa el juego
	public boolean m_7043_() {
		return false;
	}

	/** Celda bajo el cursor: 0-6 secciones, 7 subir página, -1 centro, -2 fuera. */
	private int cellAt(double mx, double my) {
		double dx = mx - (x0 + size / 2.0F);
		double dy = my - (y0 + size / 2.0F);
		double r = Math.sqrt(dx * dx + dy * dy);
		if (r > size / 2.0F) return -2;
		// 0.155 of size is the radius of the centre image, which is drawn 0.31 of size wide.
		if (r < size * 0.155) return -1;
		// With screen y pointing down, atan2(dx, -dy) gives 0 straight up and grows clockwise.
		// Negative angles are wrapped into 0-360.
		double ang = Math.toDegrees(Math.atan2(dx, -dy));
		if (ang < 0) ang += 360.0;
		// Adding 22.5 centres each 45-degree sector on its direction. At 350: floor(372.5/45)=8,
		// 8%8=0 (top), which is cell 1.
		return SECTOR_CELL[(int) Math.floor((ang + 22.5) / 45.0) % 8];
	}

	private void drawCentered(GuiGraphics g, String s, float cx, float cy, float sc, int color) {
		PoseStack ps = g.m_280168_();
		ps.m_85836_();
		ps.m_252880_(cx, cy, 0);
		ps.m_85841_(sc, sc, 1.0F);
		// After the translate and scale, offsetting by half the width and height centres the text
		// on (cx, cy).
		g.m_280056_(this.f_96547_, s, -this.f_96547_.m_92895_(s) / 2, -this.f_96547_.f_92718_ / 2, color, true);
		ps.m_85849_();
	}

	@Override
	public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
		int s = Math.round(this.size), x = Math.round(this.x0), y = Math.round(this.y0);
		g.m_280411_(WHEEL, x, y, s, s, 0, 0, 512, 512, 512, 512);

		int cell = cellAt(mx, my);
		if (cell >= 0)
			g.m_280411_(tex(HOVER[cell]), x, y, s, s, 0, 0, 512, 512, 512, 512);

		int cs = Math.round(this.size * 0.31F);
		int cx = Math.round(this.x0 + this.size / 2.0F - cs / 2.0F);
		int cy = Math.round(this.y0 + this.size / 2.0F - cs / 2.0F);
		g.m_280411_(CENTER, cx, cy, cs, cs, 0, 0, 256, 256, 256, 256);
		if (cell == -1) { // hover del centro: se vuelve a dibujar semitransparente encima del PNG
			g.m_280246_(1.0F, 1.0F, 1.0F, 0.35F);
			g.m_280411_(CENTER, cx, cy, cs, cs, 0, 0, 256, 256, 256, 256);
			// The tint goes back to opaque so later draws are not translucent.
			g.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
		}

		// Labels grow with the wheel but never go below 0.8. A size of 240 gives 1.0.
		float sc = Math.max(0.8F, this.size / 240.0F);
		// Each page row of PAGES needs at least 7 entries.
		for (int i = 0; i < 7; i++)
			drawCentered(g, EmoteList.PAGES[EmoteClient.page][i],
					this.x0 + this.size * LABEL[i][0] / 100.0F,
					this.y0 + this.size * LABEL[i][1] / 100.0F, sc, 0xFFFFFF);
		drawCentered(g, (EmoteClient.page + 1) + "/" + EmoteList.PAGES.length,
				this.x0 + this.size * LABEL[7][0] / 100.0F,
				this.y0 + this.size * LABEL[7][1] / 100.0F, sc, 0xFFFFFF);

		// icono de reciclar grande en la parte inferior de la rueda
		drawCentered(g, "\u21BB", this.x0 + this.size * 0.50F, this.y0 + this.size * 0.84F, sc * 3.2F, 0xFFF0C4);
		drawCentered(g, "Emotes", this.x0 + this.size / 2.0F, this.y0 + this.size / 2.0F, sc * 1.5F, 0xFFFFFF);
	}

	@Override
	public boolean m_6375_(double mx, double my, int button) {
		if (button != 0) return super.m_6375_(mx, my, button);
		int cell = cellAt(mx, my);
		// Both the outside (-2) and the centre (-1) close the wheel.
		if (cell < 0) { // fuera del anillo o en el centro = cerrar
			m_7379_();
			return true;
		}
		if (cell == 7) { // botón de reciclar: subir de página (no cierra la rueda)
			// Wraps back to the first page after the last one.
			EmoteClient.page = (EmoteClient.page + 1) % EmoteList.PAGES.length;
			return true;
		}
		// The global index is page*7+cell, so page 2, cell 3 gives 17. The server drops anything
		// at or above COUNT.
		EmoteNet.CHANNEL.sendToServer(new EmoteNet.PlayMsg(EmoteClient.page * 7 + cell));
		m_7379_();
		return true;
	}
}
