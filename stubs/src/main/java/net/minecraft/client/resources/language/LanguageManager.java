// Stand-in for Minecraft: the chosen language (the default one).
package net.minecraft.client.resources.language;

public class LanguageManager {
	public String m_264236_() {
		return "en_us";
	}
}
