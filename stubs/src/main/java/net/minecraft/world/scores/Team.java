// Stand-in for Minecraft: a scoreboard team.
package net.minecraft.world.scores;

import java.util.Collection;

import net.minecraft.ChatFormatting;

public abstract class Team {
	public abstract String m_5758_();

	public abstract Collection<String> m_6809_();

	public abstract ChatFormatting m_7414_();

	/** Who sees the names of the team's members. */
	public enum Visibility {
		ALWAYS, NEVER, HIDE_FOR_OTHER_TEAMS, HIDE_FOR_OWN_TEAM
	}

	/** getNameTagVisibility */
	public Visibility m_7470_() {
		return Visibility.ALWAYS;
	}

	/** isAlliedTo: the same team. */
	public boolean m_83536_(Team other) {
		return other == this;
	}

	/** canSeeFriendlyInvisibles */
	public boolean m_6259_() {
		return true;
	}
}
