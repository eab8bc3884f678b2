// Stand-in for Minecraft: a scoreboard team.
package net.minecraft.world.scores;

import java.util.Collection;

import net.minecraft.ChatFormatting;

public abstract class Team {
	public abstract String m_5758_();

	public abstract Collection<String> m_6809_();

	public abstract ChatFormatting m_7414_();
}
