// Stand-in for Forge: the HUD that overlays are drawn on.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.gui.Gui;

public class ForgeGui extends Gui {
}
