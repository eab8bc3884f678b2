// Stand-in for Minecraft: where a widget tells the narrator what it says (nothing is narrated here).
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
