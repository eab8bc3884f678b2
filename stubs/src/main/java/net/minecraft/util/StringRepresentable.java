// Stand-in for Minecraft: a value with a name for saving (block-state values).
package net.minecraft.util;

public interface StringRepresentable {
	String m_7912_();
}
