// Stand-in for Minecraft: a line of text ready to draw.
package net.minecraft.util;

public interface FormattedCharSequence {
	/** The line's plain text. */
	String text();

	static FormattedCharSequence of(String text) {
		return () -> text;
	}
}
