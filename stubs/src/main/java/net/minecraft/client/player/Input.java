// Stand-in for Minecraft: the movement keys the client's player holds.
package net.minecraft.client.player;

public class Input {
	public float f_108566_;
	public float f_108567_;
	public boolean f_108572_;
}
