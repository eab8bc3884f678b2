// Stand-in for Minecraft: TextColor, an RGB text colour, named when it is a legacy colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class TextColor {
	private final int value;
	private final String name;

	private TextColor(int value, String name) {
		this.value = value & 0xFFFFFF;
		this.name = name;
	}

	/** fromRgb */
	public static TextColor m_131266_(int rgb) {
		return new TextColor(rgb, null);
	}

	/** fromLegacyFormat: null for formats that are not colours. */
	public static TextColor m_131270_(ChatFormatting format) {
		return format != null && format.m_126664_() ? new TextColor(format.m_126665_(), format.m_126666_()) : null;
	}

	/** getValue: the RGB. */
	public int m_131265_() {
		return value;
	}

	/** The JSON form: a legacy colour's name or "#RRGGBB". */
	public String serialize() {
		return name != null ? name : String.format("#%06X", value);
	}

	/** Reads the JSON form back; null when it is neither. */
	public static TextColor parseColor(String s) {
		if (s == null) return null;
		if (s.startsWith("#")) {
			try {
				return m_131266_(Integer.parseInt(s.substring(1), 16));
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return m_131270_(ChatFormatting.m_126657_(s));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TextColor t && t.value == value;
	}

	@Override
	public int hashCode() {
		return value;
	}

	@Override
	public String toString() {
		return serialize();
	}
}
