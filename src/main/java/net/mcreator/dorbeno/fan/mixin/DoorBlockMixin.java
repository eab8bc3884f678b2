/*
 * Extends vanilla doors and PuertaCandadoBloque with the f_61362_ flag, keeps it false by default
 * and sets it when a door is placed in water. At placement the flag is set only on the server, for
 * blocks Vanilla.es accepts, while the Ruleta change "respirar-bajo-agua" is active and both the
 * placed position and the one above hold water-tagged fluid. While the flag is true, each shape
 * update schedules a Fluids.f_76193_ tick at the door, and BlockStateBaseMixin reports the fluid
 * itself. Doors that Candados reports as locked ignore neighbour changes.
 */
package net.mcreator.dorbeno.fan.mixin;

import net.mcreator.dorbeno.fan.Ruleta;
import net.mcreator.dorbeno.fan.Vanilla;
import net.mcreator.dorbeno.fan.candado.Candados;
import net.mcreator.dorbeno.fan.candado.PuertaCandadoBloque;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluids;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DoorBlock.class)
public abstract class DoorBlockMixin extends Block {

    private DoorBlockMixin(BlockBehaviour.Properties propiedades) {
        super(propiedades);
    }

    @Inject(method = "createBlockStateDefinition", at = @At("TAIL"))
    private void ruleta$propiedadAgua(StateDefinition.Builder<Block, BlockState> constructor,
            CallbackInfo ci) {
        // Exact class match, as in ChestBlockMixin, so other door subclasses keep their states;
        // the other hooks here check m_61138_ first for that reason.
        if (getClass().equals(DoorBlock.class) || getClass().equals(PuertaCandadoBloque.class)) {
            constructor.m_61104_(BlockStateProperties.f_61362_);
        }
    }

    @Inject(method = "<init>", at = @At("TAIL"))
    private void ruleta$sinAguaPorDefecto(BlockBehaviour.Properties propiedades, BlockSetType tipo,
            CallbackInfo ci) {
        // Runs after the constructor has set its own default and overrides it, so doors start
        // without water.
        if (m_49966_().m_61138_(BlockStateProperties.f_61362_)) {
            m_49959_(m_49966_().m_61124_(BlockStateProperties.f_61362_, false));
        }
    }

    @Inject(method = "getStateForPlacement", at = @At("RETURN"), cancellable = true)
    private void ruleta$colocarEnAgua(BlockPlaceContext contexto, CallbackInfoReturnable<BlockState> cir) {
        BlockState estado = cir.getReturnValue();
        // A null state means vanilla refused the placement, and leaving it null keeps that
        // refusal; doors without the property stay unchanged.
        if (estado != null && estado.m_61138_(BlockStateProperties.f_61362_)) {
            Level nivel = contexto.m_43725_();
            BlockPos pos = contexto.m_8083_();
            // Both halves of the door must stand in water: pos holds the lower half and m_7494_
            // gives the block above it. On the client this is always false.
            boolean agua = !nivel.f_46443_
                    && Vanilla.es(estado.m_60734_())
                    && Ruleta.cambioActivoPublico("respirar-bajo-agua")
                    && nivel.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                    && nivel.m_6425_(pos.m_7494_()).m_205070_(FluidTags.f_13131_);
            // The flag is always written, so a door placed out of water gets an explicit false.
            cir.setReturnValue(estado.m_61124_(BlockStateProperties.f_61362_, agua));
        }
    }

    @Inject(method = "updateShape", at = @At("HEAD"))
    private void ruleta$mantenerAgua(BlockState estado, Direction direccion, BlockState vecino,
            LevelAccessor nivel, BlockPos pos, BlockPos posVecino, CallbackInfoReturnable<BlockState> cir) {
        if (estado.m_61138_(BlockStateProperties.f_61362_)
                && estado.m_61143_(BlockStateProperties.f_61362_)) {
            // The tick uses the fluid's own delay from m_6718_, as vanilla waterlogged blocks do,
            // so nearby water keeps spreading at the usual pace.
            nivel.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(nivel));
        }
    }

    @Inject(method = "neighborChanged", at = @At("HEAD"), cancellable = true)
    private void ruleta$sinRedstone(BlockState estado, Level nivel, BlockPos pos, Block bloque,
            BlockPos origen, boolean movido, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole vanilla handler, so neither redstone nor any other
        // neighbour update can open or close a locked door.
        if (Candados.estaBloqueado(nivel, pos)) {
            ci.cancel();
        }
    }
}
