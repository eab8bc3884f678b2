package net.mcreator.dorbeno.fan.raltetra;

import net.minecraft.network.FriendlyByteBuf;

/** Orden del servidor al cliente. */
public record EscenaPayload(int tipo, float transcurrido, float a, float b, float c, float d, float e, float y, float r) {
	public static final int PARAR = 0;
	public static final int INICIAR = 1;
	public static final int OJO = 2;
	public static final int OLA = 3;
	public static final int OLA_DENTRO = 4;
	public static final int OLA_FIN = 5;
	/** Cambiar la ocultación del cliente: a 1 = ocultar a todos, a 0 = mostrar. */
	public static final int OCULTAR = 6;
	/** Vaciar la lista de visibles del cliente. */
	public static final int LIMPIAR_VISIBLES = 7;
	/** Hacer visible a una entidad concreta (a = su id). */
	public static final int VISIBLE = 8;

	/**
	 * Short forms fill a..e with 0, y with NaN and r with 180.
	 */
	public EscenaPayload(int tipo, float transcurrido) {
		this(tipo, transcurrido, 0f, 0f, 0f, 0f, 0f, Float.NaN, 180f);
	}

	public EscenaPayload(int tipo, float transcurrido, float a, float b, float c, float d, float e) {
		this(tipo, transcurrido, a, b, c, d, e, Float.NaN, 180f);
	}

	/**
	 * 1 byte plus 8 floats gives 33 bytes. decode must read the fields in exactly this order.
	 */
	public static void encode(EscenaPayload p, FriendlyByteBuf b) {
		// tipo travels as a signed byte, so the constants must stay within -128..127.
		b.writeByte(p.tipo);
		b.writeFloat(p.transcurrido);
		b.writeFloat(p.a); b.writeFloat(p.b); b.writeFloat(p.c);
		b.writeFloat(p.d); b.writeFloat(p.e);
		b.writeFloat(p.y); b.writeFloat(p.r);
	}

	public static EscenaPayload decode(FriendlyByteBuf b) {
		return new EscenaPayload(b.readByte(), b.readFloat(), b.readFloat(), b.readFloat(), b.readFloat(),
				b.readFloat(), b.readFloat(), b.readFloat(), b.readFloat());
	}
}
