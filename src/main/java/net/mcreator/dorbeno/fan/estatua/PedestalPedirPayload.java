package net.mcreator.dorbeno.fan.estatua;

import net.minecraft.network.FriendlyByteBuf;

/** admin → servidor: pide la configuración actual del pedestal. */
public record PedestalPedirPayload() {

    /**
     * Has no body. The message type itself is the request.
     */
    public static void encode(PedestalPedirPayload m, FriendlyByteBuf b) {}

    public static PedestalPedirPayload decode(FriendlyByteBuf b) {
        return new PedestalPedirPayload();
    }
}
