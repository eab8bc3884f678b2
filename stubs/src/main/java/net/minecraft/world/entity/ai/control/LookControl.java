// Stand-in for Minecraft: what a mob wants to look at (plain: no AI turns its head).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
	public LookControl(Mob mob) {
	}

	public void m_24960_(Entity target, float maxYaw, float maxPitch) {
	}
}
