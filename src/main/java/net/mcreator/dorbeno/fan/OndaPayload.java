package net.mcreator.dorbeno.fan;

import net.minecraft.network.FriendlyByteBuf;

/** Onda de choque de una explosion: posicion y radio, para que el cliente la pinte. */
public record OndaPayload(double x, double y, double z, float radio) {
	public static void encode(OndaPayload m, FriendlyByteBuf buf) {
		// decode must read in this same order: three doubles, then the float.
		buf.writeDouble(m.x);
		buf.writeDouble(m.y);
		buf.writeDouble(m.z);
		buf.writeFloat(m.radio);
	}

	public static OndaPayload decode(FriendlyByteBuf buf) {
		return new OndaPayload(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat());
	}
}
