// Stand-in for Minecraft: a message of the chat, and its lines as they are shown.
package net.minecraft.client;

import net.minecraft.util.FormattedCharSequence;

public class GuiMessage {
	/** A shown line: when it came, its text, its tag (may be null), whether it ends its message. */
	public record Line(int f_240350_, FormattedCharSequence f_240339_, Object f_240351_, boolean f_240367_) {
	}
}
