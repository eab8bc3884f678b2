// Stand-in for Minecraft: what a player's game mode lets it do.
package net.minecraft.world.entity.player;

public class Abilities {
	/** Flying right now. */
	public boolean f_35935_;
	/** Creative building: items are not used up and cost nothing. */
	public boolean f_35937_;
}
