// Stand-in for Minecraft: rotations about the axes.
package com.mojang.math;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Declares only the three positive axes (X, Y, Z), unlike Minecraft's Axis, which also has the
 * three negative ones.
 */
@FunctionalInterface
public interface Axis {
	Axis f_252529_ = a -> new Quaternionf().rotationAxis(a, new Vector3f(1, 0, 0));
	Axis f_252436_ = a -> new Quaternionf().rotationAxis(a, new Vector3f(0, 1, 0));
	Axis f_252403_ = a -> new Quaternionf().rotationAxis(a, new Vector3f(0, 0, 1));

	Quaternionf m_252961_(float radians);

	default Quaternionf m_252977_(float degrees) {
		return m_252961_(degrees * (float) (Math.PI / 180.0));
	}
}
