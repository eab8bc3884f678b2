package net.mcreator.dorbeno.fan.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.mcreator.dorbeno.fan.Cambios;
import net.mcreator.dorbeno.fan.LanzarPayload;
import net.mcreator.dorbeno.fan.Mensajes;
import net.mcreator.dorbeno.fan.Momentos;
import net.mcreator.dorbeno.fan.Red;
import net.mcreator.dorbeno.fan.RuletaColor;
import net.mcreator.dorbeno.fan.Sanciones;
import net.mcreator.dorbeno.fan.client.phora.PhoraCliente;
import net.mcreator.dorbeno.fan.client.ruleta.RuletaHud;
import net.mcreator.dorbeno.fan.client.ui.LogoOtherside;
import net.mcreator.dorbeno.fan.client.ui.Suave;
import net.mcreator.dorbeno.fan.client.ui.Ui;
import net.mcreator.dorbeno.fan.client.ui.UiCampo;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Formulario para lanzar una ruleta: título, mensaje, destinatario, tamaño y los extras
 * propios de cada color.
 */
public class LanzadorFormulario extends Screen {

    private static final int MAX_MENSAJE = 1000;
    // Tamaños y qué sale (el orden coincide con el de los botones)
    private static final String[] TIPOS = {"MINI", "NORMAL"};
    private static final String[] CONTENIDOS = {"MENSAJE", "ANIMACIÓN", "CIELO"};

    private final RuletaColor color;
    private final boolean rojo, conTemporizador;
    private final boolean morado;

    private EditBox tiempoBan;
    private String tiempoBanGuardado = ""; // se conserva al redimensionar
    private int sancion; // 0 NINGUNO · 1 BAN · 2 KICK
    private String objetivo = ""; // jugador al que se castiga
    private BotonMC botonSancion, botonObjetivo;
    private BotonMC botonPara;
    private String para = ""; // "" = a todos; un nombre = solo para ese jugador
    private final boolean naranja;
    private BotonMC botonCambios;
    private BotonMC botonMomentos;
    final Set<String> elegidos = new LinkedHashSet<>(); // cambios o mobs elegidos
    int paginaCambios;
    boolean conRuleta = true; // false: en naranja/amarilla el anuncio sale sin ruleta

    private EditBox temporizador;
    private String temporizadorGuardado = ""; // se conserva al redimensionar
    private int yTemporizador;
    private int tipo = 1; // 0 = mini, 1 = normal

    private EditBox titulo;
    private MultiLineEditBox mensaje;

    private BotonMC lanzar;

    // --- Botones de selección, para refrescar su estado ---
    private BotonMC[] botonesTipo, botonesContenido;
    private BotonInterruptor botonNutria;
    private boolean nutria = true; // la ruleta rosa arranca con su Momento Nutria activo por defecto
    private final boolean amarillo;
    // Última selección con la que se rellenó el mensaje
    private String momentosVistos, cambiosVistos;
    // El texto que pusimos nosotros: si no coincide con el actual, el usuario lo editó él mismo
    // y una selección nueva NO debe machacarlo.
    private String tituloPuesto = "", mensajePuesto = "";
    private boolean[] contenidoGuardado; // las casillas previas al forzado automático (para deshacerlo)
    private boolean reviil;   // sale el Momento Reviil o la ruleta roja normal
    private BotonInterruptor botonReviil;
    // Con el MOMENTO PHORA activo las demás opciones quedan bloqueadas.
    private boolean phora;
    private BotonInterruptor botonPhora;
    private final boolean[] opciones = {true, false, false};

    // --- Guardados a través de redimensionar la ventana ---
    private String tituloGuardado = "", mensajeGuardado = "";

    // --- Maquetación 2 columnas (se calcula en init para reaccionar al tamaño de ventana) ---
    private int xPanel, yPanel, anchoPanel, altoPanel;
    private int x0, ancho, xR, anchoR;
    private int yTop, yAbajo, yMensaje, yContador, ySumario;

    private final List<Etiqueta> etiquetas = new ArrayList<>();
    private final Suave aparece = new Suave();

    public LanzadorFormulario(RuletaColor color) {
        super(Component.m_237113_("Lanzar ruleta"));
        this.color = color;
        this.rojo = color == RuletaColor.ROJO;
        this.conTemporizador = color == RuletaColor.ROSA || color == RuletaColor.VERDE;
        this.morado = color == RuletaColor.MORADO;
        this.naranja = color == RuletaColor.NARANJA;
        this.amarillo = color == RuletaColor.AMARILLO;
    }

    /**
     * ¿Duración válida? Segundos, mm:ss (hasta 99:59) o hh:mm:ss (hasta 24h exactas).
     * Una duración de cero no vale.
     */
    static boolean tiempoValido(String s) {
        try {
            // The -1 limit keeps trailing empty pieces, so "5:" splits into two parts and fails to
            // parse instead of being read as plain "5".
            String[] p = s.trim().split(":", -1);
            // Plain seconds only need to be positive; "0" and "-5" are rejected.
            if (p.length == 1) return Integer.parseInt(p[0]) > 0; // segundos pelados
            int total;
            if (p.length == 2) {
                int mm = Integer.parseInt(p[0]), ss = Integer.parseInt(p[1]);
                if (ss > 59 || mm > 99) return false;
                total = mm * 60 + ss;
            } else if (p.length == 3) {
                int hh = Integer.parseInt(p[0]), mm = Integer.parseInt(p[1]), ss = Integer.parseInt(p[2]);
                // Hour 24 is allowed only as exactly 24:00:00.
                if (ss > 59 || mm > 59 || hh > 24 || (hh == 24 && (mm > 0 || ss > 0))) return false;
                total = hh * 3600 + mm * 60 + ss;
            } else return false;
            return total > 0;
        } catch (NumberFormatException e) { return false; }
    }

    /**
     * This method runs again whenever the window is resized, so every widget is built anew. The
     * current text has to be copied out of the old widgets before they are replaced, or it would
     * be lost.
     */
    @Override
    protected void m_7856_() {
        // init() se rehace al redimensionar: partir de lo ya escrito.
        if (titulo != null) tituloGuardado = titulo.m_94155_();
        if (mensaje != null) mensajeGuardado = mensaje.m_239249_();
        if (temporizador != null) temporizadorGuardado = temporizador.m_94155_();
        if (tiempoBan != null) tiempoBanGuardado = tiempoBan.m_94155_();
        Fondo.poner();
        // Cleared so that a rebuild does not draw every section label twice.
        etiquetas.clear();

        // ----- Panel central -----
        final int margen = 12, hueco = 12;
        // The panel is capped at 600×340 and centred. With a width of 800, anchoPanel is 600 and
        // xPanel is 100.
        anchoPanel = Math.min(this.f_96543_ - 24, 600);
        xPanel = (this.f_96543_ - anchoPanel) / 2;
        altoPanel = Math.min(this.f_96544_ - 16, 340);
        yPanel = (this.f_96544_ - altoPanel) / 2;

        // ----- Dos columnas: MENSAJE (izquierda) y DECISIONES (derecha) -----
        int xCont = xPanel + margen, anchoCont = anchoPanel - margen * 2;
        // The division is integer division. With anchoPanel 600, anchoCont is 576, the left column
        // is (576-12)*44/100 = 248 and the right column is 576-248-12 = 316.
        ancho = (anchoCont - hueco) * 44 / 100;           // columna del mensaje: el 44 %
        x0 = xCont;
        xR = xCont + ancho + hueco;
        anchoR = anchoCont - ancho - hueco;
        yTop = yPanel + 42;                               // por debajo de la cabecera del panel
        yAbajo = yPanel + altoPanel - margen;

        // ----- Columna izquierda: título y mensaje -----
        etiquetas.add(new Etiqueta("1 · TÍTULO", x0, yTop));
        int yTitulo = yTop + 11;
        titulo = new UiCampo(this.f_96547_, x0, yTitulo, ancho, 20, Component.m_237113_("Título"));
        titulo.m_94199_(48);
        titulo.m_257771_(Component.m_237113_("Título (opcional)"));
        titulo.m_94144_(tituloGuardado);
        m_142416_(titulo);

        etiquetas.add(new Etiqueta("2 · MENSAJE", x0, yTitulo + 30));
        yMensaje = yTitulo + 41;
        // El mensaje ocupa hasta el contador, que queda encima del borde inferior.
        int altoMensaje = Math.max(40, yAbajo - 14 - 28 - yMensaje);
        yContador = yMensaje + altoMensaje + 3;
        mensaje = new MultiLineEditBox(this.f_96547_, x0, yMensaje, ancho, altoMensaje,
                Component.m_237113_("Escribe el mensaje..."), Component.m_237113_("Mensaje"));
        mensaje.m_240159_(mensajeGuardado);
        m_142416_(mensaje);

        // ----- Columna derecha: decisiones -----
        int y = yTop;
        etiquetas.add(new Etiqueta("3 · ¿PARA QUIÉN?", xR, y));
        // The player screen only sets para. The button label is refreshed every frame in the draw
        // method, so it picks up the change on return.
        this.botonPara = m_142416_(conAyuda(new BotonMC(xR, y + 11, anchoR, 20,
                textoPara(),
                () -> Minecraft.m_91087_().m_91152_(new JugadoresPantalla(this, true, nombre -> this.para = nombre))),
                "Elige un jugador: solo él verá esta ruleta y su mensaje"));
        y += 41;

        etiquetas.add(new Etiqueta("4 · TAMAÑO", xR, y));
        // Equal-width buttons with a 6 px gap; with anchoR 316, each button is (316-6)/2 = 155 px
        // wide.
        int gap = 6, n = TIPOS.length, bw = (anchoR - gap * (n - 1)) / n;
        int yTipo = y + 11;
        botonesTipo = new BotonMC[n];
        for (int i = 0; i < n; i++) {
            final int indice = i;
            botonesTipo[indice] = m_142416_(new BotonMC(xR + indice * (bw + gap), yTipo, bw, 20,
                    TIPOS[indice], () -> {
                tipo = indice;
                refrescar();
            }));
        }
        y = yTipo + 30;

        // Temporizador: rosa y verde; en la roja la misma fila lleva los extras.
        if (conTemporizador || rojo) {
            etiquetas.add(new Etiqueta(conTemporizador ? "5 · TEMPORIZADOR" : "5 · EXTRAS", xR, y));
            yTemporizador = y + 11;
            // mm:ss o hh:mm:ss: solo números y ':'; el aviso lo explica justo debajo
            temporizador = new UiCampo(this.f_96547_, xR, yTemporizador, 120, 20, Component.m_237113_("Temporizador"));
            // Eight characters is exactly the length of "hh:mm:ss". The filter lets only digits
            // and ':' in, and tiempoValido checks the format itself.
            temporizador.m_94199_(8);
            temporizador.m_94153_(s -> s.matches("[0-9:]*"));
            temporizador.m_257771_(Component.m_237113_("Sin temporizador"));
            temporizador.m_94144_(temporizadorGuardado);
            m_142416_(temporizador);

            // En la ROJA, en la misma fila: los Momentos Reviil y el Momento Phora.
            if (rojo) {
                int mitad = (anchoR - 6) / 2;
                botonMomentos = m_142416_(conAyuda(new BotonMC(xR, yTemporizador, mitad, 20, textoMomentos(),
                        () -> Minecraft.m_91087_().m_91152_(new MomentosPantalla(this))),
                        "Activa o desactiva los Momentos Reviil (se pueden tener varios a la vez)"));
                // El MOMENTO PHORA manda sobre todo lo demás: mientras esté activo, el contenido
                // queda bloqueado y sale para todos.
                botonPhora = m_142416_(new BotonInterruptor(xR + mitad + 6, yTemporizador, anchoR - mitad - 6, 20,
                        "MOMENTO PHORA", "MOMENTO PHORA: ACTIVO",
                        "Lluvia de misiles de los Phora (cielo, música y todo). Mientras esté activo, las demás opciones quedan bloqueadas. Con temporizador, al acabar se acaba el momento; sin él, sigue hasta DETENER RULETA.",
                        phora, v -> { phora = v; refrescar(); }));
                // The alpha byte is set here, but BotonInterruptor masks it away and uses only the
                // RGB part.
                botonPhora.colorEncendido = 0xFFE08A1E;
                y = yTemporizador + 44;
            } else {
                y = yTemporizador + 44;
            }
        }

        // Ruleta ROSA: encendido = el Momento Nutria y luego el anuncio; apagado = solo la
        // ruleta rosa con el mensaje.
        if (color == RuletaColor.ROSA) {
            etiquetas.add(new Etiqueta("6 · QUÉ SALE", xR, y));
            botonNutria = m_142416_(new BotonInterruptor(xR, y + 11, anchoR, 20,
                    "NUTRIA: APAGADO", "NUTRIA: ENCENDIDO",
                    "Encendido: la ruleta rosa lanza el Momento Nutria (su animación) y luego el anuncio. Apagado: solo la ruleta rosa con su mensaje.",
                    nutria, v -> { nutria = v; refrescar(); }));
            y += 41;
        }

        // Ruleta AMARILLA (mobs nuevos): el mob que entra lo elige quien la lanza.
        if (amarillo) {
            etiquetas.add(new Etiqueta("5 · EXTRAS", xR, y));
            this.botonCambios = m_142416_(conAyuda(new BotonMC(xR, y + 11, anchoR, 20,
                    textoMobs(),
                    () -> Minecraft.m_91087_().m_91152_(
                            new CambiosPantalla(this, Cambios.PAGINAS_MOBS, "MOBS NUEVOS"))),
                    "Elige el mob nuevo (permanente) que se lanza con esta ruleta. Solo se puede elegir uno"));
            y += 41;
        }
        // Ruleta NARANJA (cambios de dificultad): el cambio que entra lo elige quien la lanza.
        if (naranja) {
            etiquetas.add(new Etiqueta("5 · EXTRAS", xR, y));
            this.botonCambios = m_142416_(conAyuda(new BotonMC(xR, y + 11, anchoR, 20,
                    textoCambios(),
                    () -> Minecraft.m_91087_().m_91152_(new CambiosPantalla(this))),
                    "Elige el cambio de dificultad (permanente) que se lanza con esta ruleta. Solo se puede elegir uno"));
            y += 41;
        }
        // Ruleta MORADA: CASTIGO al jugador elegido. NINGUNO · BAN (por el tiempo que
        // pongas) · KICK (GG).
        if (morado) {
            etiquetas.add(new Etiqueta("5 · CASTIGO", xR, y));
            // The punishment row reuses yTemporizador. The help text that is drawn under the timer
            // only appears when temporizadorVisible() is true, which never happens for the purple
            // roulette, so the two cannot overlap.
            yTemporizador = y + 11;
            this.botonSancion = m_142416_(conAyuda(new BotonMC(xR, yTemporizador, anchoR, 20,
                    textoSancion(), () -> {
                // 0 NINGUNO · 1 BAN · 2 KICK
                sancion = (sancion + 1) % 3;
                botonSancion.m_93666_(Component.m_237113_(textoSancion()));
                refrescar();
            }), "Castigo al jugador elegido, 10 segundos después del anuncio: BAN por el tiempo indicado o KICK (\"GG\")"));

            // Fila de abajo: A QUIÉN y el TIEMPO de ban.
            int mitad = (anchoR - 6) / 2;
            int yFila2 = yTemporizador + 26;
            this.botonObjetivo = m_142416_(new BotonMC(xR, yFila2, mitad, 20, textoObjetivo(),
                    () -> Minecraft.m_91087_().m_91152_(new JugadoresPantalla(this, false, nombre -> objetivo = nombre))));
            this.tiempoBan = new UiCampo(this.f_96547_, xR + mitad + 6, yFila2, anchoR - mitad - 6, 20, Component.m_237113_("Duración ban"));
            tiempoBan.m_94199_(10);
            // Only digits, 'h', 'm' and spaces are allowed. Whether the value is valid is decided
            // by Sanciones.leerTiempo in the draw method, not by tiempoValido.
            tiempoBan.m_94153_(t -> t.matches("[0-9hmHM ]*"));
            tiempoBan.m_257771_(Component.m_237113_("DURACIÓN (30m, 2h)"));
            tiempoBan.m_94144_(tiempoBanGuardado);
            m_142416_(tiempoBan);
            y = yFila2 + 30;
        }

        // Solo ruleta roja: el interruptor del Momento Reviil y, debajo, qué sale.
        if (rojo) {
            etiquetas.add(new Etiqueta("6 · QUÉ SALE", xR, y));
            int yReviil = y + 11;
            this.botonReviil = m_142416_(new BotonInterruptor(xR, yReviil, anchoR, 20,
                    "REVIIL: APAGADO", "REVIIL: ENCENDIDO",
                    "Encendido: la ruleta roja lanza el Momento Reviil. Apagado: solo la ruleta roja con su mensaje.",
                    reviil, v -> { reviil = v; refrescar(); }));
            // Three equal buttons with two gaps between them, in the same order as CONTENIDOS and
            // opciones.
            int cw = (anchoR - gap * 2) / 3, yContenido = yReviil + 26, nc = CONTENIDOS.length;
            botonesContenido = new BotonMC[nc];
            for (int i = 0; i < nc; i++) {
                final int indice = i;
                botonesContenido[indice] = m_142416_(new BotonMC(xR + indice * (cw + gap), yContenido, cw, 20,
                        CONTENIDOS[indice], () -> { opciones[indice] = !opciones[indice]; refrescar(); }));
            }
        }

        // ----- Abajo a la derecha: el resumen y LANZAR -----
        ySumario = yAbajo - 38;
        this.lanzar = m_142416_(new BotonMC(xR, yAbajo - 22, anchoR, 22, "LANZAR", this::enviar));
        lanzar.verde = true;

        // ----- Volver -----
        m_142416_(new BotonVolver(xPanel + anchoPanel - 30, yPanel + 9, 20, 20,
                () -> Minecraft.m_91087_().m_91152_(new LanzadorRuleta())));

        // This must come after every button exists, because refrescar reads botonesTipo without a
        // null check.
        refrescar();
        m_264313_(titulo);
    }

    // Los botones del lanzador se explican con un tooltip.
    private static BotonMC conAyuda(BotonMC b, String ayuda) {
        b.m_257544_(Tooltip.m_257550_(Component.m_237113_(ayuda)));
        return b;
    }

    /** «SOLO: X» o «TODOS LOS JUGADORES»: el alcance en el botón, siempre a la vista. */
    private String textoPara() {
        return para.isEmpty() ? "TODOS LOS JUGADORES" : "SOLO: " + para;
    }

    // ---- Momentos Reviil (ruleta roja) ----

    /**
     * Rellena título y mensaje con el texto de los momentos activados cuando cambia la
     * selección. Al abrir solo rellena si ambos campos están en blanco, y un texto que el
     * usuario editó no se borra al quitar todos los momentos.
     */
    private void rellenarMomentos() {
        if (!rojo || titulo == null || mensaje == null) return;
        // The list of active moments, joined into a string, serves as a signature. Only a change
        // in that signature rewrites the fields.
        String firma = String.join(",", MomentosCliente.armados());
        if (firma.equals(momentosVistos)) return; // nada cambió desde la última vez
        boolean primera = momentosVistos == null;
        momentosVistos = firma;
        // Al abrir, si ya hay algo escrito, no se toca.
        if (primera && !(titulo.m_94155_().isBlank() && mensaje.m_239249_().isBlank())) return;
        String t = ""; StringBuilder x = new StringBuilder();
        for (String id : MomentosCliente.armados()) {
            Momentos.Momento mo = Momentos.porId(id);
            if (mo == null) continue;
            if (x.length() > 0) x.append(" ");
            x.append(mo.texto());
            // The title is set only if at least one id resolves to a known moment; unknown ids are
            // skipped.
            t = "Momento Reviil";
        }
        if (x.length() == 0) {
            // Nada activado: solo se vacía si el texto sigue siendo el que pusimos nosotros.
            if (!(titulo.m_94155_().equals(tituloPuesto) && mensaje.m_239249_().equals(mensajePuesto))) return;
        }
        titulo.m_94144_(t);
        mensaje.m_240159_(x.toString());
        // Remembers what was written, so a later edit by the user can be detected by comparing
        // against it.
        tituloPuesto = titulo.m_94155_();
        mensajePuesto = mensaje.m_239249_();
        // Con momentos, el mensaje sale.
        if (x.length() > 0 && opciones != null && opciones.length > 0) opciones[0] = true;
    }

    // ---- Cambios (naranja) y mobs nuevos (amarilla): mismo trato que los momentos ----

    /**
     * Rellena título y mensaje con el primer cambio elegido. Al abrir solo rellena si ambos
     * campos están en blanco, y un texto que el usuario editó no se borra al quitar la elección.
     */
    private void rellenarCambios() {
        if ((!naranja && !amarillo) || titulo == null || mensaje == null) return;
        // elegidos is a LinkedHashSet, so the signature keeps the order of selection and "the
        // first" entry is stable.
        String firma = String.join(",", elegidos);
        if (firma.equals(cambiosVistos)) return; // nada cambió desde la última vez
        boolean primera = cambiosVistos == null;
        cambiosVistos = firma;
        if (primera && !(titulo.m_94155_().isBlank() && mensaje.m_239249_().isBlank())) return;
        String t = "", x = "";
        for (String id : elegidos) {
            Cambios.Entrada e = Cambios.porId(id);
            if (e == null) continue;
            x = e.texto();
            // La naranja usa un título genérico; la amarilla, el del mob.
            t = naranja ? "Cambios de dificultad" : e.titulo();
            break; // manda el primero
        }
        // New text always overwrites the fields. An empty selection only clears them if the user
        // has not edited them since.
        if (!(x.isEmpty()) || (titulo.m_94155_().equals(tituloPuesto) && mensaje.m_239249_().equals(mensajePuesto))) {
            titulo.m_94144_(t);
            mensaje.m_240159_(x);
            tituloPuesto = titulo.m_94155_();
            mensajePuesto = mensaje.m_239249_();
        }
    }

    private String textoMomentos() {
        int n = MomentosCliente.armados().size();
        return n == 0 ? "MOMENTOS REVIIL" : "MOMENTOS REVIIL (" + n + ")";
    }

    /** El CASTIGO de la morada, escrito en el propio botón para que se lea sin tooltip. */
    private String textoSancion() {
        return switch (sancion) {
            case 1 -> "CASTIGO: BAN";
            case 2 -> "CASTIGO: KICK (GG)";
            default -> "CASTIGO: NINGUNO";
        };
    }

    private String textoObjetivo() {
        return objetivo.isEmpty() ? "ELEGIR JUGADOR..." : objetivo;
    }

    // Los ya activos dejan de contar como elegidos.
    private String textoMobs() {
        // This prunes elegidos itself, not just the label. It is called every frame, so an entry
        // that becomes active elsewhere drops out of the selection.
        elegidos.removeIf(CambiosCliente::activo);
        return elegidos.isEmpty() ? "MOBS NUEVOS" : "MOBS NUEVOS (" + elegidos.size() + ")";
    }

    private String textoCambios() {
        elegidos.removeIf(CambiosCliente::activo);
        return elegidos.isEmpty() ? "CAMBIOS" : "CAMBIOS (" + elegidos.size() + ")";
    }

    /** Pinta la selección actual en los botones elegibles. */
    private void refrescar() {
        // The selected size is highlighted by index, in the same order as TIPOS.
        for (int i = 0; i < botonesTipo.length; i++) botonesTipo[i].elegido = (i == tipo);
        if (botonesContenido != null) for (int i = 0; i < botonesContenido.length; i++) botonesContenido[i].elegido = opciones[i];
        // La duración solo tiene sentido con BAN; el jugador, con cualquier castigo.
        if (tiempoBan != null) tiempoBan.f_93624_ = tiempoBan.f_93623_ = (sancion == 1);
        if (botonObjetivo != null) botonObjetivo.f_93624_ = (sancion != 0);
        if (temporizador != null) {
            boolean ver = temporizadorVisible();
            temporizador.f_93624_ = ver;
            temporizador.f_93623_ = ver; // un control oculto no debe recibir foco
        }
        if (rojo && botonMomentos != null) {
            // Con el Phora activo el botón de momentos se oculta y deja su sitio al temporizador.
            botonMomentos.f_93624_ = !phora;
            // Keeps the timer no wider than the left half of the row, which it shares with the
            // PHORA switch.
            if (temporizador != null) temporizador.m_93674_(Math.min(120, botonMomentos.m_5711_()));
        }
    }

    /** ¿Se ve el temporizador? En rosa y verde siempre; en la roja solo con el Momento Phora. */
    private boolean temporizadorVisible() {
        return conTemporizador || (rojo && phora);
    }

    private static String limpiar(String s) {
        return s == null ? "" : s.replace("\r", "").trim();
    }

    // Un temporizador oculto no se envía.
    private String tiempoElegido() {
        // A hidden timer is sent as "", so text typed before it was hidden has no effect.
        return temporizadorVisible() ? limpiar(temporizador.m_94155_()) : "";
    }

    private LanzarPayload construir() {
        // Outside the red roulette, the title and message are always sent.
        boolean conTexto = !rojo || opciones[0];
        // El título y el cuerpo solo si sale el mensaje.
        String t = conTexto ? limpiar(titulo.m_94155_()) : "";
        String m = conTexto ? limpiar(mensaje.m_239249_()) : "";
        // && binds tighter than ||, so this reads as (red and ANIMACIÓN) or (pink and nutria).
        boolean animacion = rojo && opciones[1] || (color == RuletaColor.ROSA && nutria);
        boolean cielo = rojo && opciones[2];
        String cambios = (naranja || amarillo) ? String.join(",", elegidos) : "";
        int sancionElegida = morado ? sancion : 0;
        String tiempo = (tiempoBan != null) ? limpiar(tiempoBan.m_94155_()) : "";
        // Con el Momento Phora, su propio payload: para todos y sin el resto de opciones.
        return (rojo && phora)
                ? new LanzarPayload(color.ordinal(), tipo, false, false, t, m, tiempoElegido(), "", false, "", 0, "", "", true)
                : new LanzarPayload(color.ordinal(), tipo, animacion, (rojo && reviil) && para.isEmpty(), t, m,
                        tiempoElegido(), cambios, cielo, para, sancionElegida, objetivo, tiempo, false,
                        (naranja || amarillo) && !conRuleta);
    }

    /** ¿El temporizador escrito vale? Vacío también sirve (sin temporizador). */
    private boolean tiempoOk() {
        String s = tiempoElegido();
        return s.isEmpty() || tiempoValido(s);
    }

    private void enviar() {
        // The button's active flag holds the validation result worked out each frame in the draw
        // method. Checking it here keeps an invalid form from being sent, and sending closes the
        // screen.
        if (!this.lanzar.f_93623_) return;
        Red.CANAL.sendToServer(construir());
        m_7379_();
    }

    @Override
    public void m_7861_() {
        Fondo.quitar();
        // Ui.alfa is shared state. It is reset here so that whatever is drawn next is not left
        // faded.
        Ui.alfa = 1f;
    }

    // ---- Resumen ----

    // El encabezado de la ruleta sin los dos puntos finales.
    private String nombreRuleta() {
        String nombre = Mensajes.encabezado(color);
        // Drops a single trailing ':', so "X:" becomes "X".
        return nombre.endsWith(":") ? nombre.substring(0, nombre.length() - 1) : nombre;
    }

    /** Una frase con lo que el botón LANZAR va a lanzar. */
    private String resumen() {
        String alcance = para.isEmpty() ? "para todos" : "solo para " + para;
        // The order of checks matters: PHORA outranks Reviil, and Reviil outranks the plain
        // contents.
        if (rojo && phora) return "Sale: Momento Phora · " + alcance;
        if (rojo && (reviil || !MomentosCliente.armados().isEmpty()))
            return "Sale: Momento Reviil · " + alcance;
        String cuerpo = rojo ? resumenRoja() : (tipo == 0 ? "mini" : "normal");
        if (color == RuletaColor.ROSA)
            cuerpo += nutria ? " con Momento Nutria" : " (solo la ruleta)";
        return "Sale: " + nombreRuleta() + " " + cuerpo + " · " + alcance;
    }

    // Qué sale en la ruleta roja sin el Momento Reviil.
    private String resumenRoja() {
        List<String> l = new ArrayList<>();
        if (opciones[0]) l.add("mensaje");
        if (opciones[1]) l.add("animación");
        if (opciones[2]) l.add("cielo");
        return l.isEmpty() ? "solo la ruleta" : "con " + String.join(" + ", l);
    }

    // ----------------------------------------------------------------------------------------
    // Pintura — tema unificado (Ui)
    // ----------------------------------------------------------------------------------------

    /** Marco del panel central a 2 columnas: aparición suave + divisor entre columnas. */
    private void dibujarPanel(GuiGraphics g) {
        float p = Ui.ease(aparece.v);
        // p runs from 0 to 1. The panel starts shrunk by 8 px on each side, so at p = 0.5 it is
        // inset by 4 px.
        int m = Math.round((1f - p) * 8f); // entra encogido hasta 8 px por lado
        int x = xPanel + m, y = yPanel + m, w = anchoPanel - m * 2, h = altoPanel - m * 2;
        Ui.sombra(g, x, y, w, h, 8, 1f);
        Ui.cajaBorde(g, x, y, w, h, 8, Ui.c(0x11141B, 0.97f), Ui.c(0x2E3445));
        // Filete bajo la cabecera + taco del color de la ruleta + divisor de columnas
        Ui.caja(g, x + 1, y + 36, w - 2, 1, 0, Ui.c(0x2E3445, 0.9f));
        Ui.caja(g, x + 14, y + 36, 56, 1, 0, Ui.c(color.rgb));
        int sep = x0 + ancho + 6;
        Ui.caja(g, sep, yTop, 1, yAbajo - yTop, 0, Ui.c(0x2E3445, 0.8f));
    }

    /** Caja redondeada unificada del tema. */
    static void caja(GuiGraphics g, int x, int y, int w, int h, int cara, int borde) {
        Ui.cajaBorde(g, x, y, w, h, 4, cara, borde);
    }

    @Override
    public void m_88315_(GuiGraphics ctx, int mx, int my, float pt) {
        float a = aparece.hacia(1f, 11.0f);
        Ui.alfa = a;
        m_280273_(ctx);
        dibujarPanel(ctx);

        // Título
        RuletaHud.icono(ctx, x0, yPanel + 8, 22, color);
        ctx.m_280262_();
        Ui.textoN(ctx, this.f_96547_, nombreRuleta(), x0 + 30, yPanel + 10, color.rgb, 1f);
        Ui.texto(ctx, this.f_96547_, "Rellena las secciones de izquierda a derecha y pulsa LANZAR",
                x0 + 30, yPanel + 22, 0x8E96AB, 1f);

        // Etiquetas de sección de las dos columnas
        for (Etiqueta e : etiquetas) Ui.textoN(ctx, this.f_96547_, e.texto(), e.x(), e.y(), 0x8E96AB, 1f);

        // Contador + validaciones
        int largo = limpiar(mensaje.m_239249_()).length();
        // The limit is checked on the cleaned text, without carriage returns and with the ends
        // trimmed.
        boolean pasa = largo > MAX_MENSAJE;
        boolean tiempoMal = !tiempoOk();
        // Con castigo hace falta un jugador y, con BAN, una duración válida.
        boolean sancionMal = morado && sancion != 0
                && (objetivo.isEmpty() || (sancion == 1 && Sanciones.leerTiempo(tiempoBan.m_94155_()) <= 0));
        lanzar.f_93623_ = !pasa && !tiempoMal && !sancionMal;
        // Con castigo, y en rosa, naranja y amarilla, la ruleta sale siempre para todos.
        boolean conSancion = morado && sancion != 0;
        // The recipient is cleared again every frame, so a player chosen before switching to a
        // punishment, or on pink, orange or yellow, is dropped.
        if (conSancion && !para.isEmpty()) this.para = "";
        boolean siempreTodos = color == RuletaColor.ROSA || naranja || amarillo;
        if (siempreTodos) this.para = "";
        if (botonPara != null) {
            botonPara.m_93666_(Component.m_237113_(textoPara()));
            botonPara.f_93623_ = !(rojo && phora) && !conSancion && !siempreTodos;
        }
        if (botonMomentos != null) botonMomentos.m_93666_(Component.m_237113_(textoMomentos()));
        // These run every frame but do nothing unless the selection has changed since the last
        // call.
        rellenarMomentos();
        rellenarCambios();
        // Para un solo jugador no hay cambios, momentos ni Reviil.
        boolean paraUno = !para.isEmpty();
        // This runs after rellenarCambios, so clearing the selection empties the fields on the
        // next frame, provided the user has not edited them.
        if (paraUno) elegidos.clear();
        if (botonCambios != null) {
            botonCambios.f_93623_ = !paraUno;
            botonCambios.m_93666_(Component.m_237113_(amarillo ? textoMobs() : textoCambios()));
        }
        if (botonMomentos != null) botonMomentos.f_93623_ = !paraUno;
        if (botonReviil != null) {
            // Con momentos activados el Reviil se enciende solo y queda bloqueado.
            boolean hayMomentos = !MomentosCliente.armados().isEmpty() && !paraUno;
            // forzar does not call the callback, so reviil is set here by hand to keep it in step
            // with the switch.
            if (hayMomentos && !reviil) { reviil = true; botonReviil.forzar(true); }
            botonReviil.f_93623_ = !paraUno && !hayMomentos && !phora;
        }
        if (botonPhora != null) {
            // No se puede lanzar un Phora con otro en curso, ni para un solo jugador.
            boolean enCurso = PhoraCliente.enCurso();
            // Turns PHORA off when another one is running or a single player is chosen. refrescar
            // then hides the timer and shows the moments button again.
            if ((enCurso || paraUno) && phora) { phora = false; botonPhora.forzar(false); refrescar(); }
            botonPhora.f_93623_ = !enCurso && !paraUno;
            botonPhora.m_257544_(Tooltip.m_257550_(Component.m_237113_(enCurso
                    ? "Ya hay un Momento Phora en curso: no se puede lanzar otro hasta que se termine."
                    : paraUno
                    ? "El Momento Phora es para todos: quita el jugador de PARA para poder usarlo."
                    : "Lluvia de misiles de los Phora (cielo, música y todo). Mientras esté activo, las demás opciones quedan bloqueadas. Con temporizador, al acabar se acaba el momento; sin él, sigue hasta DETENER RULETA.")));
        }
        // Con el PHORA el contenido no se elige.
        if (rojo && phora) {
            if (botonesContenido != null) for (BotonMC b : botonesContenido) b.f_93623_ = false;
            if (botonMomentos != null) botonMomentos.f_93623_ = false;
        }
        // Con el Reviil o con momentos, el contenido se fuerza (mensaje y animación; cielo salvo
        // con el momento «luna») y se bloquea; al quitarlos se recupera lo que había.
        else if (botonesContenido != null) {
            boolean momentos = !MomentosCliente.armados().isEmpty() && !paraUno;
            boolean luna = momentos && MomentosCliente.activado("luna");
            boolean bloquear = (reviil || momentos) && !paraUno;
            if (bloquear) {
                // Forced contents: message and animation are on, and the sky is on unless the
                // "luna" moment is active.
                boolean[] forzado = {true, true, !luna};
                // The selection is saved only the first time it is forced, so the restore gives
                // back what the user had before any forcing.
                if (contenidoGuardado == null) contenidoGuardado = opciones.clone();
                // The copy is made in place because the button lambdas toggle this same array.
                if (!Arrays.equals(opciones, forzado)) { System.arraycopy(forzado, 0, opciones, 0, 3); refrescar(); }
            } else if (contenidoGuardado != null) { System.arraycopy(contenidoGuardado, 0, opciones, 0, 3); contenidoGuardado = null; refrescar(); }
            for (int i = 0; i < botonesContenido.length; i++) botonesContenido[i].f_93623_ = !bloquear;
        }
        if (botonObjetivo != null) botonObjetivo.m_93666_(Component.m_237113_(textoObjetivo()));
        String contador = largo + "/" + MAX_MENSAJE;
        Ui.textoDerecha(ctx, this.f_96547_, contador, x0 + ancho, yContador, pasa ? 0xFF5C6C : 0x8E96AB, 1f);
        if (pasa) Ui.texto(ctx, this.f_96547_, "Demasiado largo: acorta el texto", x0, yContador, 0xFF5C6C, 1f);

        // Ayuda del temporizador, debajo de su campo.
        if (temporizadorVisible()) {
            String vacio = (rojo && phora) ? "vacío = hasta DETENER RULETA" : "vacío = sin temporizador";
            String ayuda = tiempoMal ? "Usa 59:59 o hasta 24:00:00"
                    : "mm:ss o hh:mm:ss (" + vacio + ")";
            Ui.texto(ctx, this.f_96547_, ayuda, xR, yTemporizador + 24, tiempoMal ? 0xFF5C6C : 0x8E96AB, 1f);
        }

        // Resumen encima de LANZAR, recortado a su columna
        Ui.caja(ctx, xR, ySumario - 6, anchoR, 1, 0, Ui.c(0x2E3445, 0.8f));
        String resumen = Ui.recortar(this.f_96547_, resumen(), anchoR);
        Ui.texto(ctx, this.f_96547_, resumen, xR, ySumario, 0xC8CFDB, 1f);

        // Widgets are drawn after the panel so that they appear on top of it.
        super.m_88315_(ctx, mx, my, pt); // widgets (interruptores, campos, botones)
        LogoOtherside.dibujar(ctx, this.f_96543_, this.f_96544_);
        Ui.alfa = 1f;
    }

    @Override
    public void m_280273_(GuiGraphics g) {
        float a = aparece.v; // el fondo se oscurece a la vez que aparece el panel
        // The background darkens along with the panel's fade-in, reaching 55% opacity at the top
        // and 78% at the bottom.
        g.m_280024_(0, 0, this.f_96543_, this.f_96544_, Ui.c(0x05070C, 0.55f * a), Ui.c(0x05070C, 0.78f * a));
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private record Etiqueta(String texto, int x, int y) {}

    /** Botón del formulario (relleno si es el principal o si está elegido). */
    static class BotonMC extends AbstractButton {
        private final Runnable alPulsar;
        boolean verde;
        boolean elegido;
        private long desde = -1;
        private final Suave hover = new Suave();
        private final Suave marca = new Suave();

        BotonMC(int x, int y, int w, int h, String texto, Runnable alPulsar) {
            super(x, y, w, h, Component.m_237113_(texto));
            this.alPulsar = alPulsar;
        }

        @Override
        public void m_5691_() {
            alPulsar.run();
        }

        @Override
        public void m_87963_(GuiGraphics g, int mx, int my, float pt) {
            int x = m_252754_(), y = m_252907_(), w = this.f_93618_, h = this.f_93619_;
            // Hovering only counts when the button is active, so a disabled button gets no
            // highlight and does not scroll its text.
            boolean sobre = this.m_198029_() && this.f_93623_;
            float hv = hover.hacia(sobre ? 1f : 0f, 16.0f);
            float el = marca.hacia(elegido ? 1f : 0f, 14.0f);
            // A disabled button is drawn at 40% opacity.
            float a = this.f_93623_ ? 1f : 0.4f;
            int cara, borde, color;
            if (verde) {
                cara = Ui.mezcla(Ui.mezcla(0x6C8CFF, 0x11141B, 0.2f), 0x6C8CFF, hv);
                borde = Ui.mezcla(0x6C8CFF, 0xFFFFFF, hv * 0.4f);
                color = 0xFFFFFF;
            } else {
                // base: panel · hover: un punto más claro · elegido: relleno del color de acento
                cara = Ui.mezcla(Ui.mezcla(0x1A1E28, 0x242936, hv), Ui.mezcla(0x6C8CFF, 0x1A1E28, 0.55f), el);
                borde = Ui.mezcla(Ui.mezcla(0x2E3445, 0x6C8CFF, hv * 0.8f), 0x6C8CFF, el);
                color = el > 0.5f ? 0xFFFFFF : 0xE9ECF5;
            }
            Ui.cajaBorde(g, x, y, w, h, 4, Ui.c(cara, a), Ui.c(borde, a));
            if (!verde && hv > 0.05f) { // raya del color al pasar
                int raya = Math.round((w - 12) * hv);
                Ui.caja(g, x + (w - raya) / 2, y + h - 2, raya, 1, 0, Ui.c(0x6C8CFF, a));
            }
            Font f = Minecraft.m_91087_().f_91062_;
            String texto = m_6035_().getString();
            int area = w - 10, tw = Ui.anchoN(f, texto);
            int ty = y + (h - 8) / 2;
            if (tw <= area) {
                Ui.textoN(g, f, texto, x + (w - tw) / 2, ty, color, a);
            } else if (!sobre) {
                // Sin el cursor encima: recortado y quieto.
                desde = -1;
                Ui.textoN(g, f, Ui.recortar(f, texto, area), x + 5, ty, color, a);
            } else {
                // Con el cursor encima el texto largo se desplaza en bucle para leerse entero,
                // a velocidad fija.
                long ahora = Util.m_137550_();
                if (desde < 0) desde = ahora;
                // The text scrolls at 34 px per second, with the time treated as milliseconds. For
                // a 100 px text, one cycle is 128 px and takes about 3.8 s.
                float ciclo = tw + 28; // hueco entre una vuelta y la siguiente
                float off = ((ahora - desde) / 1000f * 34f) % ciclo;
                int inicio = x + 5 - (int) off;
                // The scissor clips the text to the inner area. Two copies are drawn, one cycle
                // apart, so the loop joins without a gap.
                g.m_280588_(x + 5, y, x + w - 5, y + h);
                Ui.textoN(g, f, texto, inicio, ty, color, a);
                Ui.textoN(g, f, texto, inicio + (int) ciclo, ty, color, a);
                g.m_280618_();
            }
        }

        @Override
        protected void m_168797_(NarrationElementOutput out) {
            m_168802_(out);
        }
    }

    /** Botón de volver con una flecha dibujada a píxeles. */
    static class BotonVolver extends AbstractButton {
        private final Runnable alPulsar;
        private final Suave hover = new Suave();
        // Flecha de volver, 9×8 celdas
        private static final String[] FLECHA = {
            "..X......",
            ".XX......",
            "XXXXXXX..",
            ".XX....X.",
            "..X.....X",
            "........X",
            ".......X.",
            "..XXXXX..",
        };

        BotonVolver(int x, int y, int w, int h, Runnable alPulsar) {
            this(x, y, w, h, alPulsar, "Volver a la ruleta");
        }

        BotonVolver(int x, int y, int w, int h, Runnable alPulsar, String ayuda) {
            super(x, y, w, h, Component.m_237119_());
            this.alPulsar = alPulsar;
            m_257544_(Tooltip.m_257550_(Component.m_237113_(ayuda)));
        }

        @Override
        public void m_5691_() {
            alPulsar.run();
        }

        @Override
        public void m_87963_(GuiGraphics g, int mx, int my, float pt) {
            float hv = hover.hacia(this.m_198029_() ? 1f : 0f, 16.0f);
            // Cuadradito que se enciende al pasar.
            Ui.cajaBorde(g, m_252754_(), m_252907_(), this.f_93618_, this.f_93619_, 4,
                    Ui.c(Ui.mezcla(0x1A1E28, 0x242936, hv)),
                    Ui.c(Ui.mezcla(0x2E3445, 0x6C8CFF, hv * 0.8f)));
            // Each cell is 2 px, making an 18×16 arrow that is centred. In a 20×20 button it is
            // offset by 1 px horizontally and 2 px vertically.
            int cell = 2, ox = m_252754_() + (this.f_93618_ - 9 * cell) / 2, oy = m_252907_() + (this.f_93619_ - FLECHA.length * cell) / 2;
            int color = Ui.c(Ui.mezcla(0x8E96AB, 0xFFFFFF, hv));
            for (int r = 0; r < FLECHA.length; r++)
                for (int c = 0; c < 9; c++)
                    if (FLECHA[r].charAt(c) == 'X')
                        g.m_280509_(ox + c * cell, oy + r * cell, ox + (c + 1) * cell, oy + (r + 1) * cell, color);
        }

        @Override
        protected void m_168797_(NarrationElementOutput out) {
            m_168802_(out);
        }
    }

    /**
     * Botón de ENCENDIDO/APAGADO: caja del tema con un punto indicador que cambia de color
     * y un tooltip con la explicación.
     */
    static class BotonInterruptor extends AbstractButton {
        private boolean activo;
        private final String textoApagado, textoEncendido;
        private final Consumer<Boolean> alCambiar;
        /**
         * Any non-zero value replaces the accent colour; only the low 24 bits are used.
         */
        int colorEncendido; // 0 = el color de acento por defecto
        private final Suave hover = new Suave();
        private final Suave enc = new Suave(); // 0 APAGADO .. 1 ENCENDIDO

        BotonInterruptor(int x, int y, int w, int h, String textoApagado, String textoEncendido,
                         String ayuda, boolean activo, Consumer<Boolean> alCambiar) {
            super(x, y, w, h, Component.m_237119_());
            this.activo = activo;
            this.textoApagado = textoApagado;
            this.textoEncendido = textoEncendido;
            this.alCambiar = alCambiar;
            m_257544_(Tooltip.m_257550_(Component.m_237113_(ayuda)));
        }

        @Override
        public void m_5691_() {
            // The state flips first and then the new value is passed to the form.
            activo = !activo;
            alCambiar.accept(activo);
        }

        /** Impone el estado sin avisar al formulario. */
        void forzar(boolean v) {
            // Because the callback is not called, the caller has to update its own copy of the
            // state.
            activo = v;
        }

        @Override
        public void m_87963_(GuiGraphics g, int mx, int my, float pt) {
            int x = m_252754_(), y = m_252907_(), w = this.f_93618_, h = this.f_93619_;
            float hv = hover.hacia(this.m_198029_() && this.f_93623_ ? 1f : 0f, 16.0f);
            float e = enc.hacia(activo ? 1f : 0f, 14.0f);
            float a = this.f_93623_ ? 1f : 0.4f;
            int tono = colorEncendido != 0 ? colorEncendido & 0xFFFFFF : 0x6C8CFF;
            // caja del tema (en encendido tiñe suavemente de su color)
            int cara = Ui.mezcla(Ui.mezcla(0x1A1E28, 0x242936, hv), Ui.mezcla(tono, 0x1A1E28, 0.6f), e);
            int borde = Ui.mezcla(Ui.mezcla(0x2E3445, tono, hv * 0.8f), tono, e);
            Ui.cajaBorde(g, x, y, w, h, 4, Ui.c(cara, a), Ui.c(borde, a));
            // punto indicador (gris → su color)
            int rx = x + 7, ry = y + h / 2 - 2;
            Ui.caja(g, rx, ry, 5, 5, 2, Ui.c(Ui.mezcla(0x8E96AB, tono, e), a));
            // rótulo, recortado si hace falta
            Font f = Minecraft.m_91087_().f_91062_;
            String texto = activo ? textoEncendido : textoApagado;
            // Leaves room for the indicator dot at x+7 and for the label, which starts at x+17.
            texto = Ui.recortar(f, texto, w - 26);
            Ui.textoN(g, f, texto, x + 17, y + (h - 8) / 2, e > 0.5f ? 0xFFFFFF : 0xE9ECF5, a);
        }

        @Override
        protected void m_168797_(NarrationElementOutput out) {
            m_168802_(out);
        }
    }
}
