// Stand-in for Minecraft: a network packet (none cross a wire here).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
