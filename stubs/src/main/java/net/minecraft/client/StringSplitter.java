// Stand-in for Minecraft: splits text into lines of a width.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

/**
 * Lines are wrapped by the stub Font's fixed widths and the style argument is ignored, where
 * Minecraft applies it.
 */
public class StringSplitter {
	private final Font font;

	public StringSplitter(Font font) {
		this.font = font;
	}

	public List<FormattedText> m_92432_(String text, int width, Style style) {
		List<FormattedText> out = new ArrayList<>();
		for (FormattedCharSequence line : font.m_92923_(FormattedText.m_130775_(text), width))
			out.add(FormattedText.m_130775_(line.text()));
		return out;
	}
}
