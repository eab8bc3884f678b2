/*
 * Carries a single boolean over the network. The encoder writes it as one boolean and the decoder
 * reads it back the same way. The handler queues the change onto the main thread and calls
 * SkyClient.start or SkyClient.stop only on a client.
 */
package net.mcreator.dorbeno.sky;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server -> client: starts (true) or stops (false) the SkyReviil effect.
 */
public class SkyPacket {
    private final boolean start;

    public SkyPacket(boolean start) {
        this.start = start;
    }

    public static void encode(SkyPacket packet, FriendlyByteBuf buffer) {
        buffer.writeBoolean(packet.start);
    }

    public static SkyPacket decode(FriendlyByteBuf buffer) {
        return new SkyPacket(buffer.readBoolean());
    }

    public static void handle(SkyPacket packet, Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor runs the inner lambda only on the client side, so a dedicated server never
        // reaches SkyClient.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            if (packet.start) SkyClient.start();
            else SkyClient.stop();
        }));
        // The packet is marked handled at once, while the queued work runs later on the main
        // thread.
        ctx.get().setPacketHandled(true);
    }
}
