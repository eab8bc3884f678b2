/*
 * Server connection hook that, at the start of each listener tick, zeroes two of the listener's
 * private counters while ComandoTornado.atrapado reports the player as trapped. Because the reset
 * repeats every tick, the counters can't build up while the player stays caught, and they count
 * normally again once the player is released.
 */
package net.mcreator.dorbeno.fan.mixin;

import net.mcreator.dorbeno.fan.tornado.ComandoTornado;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerGamePacketListenerImpl.class)
public abstract class ServerGamePacketListenerImplMixin {

    @Shadow
    public ServerPlayer f_9743_;

    @Shadow
    private int f_9737_;

    @Shadow
    private int f_9739_;

    // Reinicia los contadores de vuelo para que el jugador atrapado no sea expulsado
    @Inject(method = "tick", at = @At("HEAD"))
    private void ruleta$sinKickPorVolar(CallbackInfo ci) {
        if (f_9743_ != null && ComandoTornado.atrapado(f_9743_)) {
            f_9737_ = 0;
            f_9739_ = 0;
        }
    }
}
