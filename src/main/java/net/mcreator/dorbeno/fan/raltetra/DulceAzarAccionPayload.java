/*
 * Client-to-server panel request: an action code, a player name and three float arguments, turned
 * into bytes by encode and back by decode.
 */
package net.mcreator.dorbeno.fan.raltetra;

/**
 * Petición del jugador al servidor. {@code accion} es una de las constantes.
 */
public record DulceAzarAccionPayload(int accion, String jugador, float a, float b, float c) {
	public static final int IR = 0;
	public static final int VOLVER = 1;
	public static final int OLA = 2;
	public static final int OLA_FINAL = 3;
	public static final int OLA_PARAR = 4;
	public static final int ESCENA_INICIAR = 5;
	public static final int ESCENA_PARAR = 6;
	public static final int OCULTAR_TODOS = 7;
	public static final int HACER_VISIBLE = 8;
	public static final int DANO_FUERA = 9;

	/**
	 * Field order here must match decode: one byte for accion, the name with the 64 bound, then a,
	 * b, c; as a single signed byte, only codes up to 127 come back unchanged.
	 */
	public static void encode(DulceAzarAccionPayload p, net.minecraft.network.FriendlyByteBuf b) {
		b.writeByte(p.accion);
		b.m_130072_(p.jugador, 64);
		b.writeFloat(p.a); b.writeFloat(p.b); b.writeFloat(p.c);
	}

	public static DulceAzarAccionPayload decode(net.minecraft.network.FriendlyByteBuf b) {
		return new DulceAzarAccionPayload(b.readByte(), b.m_130136_(64), b.readFloat(), b.readFloat(), b.readFloat());
	}
}
