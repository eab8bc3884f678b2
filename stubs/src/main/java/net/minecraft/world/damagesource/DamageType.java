// Stand-in for Minecraft: a kind of damage, as a damage-type registry holds it (its message id).
package net.minecraft.world.damagesource;

public class DamageType {
	private final String msgId;

	public DamageType(String msgId) {
		this.msgId = msgId;
	}

	public String msgId() {
		return msgId;
	}
}
