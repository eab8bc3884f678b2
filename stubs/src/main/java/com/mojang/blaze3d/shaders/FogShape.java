// Stand-in for Minecraft's renderer: the shape of the fog around the camera.
package com.mojang.blaze3d.shaders;

public enum FogShape {
	SPHERE, CYLINDER
}
