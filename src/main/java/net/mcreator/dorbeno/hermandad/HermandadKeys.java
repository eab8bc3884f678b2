/*
 * Client key mapping "Abrir Hermandad" in the "Hermandad" category, defaulting to H;
 * HermandadClientMod registers it.
 */
package net.mcreator.dorbeno.hermandad;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class HermandadKeys {
    public static final KeyMapping OPEN = new KeyMapping("Abrir Hermandad", GLFW.GLFW_KEY_H, "Hermandad");
}
