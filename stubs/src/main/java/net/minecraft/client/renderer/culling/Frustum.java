// Stand-in for Minecraft: the part of the world the camera sees (everything, here).
package net.minecraft.client.renderer.culling;

public class Frustum {
}
