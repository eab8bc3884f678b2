// Stand-in for Minecraft: a fluid kind.
package net.minecraft.world.level.material;

public abstract class Fluid {
}
