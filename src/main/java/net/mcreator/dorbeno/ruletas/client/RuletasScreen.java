/*
 * Operator screen with one card per wheel and a form for the end notice. Clicking a card sends the
 * wheel index, the color index, the three text fields and the placement to the server, then closes
 * the screen. The render and click methods compute the same card geometry separately, so a layout
 * change must be made in both. The placement choice is static and survives reopening the screen,
 * while the color choice resets each time to follow the wheel.
 */
package net.mcreator.dorbeno.ruletas.client;

import java.util.Locale;

import net.mcreator.dorbeno.ruletas.RuletaType;
import net.mcreator.dorbeno.ruletas.RuletasNet;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;

/**
 * Pantalla de operador para iniciar ruletas y configurar el aviso que se muestra al terminar.
 */
public final class RuletasScreen extends Screen {
	/**
	 * The index into this array is the place value sent to the server, which wraps it with
	 * floorMod 4.
	 */
	private static final String[] PLACES = {
			"Aviso fijo · esquina",
			"Título · centro",
			"Subtítulo",
			"Panel derecho"
	};
	private static int placeIdx = 0;
	private static final int PANEL_W = 740;

	private int panelX, panelY, panelW, panelH;
	private int colorIdx = -1; // -1 = mismo color que la ruleta
	private EditBox titleBox, messageBox, targetBox;
	private Button colorButton, placeButton;

	public RuletasScreen() {
		super(Component.m_237113_("Centro de ruletas"));
	}

	@Override
	protected void m_7856_() {
		// Width is the screen width minus 28, clamped to 320..740, and height is the screen height
		// minus 24, clamped to 300..432. On an 854x480 screen that gives a 740x432 panel at 57,24.
		// The form starts at panelY+248, below the card grid.
		this.panelW = Math.min(PANEL_W, Math.max(320, this.f_96543_ - 28));
		this.panelH = Math.min(432, Math.max(300, this.f_96544_ - 24));
		this.panelX = (this.f_96543_ - this.panelW) / 2;
		this.panelY = (this.f_96544_ - this.panelH) / 2;
		int x = this.panelX + 24, w = this.panelW - 48, y = this.panelY + 248;

		this.titleBox = new EditBox(this.f_96547_, x, y, w, 20, Component.m_237113_("Título del aviso"));
		// The field limits of 48, 220 and 32 exceed the server's cuts of 40, 200 and 16, so longer
		// entries are shortened when they arrive.
		this.titleBox.m_94199_(48);
		this.titleBox.m_257771_(Component.m_237113_("Título personalizado (vacío = título de la ruleta)"));
		m_142416_(this.titleBox);

		this.messageBox = new EditBox(this.f_96547_, x, y + 27, w, 20, Component.m_237113_("Mensaje"));
		this.messageBox.m_94199_(220);
		this.messageBox.m_257771_(Component.m_237113_("Mensaje que se muestra al terminar"));
		m_142416_(this.messageBox);

		int col = (w - 10) / 2;
		this.targetBox = new EditBox(this.f_96547_, x, y + 56, col, 20, Component.m_237113_("Jugador"));
		this.targetBox.m_94199_(32);
		this.targetBox.m_257771_(Component.m_237113_("Jugador · vacío = todos"));
		m_142416_(this.targetBox);

		// Each press cycles colorIdx through -1 and the nine wheel indexes, wrapping from 8 back
		// to -1. The label is rebuilt so it shows the new wheel's name in that wheel's color.
		this.colorButton = Button.m_253074_(colorLabel(),
				b -> { this.colorIdx++; if (this.colorIdx >= RuletaType.values().length) this.colorIdx = -1; b.m_93666_(colorLabel()); })
				.m_252987_(x + col + 10, y + 55, col, 22).m_253136_();
		m_142416_(this.colorButton);

		this.placeButton = Button.m_253074_(placeLabel(),
				b -> { placeIdx = (placeIdx + 1) % PLACES.length; b.m_93666_(placeLabel()); })
				.m_252987_(x, y + 84, w, 22).m_253136_();
		m_142416_(this.placeButton);

		// Foco inicial en el mensaje, para que el operador pueda teclear enseguida.
		m_264313_(this.messageBox);
	}

	private Component colorLabel() {
		if (this.colorIdx < 0)
			return Component.m_237113_("Color del aviso: el mismo de la ruleta");
		RuletaType t = RuletaType.byIndex(this.colorIdx);
		return Component.m_237113_("Color del aviso: " + t.nombre).m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(t.rgb)));
	}

	private Component placeLabel() {
		return Component.m_237113_("Dónde aparece el aviso: " + PLACES[placeIdx]);
	}

	private void spin(int index) {
		// With no explicit color, the wheel's own index is sent, so the server uses the same type
		// for the default title and the notice color.
		int color = this.colorIdx < 0 ? index : this.colorIdx;
		RuletasNet.CHANNEL.sendToServer(new RuletasNet.StartMsg(index, color,
				this.titleBox.m_94155_(), this.messageBox.m_94155_(), this.targetBox.m_94155_(), placeIdx));
		m_7379_();
	}

	@Override
	public boolean m_7043_() {
		return false; // la pantalla no pausa el juego
	}

	@Override
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xB9_000710);
		g.m_280509_(this.panelX, this.panelY, this.panelX + this.panelW, this.panelY + this.panelH, 0xFF_101A28);
		// Borde y acento.
		g.m_280509_(this.panelX, this.panelY, this.panelX + this.panelW, this.panelY + 3, 0xFF_35C7C4);
		g.m_280509_(this.panelX, this.panelY, this.panelX + 2, this.panelY + this.panelH, 0xFF_35C7C4);
		g.m_280509_(this.panelX + this.panelW - 2, this.panelY, this.panelX + this.panelW, this.panelY + this.panelH, 0xFF_2E5366);
		g.m_280509_(this.panelX, this.panelY + this.panelH - 2, this.panelX + this.panelW, this.panelY + this.panelH, 0xFF_2E5366);

		// Marca de encabezado.
		int bx = this.panelX + 14, by = this.panelY + 14;
		g.m_280509_(bx, by, bx + 30, by + 26, 0xFF_213448);
		g.m_280509_(bx + 7, by + 12, bx + 22, by + 15, 0xFF_EAF8FF);
		g.m_280509_(bx + 7, by + 12, bx + 15, by + 5, 0xFF_EAF8FF);
		g.m_280509_(bx + 7, by + 13, bx + 15, by + 21, 0xFF_EAF8FF);
		g.m_280056_(this.f_96547_, "DED SAFIO  /  CENTRO DE RULETAS", this.panelX + 56, this.panelY + 13, 0xFF_F1FAFF, false);
		g.m_280056_(this.f_96547_, "Selecciona un modo. Configura el mensaje antes de iniciar.", this.panelX + 56, this.panelY + 27, 0xFF_8FA8BC, false);
		g.m_280509_(this.panelX + 20, this.panelY + 48, this.panelX + this.panelW - 20, this.panelY + 49, 0xFF_2C4255);

		// Grilla de ruletas en tres columnas.
		RuletaType[] types = RuletaType.values();
		final int columns = 3, gap = 9, cardH = 48;
		// With a 740-wide panel each card is (740-48-18)/3 = 224 pixels wide. Rows are 56 apart,
		// so the nine wheels fill three rows ending at panelY+222, above the form divider at
		// panelY+228.
		int cardW = (this.panelW - 48 - gap * (columns - 1)) / columns, startX = this.panelX + 24, startY = this.panelY + 62;
		for (int i = 0; i < types.length; i++) {
			int col = i % columns, row = i / columns;
			int x = startX + col * (cardW + gap), y = startY + row * (cardH + 8);
			RuletaType t = types[i];
			boolean hover = mouseX >= x && mouseX <= x + cardW && mouseY >= y && mouseY <= y + cardH;
			// The alpha byte is forced to full so the 24-bit color is drawn opaque.
			int accent = 0xFF_000000 | (t.rgb & 0xFFFFFF);
			g.m_280509_(x, y, x + cardW, y + cardH, hover ? 0xFF_263B50 : 0xFF_1B2A3A);
			g.m_280509_(x, y, x + 4, y + cardH, accent);
			g.m_280509_(x + 9, y + 8, x + 27, y + 26, 0xFF_0A111B);
			g.m_280509_(x + 12, y + 11, x + 24, y + 23, accent);
			g.m_280056_(this.f_96547_, t.nombre.toUpperCase(Locale.ROOT), x + 35, y + 8, accent, true);
			g.m_280056_(this.f_96547_, t.tituloDefault, x + 35, y + 23, 0xFF_D6E2EA, false);
			g.m_280056_(this.f_96547_, "INICIAR  ›", x + cardW - 58, y + 34, hover ? 0xFF_FFFFFF : 0xFF_8299AB, false);
			if (hover) {
				g.m_280509_(x + 4, y + cardH - 2, x + cardW, y + cardH, accent);
				g.m_280557_(this.f_96547_, Component.m_237113_("Iniciar " + t.nombre), mouseX, mouseY);
			}
		}

		int formY = this.panelY + 238;
		g.m_280509_(this.panelX + 20, formY - 10, this.panelX + this.panelW - 20, formY - 9, 0xFF_2C4255);
		g.m_280056_(this.f_96547_, "PERSONALIZACIÓN DEL AVISO", this.panelX + 24, formY - 1, 0xFF_8FA8BC, true);

		// Widgets are drawn after the panel and cards so the fields and buttons sit on top; the
		// footer hint is drawn last.
		super.m_88315_(g, mouseX, mouseY, partialTick);
		g.m_280056_(this.f_96547_, "La tecla O oculta el aviso. Los resultados no modifican la economía del servidor.", this.panelX + 24, this.panelY + this.panelH - 17, 0xFF_71899D, false);
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		// Widgets get the click first, so pressing a field or button never also starts a wheel.
		if (super.m_6375_(mouseX, mouseY, button))
			return true;
		if (button == 0) {
			// Botón cerrar.
			int bx = this.panelX + 14, by = this.panelY + 14;
			// The 30x26 header mark drawn in render doubles as the close area.
			if (mouseX >= bx && mouseX <= bx + 30 && mouseY >= by && mouseY <= by + 26) {
				m_7379_();
				return true;
			}
			RuletaType[] types = RuletaType.values();
			final int columns = 3, gap = 9, cardH = 48;
			int cardW = (this.panelW - 48 - gap * (columns - 1)) / columns, startX = this.panelX + 24, startY = this.panelY + 62;
			for (int i = 0; i < types.length; i++) {
				int cardX = startX + (i % columns) * (cardW + gap), cardY = startY + (i / columns) * (cardH + 8);
				if (mouseX >= cardX && mouseX <= cardX + cardW && mouseY >= cardY && mouseY <= cardY + cardH) {
					// The card index equals the constant's position in values(), which the server
					// maps back with byIndex.
					spin(i);
					return true;
				}
			}
		}
		return false;
	}
}
