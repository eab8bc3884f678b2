// Stand-in for Minecraft: a one-line text field.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
	private String value = "";
	private int maxLength = 32;
	private boolean bordered = true;
	private Component hint;

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
	}

	private java.util.function.Consumer<String> responder;
	private java.util.function.Predicate<String> filter = s -> true;

	public void m_94144_(String text) {
		if (!filter.test(text))
			return;
		value = text.length() > maxLength ? text.substring(0, maxLength) : text;
		if (responder != null)
			responder.accept(value);
	}

	public void m_94151_(java.util.function.Consumer<String> responder) {
		this.responder = responder;
	}

	public void m_94153_(java.util.function.Predicate<String> filter) {
		this.filter = filter;
	}

	/** Adds text at the end (the stand-in's cursor is always there). */
	public void m_94164_(String text) {
		m_94144_(value + text);
	}

	public String m_94155_() {
		return value;
	}

	public void m_94199_(int length) {
		maxLength = length;
		if (value.length() > length)
			value = value.substring(0, length);
	}

	public void m_94182_(boolean bordered) {
		this.bordered = bordered;
	}

	public void m_257771_(Component hint) {
		this.hint = hint;
	}

	public void m_94120_() {
	}

	/** Typing adds the character at the end while the field is focused and shown. */
	@Override
	public boolean m_5534_(char c, int modifiers) {
		if (!m_93696_() || !f_93624_ || c < ' ' || c == '§')
			return false;
		m_94144_(value + c);
		return true;
	}

	/** Backspace removes the last character while the field is focused and shown. */
	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		if (!m_93696_() || !f_93624_)
			return false;
		if (keyCode == 259 && !value.isEmpty()) {
			value = value.substring(0, value.length() - 1);
			return true;
		}
		return false;
	}

	/** setWidth */
	public void m_93674_(int width) {
		this.f_93618_ = width;
	}

	/** setCursorPosition (the stand-in's box keeps no cursor). */
	public void m_94196_(int position) {
	}

	/** setHighlightPos (the stand-in's box keeps no selection). */
	public void m_94208_(int position) {
	}
}
