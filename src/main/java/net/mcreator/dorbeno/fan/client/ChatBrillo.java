/*
 * Gives chat rows that start with the icon a color sweep across their letters. Each time the chat
 * panel is about to render, reflection finds once the ChatComponent field that holds a list of
 * GuiMessage.Line. The code then walks that list and swaps qualifying rows in place for a Titulo
 * wrapper. Titulo sends the same code points and styles again, but recolors each glyph through
 * Mensajes.brillo according to its position. A weak map records rows already checked, so each row
 * is examined only once.
 */
package net.mcreator.dorbeno.fan.client;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.mcreator.dorbeno.fan.Mensajes;
import net.minecraft.client.GuiMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.FormattedCharSink;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Da brillo a las filas del chat que empiezan con el icono: cada letra recibe un color según su posición en la fila.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ChatBrillo {
    private ChatBrillo() {}

    /**
     * Holds the reflected list field. It stays null if the field was not found or reflection later
     * failed, and then alChat returns early on every frame.
     */
    private static Field lineas;
    /**
     * Set before the scan, so the search runs at most once even when nothing matches.
     */
    private static boolean buscado;
    /**
     * Weak keys let rows that drop out of chat history be collected; only key presence is used.
     */
    private static final Map<FormattedCharSequence, Boolean> VISTAS = new WeakHashMap<>();

    @SubscribeEvent
    public static void alChat(RenderGuiOverlayEvent.Pre e) {
        // The same Pre event fires for every overlay, so all but the chat panel are ignored.
        if (!VanillaGuiOverlay.CHAT_PANEL.id().equals(e.getOverlay().id()))
            return;
        try {
            ChatComponent chat = Minecraft.m_91087_().f_91065_.m_93076_();
            if (!buscado) {
                buscado = true;
                // The field is matched by its generic type rather than its name, and the first
                // declared List<GuiMessage.Line> wins.
                for (Field f : ChatComponent.class.getDeclaredFields()) {
                    Type t = f.getGenericType();
                    if (List.class.isAssignableFrom(f.getType()) && t instanceof ParameterizedType pt
                            && pt.getActualTypeArguments().length == 1
                            && pt.getActualTypeArguments()[0] == GuiMessage.Line.class) {
                        f.setAccessible(true);
                        lineas = f;
                        break;
                    }
                }
            }
            if (lineas == null)
                return;
            @SuppressWarnings("unchecked")
            List<GuiMessage.Line> lista = (List<GuiMessage.Line>) lineas.get(chat);
            // An index loop lets lista.set replace a row in place during the walk.
            for (int i = 0; i < lista.size(); i++) {
                GuiMessage.Line ln = lista.get(i);
                FormattedCharSequence c = ln.f_240339_();
                // Wrapped rows are skipped by type because the Titulo itself is never added to
                // VISTAS.
                if (c instanceof Titulo || VISTAS.containsKey(c))
                    continue;
                // Rows are marked before the check, so rows without the icon are not parsed again
                // on every frame.
                VISTAS.put(c, Boolean.TRUE);
                Titulo t = Titulo.de(c);
                if (t != null)
                    lista.set(i, new GuiMessage.Line(ln.f_240350_(), t, ln.f_240351_(), ln.f_240367_()));
            }
        } catch (Throwable ex) {
            // Si falla la reflexión, no se rompe el render del chat.
            lineas = null;
        }
    }

    /** Una fila del chat que pinta sus letras con brillo. */
    private static final class Titulo implements FormattedCharSequence {
        private final int[] cps;
        private final Style[] estilos;
        private final int base, n;

        private Titulo(int[] cps, Style[] estilos, int base, int n) {
            this.cps = cps;
            this.estilos = estilos;
            this.base = base;
            this.n = n;
        }

        /**
         * Returns null, leaving the row unchanged, if the first code point is not 0xE000 or the
         * icon font has no base.
         */
        static Titulo de(FormattedCharSequence c) {
            List<int[]> cps = new ArrayList<>();
            List<Style> estilos = new ArrayList<>();
            c.m_13731_((i, estilo, cpx) -> {
                cps.add(new int[] {cpx});
                estilos.add(estilo);
                return true;
            });
            if (cps.isEmpty() || cps.get(0)[0] != 0xE000)
                return null; // no es una fila con icono: dejarla como vino
            int base = Mensajes.baseDeFuente(estilos.get(0).m_131192_());
            if (base < 0)
                return null;
            // Later n excludes the icon and the space and is kept at least 1 as a divisor; for
            // example, 12 code points give n=10.
            int[] cp = new int[cps.size()];
            for (int k = 0; k < cp.length; k++)
                cp[k] = cps.get(k)[0];
            // Las letras empiezan DESPUÉS del icono y el espacio.
            return new Titulo(cp, estilos.toArray(new Style[0]), base, Math.max(1, cp.length - 2));
        }

        @Override
        public boolean m_13731_(FormattedCharSink sink) {
            for (int k = 0; k < cps.length; k++) {
                Style st = estilos[k];
                // Only glyphs below 0xE000 that are not spaces are recolored; the icon and spaces
                // keep their style.
                if (cps[k] < 0xE000 && cps[k] != ' ') {
                    // glifo: según la posición, recibe el brillo
                    float u = Math.min(1f, (k - 2f) / n);
                    // u=(k-2)/n clamped to 0..1; with n=10, k=2 gives 0 and k=7 gives 0.5.
                    st = st.m_178520_(Mensajes.brillo(base, Math.max(0f, u)));
                }
                // Stops as soon as the sink refuses a character and reports false, as the sequence
                // contract expects.
                if (!sink.m_6411_(k, st, cps[k]))
                    return false;
            }
            return true;
        }
    }
}
