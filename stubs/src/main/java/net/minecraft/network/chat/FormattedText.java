// Stand-in for Minecraft: FormattedText, any text that has a plain string form.
package net.minecraft.network.chat;

public interface FormattedText {
	/** The plain text. */
	String getString();

	/** of: plain text with no style. */
	static FormattedText m_130775_(String text) {
		return new FormattedText() {
			@Override
			public String getString() {
				return text;
			}

			@Override
			public String toString() {
				return text;
			}
		};
	}

	/** Takes a piece of text with its style; a value stops the visit. */
	@FunctionalInterface
	interface StyledContentConsumer<T> {
		java.util.Optional<T> m_7164_(Style style, String text);
	}
}
