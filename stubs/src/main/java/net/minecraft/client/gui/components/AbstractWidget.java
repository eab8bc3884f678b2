// Stand-in for Minecraft: a widget with a place, a size, a message and focus.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
	protected int f_93618_;
	protected int f_93619_;
	private int x;
	private int y;
	private Component message;
	public boolean f_93623_ = true;
	public boolean f_93624_ = true;
	private boolean focused;
	private boolean hovered;
	private Tooltip tooltip;

	protected AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x;
		this.y = y;
		this.f_93618_ = width;
		this.f_93619_ = height;
		this.message = message;
	}

	public int m_252754_() {
		return x;
	}

	public int m_252907_() {
		return y;
	}

	public int m_5711_() {
		return f_93618_;
	}

	public Component m_6035_() {
		return message;
	}

	public int m_93694_() {
		return f_93619_;
	}

	public void m_93666_(Component message) {
		this.message = message;
	}

	public void m_257544_(Tooltip tooltip) {
		this.tooltip = tooltip;
	}

	public Tooltip tooltip() {
		return tooltip;
	}

	/** Whether the mouse was over the widget when it was last drawn. */
	public boolean m_198029_() {
		return hovered;
	}

	/** Draws the widget (if visible) after noting whether the mouse is over it. */
	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		if (!f_93624_)
			return;
		hovered = mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
		m_87963_(graphics, mouseX, mouseY, partialTick);
	}

	protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
	}

	/** A left click inside an active, visible widget: the click sound, then its click action. */
	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		if (!f_93623_ || !f_93624_ || button != 0 || mouseX < x || mouseY < y || mouseX >= x + f_93618_ || mouseY >= y + f_93619_)
			return false;
		m_7435_(net.minecraft.client.Minecraft.m_91087_().m_91106_());
		m_5716_(mouseX, mouseY);
		return true;
	}

	public void m_5716_(double mouseX, double mouseY) {
	}

	public void m_7435_(net.minecraft.client.sounds.SoundManager soundManager) {
	}

	protected void m_168797_(net.minecraft.client.gui.narration.NarrationElementOutput output) {
	}

	protected void m_168802_(net.minecraft.client.gui.narration.NarrationElementOutput output) {
	}

	@Override
	public void m_93692_(boolean focused) {
		this.focused = focused;
	}

	@Override
	public boolean m_93696_() {
		return focused;
	}
}
