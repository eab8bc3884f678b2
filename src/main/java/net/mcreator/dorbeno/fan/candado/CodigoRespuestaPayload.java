package net.mcreator.dorbeno.fan.candado;

import net.minecraft.network.FriendlyByteBuf;

/** Servidor → cliente: el resultado del código. {@code ok} = se aceptó
 *  (fijado / abierto). */
public record CodigoRespuestaPayload(boolean ok) {
	public static void encode(CodigoRespuestaPayload paquete, FriendlyByteBuf buf) {
		buf.writeBoolean(paquete.ok);
	}

	public static CodigoRespuestaPayload decode(FriendlyByteBuf buf) {
		return new CodigoRespuestaPayload(buf.readBoolean());
	}
}
