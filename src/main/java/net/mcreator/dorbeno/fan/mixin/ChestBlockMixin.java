/*
 * Adds the Propiedades.LOCKED boolean to the state definition of plain and trapped chests and sets
 * it to false in their default state. The builder hook runs while the Block constructor defines
 * the states, before this mixin's hook at the tail of the ChestBlock constructor, so the property
 * already exists when the default is set.
 */
package net.mcreator.dorbeno.fan.mixin;

import java.util.function.Supplier;

import net.mcreator.dorbeno.fan.candado.Propiedades;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.TrappedChestBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChestBlock.class)
public abstract class ChestBlockMixin extends Block {

    private ChestBlockMixin(BlockBehaviour.Properties propiedades) {
        super(propiedades);
    }

    @Inject(method = "createBlockStateDefinition", at = @At("TAIL"))
    private void ruleta$propiedadLocked(StateDefinition.Builder<Block, BlockState> constructor,
            CallbackInfo ci) {
        // Exact class checks, not instanceof, so chest subclasses from other code keep their own
        // state layout; this is also why TrappedChestBlock needs its own test.
        if (getClass().equals(ChestBlock.class) || getClass().equals(TrappedChestBlock.class)) {
            constructor.m_61104_(Propiedades.LOCKED);
        }
    }

    @Inject(method = "<init>", at = @At("TAIL"))
    private void ruleta$sinCandadoPorDefecto(BlockBehaviour.Properties propiedades,
            Supplier<BlockEntityType<? extends ChestBlockEntity>> tipo, CallbackInfo ci) {
        // Guard for the classes skipped above, since m_61124_ on a state without the property
        // would fail; with it, new chests start unlocked.
        if (m_49966_().m_61138_(Propiedades.LOCKED)) {
            m_49959_(m_49966_().m_61124_(Propiedades.LOCKED, false));
        }
    }
}
