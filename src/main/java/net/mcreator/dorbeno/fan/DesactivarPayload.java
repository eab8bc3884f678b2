package net.mcreator.dorbeno.fan;

import net.minecraft.network.FriendlyByteBuf;

/** Mensaje de red con el id de lo que se quiere desactivar */
public record DesactivarPayload(String id) {

	public static void encode(DesactivarPayload m, FriendlyByteBuf b) {
		// encode and decode must use the same 128-character limit.
		b.m_130072_(m.id, 128);
	}

	public static DesactivarPayload decode(FriendlyByteBuf b) {
		return new DesactivarPayload(b.m_130136_(128));
	}
}
