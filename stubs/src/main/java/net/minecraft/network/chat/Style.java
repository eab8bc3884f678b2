// Stand-in for Minecraft: Style, the immutable colour, formats, font and events of a component.
package net.minecraft.network.chat;

import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;

public final class Style {
	public static final ResourceLocation DEFAULT_FONT = new ResourceLocation("minecraft", "default");
	/** EMPTY */
	public static final Style f_131099_ = new Style(null, null, null, null, null, null, null, null, null);

	final TextColor color;
	final Boolean bold;
	final Boolean italic;
	final Boolean underlined;
	final Boolean strikethrough;
	final Boolean obfuscated;
	final ClickEvent clickEvent;
	final HoverEvent hoverEvent;
	/**
	 * There is no insertion field, unlike Minecraft's Style, so shift-click insertion text is
	 * neither kept nor written to JSON.
	 */
	final ResourceLocation font;

	Style(TextColor color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated,
			ClickEvent clickEvent, HoverEvent hoverEvent, ResourceLocation font) {
		this.color = color;
		this.bold = bold;
		this.italic = italic;
		this.underlined = underlined;
		this.strikethrough = strikethrough;
		this.obfuscated = obfuscated;
		this.clickEvent = clickEvent;
		this.hoverEvent = hoverEvent;
		this.font = font;
	}

	/** getColor: null when unset. */
	public TextColor m_131135_() {
		return color;
	}

	/** getFont: the default font when unset. */
	public ResourceLocation m_131192_() {
		return font != null ? font : DEFAULT_FONT;
	}

	/** withColor(TextColor) */
	public Style m_131148_(TextColor c) {
		return new Style(c, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, font);
	}

	/** withColor(ChatFormatting): its colour, or no colour for a format. */
	public Style m_131140_(ChatFormatting f) {
		return m_131148_(f == null ? null : TextColor.m_131270_(f));
	}

	/** withColor(int rgb) */
	public Style m_178520_(int rgb) {
		return m_131148_(TextColor.m_131266_(rgb));
	}

	/** withBold */
	public Style m_131136_(Boolean b) {
		return new Style(color, b, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, font);
	}

	/** withItalic */
	public Style m_131155_(Boolean b) {
		return new Style(color, bold, b, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, font);
	}

	/** withUnderlined */
	public Style m_131162_(Boolean b) {
		return new Style(color, bold, italic, b, strikethrough, obfuscated, clickEvent, hoverEvent, font);
	}

	/** withClickEvent */
	public Style m_131142_(ClickEvent e) {
		return new Style(color, bold, italic, underlined, strikethrough, obfuscated, e, hoverEvent, font);
	}

	/** withHoverEvent */
	public Style m_131144_(HoverEvent e) {
		return new Style(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, e, font);
	}

	/** withFont */
	public Style m_131150_(ResourceLocation f) {
		return new Style(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, f);
	}

	/** applyFormat: a colour sets the colour, a format turns its flag on, RESET gives EMPTY. */
	public Style m_131157_(ChatFormatting f) {
		if (f == null) return this;
		switch (f) {
			case OBFUSCATED: return new Style(color, bold, italic, underlined, strikethrough, true, clickEvent, hoverEvent, font);
			case BOLD: return m_131136_(true);
			case STRIKETHROUGH: return new Style(color, bold, italic, underlined, true, obfuscated, clickEvent, hoverEvent, font);
			case UNDERLINE: return m_131162_(true);
			case ITALIC: return m_131155_(true);
			case RESET: return f_131099_;
			default: return m_131140_(f);
		}
	}

	/** This style over the base: the fields set here win, the others come from the base. */
	public Style applyTo(Style base) {
		if (this == f_131099_) return base;
		if (base == f_131099_) return this;
		return new Style(color != null ? color : base.color, bold != null ? bold : base.bold,
				italic != null ? italic : base.italic, underlined != null ? underlined : base.underlined,
				strikethrough != null ? strikethrough : base.strikethrough, obfuscated != null ? obfuscated : base.obfuscated,
				clickEvent != null ? clickEvent : base.clickEvent, hoverEvent != null ? hoverEvent : base.hoverEvent,
				font != null ? font : base.font);
	}

	public boolean isEmpty() {
		return equals(f_131099_);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Style s && Objects.equals(s.color, color) && Objects.equals(s.bold, bold)
				&& Objects.equals(s.italic, italic) && Objects.equals(s.underlined, underlined)
				&& Objects.equals(s.strikethrough, strikethrough) && Objects.equals(s.obfuscated, obfuscated)
				&& Objects.equals(s.clickEvent, clickEvent) && Objects.equals(s.hoverEvent, hoverEvent)
				&& Objects.equals(s.font, font);
	}

	@Override
	public int hashCode() {
		return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, font);
	}

	@Override
	public String toString() {
		return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + ", underlined=" + underlined
				+ ", strikethrough=" + strikethrough + ", obfuscated=" + obfuscated + ", clickEvent=" + clickEvent
				+ ", hoverEvent=" + hoverEvent + ", font=" + font + "}";
	}
}
