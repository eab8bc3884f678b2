// Stand-in for Minecraft: where a mob wants to move (kept; nothing moves it there: no AI or physics).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class MoveControl {
	private double wantedX, wantedY, wantedZ, speed;

	public MoveControl(Mob mob) {
	}

	public void m_6849_(double x, double y, double z, double speed) {
		this.wantedX = x;
		this.wantedY = y;
		this.wantedZ = z;
		this.speed = speed;
	}
}
