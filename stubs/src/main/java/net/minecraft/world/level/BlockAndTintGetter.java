// Stand-in for Minecraft: a world that blocks and their tints can be read from.
package net.minecraft.world.level;

public interface BlockAndTintGetter extends BlockGetter {
}
