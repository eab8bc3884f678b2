// Stand-in for Minecraft: a world that blocks can be read from.
package net.minecraft.world.level;

public interface LevelReader extends BlockAndTintGetter {
}
