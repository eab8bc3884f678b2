// Stand-in for Minecraft: the font: every character is 6 pixels wide and lines are 9 high (nothing is drawn).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

/**
 * Each character counts 6 pixels and § codes count none, unlike Minecraft's glyph widths;
 * splitting wraps by character count, and the draw calls draw nothing but return x plus that
 * width.
 */
public class Font {
	public enum DisplayMode {
		NORMAL, SEE_THROUGH, POLYGON_OFFSET
	}

	public final int f_92713_ = 9;
	public final int f_92718_ = 9;

	private static String plain(String s) {
		return s.replaceAll("§.", "");
	}

	public net.minecraft.client.StringSplitter m_92865_() {
		return new net.minecraft.client.StringSplitter(this);
	}

	public int m_92895_(String text) {
		return text == null ? 0 : plain(text).length() * 6;
	}

	public int m_92852_(FormattedText text) {
		return m_92895_(text.getString());
	}

	public int m_92724_(FormattedCharSequence text) {
		return m_92895_(text.text());
	}

	/** Splits the text into lines no wider than the width, at spaces where it can. */
	public List<FormattedCharSequence> m_92923_(FormattedText text, int width) {
		List<FormattedCharSequence> lines = new ArrayList<>();
		int perLine = Math.max(1, width / 6);
		for (String paragraph : text.getString().split("\n", -1)) {
			String rest = paragraph;
			while (plain(rest).length() > perLine) {
				int cut = rest.lastIndexOf(' ', perLine);
				if (cut <= 0)
					cut = perLine;
				lines.add(FormattedCharSequence.of(rest.substring(0, cut)));
				rest = rest.substring(cut).stripLeading();
			}
			lines.add(FormattedCharSequence.of(rest));
		}
		return lines;
	}

	public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, MultiBufferSource buffers, DisplayMode mode, int background,
			int light) {
		return (int) x + m_92895_(text);
	}

	public int m_272077_(Component text, float x, float y, int color, boolean shadow, Matrix4f matrix, MultiBufferSource buffers, DisplayMode mode, int background,
			int light) {
		return (int) x + m_92852_(text);
	}
}
