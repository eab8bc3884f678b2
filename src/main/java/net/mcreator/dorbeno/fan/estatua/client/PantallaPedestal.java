/*
 * Edits a working ConfigPedestal on the client: one FilaTrato per trade goes into a scrolling
 * UiLista, rows change trades in place and set the dirty flag, and guardar serialises the whole
 * config and sends it to the server. Item choice goes through PantallaSelectorItem, which replaces
 * this screen and calls back with an id. When the server replies, alRecibir swaps in its config,
 * clears the dirty flag and opens a 2.5-second window. During that window an empty mensaje shows
 * the saved notice, while aviso fills mensaje and shows an error.
 */
package net.mcreator.dorbeno.fan.estatua.client;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.mcreator.dorbeno.fan.Red;
import net.mcreator.dorbeno.fan.client.panel.PantallaSelectorItem;
import net.mcreator.dorbeno.fan.client.ui.Ui;
import net.mcreator.dorbeno.fan.client.ui.UiBoton;
import net.mcreator.dorbeno.fan.client.ui.UiFila;
import net.mcreator.dorbeno.fan.client.ui.UiLista;
import net.mcreator.dorbeno.fan.client.ui.UiPantalla;
import net.mcreator.dorbeno.fan.estatua.ConfigPedestal;
import net.mcreator.dorbeno.fan.estatua.PedestalGuardarPayload;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Configuracion del pedestal con la interfaz compartida (botones, lista con scroll):
 * - La lista de comercios: cada fila es "das [item xN] → recibes [item xN]"
 *   con cuadros clicables que abren el selector de items, contadores [−][+]
 *   (shift = de 10 en 10) y boton para borrar.
 * - Guardar (se envia al servidor, que lo guarda en config/ruleta_pedestal.json).
 */
public class PantallaPedestal extends UiPantalla {

    /**
     * Working copy that rows edit in place; replaced whole by a reset or a server reply.
     */
    private ConfigPedestal cfg;
    /**
     * True after any local edit the server has not yet echoed back; while set it hides the saved
     * notice.
     */
    private boolean sucio;
    /**
     * Wall-clock millis until which the saved notice or error message is shown.
     */
    private long avisoHasta;
    private String mensaje = "";

    private final UiLista lista = new UiLista();

    public PantallaPedestal(Screen padre, ConfigPedestal cfg) {
        super("Nutria Pedestal", padre);
        this.cfg = cfg;
    }

    /** Config recibida del servidor: vuelve a pintar con lo aplicado. */
    public void alRecibir(ConfigPedestal nueva) {
        cfg = nueva;
        sucio = false;
        mensaje = "";
        // An empty message plus this future deadline is what makes contenido draw the saved
        // notice.
        avisoHasta = System.currentTimeMillis() + 2500;
        reconstruir();
    }

    @Override
    protected void m_7856_() {
        panel(780, 470);
        cabecera(true);
        subtitulo("Se guarda en el servidor: config/ruleta_pedestal.json");

        int yTop = py + 48;

        m_142416_(new UiBoton(px + 14, yTop, 170, 24, "+ Nuevo comercio", UiBoton.Estilo.PRIMARIO, this::nuevoComercio)
                .ayuda("Agrega un comercio nuevo al pedestal (elige qué item das y cuál recibes)"));

        int yPie = py + ph - 36;
        int xr = px + pw - 14;

        // Guardar and the reset button below are both measured leftwards from the right edge xr.
        m_142416_(new UiBoton(xr - 100, yPie, 100, 26, "Guardar", UiBoton.Estilo.PRIMARIO, this::guardar)
                .ayuda("Guarda en el servidor y se aplica al instante"));
        m_142416_(new UiBoton(xr - 100 - 8 - 130, yPie, 130, 26, "Valores originales", UiBoton.Estilo.PELIGRO, () -> {
            // Reset only changes the local copy and marks it dirty; nothing is sent until Guardar.
            cfg = ConfigPedestal.copiaDefecto();
            sucio = true;
            reconstruir();
        }).ayuda("Vuelve al comercio de fábrica: 2 deditas azules = 1 dedita naranja y 2 deditas azules = 1 Dilitio (hay que guardar para aplicarlo)"));

        lista.x = px + 14;
        // The 58-pixel gap under the button leaves room for the two help lines drawn at yTop + 34.
        lista.y = yTop + 34 + 24;
        lista.w = pw - 28;
        // The 28 pixels left above the footer hold the status line drawn at lista.y + lista.h +
        // 16.
        lista.h = yPie - 28 - lista.y;
        reconstruir();
    }

    private void reconstruir() {
        List<UiFila> filas = new ArrayList<>();
        // Rows hold an index rather than the Trato, so any removal needs a rebuild to renumber
        // them.
        for (int i = 0; i < cfg.tratos.size(); i++) {
            filas.add(new FilaTrato(i));
        }
        lista.poner(filas, true);
    }

    private void aviso(String m) {
        mensaje = m;
        // Shares the deadline with the saved notice, so a new message restarts the 2.5-second
        // window.
        avisoHasta = System.currentTimeMillis() + 2500;
    }

    /** Abre la pantalla selectora y vuelve a esta con el id elegido. */
    private void elegirItem(Consumer<String> alElegir) {
        // The selector gets this screen as parent, and the callback's changes show when it is
        // drawn again.
        Minecraft.m_91087_().m_91152_(new PantallaSelectorItem(this, alElegir));
    }

    private void guardar() {
        String json = cfg.aJsonCompacto();
        // The limit counts UTF-8 bytes, not characters, so accented item names weigh more.
        if (json.getBytes(StandardCharsets.UTF_8).length > 29_000) {
            aviso("Demasiados comercios para enviar: quita alguno");
            return;
        }
        // The dirty flag stays set here; only the server's reply through alRecibir clears it.
        Red.CANAL.sendToServer(new PedestalGuardarPayload(json));
    }

    private void nuevoComercio() {
        if (cfg.tratos.size() >= 40) {
            aviso("Máximo 40 comercios");
            return;
        }
        // Two selectors are chained: the first picks what is given and its callback opens the
        // second for what is received. A trade with quantities 1 is added only once both ids pass
        // itemExiste.
        elegirItem(da -> Minecraft.m_91087_().m_91152_(new PantallaSelectorItem(this, recibe -> {
            if (ConfigPedestal.itemExiste(da) && ConfigPedestal.itemExiste(recibe)) {
                cfg.tratos.add(new ConfigPedestal.Trato(da, 1, recibe, 1));
                sucio = true;
                reconstruir();
            } else {
                aviso("Ese item no existe");
            }
        })));
    }

    private static ItemStack pila(String id) {
        Item item = ConfigPedestal.item(id);
        // Unknown ids give ItemStack.f_41583_, so a row can still be drawn for a missing item.
        return item == null ? ItemStack.f_41583_ : new ItemStack(item);
    }

    private static String nombre(String id) {
        ItemStack p = pila(id);
        // Falls back to the raw id as the label when pila found no item.
        return p.m_41619_() ? id : p.m_41786_().getString();
    }

    private static int tope(String id) {
        Item item = ConfigPedestal.item(id);
        // Caps the counter: 64 for an unknown id, otherwise the item's m_41459_ value but at least
        // 1.
        return item == null ? 64 : Math.max(1, item.m_41459_());
    }

    @Override
    protected void contenido(GuiGraphics g, int mx, int my, float pt) {
        Font f = this.f_96547_;

        lista.dibujar(g, f, mx, my);
        if (lista.tamano() == 0) {
            Ui.textoCentro(g, f, "No hay comercios: pulsa «Nuevo comercio»", lista.x + lista.w / 2, lista.y + 30,
                    0x8e96ab, 1f, false);
        }

        // Ayuda bajo la cabecera (entre la cabecera y la lista).
        int yAyuda = py + 48 + 34;
        String ayuda = "Cada comercio es «das esto y recibes esto». Clic en un cuadro de item para cambiarlo; "
                + "con − y + cambias la cantidad (Mayús = de 10 en 10). El jugador ve estos comercios al hacer "
                + "clic derecho en el pedestal.";
        // The help is wrapped to the list width and its lines are spaced 11 pixels apart.
        for (String linea : Ui.lineas(f, ayuda, pw - 28, 2)) {
            Ui.texto(g, f, linea, px + 14, yAyuda, 0xe9ecf5, 0.95f);
            yAyuda += 11;
        }

        if (sucio) {
            Ui.texto(g, f, "● Hay cambios sin guardar", px + 14, lista.y + lista.h + 16, 0xffc857, 1f);
        } else if (System.currentTimeMillis() < avisoHasta && mensaje.isEmpty()) {
            Ui.texto(g, f, "✔ Guardado", px + 14, lista.y + lista.h + 16, 0x4ade80, 1f);
        }
        // The error sits at x + 200, so it can appear beside the unsaved-changes line.
        if (System.currentTimeMillis() < avisoHasta && !mensaje.isEmpty()) {
            Ui.texto(g, f, mensaje, px + 200, lista.y + lista.h + 16, 0xff5c6c, 1f);
        } else if (System.currentTimeMillis() >= avisoHasta) {
            // Once the window has passed, the message is dropped.
            mensaje = "";
        }
    }

    @Override
    public boolean m_6375_(double mx, double my, int boton) {
        // Screen widgets get the click first; the list sees it only if none consumed it.
        return super.m_6375_(mx, my, boton) || lista.mouseClicked(mx, my, boton);
    }

    @Override
    public boolean m_6348_(double mx, double my, int boton) {
        // The list always gets the release first, even when the screen would also handle it.
        return lista.mouseReleased() || super.m_6348_(mx, my, boton);
    }

    @Override
    public boolean m_6050_(double mx, double my, double dy) {
        return lista.mouseScrolled(mx, my, dy) || super.m_6050_(mx, my, dy);
    }

    /** Fila: cuadro DAS — flecha — cuadro RECIBES — ×borrar. */
    private final class FilaTrato extends FilaZonasPedestal {

        private final int i;

        FilaTrato(int i) {
            this.i = i;
            // Fixed 68-pixel row height for the item boxes, their labels and the step controls.
            this.alto = 68;
        }

        @Override
        public void dibujar(GuiGraphics g, Font f, int x, int y, int w, int mx, int my, boolean hover) {
            // Must come first so this draw's zones replace the previous frame's.
            empezar(x, y);
            PantallaPedestal pp = PantallaPedestal.this;
            // The trade is looked up by index on every draw, so edits made by callbacks show on
            // the next frame without a rebuild.
            ConfigPedestal.Trato t = pp.cfg.tratos.get(i);
            int a = alto;

            // Fondo.
            Ui.cajaBorde(g, x, y, w, a, 6, Ui.c(0x1a1e28, 0.95f), Ui.c(0x2e3445));

            // "DAS"
            texto(g, f, "DAS", 12, 6, 0x8e96ab);
            // Cuadro item + contador (izquierda).
            cuadroItem(g, 12, 22, 36, 36, pila(t.da_item), mx, my, 0x6c8cff, b -> pp.elegirItem(id -> {
                t.da_item = id;
                // A new item can have a lower cap: a quantity of 40 becomes 16 if tope returns 16
                // for the new id.
                t.da_cantidad = Math.min(t.da_cantidad, tope(id));
                pp.sucio = true;
            }));
            texto(g, f, Ui.recortar(f, nombre(t.da_item), 190), 58, 24, 0xe9ecf5);
            paso(g, f, 58, 38, "×" + t.da_cantidad, mx, my, d -> {
                // Clamped to 1 through tope: at 60 with cap 64, Shift+plus gives 70, which drops
                // to 64; at 5, Shift+minus gives -5, which rises to 1.
                t.da_cantidad = Math.max(1, Math.min(tope(t.da_item), t.da_cantidad + d));
                pp.sucio = true;
            });

            // Flecha central (sin estilo de boton).
            Ui.textoCentro(g, f, "→", x + 284, y + 30, 0x8e96ab, 1f, true);

            // "RECIBES"
            texto(g, f, "RECIBES", 320, 6, 0x8e96ab);
            // Cuadro item + contador (derecha). Verde para lo que recibes.
            cuadroItem(g, 320, 22, 36, 36, pila(t.recibe_item), mx, my, 0x4ade80, b -> pp.elegirItem(id -> {
                t.recibe_item = id;
                t.recibe_cantidad = Math.min(t.recibe_cantidad, tope(id));
                pp.sucio = true;
            }));
            texto(g, f, Ui.recortar(f, nombre(t.recibe_item), 190), 366, 24, 0xe9ecf5);
            paso(g, f, 366, 38, "×" + t.recibe_cantidad, mx, my, d -> {
                t.recibe_cantidad = Math.max(1, Math.min(tope(t.recibe_item), t.recibe_cantidad + d));
                pp.sucio = true;
            });

            // Borrar.
            boton(g, f, w - 30, 8, 22, 22, "×", mx, my, 0xff5c6c, false, b -> {
                pp.cfg.tratos.remove(i);
                pp.sucio = true;
                // Rebuilding after the removal gives the rows after it their new indices.
                pp.reconstruir();
            });
        }
    }
}
