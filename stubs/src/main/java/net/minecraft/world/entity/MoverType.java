// Stand-in for Minecraft: what moves an entity (itself, its player, a piston...).
package net.minecraft.world.entity;

public enum MoverType {
	SELF, PLAYER, PISTON, SHULKER_BOX, SHULKER
}
