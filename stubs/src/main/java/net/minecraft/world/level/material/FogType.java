// Stand-in for Minecraft: what the camera is inside of, for the fog.
package net.minecraft.world.level.material;

public enum FogType {
	LAVA, WATER, POWDER_SNOW, NONE
}
