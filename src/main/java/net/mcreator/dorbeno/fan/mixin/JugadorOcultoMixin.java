/*
 * Client hook that forces the entity render dispatcher's visibility test to false for any entity
 * OcultarCliente.ocultar says to hide, so no renderer draws those entities. Entities it doesn't
 * hide fall through to the normal frustum test.
 */
package net.mcreator.dorbeno.fan.mixin;

import net.mcreator.dorbeno.fan.client.raltetra.OcultarCliente;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EntityRenderDispatcher.class)
public abstract class JugadorOcultoMixin {

    @Inject(method = "shouldRender", at = @At("HEAD"), cancellable = true)
    private void ruleta$oculto(Entity entidad, Frustum frustum, double x, double y, double z,
            CallbackInfoReturnable<Boolean> cir) {
        if (OcultarCliente.ocultar(entidad)) {
            cir.setReturnValue(false);
        }
    }
}
