// Stand-in for Minecraft: an AI goal of a mob, run by its goal selector each server tick (the stand-in's own goals do nothing).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
	public enum Flag {
		MOVE, LOOK, JUMP, TARGET
	}

	private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

	public abstract boolean m_8036_();

	public void m_8056_() {
	}

	/** Whether the running goal goes on: by default while it could start. */
	public boolean m_8045_() {
		return m_8036_();
	}

	/** The goal stops. */
	public void m_8041_() {
	}

	public boolean m_183429_() {
		return false;
	}

	public void m_8037_() {
	}

	public void m_7021_(EnumSet<Flag> flags) {
		this.flags.clear();
		this.flags.addAll(flags);
	}

	public EnumSet<Flag> flags() {
		return flags;
	}
}
