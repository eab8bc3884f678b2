// Stand-in for Minecraft: a mob's wish to jump (plain: no physics).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class JumpControl {
	public JumpControl(Mob mob) {
	}

	public void m_24901_() {
	}
}
