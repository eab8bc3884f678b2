/*
 * Hooks all block states to answer three queries before vanilla code does. Doors whose f_61362_
 * flag is true report a fluid state from Fluids.f_76193_, for blocks Vanilla.es accepts;
 * DoorBlockMixin is what adds that flag to doors. Blocks that Proteccion marks as protected can't
 * be mined by players that Proteccion.puede rejects, and pistons can't move them.
 */
package net.mcreator.dorbeno.fan.mixin;

import net.mcreator.dorbeno.fan.Proteccion;
import net.mcreator.dorbeno.fan.Vanilla;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockBehaviour.BlockStateBase.class)
public abstract class BlockStateBaseMixin {

    @Inject(method = "getFluidState", at = @At("HEAD"), cancellable = true)
    private void ruleta$puertaConAgua(CallbackInfoReturnable<FluidState> cir) {
        BlockBehaviour.BlockStateBase self = (BlockBehaviour.BlockStateBase) (Object) this;
        // The property check comes before the read because m_61143_ fails on states that lack the
        // property, such as door subclasses that DoorBlockMixin does not extend.
        if (self.m_60734_() instanceof DoorBlock && self.m_61138_(BlockStateProperties.f_61362_)
                && self.m_61143_(BlockStateProperties.f_61362_)
                && Vanilla.es(self.m_60734_())) {
            cir.setReturnValue(Fluids.f_76193_.m_76068_(false));
        }
    }

    @Inject(method = "getDestroyProgress", at = @At("HEAD"), cancellable = true, require = 0)
    private void ruleta$soloCreativoOOp(Player jugador, BlockGetter nivel, BlockPos pos,
            CallbackInfoReturnable<Float> cir) {
        BlockBehaviour.BlockStateBase self = (BlockBehaviour.BlockStateBase) (Object) this;
        // A destroy progress of 0 means mining never advances, so the block holds however long the
        // player digs; players that Proteccion.puede accepts fall through to the normal
        // calculation.
        if (Proteccion.protegido(self.m_60734_()) && !Proteccion.puede(jugador)) {
            cir.setReturnValue(0f);
        }
    }

    @Inject(method = "getPistonPushReaction", at = @At("HEAD"), cancellable = true, require = 0)
    private void ruleta$sinPiston(CallbackInfoReturnable<PushReaction> cir) {
        BlockBehaviour.BlockStateBase self = (BlockBehaviour.BlockStateBase) (Object) this;
        // PushReaction.BLOCK makes pistons treat the block as immovable, whoever triggers the
        // piston.
        if (Proteccion.protegido(self.m_60734_())) {
            cir.setReturnValue(PushReaction.BLOCK);
        }
    }
}
