// Stand-in for Minecraft: ComponentContents, what a component shows before its siblings.
package net.minecraft.network.chat;

public interface ComponentContents {
	/** The plain text of these contents alone. */
	String plainText();
}
