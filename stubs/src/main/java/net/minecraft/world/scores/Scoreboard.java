// Stand-in for Minecraft: the teams and which team each player or entity is on.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Scoreboard {
	private final Map<String, PlayerTeam> teams = new LinkedHashMap<>();
	private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

	public PlayerTeam m_83489_(String name) {
		return teams.get(name);
	}

	public PlayerTeam m_83492_(String name) {
		if (teams.containsKey(name))
			throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
		PlayerTeam team = new PlayerTeam(name);
		teams.put(name, team);
		return team;
	}

	public void m_83475_(PlayerTeam team) {
		teams.remove(team.m_5758_());
		for (String player : team.m_6809_())
			teamsByPlayer.remove(player);
	}

	public Collection<PlayerTeam> m_83491_() {
		return teams.values();
	}

	public boolean m_6546_(String player, PlayerTeam team) {
		if (m_83500_(player) != null)
			m_83495_(player);
		teamsByPlayer.put(player, team);
		return team.m_6809_().add(player);
	}

	public boolean m_83495_(String player) {
		PlayerTeam team = m_83500_(player);
		if (team == null)
			return false;
		m_6519_(player, team);
		return true;
	}

	public void m_6519_(String player, PlayerTeam team) {
		if (m_83500_(player) != team)
			throw new IllegalStateException("Player is either on another team or not on any team. Cannot remove from team '" + team.m_5758_() + "'.");
		teamsByPlayer.remove(player);
		team.m_6809_().remove(player);
	}

	public PlayerTeam m_83500_(String player) {
		return teamsByPlayer.get(player);
	}

	private final Objective[] displayed = new Objective[19];

	/** getDisplayObjective: the objective shown in that slot (0 list, 1 sidebar, 2 below name), or null. */
	public Objective m_83416_(int slot) {
		// Every slot stays null here, because nothing in this stub ever fills the array; a slot
		// outside 0 to 18 also gives null, where Minecraft's array read would throw.
		return slot >= 0 && slot < displayed.length ? displayed[slot] : null;
	}
}
