// Stand-in for Minecraft: a team of players with a colour, display name and prefix.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public class PlayerTeam extends Team {
	private final String name;
	private final Set<String> players = new LinkedHashSet<>();
	private Component displayName;
	private Component playerPrefix = Component.m_237119_();
	private ChatFormatting color = ChatFormatting.RESET;
	private boolean allowFriendlyFire = true;

	public PlayerTeam(String name) {
		this.name = name;
		this.displayName = Component.m_237113_(name);
	}

	@Override
	public String m_5758_() {
		return name;
	}

	@Override
	public Collection<String> m_6809_() {
		return players;
	}

	@Override
	public ChatFormatting m_7414_() {
		return color;
	}

	/**
	 * Setters here tell no scoreboard of the change, and the display name setter accepts null,
	 * which vanilla rejects.
	 */
	public void m_83351_(ChatFormatting color) {
		this.color = color;
	}

	public Component m_83364_() {
		return displayName;
	}

	public void m_83353_(Component displayName) {
		this.displayName = displayName;
	}

	public void m_83360_(Component prefix) {
		this.playerPrefix = prefix;
	}

	public Component m_83371_() {
		return playerPrefix;
	}

	public void m_83355_(boolean allowFriendlyFire) {
		this.allowFriendlyFire = allowFriendlyFire;
	}

	public boolean m_6260_() {
		return allowFriendlyFire;
	}
}
