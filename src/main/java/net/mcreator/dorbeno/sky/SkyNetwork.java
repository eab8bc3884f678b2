/*
 * Sets up the "sky" channel, which accepts only peers whose protocol string equals PROTOCOL, and
 * registers SkyPacket on it under id 0.
 */
package net.mcreator.dorbeno.sky;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class SkyNetwork {

    private static final String PROTOCOL = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("dorbeno", "sky"),
            () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals
    );

    private static boolean registered = false;

    public static void init() {
        // The guard keeps repeated init calls from registering SkyPacket twice on the same
        // channel.
        if (registered) return;
        int id = 0;
        CHANNEL.registerMessage(id++, SkyPacket.class, SkyPacket::encode, SkyPacket::decode, SkyPacket::handle);
        registered = true;
    }

    private SkyNetwork() {}
}
