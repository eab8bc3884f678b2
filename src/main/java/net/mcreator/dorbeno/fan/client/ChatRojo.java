package net.mcreator.dorbeno.fan.client;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Retoques de los mensajes que llegan al chat: el nombre del que habla en menta, el icono en las entradas/salidas,
 * la cabecita y el rojo del mensaje que espera la ruleta ({@link #esperar}).
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ChatRojo {
    private ChatRojo() {}

    private static final int MENTA = 0x4BDB9A;

    /** El estilo de nuestro icono. */
    private static final Style ICONO = Style.f_131099_
            .m_131150_(new ResourceLocation("ruleta", "icono"));

    /** Mensaje que debe salir en rojo en el chat. */
    private static Component esperado;
    /**
     * Wall-clock deadline in ms. After it passes, the expected message is dropped the next time a
     * system message arrives.
     */
    private static long hasta;

    /**
     * Only one message is awaited at a time, and a new call replaces the previous one. The window
     * is 3 s.
     */
    public static void esperar(Component mensaje) {
        esperado = mensaje;
        hasta = System.currentTimeMillis() + 3000L;
    }

    /**
     * «X se unió / X salió»: pinta el nombre de menta, antepone el icono y devuelve true si el mensaje era uno de esos.
     */
    private static boolean entradaSalida(ClientChatReceivedEvent e) {
        Component m = e.getMessage();
        if (m == null || !(m.m_214077_() instanceof TranslatableContents tr))
            return false;
        String k = tr.m_237508_();
        // A quick prefix reject before the three exact keys are checked.
        if (!k.startsWith("multiplayer.player."))
            return false; // solo jugador se une/sale
        if (!k.equals("multiplayer.player.joined") && !k.equals("multiplayer.player.joined.renamed")
                && !k.equals("multiplayer.player.left"))
            return false; // no es entrada/salida
        Object[] args = tr.m_237523_();
        Component msg = m;
        if (args.length > 0 && args[0] instanceof Component nombre) {
            // The args array is cloned so the original translatable keeps its uncoloured name.
            // Only the first argument, the player name, is recoloured.
            Object[] nueva = args.clone();
            // Una copia del nombre con su estilo, pero en menta.
            nueva[0] = nombre.m_6881_().m_6270_(nombre.m_7383_().m_131148_(TextColor.m_131266_(MENTA)));
            MutableComponent c = Component.m_237110_(k, nueva).m_6270_(m.m_7383_());
            // Siblings are re-appended, because rebuilding from the key alone would lose any
            // appended text.
            for (Component hijo : m.m_7360_())
                c.m_7220_(hijo);
            msg = c;
        }
        Component nuevo = Component.m_237119_().m_7220_(Component.m_237113_("\ue000").m_6270_(ICONO))
                .m_7220_(Component.m_237113_(" ")).m_7220_(msg);
        e.setMessage(nuevo);
        return true;
    }

    /** ¿Carácter válido en un nombre de jugador? */
    private static boolean letraNombre(char c) {
        return Character.isLetterOrDigit(c) || c == '_';
    }

    /** Busca el nombre de un jugador conectado cerca del principio del texto (hasta 40 caracteres), seguido de «:»,
     *  «»» o «>», y lo pinta de menta. */
    private static void nombreMentaTexto(ClientChatReceivedEvent e) {
        Component m = e.getMessage();
        ClientPacketListener conexion = Minecraft.m_91087_().m_91403_();
        if (m == null || conexion == null)
            return;
        String s = m.getString();
        int ini = -1;
        int fin = -1;
        for (PlayerInfo pi : conexion.m_105142_()) {
            String n = pi.m_105312_().getName();
            // The scan resumes after each hit, so every occurrence of every connected name is
            // tested. An empty or null name is skipped, because indexOf("") would match at every
            // index.
            for (int desde = 0, a; n != null && !n.isEmpty() && (a = s.indexOf(n, desde)) >= 0;) {
                int b = a + n.length();
                desde = b; // pueden haber varios en el mismo mensaje
                // A name starting past index 40 is taken as part of the message body rather than
                // the speaker prefix.
                if (a > 40)
                    continue; // muy corrido: debe ser otro nombre del texto
                // Both sides must be word boundaries, so "ana" inside "banana" does not match.
                if (a > 0 && letraNombre(s.charAt(a - 1)))
                    continue; // está metido en otra palabra
                if (b < s.length() && letraNombre(s.charAt(b)))
                    continue;
                int j = b; // salta espacios y cierres tras el nombre
                // Before the separator, spaces and closing ']' or ')' are skipped, unless '>'
                // follows the name directly. For example, "[mod] jugador1: hola" and "<jugador1>
                // hola" both match.
                if (j < s.length() && s.charAt(j) == '>') {
                    // el nombre ya cierra con '>'
                }
                else
                    while (j < s.length() && (s.charAt(j) == ' ' || s.charAt(j) == ']' || s.charAt(j) == ')')) {
                        j++;
                    }
                // The earliest qualifying start wins. On a tie, the first player found keeps it,
                // because the comparison is strict.
                if (j < s.length() && (s.charAt(j) == ':' || s.charAt(j) == '»' || s.charAt(j) == '>')
                        && (ini < 0 || a < ini)) {
                    // el nombre que arranca antes gana
                    ini = a;
                    fin = b;
                }
            }
        }
        if (ini < 0)
            return;
        final int inicioNombre = ini;
        final int finNombre = fin;
        MutableComponent r = Component.m_237119_();
        // This is the running offset of each styled segment within getString(), so x and y can be
        // mapped back into the segment text.
        int[] pos = {0};
        // Rearma el mensaje tramo a tramo, pintando de menta solo la parte del nombre.
        m.m_7451_((estilo, texto) -> {
            int i0 = pos[0];
            int f0 = i0 + texto.length();
            pos[0] = f0;
            int x = Math.max(inicioNombre, i0);
            int y = Math.min(finNombre, f0);
            if (x >= y) {
                r.m_7220_(Component.m_237113_(texto).m_6270_(estilo));
                return Optional.empty();
            }
            if (x > i0)
                r.m_7220_(Component.m_237113_(texto.substring(0, x - i0)).m_6270_(estilo));
            r.m_7220_(Component.m_237113_(texto.substring(x - i0, y - i0))
                    .m_6270_(estilo.m_131148_(TextColor.m_131266_(MENTA))));
            if (y < f0)
                r.m_7220_(Component.m_237113_(texto.substring(y - i0)).m_6270_(estilo));
            return Optional.empty();
        }, Style.f_131099_);
        e.setMessage(r);
    }

    /** Retoca cada mensaje que llega al chat. */
    @SubscribeEvent
    public static void alLlegarChat(ClientChatReceivedEvent e) {
        // Las entradas/salidas ya quedan listas.
        if (entradaSalida(e))
            return;
        // Order matters. Translatable chat keys are handled first. The plain-text scan then runs
        // on whatever message the first step leaves.
        nombreMenta(e);
        nombreMentaTexto(e);
        // La cabecita se calcula con el mensaje antes de ponerlo en rojo.
        Component original = e.getMessage();
        ponerRojo(e);
        Component cabeza = CabezaChat.para(original);
        if (cabeza != null)
            e.setMessage(Component.m_237119_().m_7220_(cabeza).m_7220_(e.getMessage()));
    }

    /**
     * Si este mensaje de sistema es el esperado y no venció el plazo, se pinta de rojo.
     */
    private static void ponerRojo(ClientChatReceivedEvent e) {
        // Only system messages are compared, so a player typing the same text is never turned red.
        if (esperado == null || !e.isSystem())
            return;
        if (System.currentTimeMillis() > hasta) {
            esperado = null;
            return;
        }
        Component m = e.getMessage();
        // Matched by equals or by plain text, because the server may rebuild the component with a
        // different structure.
        if (m != null && (m.equals(esperado) || m.getString().equals(esperado.getString()))) {
            e.setMessage(Component.m_237119_().m_7220_(m).m_130940_(ChatFormatting.RED));
            // One-shot: only the first match within the window turns red.
            esperado = null;
        }
    }

    private static void nombreMenta(ClientChatReceivedEvent e) {
        Component m = e.getMessage();
        if (m == null)
            return;
        if (!(m.m_214077_() instanceof TranslatableContents tr))
            return;
        String k = tr.m_237508_();
        if (!k.equals("chat.type.text") && !k.equals("chat.type.emote") && !k.equals("chat.type.announcement") &&
                !k.equals("chat.type.team.text") && !k.equals("chat.type.team.sent"))
            return;
        Object[] args = tr.m_237523_();
        // Team keys carry the player name in the second argument, and the others carry it in the
        // first.
        int pos = k.startsWith("chat.type.team") ? 1 : 0;
        if (args.length <= pos)
            return;
        Object nombreObj = args[pos];
        if (!(nombreObj instanceof Component nombre))
            return;

        Object[] nuevos = args.clone();
        nuevos[pos] = nombre.m_6881_().m_6270_(nombre.m_7383_().m_131148_(TextColor.m_131266_(MENTA)));
        MutableComponent nuevo = Component.m_237110_(k, nuevos).m_6270_(m.m_7383_());
        for (Component hijo : m.m_7360_())
            nuevo.m_7220_(hijo);
        e.setMessage(nuevo);
    }

}
