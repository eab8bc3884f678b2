// Stand-in for Minecraft: MutableComponent, a component whose style and siblings can be changed.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

/**
 * Holds fixed contents, a sibling list and a style; the append and style methods change this
 * object in place and return it, so chained calls all alter one component.
 */
public class MutableComponent implements Component {
	private final ComponentContents contents;
	private final List<Component> siblings = new ArrayList<>();
	private Style style = Style.f_131099_;

	public MutableComponent(ComponentContents contents) {
		this.contents = Objects.requireNonNull(contents);
	}

	@Override
	public ComponentContents m_214077_() {
		return contents;
	}

	@Override
	public Style m_7383_() {
		return style;
	}

	@Override
	public List<Component> m_7360_() {
		return siblings;
	}

	/** append */
	public MutableComponent m_7220_(Component sibling) {
		siblings.add(Objects.requireNonNull(sibling));
		return this;
	}

	/** append(String): appends a literal. */
	public MutableComponent m_130946_(String text) {
		return m_7220_(Component.m_237113_(text));
	}

	/** setStyle: replaces the style. */
	public MutableComponent m_6270_(Style s) {
		this.style = Objects.requireNonNull(s);
		return this;
	}

	/** withStyle(Style): the given style's set fields over the current style. */
	public MutableComponent m_130948_(Style s) {
		return m_6270_(s.applyTo(style));
	}

	/** withStyle(UnaryOperator<Style>) */
	public MutableComponent m_130938_(UnaryOperator<Style> op) {
		return m_6270_(op.apply(style));
	}

	/** withStyle(ChatFormatting) */
	public MutableComponent m_130940_(ChatFormatting f) {
		return m_6270_(style.m_131157_(f));
	}

	/** withStyle(ChatFormatting...) */
	public MutableComponent m_130944_(ChatFormatting... fs) {
		Style s = style;
		for (ChatFormatting f : fs) s = s.m_131157_(f);
		return m_6270_(s);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MutableComponent c && c.contents.equals(contents) && c.style.equals(style) && c.siblings.equals(siblings);
	}

	@Override
	public int hashCode() {
		return Objects.hash(contents, style, siblings);
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder(contents.toString());
		if (!style.isEmpty()) b.append("[style=").append(style).append(']');
		if (!siblings.isEmpty()) b.append("[siblings=").append(siblings).append(']');
		return b.toString();
	}
}
