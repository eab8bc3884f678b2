// Stand-in for Minecraft: a text box of several lines (typed text goes in, nothing is drawn).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class MultiLineEditBox extends AbstractWidget {
	private final Component placeholder;
	private String value = "";

	public MultiLineEditBox(Font font, int x, int y, int width, int height, Component placeholder, Component message) {
		super(x, y, width, height, message);
		this.placeholder = placeholder;
	}

	/** setValue */
	public void m_240159_(String text) {
		value = text == null ? "" : text;
	}

	/** getValue */
	public String m_239249_() {
		return value;
	}

	@Override
	public boolean m_5534_(char c, int modifiers) {
		if (!m_93696_())
			return false;
		value += c;
		return true;
	}
}
