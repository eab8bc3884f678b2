/*
 * Implements a two-block statue in which the PARTE property marks the lower or upper half.
 * Placement checks that the block above is free and in range and returns the lower state. The
 * upper half is then written above once the block is placed. A neighbor update turns either half
 * into air when its partner is not this block with the matching part. Breaking by a player clears
 * the other half directly. Right-clicking on the server opens ComercioEstatua.
 */
package net.mcreator.dorbeno.fan.estatua;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * Estatua de la nutria, de 2 bloques de alto. Clic derecho abre un
 * comercio configurable (ComercioEstatua). La doble altura se maneja a mano.
 */
public class EstatuaNutriaBloque extends Block {

    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    /**
     * The state property is stored as "part", and its values are the "lower" and "upper" names
     * from ParteEstatua.
     */
    public static final EnumProperty<ParteEstatua> PARTE =
            EnumProperty.m_61587_("part", ParteEstatua.class);

    // Parte inferior: bloque completo. Superior: algo más estrecha.
    private static final VoxelShape FORMA_ABAJO = Shapes.m_83144_();
    /**
     * The upper half is inset by 0.05 on each X and Z side and spans the full height.
     */
    private static final VoxelShape FORMA_ARRIBA =
            Shapes.m_83048_(0.05D, 0.0D, 0.05D, 0.95D, 1.0D, 0.95D);

    public EstatuaNutriaBloque(BlockBehaviour.Properties propiedades) {
        super(propiedades);
        // The default state is NORTH and LOWER; both properties must also be registered in
        // m_7926_, or setting them here would fail.
        m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(PARTE, ParteEstatua.LOWER));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, PARTE);
    }

    @Override
    public VoxelShape m_5940_(BlockState estado, BlockGetter nivel, BlockPos pos, CollisionContext ctx) {
        return estado.m_61143_(PARTE) == ParteEstatua.LOWER ? FORMA_ABAJO : FORMA_ARRIBA;
    }

    @Override
    @Nullable
    public BlockState m_5573_(BlockPlaceContext ctx) {
        BlockPos pos = ctx.m_8083_();
        Level nivel = ctx.m_43725_();
        // Requiere también el bloque de arriba libre (estatua de 2).
        if (pos.m_123342_() > nivel.m_151558_() - 2) return null;
        // The block above must accept being replaced in this placement context, or placement is
        // refused.
        if (!nivel.m_8055_(pos.m_7494_()).m_60629_(ctx)) return null;
        return this.m_49966_()
                .m_61124_(FACING, ctx.m_8125_().m_122424_())
                .m_61124_(PARTE, ParteEstatua.LOWER);
    }

    /** Coloca la mitad superior. */
    @Override
    public void m_6402_(Level nivel, BlockPos pos, BlockState estado, @Nullable LivingEntity quien, ItemStack item) {
        // The upper half copies the placed state, including FACING, and changes only PARTE, with
        // update flag 3.
        nivel.m_7731_(pos.m_7494_(), estado.m_61124_(PARTE, ParteEstatua.UPPER), 3);
    }

    @Override
    public InteractionResult m_6227_(BlockState estado, Level nivel, BlockPos pos, Player jugador,
                                     InteractionHand mano, BlockHitResult golpe) {
        // The client only reports success; the trade screen is opened on the server side.
        if (nivel.f_46443_) return InteractionResult.SUCCESS;
        // Only a ServerPlayer using the main hand opens the trade, and CONSUME is returned either
        // way.
        if (jugador instanceof ServerPlayer sp && mano == InteractionHand.MAIN_HAND) {
            ComercioEstatua.abrir(sp);
        }
        return InteractionResult.CONSUME;
    }

    /** Si falta la otra mitad, esta mitad pasa a ser aire. */
    @Override
    public BlockState m_7417_(BlockState estado, Direction direccion, BlockState vecino,
                              LevelAccessor nivel, BlockPos pos, BlockPos posVecino) {
        ParteEstatua parte = estado.m_61143_(PARTE);
        if (direccion == Direction.UP && parte == ParteEstatua.LOWER) {
            // The lower half becomes air when the block above is not this block in its UPPER part,
            // for example after the top half was removed.
            if (!vecino.m_60713_(this) || vecino.m_61143_(PARTE) != ParteEstatua.UPPER) {
                return Blocks.f_50016_.m_49966_();
            }
        } else if (direccion == Direction.DOWN && parte == ParteEstatua.UPPER) {
            // This is the mirror case: the upper half turns into air when the block below is not
            // this block's LOWER part.
            if (!vecino.m_60713_(this) || vecino.m_61143_(PARTE) != ParteEstatua.LOWER) {
                return Blocks.f_50016_.m_49966_();
            }
        }
        return super.m_7417_(estado, direccion, vecino, nivel, pos, posVecino);
    }

    /** Limpia la otra mitad sin generar drops dobles. */
    @Override
    public void m_5707_(Level nivel, BlockPos pos, BlockState estado, Player jugador) {
        if (!nivel.f_46443_) {
            // altura() is 0 for LOWER and 1 for UPPER, so base is always the lower half. Breaking
            // an upper half at y=65 gives base y=64; the loop then checks y=64 and y=65 and skips
            // y=65 as pos.
            BlockPos base = pos.m_6625_(estado.m_61143_(PARTE).altura());
            for (int i = 0; i < 2; i++) {
                BlockPos p = base.m_6630_(i);
                if (!p.equals(pos) && nivel.m_8055_(p).m_60713_(this)) {
                    // The partner half is set to air with flag 35, and only when it is still this
                    // block.
                    nivel.m_7731_(p, Blocks.f_50016_.m_49966_(), 35);
                }
            }
        }
        // The broken half itself goes through the normal super handling after its partner has been
        // cleared.
        super.m_5707_(nivel, pos, estado, jugador);
    }

    @Override
    public BlockState m_6843_(BlockState estado, Rotation rotacion) {
        return estado.m_61124_(FACING, rotacion.m_55954_(estado.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState estado, Mirror espejo) {
        return estado.m_60717_(espejo.m_54846_(estado.m_61143_(FACING)));
    }
}
