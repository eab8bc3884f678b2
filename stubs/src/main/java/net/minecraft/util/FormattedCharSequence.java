// Stand-in for Minecraft: a line of text ready to draw.
package net.minecraft.util;

public interface FormattedCharSequence {
	/** The line's plain text (from its characters, for a sequence that only gives those). */
	default String text() {
		StringBuilder b = new StringBuilder();
		m_13731_((i, style, cp) -> {
			b.appendCodePoint(cp);
			return true;
		});
		return b.toString();
	}

	/** accept: hands each character with its style to the sink, until it answers false. */
	default boolean m_13731_(FormattedCharSink sink) {
		String t = text();
		for (int i = 0, k = 0; i < t.length(); k++) {
			int cp = t.codePointAt(i);
			if (!sink.m_6411_(k, net.minecraft.network.chat.Style.f_131099_, cp))
				return false;
			i += Character.charCount(cp);
		}
		return true;
	}

	static FormattedCharSequence of(String text) {
		return new FormattedCharSequence() {
			@Override
			public String text() {
				return text;
			}
		};
	}
}
