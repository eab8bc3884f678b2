package net.mcreator.dorbeno.fan.objetos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Luz de verdad cuando el jugador lleva una linterna prendida en la mano:
 * se ponen bloques de luz invisibles en las celdas hacia las que mira, por
 * delante del jugador, y se quitan cuando ya no hacen falta.
 */
@Mod.EventBusSubscriber(modid = "dorbeno")
public final class Luces {

    private Luces() {
    }

    /** Distancias a las que se prueban celdas delante del jugador. */
    private static final double[] DISTANCIAS = {3.0, 7.0};

    /** Por jugador: dimensión en la que están sus luces y lo que hay puesto (pos + nivel de luz). */
    private static final Map<UUID, Object[]> PUESTAS = new HashMap<>();

    /**
     * Pone luces en las celdas delante del jugador hasta la primera superficie
     * con la que choca la mirada, y quita las que ya no están en su sitio.
     */
    @SuppressWarnings("unchecked")
    static void alumbrar(ServerPlayer p, float intensidad) {
        ServerLevel nivel = p.m_284548_();
        // Only yaw is used, so the probe stays horizontal at eye height whatever the pitch.
        float yaw = p.m_146908_() * 0.017453292F; // grados → radianes
        Vec3 frente = new Vec3(-Math.sin(yaw), 0, Math.cos(yaw));
        Vec3 ojos = p.m_146892_();
        // Nivel de luz según la intensidad, entre 6 y 15.
        int fuerte = Math.max(6, Math.min(15, Math.round(15 * intensidad)));

        List<Object[]> nuevas = new ArrayList<>();
        for (double dist : DISTANCIAS) {
            Vec3 fin = ojos.m_82549_(frente.m_82490_(dist));
            BlockHitResult hit = nivel.m_45547_(new ClipContext(ojos, fin,
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
            // Si choca, la celda delante de la cara golpeada; si no, la del final del rayo.
            BlockPos pos = hit.m_6662_() == HitResult.Type.MISS
                    ? BlockPos.m_274446_(fin)
                    : hit.m_82425_().m_121945_(hit.m_82434_());
            // La celda lejana lleva algo menos de luz.
            int luz = dist > DISTANCIAS[0] ? Math.max(4, fuerte - 3) : fuerte;
            nuevas.add(new Object[]{pos.m_7949_(), luz});
            if (hit.m_6662_() != HitResult.Type.MISS) break; // ya tiene pared: más allá no se alumbra
        }

        Object[] antes = PUESTAS.get(p.m_20148_());
        // Blocks are rewritten only when the dimension or the cell list changed. The key is
        // compared by reference.
        if (antes == null || antes[0] != nivel.m_46472_() || !iguales(antes[1], nuevas)) {
            List<Object[]> puestas = new ArrayList<>();
            for (Object[] n : nuevas) {
                BlockPos pos = (BlockPos) n[0];
                int luz = (Integer) n[1];
                BlockState aqui = nivel.m_8055_(pos);
                // Only air or a light block this player already had there is used. Other blocks are
                // left alone and are not recorded, so they are never removed later.
                boolean nuestra = antes != null && antes[0] == nivel.m_46472_()
                        && ((List<Object[]>) antes[1]).stream().anyMatch(v -> v[0].equals(pos));
                if (aqui.m_60795_() || (aqui.m_60713_(Blocks.f_152480_) && nuestra)) {
                    if (!aqui.m_60713_(Blocks.f_152480_) || aqui.m_61143_(LightBlock.f_153657_) != luz) {
                        nivel.m_7731_(pos, Blocks.f_152480_.m_49966_().m_61124_(LightBlock.f_153657_, luz), 3);
                    }
                    puestas.add(n);
                }
            }
            if (antes != null) {
                List<Object[]> viejas = (List<Object[]>) antes[1];
                ServerLevel nivelViejo = p.m_20194_().m_129880_((ResourceKey<Level>) antes[0]);
                for (Object[] v : viejas) {
                    BlockPos pos = (BlockPos) v[0];
                    // Se conserva si la nueva tanda tiene luz en la misma celda de la misma dimensión
                    boolean sigue = antes[0] == nivel.m_46472_() && puestas.stream().anyMatch(nx -> nx[0].equals(pos));
                    // Only cells that still hold a light block are cleared, so anything placed
                    // there since is kept.
                    if (!sigue && nivelViejo != null && nivelViejo.m_8055_(pos).m_60713_(Blocks.f_152480_))
                        nivelViejo.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                }
            }
            // Records only the cells actually lit, so removal never touches other blocks.
            PUESTAS.put(p.m_20148_(), new Object[]{nivel.m_46472_(), puestas});
        }
    }

    private static boolean iguales(Object o, List<Object[]> nuevas) {
        @SuppressWarnings("unchecked")
        List<Object[]> v = (List<Object[]>) o;
        // Order matters: the same cells in a different order count as a change.
        if (v.size() != nuevas.size()) return false;
        for (int i = 0; i < v.size(); i++)
            if (!v.get(i)[0].equals(nuevas.get(i)[0]) || !v.get(i)[1].equals(nuevas.get(i)[1])) return false;
        return true;
    }

    /** Quita todas las luces puestas para el jugador y lo olvida. */
    @SuppressWarnings("unchecked")
    static void quitar(MinecraftServer server, UUID id) {
        // Removed from the map first, so the player is forgotten even if the dimension can no
        // longer be found.
        Object[] o = PUESTAS.remove(id);
        if (o != null && server != null) {
            ServerLevel nivel = server.m_129880_((ResourceKey<Level>) o[0]);
            for (Object[] l : (List<Object[]>) o[1]) {
                BlockPos pos = (BlockPos) l[0];
                if (nivel != null && nivel.m_8055_(pos).m_60713_(Blocks.f_152480_))
                    nivel.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            }
        }
    }

    /** Si ya no lleva prendida ninguna linterna en la mano, fuera la luz. */
    @SubscribeEvent
    public static void alTick(TickEvent.ServerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || PUESTAS.isEmpty()) return;
        MinecraftServer server = e.getServer();
        // Iterates over a copy because quitar() removes entries from PUESTAS.
        for (UUID id : new ArrayList<>(PUESTAS.keySet())) {
            ServerPlayer p = server.m_6846_().m_11259_(id);
            // Lights are dropped if the player is gone, dead, or no longer holds a lit flashlight.
            if (p == null || !p.m_6084_() || !prendidaEnMano(p)) quitar(server, id);
        }
    }

    private static boolean prendidaEnMano(ServerPlayer p) {
        return luce(p.m_21205_()) || luce(p.m_21206_());
    }

    private static boolean luce(ItemStack s) {
        return s.m_150930_(Objetos.LINTERNA.get()) && Linterna.prendida(s);
    }

    /** Al salir el jugador se quitan sus luces. */
    @SubscribeEvent
    public static void alSalir(PlayerEvent.PlayerLoggedOutEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) quitar(p.m_20194_(), p.m_20148_());
    }

    /** Al cambiar de dimensión se quitan las luces de la anterior. */
    @SubscribeEvent
    public static void alCambiarDimension(PlayerEvent.PlayerChangedDimensionEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) quitar(p.m_20194_(), p.m_20148_());
    }

    /** Al parar el servidor se quitan todas las luces para que no queden en el mundo. */
    @SubscribeEvent
    public static void alParar(ServerStoppingEvent e) {
        for (UUID id : new ArrayList<>(PUESTAS.keySet())) quitar(e.getServer(), id);
    }
}
