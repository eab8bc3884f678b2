// Stand-in for Minecraft: a scoreboard objective.
package net.minecraft.world.scores;

public class Objective {
	private final String name;

	public Objective(String name) {
		this.name = name;
	}

	public String m_83320_() {
		return name;
	}
}
