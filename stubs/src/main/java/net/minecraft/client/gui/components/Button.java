// Stand-in for Minecraft: a button; a click runs its action.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/**
 * Unlike Minecraft, where Button extends AbstractButton and a click plays the press sound, this
 * one extends AbstractWidget and a left click inside runs only the action.
 */
public class Button extends AbstractWidget {
	@FunctionalInterface
	public interface OnPress {
		void m_93750_(Button button);
	}

	/** Makes a button's narration from its default one. */
	@FunctionalInterface
	public interface CreateNarration {
		Component createNarrationMessage(java.util.function.Supplier<Component> defaultNarration);
	}

	/** The button's own narration, unchanged. */
	protected static final CreateNarration DEFAULT_NARRATION = java.util.function.Supplier::get;

	private final OnPress onPress;
	private Component label;

	protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
		super(x, y, width, height, message);
		this.label = message;
		this.onPress = onPress;
	}

	/**
	 * The narration factory is ignored here, where Minecraft keeps it for the button's narration.
	 */
	protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
		this(x, y, width, height, message, onPress);
	}

	public static Builder m_253074_(Component message, OnPress onPress) {
		return new Builder(message, onPress);
	}

	public void m_93666_(Component message) {
		this.label = message;
	}

	@Override
	public Component m_6035_() {
		return label;
	}

	public void press() {
		onPress.m_93750_(this);
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		if (!f_93623_ || !f_93624_ || button != 0 || mouseX < m_252754_() || mouseY < m_252907_() || mouseX >= m_252754_() + f_93618_
				|| mouseY >= m_252907_() + f_93619_)
			return false;
		press();
		return true;
	}

	public static class Builder {
		private final Component message;
		private final OnPress onPress;
		private int x, y, width = 150, height = 20;

		Builder(Component message, OnPress onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		public Builder m_252987_(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		public Button m_253136_() {
			return new Button(x, y, width, height, message, onPress);
		}
	}
}
