package net.mcreator.dorbeno.fan.candado;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;

/** Cliente → servidor: el código escrito ({@code codigo}: dígitos, a lo sumo
 *  {@link Candados#MAX_DIGITOS}) para fijar (modo 0) o probar (modo 1) el
 *  candado en {@code pos}. */
public record CodigoEnviarPayload(int modo, BlockPos pos, String codigo) {
	public static void encode(CodigoEnviarPayload paquete, FriendlyByteBuf buf) {
		buf.m_130130_(paquete.modo);
		buf.m_130064_(paquete.pos);
		buf.m_130072_(paquete.codigo, 16);
	}

	public static CodigoEnviarPayload decode(FriendlyByteBuf buf) {
		return new CodigoEnviarPayload(buf.m_130242_(), buf.m_130135_(), buf.m_130136_(16));
	}
}
