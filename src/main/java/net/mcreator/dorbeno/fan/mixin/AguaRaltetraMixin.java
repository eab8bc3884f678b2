/*
 * Client render hook that skips drawing a fluid block when AguaRaltetra.ocultar says the fluid at
 * that position should be hidden. It runs at the start of the dispatcher's liquid rendering and
 * cancels the whole call, so no liquid geometry is emitted for that block; other fluids render
 * normally.
 */
package net.mcreator.dorbeno.fan.mixin;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.dorbeno.fan.client.raltetra.AguaRaltetra;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BlockRenderDispatcher.class)
public abstract class AguaRaltetraMixin {

    /**
     * require = 0 lets the game start even if this target method is not found; in that case
     * liquids are simply never hidden.
     */
    @Inject(method = "renderLiquid",
            at = @At("HEAD"), cancellable = true, require = 0)
    private void ruleta$sinAguaDelMar(BlockPos pos, BlockAndTintGetter nivel, VertexConsumer consumidor,
            BlockState estado, FluidState fluido, CallbackInfo ci) {
        if (AguaRaltetra.ocultar(pos, fluido)) {
            ci.cancel();
        }
    }
}
