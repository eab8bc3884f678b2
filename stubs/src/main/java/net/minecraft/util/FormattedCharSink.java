// Stand-in for Minecraft: takes the characters of a line one by one, with their style.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSink {
	/** accept: false stops the walk. */
	boolean m_6411_(int position, Style style, int codePoint);
}
