// Stand-in for Minecraft: the client's own player.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer {
	/** The movement keys held. */
	public Input f_108618_ = new Input();

	public LocalPlayer(ClientLevel level, GameProfile profile) {
		super(level, profile);
	}

	/** displayClientMessage: over the hotbar, or as a line of the chat. */
	@Override
	public void m_5661_(net.minecraft.network.chat.Component message, boolean actionBar) {
		net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
		if (actionBar)
			mc.f_91065_.m_93063_(message, false);
		else
			mc.f_91065_.m_93076_().m_93785_(message);
	}
}
