package net.mcreator.dorbeno.fan;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Lo que el servidor le manda al cliente para un giro: el resultado, el ángulo
 * de salida, las vueltas, el desfase, {@code who} el nombre del que gira y
 * {@code mini} si es la variante reducida.
 */
public record RuletaPayload(int result, float startAngle, int spins, float offset, String who, boolean mini) {
	/**
	 * Field order and the paired read methods in decode must match exactly. who carries the
	 * spinner's name.
	 */
	public static void encode(RuletaPayload m, FriendlyByteBuf b) {
		b.m_130130_(m.result);
		b.writeFloat(m.startAngle);
		b.m_130130_(m.spins);
		b.writeFloat(m.offset);
		b.m_130070_(m.who);
		b.writeBoolean(m.mini);
	}

	public static RuletaPayload decode(FriendlyByteBuf b) {
		// Java evaluates these arguments left to right, which keeps the reads in the same order as
		// encode.
		return new RuletaPayload(b.m_130242_(), b.readFloat(), b.m_130242_(), b.readFloat(), b.m_130277_(), b.readBoolean());
	}
}
