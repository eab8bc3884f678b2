// Stand-in for Minecraft's renderer: a shader program.
package net.minecraft.client.renderer;

public class ShaderInstance {
}
