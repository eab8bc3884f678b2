// Stand-in for Minecraft: a screen: its size, font, widgets and input handling (nothing is drawn).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/**
 * Clicks go to the first child that takes them, focusing it only while this is the current screen,
 * and keys other than Escape go only to the focused widget, where Minecraft also moves focus with
 * Tab and the arrow keys.
 */
public abstract class Screen implements Renderable, GuiEventListener {
	protected final Component f_96539_;
	protected Minecraft f_96541_;
	public int f_96543_;
	public int f_96544_;
	protected Font f_96547_;
	private final List<GuiEventListener> children = new ArrayList<>();
	private final List<Renderable> renderables = new ArrayList<>();
	private GuiEventListener focused;

	protected Screen(Component title) {
		this.f_96539_ = title;
	}

	public Component m_96636_() {
		return f_96539_;
	}

	/** Sets the screen's size and runs its init with a fresh widget list. */
	public final void m_6575_(Minecraft minecraft, int width, int height) {
		this.f_96541_ = minecraft;
		this.f_96547_ = minecraft.f_91062_;
		this.f_96543_ = width;
		this.f_96544_ = height;
		children.clear();
		renderables.clear();
		focused = null;
		m_7856_();
	}

	protected void m_7856_() {
	}

	public List<? extends GuiEventListener> m_6702_() {
		return children;
	}

	protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
		children.add(widget);
		renderables.add(widget);
		return widget;
	}

	protected void m_264313_(GuiEventListener listener) {
		if (focused != null)
			focused.m_93692_(false);
		focused = listener;
		if (listener != null)
			listener.m_93692_(true);
	}

	public static java.util.List<Component> m_280152_(Minecraft minecraft, net.minecraft.world.item.ItemStack stack) {
		// Only the item's hover name, where Minecraft gives the item's full tooltip lines.
		return java.util.List.of(stack.m_41786_());
	}

	/** Whether Ctrl is held (no keys are held here). */
	public static boolean m_96637_() {
		return false;
	}

	public void m_7522_(GuiEventListener listener) {
		m_264313_(listener);
	}

	public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
		return false;
	}

	public void m_86600_() {
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		for (Renderable r : renderables)
			r.m_88315_(graphics, mouseX, mouseY, partialTick);
	}

	public void m_280273_(GuiGraphics graphics) {
	}

	/** The first child that takes the click gets the focus. */
	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		for (GuiEventListener c : new java.util.ArrayList<>(children))
			if (c.m_6375_(mouseX, mouseY, button)) {
				if (f_96541_ != null && f_96541_.f_91080_ == this)
					m_7522_(c);
				return true;
			}
		return false;
	}

	@Override
	public boolean m_6348_(double mouseX, double mouseY, int button) {
		for (GuiEventListener c : new java.util.ArrayList<>(children))
			if (c.m_6348_(mouseX, mouseY, button))
				return true;
		return false;
	}

	/** Whether Shift is held (no keys are held here). */
	public static boolean m_96638_() {
		return false;
	}

	@Override
	public boolean m_6050_(double mouseX, double mouseY, double delta) {
		for (GuiEventListener c : children)
			if (c.m_6050_(mouseX, mouseY, delta))
				return true;
		return false;
	}

	/** Escape closes the screen; other keys go to the focused widget. */
	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		if (keyCode == 256 && m_6913_()) {
			m_7379_();
			return true;
		}
		return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
	}

	@Override
	public boolean m_5534_(char c, int modifiers) {
		return focused != null && focused.m_5534_(c, modifiers);
	}

	public boolean m_6913_() {
		return true;
	}

	public boolean m_7043_() {
		return true;
	}

	public void m_7379_() {
		f_96541_.m_91152_(null);
	}

	public void m_7861_() {
	}

	@Override
	public void m_93692_(boolean isFocused) {
	}

	@Override
	public boolean m_93696_() {
		return false;
	}
}
