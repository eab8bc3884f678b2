// Stand-in for Minecraft: a mob's path finding (plain: there is no pathfinding here, no path is ever found).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.pathfinder.Path;

public class PathNavigation {
	public PathNavigation(Mob mob) {
	}

	public void m_26573_() {
	}

	public Path m_6570_(Entity target, int accuracy) {
		return null;
	}

	public boolean m_5624_(Entity target, double speed) {
		return false;
	}

	public boolean m_26571_() {
		return true;
	}
}
