/*
 * Handles mission networking with three messages registered at common setup. AddMsg and DelMsg run
 * on the server only for a sender that passes m_20310_(2). Each change to MisionesSaved is
 * broadcast back to all clients as a SyncMsg with the whole list. A SyncMsg is also sent to each
 * player at login. On the client, a received list replaces MisionesCache.
 */
package net.mcreator.dorbeno.guia;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import net.mcreator.dorbeno.DorbenoMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Red de la Guía del Jugador: sincroniza el catálogo de misiones diarias
 * personalizadas y maneja añadir/quitar (sólo admin).
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class GuiaNet {

    /** Servidor → cliente: toda la lista de misiones personalizadas. */
    public record SyncMsg(List<Mision> misiones) {
        /**
         * Writes the mission count, then each mission in Mision.write's layout.
         */
        static void encode(SyncMsg m, FriendlyByteBuf b) {
            b.m_130130_(m.misiones.size());
            for (Mision x : m.misiones) x.write(b);
        }
        static SyncMsg decode(FriendlyByteBuf b) {
            int n = b.m_130242_();
            List<Mision> l = new ArrayList<>();
            // Reads at most 100 missions, which is the same figure as MisionesSaved.MAX.
            for (int i = 0; i < n && i < 100; i++) l.add(Mision.read(b));
            return new SyncMsg(l);
        }
        static void handle(SyncMsg m, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            // The cache swap is queued onto the main thread rather than run on the network thread.
            c.enqueueWork(() -> MisionesCache.set(m.misiones));
            c.setPacketHandled(true);
        }
    }

    /** Cliente admin → servidor: agrega una misión personalizada. */
    public record AddMsg(Mision mision) {
        static void encode(AddMsg m, FriendlyByteBuf b) { m.mision.write(b); }
        static AddMsg decode(FriendlyByteBuf b) { return new AddMsg(Mision.read(b)); }
        static void handle(AddMsg m, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            c.enqueueWork(() -> {
                ServerPlayer p = c.getSender();
                // A missing sender or one that fails the level-2 check is silently ignored.
                if (p == null || !p.m_20310_(2)) return;
                // limpiar returns null when the title is empty after cleaning.
                Mision v = limpiar(m.mision);
                if (v == null) return;
                // add returns false once 100 missions are stored, and then nothing is broadcast.
                if (MisionesSaved.get(p.f_8924_).add(v)) enviarATodos(p.f_8924_);
            });
            c.setPacketHandled(true);
        }
    }

    /** Cliente admin → servidor: borra una misión por id. */
    public record DelMsg(String id) {
        /**
         * Both sides limit the id to 32 characters.
         */
        static void encode(DelMsg m, FriendlyByteBuf b) { b.m_130072_(m.id, 32); }
        static DelMsg decode(FriendlyByteBuf b) { return new DelMsg(b.m_130136_(32)); }
        static void handle(DelMsg m, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            c.enqueueWork(() -> {
                ServerPlayer p = c.getSender();
                if (p == null || !p.m_20310_(2)) return;
                // Clients are resynced only when a mission with that id was actually removed.
                if (MisionesSaved.get(p.f_8924_).remove(m.id)) enviarATodos(p.f_8924_);
            });
            c.setPacketHandled(true);
        }
    }

    /** Sanea y valida UNA personalizada recibida del cliente. null si no sirve. */
    static Mision limpiar(Mision m) {
        // Builds a new mission from client input: title and description are cleaned, the item is
        // normalised, and the numbers are clamped.
        String t = limpiarTexto(m.titulo(), 60);
        String d = limpiarTexto(m.desc(), 300);
        String it = m.item() == null ? "" : m.item().trim().toLowerCase(Locale.ROOT);
        // An item string longer than 80 characters or containing other characters becomes empty.
        if (it.length() > 80 || !it.matches("[a-z0-9_.:/-]*")) it = "";
        if (!it.isEmpty()) {
            // valida/normaliza el id de item: debe existir en el registro
            ResourceLocation rl = ResourceLocation.m_135820_(it.contains(":") ? it : "dorbeno:" + it);
            it = (rl != null && ForgeRegistries.ITEMS.containsKey(rl)) ? rl.toString() : "";
        }
        // The title is only checked after the item handling. A blank title rejects the whole
        // mission.
        if (t.isEmpty()) return null;
        // The quantity is kept within 1..100000, so 0 becomes 1 and 250000 becomes 100000.
        int cant = Math.max(1, Math.min(100000, m.cantidad()));
        // The reward is kept within 0..1000000, so a negative value becomes 0.
        int rec = Math.max(0, Math.min(1000000, m.recompensa()));
        // The id is left empty because MisionesSaved.add assigns the real one.
        return new Mision("", t, d, it, cant, rec, m.principal(), false);
    }

    private static String limpiarTexto(String s, int max) {
        if (s == null) return "";
        // Control characters are removed before trimming and cutting, so a 70-character title
        // keeps its first 60.
        s = s.replaceAll("[\\p{Cntrl}]", "").trim();
        return s.length() > max ? s.substring(0, max) : s;
    }

    static void enviarATodos(MinecraftServer server) {
        // Sends every connected player the full current list.
        DorbenoMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(),
                new SyncMsg(MisionesSaved.get(server).list()));
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        DorbenoMod.addNetworkMessage(SyncMsg.class, SyncMsg::encode, SyncMsg::decode, SyncMsg::handle);
        DorbenoMod.addNetworkMessage(AddMsg.class, AddMsg::encode, AddMsg::decode, AddMsg::handle);
        DorbenoMod.addNetworkMessage(DelMsg.class, DelMsg::encode, DelMsg::decode, DelMsg::handle);
    }

    /**
     * This nested class uses the default event bus, because the login event is not posted on the
     * MOD bus that GuiaNet listens to.
     */
    @Mod.EventBusSubscriber(modid = "dorbeno")
    public static final class Eventos {
        @SubscribeEvent
        public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
            // The list is sent only to the player who just logged in.
            if (event.getEntity() instanceof ServerPlayer sp && sp.f_8924_ != null)
                DorbenoMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> sp),
                        new SyncMsg(MisionesSaved.get(sp.f_8924_).list()));
        }
    }

    private GuiaNet() { }
}
