package net.mcreator.dorbeno.fan.client.raltetra;

import java.util.HashSet;
import java.util.Set;

import net.mcreator.dorbeno.fan.raltetra.EscenaPayload;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Ocultación de jugadores del Raltetra.
 *
 * <p>En la dimensión {@code ruleta:raltetra} oculta a los demás jugadores, salvo a
 * los marcados como visibles.
 */
public final class OcultarCliente {
    private static boolean todos = true;
    private static final Set<Integer> visibles = new HashSet<>();

    private OcultarCliente() {}

    public static void recibir(EscenaPayload m) {
        // Type 6 sets the flag (a>0.5 means true), type 7 empties the visible set, and type 8 adds
        // an entity id. Other types are ignored.
        if (m.tipo() == 6) todos = m.a() > 0.5f;
        else if (m.tipo() == 7) visibles.clear();
        else if (m.tipo() == 8) visibles.add((int) m.a());
    }

    /** Indica si hay que cancelar el render de {@code e}. */
    public static boolean ocultar(Entity e) {
        if (!todos || !(e instanceof Player)) return false;
        Minecraft mc = Minecraft.m_91087_();
        // The local player is never hidden.
        if (mc.f_91073_ == null || mc.f_91074_ == null || e == mc.f_91074_) return false;
        ResourceLocation d = mc.f_91073_.m_46472_().m_135782_();
        // Ids are compared with e.m_19879_(), as sent in type 8.
        return d.m_135827_().equals("ruleta") && d.m_135815_().equals("raltetra")
                && !visibles.contains(e.m_19879_());
    }
}
