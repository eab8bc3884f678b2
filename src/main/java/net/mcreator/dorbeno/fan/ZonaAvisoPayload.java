package net.mcreator.dorbeno.fan;

import net.minecraft.network.FriendlyByteBuf;

/** Aviso de zona que el servidor manda al cliente: texto y duración en milisegundos. */
public record ZonaAvisoPayload(String texto, int milisegundos) {
	public static void encode(ZonaAvisoPayload m, FriendlyByteBuf b) {
		// The 200 limit must match the one in decode, or reads fail.
		b.m_130072_(m.texto, 200);
		b.m_130130_(m.milisegundos);
	}

	public static ZonaAvisoPayload decode(FriendlyByteBuf b) {
		// Fields are read in the same order encode writes them.
		return new ZonaAvisoPayload(b.m_130136_(200), b.m_130242_());
	}
}
