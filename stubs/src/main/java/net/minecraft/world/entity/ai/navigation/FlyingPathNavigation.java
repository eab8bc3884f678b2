// Stand-in for Minecraft: the path finding of a flying mob (plain: no path is ever found), with its door and water settings kept.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class FlyingPathNavigation extends PathNavigation {
	private boolean canOpenDoors;
	private boolean canPassDoors;
	private boolean canFloat;

	public FlyingPathNavigation(Mob mob, Level level) {
		super(mob);
	}

	public void m_26440_(boolean canOpenDoors) {
		this.canOpenDoors = canOpenDoors;
	}

	public void m_26443_(boolean canPassDoors) {
		this.canPassDoors = canPassDoors;
	}

	public void m_7008_(boolean canFloat) {
		this.canFloat = canFloat;
	}
}
