// Stand-in for Minecraft: the local difficulty at a place.
package net.minecraft.world;

public class DifficultyInstance {
	private final float effectiveDifficulty;

	public DifficultyInstance(float effectiveDifficulty) {
		this.effectiveDifficulty = effectiveDifficulty;
	}

	public float effectiveDifficulty() {
		return effectiveDifficulty;
	}
}
