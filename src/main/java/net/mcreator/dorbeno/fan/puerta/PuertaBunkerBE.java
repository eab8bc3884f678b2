package net.mcreator.dorbeno.fan.puerta;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * BlockEntity de la Puerta Bunker.
 *
 * Estado: alimentada (bool), cierraEn (long), abreEn (long), persistidos en NBT;
 * progreso (float) es la animación visual del cliente, interpolada en tickCliente().
 */
public class PuertaBunkerBE extends BlockEntity {

    /** Duración de la animación de apertura/cierre en ticks. */
    public static final int DURACION = 60;

    private boolean alimentada;
    /**
     * -1 means nothing is scheduled. Loading restores -1 when the key is missing.
     */
    private long cierraEn = -1L;
    private long abreEn = -1L;

    /**
     * Progreso visual cliente-side: 0f = cerrada completa, 1f = abierta completa.
     * Se interpola linealmente ±(1/60) por tick hacia el target en tickCliente().
     */
    public float progreso;

    /** Valor del tick anterior, para interpolar. */
    public float anterior;

    /**
     * Flag de primer tick: en el primer tick del cliente no interpolamos, seteamos
     * el valor de inmediato para evitar la animación al cargar.
     */
    private boolean iniciada;

    public PuertaBunkerBE(BlockPos pos, BlockState state) {
        // Reads PuertaBunker.BE, so no instance can be built before that type is registered.
        super(PuertaBunker.BE.get(), pos, state);
    }

    // ── Tick del cliente (animación visual) ───────────────────────────────

    /**
     * Interpola progreso ±(1/60) por tick → 60 ticks = 3 s de transición.
     * En el primer tick usa el valor inmediato para no animar al entrar el mundo.
     */
    public static void tickCliente(Level level, BlockPos pos, BlockState state, PuertaBunkerBE be) {
        // The target comes from OPEN on the current state, so changing the block state alone
        // drives the animation.
        float meta = state.m_61143_(PuertaBunkerBloque.OPEN) ? 1.0f : 0.0f;
        if (!be.iniciada) {
            be.iniciada = true;
            be.progreso = meta;
            be.anterior = meta;
            return;
        }
        // Saved before the step, so anterior and progreso are never more than one step apart.
        be.anterior = be.progreso;
        float paso = 1.0f / DURACION;
        // min and max stop exactly at the target. A reversal continues from the current value:
        // from 0.5, closing takes 30 ticks.
        if (be.progreso < meta) {
            be.progreso = Math.min(meta, be.progreso + paso);
        } else if (be.progreso > meta) {
            be.progreso = Math.max(meta, be.progreso - paso);
        }
    }

    // ── Getters y setters; los setters marcan el BE como modificado ───────

    public boolean estaAlimentada() { return alimentada; }
    /**
     * Unlike the other setters, this marks the BE dirty even when the value is unchanged.
     */
    public void setAlimentada(boolean v) { this.alimentada = v; m_6596_(); }

    public long cierraEn() { return cierraEn; }
    public void setCierraEn(long v) { if (this.cierraEn != v) { this.cierraEn = v; m_6596_(); } }

    public long abreEn() { return abreEn; }
    public void setAbreEn(long v) { if (this.abreEn != v) { this.abreEn = v; m_6596_(); } }

    // ── NBT save/load ─────────────────────────────────────────────────────

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // progreso, anterior and iniciada are not saved; the client snaps to the state on its
        // first tick.
        tag.m_128379_("Alimentada", alimentada);
        tag.m_128356_("CierraEn", cierraEn);
        tag.m_128356_("AbreEn", abreEn);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.alimentada = tag.m_128471_("Alimentada");
        // A missing key falls back to -1 rather than the 0 a plain read gives, since 0 would look
        // like a scheduled tick.
        this.cierraEn = tag.m_128441_("CierraEn") ? tag.m_128454_("CierraEn") : -1L;
        this.abreEn = tag.m_128441_("AbreEn") ? tag.m_128454_("AbreEn") : -1L;
    }

    // ── AABB de renderizado ───────────────────────────────────────────────

    @Override
    public AABB getRenderBoundingBox() {
        BlockState s = this.m_58900_();
        // If the block here is no longer a PuertaBunkerBloque, a one-block box is returned.
        if (!(s.m_60734_() instanceof PuertaBunkerBloque)) {
            return new AABB(this.f_58858_);
        }
        // The box spans inicio plus 7 blocks toward derecha, with 6 blocks of margin on X and Z.
        // Example: at (0,64,0) with derecha east, fin is (7,64,0) and the box is X -6..14, Y
        // 63..76, Z -6..7.
        Direction derecha = s.m_61143_(PuertaBunkerBloque.FACING).m_122428_();
        BlockPos inicio = this.f_58858_;
        BlockPos fin = inicio.m_5484_(derecha, 7);
        int minX = Math.min(inicio.m_123341_(), fin.m_123341_()) - 6;
        int minY = inicio.m_123342_() - 1;
        int minZ = Math.min(inicio.m_123343_(), fin.m_123343_()) - 6;
        int maxX = Math.max(inicio.m_123341_(), fin.m_123341_()) + 7;
        int maxY = inicio.m_123342_() + 11 + 1;
        int maxZ = Math.max(inicio.m_123343_(), fin.m_123343_()) + 7;
        return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
    }
}
