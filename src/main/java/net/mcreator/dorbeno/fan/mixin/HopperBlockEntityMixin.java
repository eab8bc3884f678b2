/*
 * Cancels a hopper's transfer tick on the server when Candados reports the block above it, or the
 * block in the direction stored in HopperBlock.f_54021_, as locked. This keeps the hopper from
 * moving items to or from a locked container; on the client the tick runs unchanged.
 */
package net.mcreator.dorbeno.fan.mixin;

import net.mcreator.dorbeno.fan.candado.Candados;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HopperBlockEntity.class)
public abstract class HopperBlockEntityMixin {

    /**
     * require = 0 keeps the game loading if the target method is absent, which leaves hoppers
     * unrestricted.
     */
    @Inject(method = "pushItemsTick", at = @At("HEAD"), cancellable = true, require = 0)
    private static void ruleta$conCandado(Level nivel, BlockPos pos, BlockState estado,
            HopperBlockEntity tolva, CallbackInfo ci) {
        if (nivel.f_46443_) {
            return;
        }
        if (Candados.estaBloqueado(nivel, pos.m_7494_())
                || Candados.estaBloqueado(nivel, pos.m_121945_(estado.m_61143_(HopperBlock.f_54021_)))) {
            ci.cancel();
        }
    }
}
