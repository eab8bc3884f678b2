package net.mcreator.dorbeno.fan;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;

/**
 * Lo que el servidor manda al cliente: qué pieza salió, a cuánto, el título
 * y el aviso.
 */
public record ReviilPayload(String pieza, int valor, Component titulo, Component aviso) {
	/**
	 * decode reads these four fields in this same order. Changing one side without the other
	 * corrupts every later field.
	 */
	public static void encode(ReviilPayload m, FriendlyByteBuf b) {
		b.m_130070_(m.pieza);
		b.writeInt(m.valor);
		b.m_130083_(m.titulo);
		b.m_130083_(m.aviso);
	}

	public static ReviilPayload decode(FriendlyByteBuf b) {
		// Arguments are evaluated left to right, so titulo is read before aviso.
		return new ReviilPayload(b.m_130277_(), b.readInt(), b.m_130238_(), b.m_130238_());
	}
}
