// Stand-in for Minecraft: something that runs commands and is told their results.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
	void m_213846_(Component message);

	/** Whether it is told of successes (true unless it says otherwise). */
	default boolean m_6999_() {
		return true;
	}

	/** Whether it is told of failures. */
	default boolean m_7028_() {
		return true;
	}

	/** Whether command results are broadcast to the admins from it. */
	default boolean m_6102_() {
		return true;
	}
}
