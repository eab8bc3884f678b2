// Stand-in for Minecraft: ChatFormatting, the legacy chat colours and formats ("§" codes).
package net.minecraft;

import java.util.Locale;

public enum ChatFormatting {
	BLACK('0', 0x000000),
	DARK_BLUE('1', 0x0000AA),
	DARK_GREEN('2', 0x00AA00),
	DARK_AQUA('3', 0x00AAAA),
	DARK_RED('4', 0xAA0000),
	DARK_PURPLE('5', 0xAA00AA),
	GOLD('6', 0xFFAA00),
	GRAY('7', 0xAAAAAA),
	DARK_GRAY('8', 0x555555),
	BLUE('9', 0x5555FF),
	GREEN('a', 0x55FF55),
	AQUA('b', 0x55FFFF),
	RED('c', 0xFF5555),
	LIGHT_PURPLE('d', 0xFF55FF),
	YELLOW('e', 0xFFFF55),
	WHITE('f', 0xFFFFFF),
	OBFUSCATED('k', null),
	BOLD('l', null),
	STRIKETHROUGH('m', null),
	UNDERLINE('n', null),
	ITALIC('o', null),
	RESET('r', null);

	public static final char PREFIX_CODE = '\u00a7';

	private final char code;
	private final Integer color;

	ChatFormatting(char code, Integer color) {
		this.code = code;
		this.color = color;
	}

	/** The code letter or digit after "§". */
	public char getChar() {
		return code;
	}

	/** getByName: by enum name, any case; null when none. */
	public static ChatFormatting m_126657_(String name) {
		if (name == null) return null;
		for (ChatFormatting f : values())
			if (f.name().equalsIgnoreCase(name)) return f;
		return null;
	}

	/** getByCode: by code character, any case; null when none. */
	public static ChatFormatting m_126645_(char code) {
		char c = Character.toLowerCase(code);
		for (ChatFormatting f : values())
			if (f.code == c) return f;
		return null;
	}

	/** isColor: one of the 16 colours. */
	public boolean m_126664_() {
		return color != null;
	}

	/** getColor: the RGB of a colour, null for formats and RESET. */
	public Integer m_126665_() {
		return color;
	}

	/** getName: the lower-case name, e.g. "dark_red". */
	public String m_126666_() {
		return name().toLowerCase(Locale.ROOT);
	}

	/** "§" and the code, e.g. "§c". */
	@Override
	public String toString() {
		return "" + PREFIX_CODE + code;
	}
}
