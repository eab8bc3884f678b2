// Stand-in for Minecraft: a key binding; presses are queued by the host and consumed by the mod.
package net.minecraft.client;

public class KeyMapping {
	private final String name;
	private final int defaultKey;
	private final String category;
	private int clickCount;

	public KeyMapping(String name, com.mojang.blaze3d.platform.InputConstants.Type type, int defaultKey, String category) {
		this(name, defaultKey, category);
	}

	public KeyMapping(String name, int defaultKey, String category) {
		this.name = name;
		this.defaultKey = defaultKey;
		this.category = category;
	}

	public String m_90860_() {
		return name;
	}

	public String m_90858_() {
		return category;
	}

	public int defaultKey() {
		return defaultKey;
	}

	public boolean m_90832_(int keyCode, int scanCode) {
		return keyCode == defaultKey;
	}

	public net.minecraft.network.chat.Component m_90863_() {
		return net.minecraft.network.chat.Component.m_237113_(keyCode(defaultKey));
	}

	private static String keyCode(int key) {
		return key >= 32 && key <= 96 ? String.valueOf((char) key) : "key." + key;
	}

	/** A press of the key, as the host gives it. */
	public void press() {
		clickCount++;
	}

	public boolean m_90859_() {
		if (clickCount == 0)
			return false;
		clickCount--;
		return true;
	}

	public boolean m_90857_() {
		return clickCount > 0;
	}

	/** isUnbound: the host binds every mapping to its key. */
	public boolean m_90862_() {
		return false;
	}
}
