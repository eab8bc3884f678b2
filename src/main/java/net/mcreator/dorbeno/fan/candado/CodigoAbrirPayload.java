package net.mcreator.dorbeno.fan.candado;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;

/** Servidor → cliente: abrir el teclado de código. {@code modo} =
 *  {@link Candados#MODO_FIJAR} o {@link Candados#MODO_ABRIR}; {@code pos} es
 *  el bloque al que se aplica el código. */
public record CodigoAbrirPayload(int modo, BlockPos pos) {
	public static void encode(CodigoAbrirPayload paquete, FriendlyByteBuf buf) {
		buf.m_130130_(paquete.modo);
		buf.m_130064_(paquete.pos);
	}

	public static CodigoAbrirPayload decode(FriendlyByteBuf buf) {
		return new CodigoAbrirPayload(buf.m_130242_(), buf.m_130135_());
	}
}
