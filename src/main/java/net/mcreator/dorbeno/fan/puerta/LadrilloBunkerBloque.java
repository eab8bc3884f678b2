/*
 * Brick block whose state records each coordinate of its own position modulo 4. The values are set
 * when it is placed through m_5573_. m_6807_ applies them again and writes a corrected state back
 * when the stored values disagree with the position.
 */
package net.mcreator.dorbeno.fan.puerta;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Bloque que guarda en su estado la posición módulo 4 en cada eje
 * (PX, PY, PZ en [0,3]).
 */
public class LadrilloBunkerBloque extends Block {
    public static final IntegerProperty PX = IntegerProperty.m_61631_("px", 0, 3);
    public static final IntegerProperty PY = IntegerProperty.m_61631_("py", 0, 3);
    public static final IntegerProperty PZ = IntegerProperty.m_61631_("pz", 0, 3);

    public LadrilloBunkerBloque(BlockBehaviour.Properties props) {
        super(props);
        // The default state has all three values at 0, and the real values are filled in from the
        // position.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(PX, 0)
                .m_61124_(PY, 0)
                .m_61124_(PZ, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(PX, PY, PZ);
    }

    private BlockState conPosicion(BlockState s, BlockPos pos) {
        // floorMod keeps negative coordinates inside 0..3. For example, x = -5 gives 3, whereas -5
        // % 4 would give -1 and fall outside PX's range.
        return s.m_61124_(PX, Math.floorMod(pos.m_123341_(), 4))
                .m_61124_(PY, Math.floorMod(pos.m_123342_(), 4))
                .m_61124_(PZ, Math.floorMod(pos.m_123343_(), 4));
    }

    @Override
    @Nullable
    public BlockState m_5573_(BlockPlaceContext ctx) {
        return conPosicion(this.m_49966_(), ctx.m_8083_());
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState anterior, boolean moviendo) {
        if (!level.f_46443_) {
            BlockState correcto = conPosicion(state, pos);
            // The states are compared by reference, so the write happens only when conPosicion
            // returns a different state object and an already correct block is not written again.
            if (correcto != state) {
                level.m_7731_(pos, correcto, 2);
            }
        }
        super.m_6807_(state, level, pos, anterior, moviendo);
    }
}
