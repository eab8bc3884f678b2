// Stand-in for Minecraft: a typed position of a command, absolute or relative (~) to the source's.
package net.minecraft.commands.arguments.coordinates;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public interface Coordinates {
	/** The position these coordinates name, seen from the source. */
	Vec3 resolve(CommandSourceStack source);
}
