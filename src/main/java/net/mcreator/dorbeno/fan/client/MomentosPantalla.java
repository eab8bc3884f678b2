package net.mcreator.dorbeno.fan.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.dorbeno.fan.Ajustes;
import net.mcreator.dorbeno.fan.MomentoPayload;
import net.mcreator.dorbeno.fan.Momentos;
import net.mcreator.dorbeno.fan.Red;
import net.mcreator.dorbeno.fan.Tiempo;
import net.mcreator.dorbeno.fan.client.eclipse.EclipseCliente;
import net.mcreator.dorbeno.fan.client.ui.Suave;
import net.mcreator.dorbeno.fan.client.ui.Ui;
import net.mcreator.dorbeno.fan.client.ui.UiBoton;
import net.mcreator.dorbeno.fan.client.ui.UiCampo;
import net.mcreator.dorbeno.fan.client.ui.UiPantalla;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;

public class MomentosPantalla extends UiPantalla {

   /**
    * ESPACIO is the pixel gap between cards in both directions, COLUMNAS is the number of cards
    * per row, and ENCABEZADO is the height kept for the picture and title above the card area.
    */
   private static final int ESPACIO = 10, COLUMNAS = 3, ENCABEZADO = 86;
   private static final ResourceLocation CARA = new ResourceLocation("ruleta", "textures/gui/reviil_momentos.png");

   private final List<Tarjeta> tarjetas = new ArrayList<>();
   /**
    * Keyed by Momento id, with three smoothed values per card for hover, active and blocked;
    * entries are created lazily in dibujar and are not cleared on rebuild, so transitions continue
    * across a resize.
    */
   private final Map<String, Suave[]> anim = new HashMap<>();

   /**
    * Bounds of the card viewport in screen pixels, set in m_7856_; top and bottom limit drawing,
    * hit-testing and scrolling alike.
    */
   private int cardX, cardW, top, bottom;
   private int altoTotal;

   /**
    * scroll is the animated offset used for both drawing and clicks, while objetivo is the target
    * that the wheel moves, kept within 0..maxScroll().
    */
   private final Suave scroll = new Suave();
   private float objetivo;

   public MomentosPantalla(Screen padre) {
      super("Momentos Reviil", padre);
   }

   @Override
   protected void m_7856_() {
      panel(900, 520);
      cabecera(true);
      subtitulo("Elige los que quieras: se activan cuando sale el mensaje de la ruleta roja");

      cardX = px + 16;
      cardW = pw - 32;
      top = py + 52 + ENCABEZADO;
      bottom = py + ph - 14;

      tarjetas.clear();
      altoTotal = 0;
      // The width is split between three cards after two gaps and 6 px for the scrollbar; for
      // example, a cardW of 868 gives (868 - 20 - 6) / 3 = 280, and a text wrap width of 252.
      int byX = (cardW - (COLUMNAS - 1) * ESPACIO - 6) / COLUMNAS;
      int ancho = byX - 28;

      List<Momentos.Momento> todos = new ArrayList<>(Momentos.TODOS);
      int y = 0;
      // Walks one row per pass; with 7 Momentos, rows 0, 1 and 2 run, and the last row gets n =
      // min(3, 7 - 6) = 1 card.
      for (int fila = 0; fila * COLUMNAS < todos.size(); fila++) {
         int altoFila = 0;
         List<List<String>> textos = new ArrayList<>();
         int n = Math.min(COLUMNAS, todos.size() - fila * COLUMNAS);
         for (int c = 0; c < n; c++) {
            Momentos.Momento m = todos.get(fila * COLUMNAS + c);
            List<String> texto = Ui.lineas(f_96547_, m.texto().replace("{bunker}", "las coordenadas del bunker"), ancho, 8);
            textos.add(texto);
            // Every card in a row shares the tallest card's height: 12 px top padding, 30 px for
            // the status and title, 10 px per text line, and 12 px at the bottom, so 4 lines give
            // 94.
            altoFila = Math.max(altoFila, 30 + 12 + texto.size() * 10 + 12);
         }
         for (int c = 0; c < n; c++) {
            tarjetas.add(new Tarjeta(todos.get(fila * COLUMNAS + c), textos.get(c), cardX + c * (byX + ESPACIO), y, byX, altoFila));
         }
         y += altoFila + ESPACIO;
      }
      // Removes the gap added after the last row; an empty list leaves y at 0, so altoTotal stays
      // 0.
      altoTotal = Math.max(0, y - ESPACIO);
      // Clamps the target again, because a rebuild can shrink the content or the viewport below
      // the old scroll position.
      objetivo = Math.max(0, Math.min(objetivo, maxScroll()));
   }

   private int maxScroll() {
      // For example, 600 px of content in a 320 px viewport allows 280 px of scroll; content
      // shorter than the viewport gives 0.
      return Math.max(0, altoTotal - (bottom - top));
   }

   /** Bloqueo por incompatibilidad */
   private static boolean bloqueado(Momentos.Momento m) {
      // The order matters: a Luna already in effect blocks even when armed, and any other armed
      // Momento is never blocked, so it can still be disarmed; after that come the eclipse rules,
      // the gas requirement and clashes with every armed id.
      if (lunaFija(m)) return true;
      if (MomentosCliente.activado(m.id())) return false;
      if (eclipseBloqueado(m) || eclipseSolo(m)) return true;
      if ("creepers_negativas".equals(m.id()) && !MomentosCliente.enEfecto("gas_abajo")) return true;
      for (String otro : MomentosCliente.armados()) {
         if (Momentos.chocan(otro, m.id())) return true;
      }
      return false;
   }

   /** El Eclipse va solo: no se puede activar (ni pendiente) junto a ningún otro Momento */
   private static boolean eclipseSolo(Momentos.Momento m) {
      // The eclipse is blocked while anything at all is armed; any other Momento is blocked while
      // the eclipse is armed or EclipseCliente reports it active.
      if ("eclipse".equals(m.id())) return !MomentosCliente.armados().isEmpty();
      return MomentosCliente.activado("eclipse") || EclipseCliente.activo();
   }

   /** Requisito: el Eclipse solo se activa con el cambio Herobrine puesto */
   private static boolean eclipseBloqueado(Momentos.Momento m) {
      return "eclipse".equals(m.id()) && !CambiosCliente.activo("herobrine");
   }

   /** La Luna ya en curso no vuelve a elegirse */
   private static boolean lunaFija(Momentos.Momento m) {
      return "luna".equals(m.id()) && MomentosCliente.enEfecto("luna");
   }

   /** Este Momento ya se lanzó en directo */
   private static boolean lanzado(Momentos.Momento m) {
      // A Momento counts as launched only when it is both armed and in effect; clicks on such
      // cards are swallowed.
      return MomentosCliente.activado(m.id()) && MomentosCliente.enEfecto(m.id());
   }

   @Override
   public boolean m_6050_(double mx, double my, double delta) {
      // Each wheel notch moves 34 px, and a positive delta scrolls toward 0; the event is always
      // consumed.
      objetivo = Math.max(0, Math.min(objetivo - (float) delta * 34, maxScroll()));
      return true;
   }

   @Override
   public boolean m_6375_(double mx, double my, int boton) {
      // Widgets handled by super get the click first; only a left click inside the card viewport
      // goes on to hit-test the cards.
      if (super.m_6375_(mx, my, boton)) return true;
      if (boton != 0 || my < top || my >= bottom || mx < cardX || mx >= cardX + cardW) {
         return false;
      }
      for (Tarjeta t : tarjetas) {
         // Uses the same rounded scroll offset as drawing, so the clickable area lines up with the
         // card on screen.
         int y = top - Math.round(scroll.v) + t.y();
         if (my >= y && my < y + t.alto() && mx >= t.x() && mx < t.x() + t.ancho()) {
            Momentos.Momento m = t.momento();
            if (lunaFija(m) || lanzado(m)) return true; // se lanzó: no hay marcha atrás
            // Armed but not yet launched, so sending false disarms it.
            if (MomentosCliente.activado(m.id())) {
               // se puede quitar a tiempo, antes de que el Momento se lance
               Red.CANAL.sendToServer(new MomentoPayload(m.id(), false, 0));
            } else if (!bloqueado(m)) {
               // The eclipse goes to its own screen, Momentos with a timer go to Temporizador, and
               // the rest are armed at once with a time of 0.
               if ("eclipse".equals(m.id())) {
                  Minecraft.m_91087_().m_91152_(new PantallaEclipse(this));
               } else if (m.temporizador()) {
                  Minecraft.m_91087_().m_91152_(new Temporizador(this, m));
               } else {
                  Red.CANAL.sendToServer(new MomentoPayload(m.id(), true, 0));
               }
            }
            // The sound plays for every card click that reaches here, blocked cards included;
            // launched and fixed-Luna cards returned earlier and stay silent.
            Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_12490_.m_203334_(), 1.2F, 0.5F));
            return true;
         }
      }
      return false;
   }

   @Override
   protected void contenido(GuiGraphics g, int mx, int my, float pt) {
      // Moves the smoothed scroll one step toward the target per frame; the returned value drives
      // both the cards and the scrollbar.
      float sc = scroll.hacia(objetivo, 16);
      encabezado(g);

      // The clip extends 4 px past the cards on each side for their shadows, and it must be popped
      // by the matching call after the loop.
      g.m_280588_(cardX - 4, top, cardX + cardW + 4, bottom);
      for (Tarjeta t : tarjetas) {
         int y = top - Math.round(sc) + t.y();
         // Skips cards that lie wholly above or below the viewport.
         if (y + t.alto() < top || y > bottom) continue;
         dibujar(g, t, y, mx, my);
      }
      g.m_280618_();

      int visible = bottom - top;
      if (altoTotal > visible) {
         // The thumb length is proportional to visible over total, with a minimum of 16; visible
         // 320 and total 640 give a 160 px thumb that travels 160 px. maxScroll() is positive
         // here, so the division is defined.
         int barra = Math.max(16, visible * visible / altoTotal);
         int by = top + Math.round((visible - barra) * (sc / maxScroll()));
         Ui.caja(g, cardX + cardW + 2, top, 2, visible, 1, Ui.c(0x242936, 0.5f));
         Ui.caja(g, cardX + cardW + 2, by, 2, barra, 1, Ui.c(0x8E96AB));
      }
   }

   private void encabezado(GuiGraphics g) {
      int y0 = py + 46;
      int ih = 78, iw = 84;
      RenderSystem.enableBlend();
      // The header image follows the UI alpha, and the colour is reset afterwards so that later
      // draws are not faded.
      RenderSystem.setShaderColor(1f, 1f, 1f, Ui.alfa);
      g.m_280411_(CARA, px + 24, y0, iw, ih, 0, 0, 96, 104, 96, 104);
      RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

      String t = "MOMENTOS REVIIL";
      int xt = px + 24 + iw + 16;
      // The title scale fills the width left of the panel minus 40 px, capped at 3; Math.max(1,
      // ...) keeps a zero text width from dividing by zero.
      float escala = Math.min(3, (float) (pw - (xt - px) - 40) / Math.max(1, Ui.anchoN(f_96547_, t)));
      Ui.titulo3D(g, f_96547_, t, xt, y0 + (ih - Math.round(9 * escala)) / 2 - 2, escala, 0xE01E1E, 0xFF7468, 0x6E0808, 0x240000);
   }

   private void dibujar(GuiGraphics g, Tarjeta t, int y, int mx, int my) {
      Momentos.Momento m = t.momento();
      boolean activo = MomentosCliente.activado(m.id());
      boolean bloq = bloqueado(m);
      int x = t.x(), w = t.ancho();

      Suave[] anims = anim.computeIfAbsent(m.id(), clave -> new Suave[] { new Suave(), new Suave(), new Suave() });
      // Hover counts only on unblocked cards and only inside the viewport, so blocked cards never
      // lift or glow.
      boolean encima = !bloq && my >= top && my < bottom && mx >= x && mx < x + w && my >= y && my < y + t.alto();
      float hv = anims[0].hacia(encima ? 1 : 0, 14);   // hover
      float ac = anims[1].hacia(activo ? 1 : 0, 10);   // activo
      float bl = anims[2].hacia(bloq ? 1 : 0, 10);     // bloqueado
      // A hovered card rises by up to 2 px.
      int sube = Math.round(hv * 2);
      y -= sube;

      // Fully blocked cards fade to 0.45 opacity.
      float opaco = 1f - bl * 0.55f;
      Ui.sombra(g, x, y, w, t.alto(), 8, 0.5f + hv * 0.6f);
      // The border blends from grey to green as the card becomes active, then toward blue with
      // hover, but only as far as the card is not active.
      int borde = Ui.mezcla(Ui.mezcla(0x2E3445, 0x4ADE80, ac), 0x6C8CFF, hv * (1 - ac) * 0.8f);
      int relleno = Ui.mezcla(Ui.mezcla(0x1A1E28, 0x242936, hv * 0.8f), Ui.mezcla(0x4ADE80, 0x1A1E28, 0.9f), ac * 0.7f);
      Ui.cajaBorde(g, x, y, w, t.alto(), 8, Ui.c(relleno, opaco), Ui.c(borde, opaco));

      int tx = x + 14, ty = y + 12;

      // estado + título
      String estado = lunaFija(m) ? "LANZADO · se libera cuando alguien mire la Luna"
            : bloq && "creepers_negativas".equals(m.id()) && !MomentosCliente.enEfecto("gas_abajo")
            ? "BLOQUEADO · necesita el Gas tóxico (bajar) en curso"
            : null;
      // The status message is chosen in this order: Luna in effect, missing gas, missing
      // Herobrine, eclipse-alone (only while not armed), launched, then the generic blocked, armed
      // or off label.
      if (estado == null && eclipseBloqueado(m)) {
         estado = "BLOQUEADO · falta el cambio Herobrine";
      } else if (estado == null && !activo && eclipseSolo(m)) {
         estado = "BLOQUEADO · el Eclipse va solo";
      }
      if (estado == null && lanzado(m)) {
         estado = "eclipse".equals(m.id())
               ? "ACTIVO · hasta que acaben sus 4 Momentos Reviil" : "SELECCIONADO · ya lanzado";
      }
      estado = estado != null ? estado
            : bloq ? "NO COMPATIBLE"
            : activo ? (MomentosCliente.enEfecto(m.id()) ? "ACTIVADO" : "ACTIVADO · empieza con el mensaje")
            : "DESACTIVADO";
      // Grey for blocked, green for armed, red for off; the title and body text switch to grey
      // when blocked as well.
      int colorEstado = bloq ? 0x8E96AB : activo ? 0x4ADE80 : 0xFF5C6C;
      Ui.caja(g, tx, ty + 1, 6, 6, 3, Ui.c(colorEstado, opaco));
      Ui.textoN(g, f_96547_, Ui.recortarN(f_96547_, estado, w - 44 - 6), tx + 12, ty, colorEstado, opaco);
      ty += 16;

      // Removes the shared title prefix in both of its spellings before cutting the title to the
      // card width.
      String titulo = Ui.recortarN(f_96547_, m.titulo().replace("Momento Reviil — ", "").replace("Momento ReviiL — ", ""), w - 28);
      Ui.textoN(g, f_96547_, titulo, tx, ty, bloq ? 0x8E96AB : 0xFFC857, opaco);
      ty += 14;
      for (String linea : t.texto()) {
         Ui.texto(g, f_96547_, linea, tx, ty, bloq ? 0x8E96AB : 0xE9ECF5, opaco * 0.92f);
         ty += 10;
      }
   }

   /** Duración mm:ss desde segundos */
   private static String hhmm(int segundos) {
      // Delegates to Ui.mmss; Temporizador uses it for the default values and the initial field
      // text.
      return Ui.mmss(segundos);
   }

   /**
    * x is in screen pixels, but y is relative to the top of the content, so the scroll offset is
    * added when drawing and clicking.
    */
   private record Tarjeta(Momentos.Momento momento, List<String> texto, int x, int y, int ancho, int alto) {
   }

   /**
    * Pide los tiempos de un Momento con temporizador (bunker o gas) antes de activarlo.
    */
   static class Temporizador extends UiPantalla {

      private final MomentosPantalla padreM;
      private final Momentos.Momento momento;
      /**
       * When true, the screen adds a second field for the door-closed time and a bunker picker,
       * and both get sent.
       */
      private final boolean bunker;
      private UiCampo tiempo, cerrada;
      private UiBoton aceptar, botonBunkers;
      /**
       * Starts empty, is set by the PantallaBunkers callback, and is sent as it stands.
       */
      private String bunkerElegido = "";

      // Lo escrito vive aquí arriba, no en las cajas de la pantalla: al volver del
      // desplegable las cajas se han desconstruido y volverían vacías.
      private String guardadoT = null, guardadoC = null;

      Temporizador(MomentosPantalla padre, Momentos.Momento momento) {
         super("Temporizador", padre);
         this.padreM = padre;
         this.momento = momento;
         this.bunker = Momentos.delBunker(momento.id());
      }

      /** Lo que se propone por defecto si la caja queda vacía */
      private int porDefectoT() {
         // The defaults come from Ajustes and are used whenever a field is left empty.
         return bunker ? Ajustes.entero("bunker.contador") : Ajustes.entero("gas.contador");
      }

      private int porDefectoC() {
         return Ajustes.entero("bunker.cerrado");
      }

      private UiCampo caja(int x, int y, int w, String inicial) {
         UiCampo campo = new UiCampo(f_96547_, x, y, w, 24, Component.m_237113_("Temporizador"));
         // Eight characters, enough for hh:mm:ss.
         campo.m_94199_(8);
         campo.m_94153_(t -> t.matches("[0-9:]*")); // solo números y dos puntos, el formato se valida
         campo.m_94144_(inicial);
         // Si hay algo pero no se entiende, el campo se marca como malo.
         // Vacío no es un error: es que se acepta el que se propone por defecto.
         campo.malo(() -> {
            String v = campo.m_94155_().trim();
            return !v.isEmpty() && !LanzadorFormulario.tiempoValido(v);
         });
         // Registering the field makes it receive input and be drawn.
         return (UiCampo) this.m_142416_(campo);
      }

      @Override
      protected void m_7856_() {
         panel(460, bunker ? 330 : 250);
         cabecera(true);
         subtitulo(momento.titulo().replace("Momento Reviil — ", "").replace("Momento ReviiL — ", ""));
         // Antes de reconstruir las cajas se guarda lo escrito en ellas.
         if (tiempo != null) guardadoT = tiempo.m_94155_();
         if (cerrada != null) guardadoC = cerrada.m_94155_();

         int x = px + 24, w = pw - 48, y = py + 76;
         // On the first build the field shows the default value; on later builds it restores what
         // was typed.
         tiempo = caja(x, y, 150, guardadoT != null ? guardadoT : hhmm(porDefectoT()));
         if (bunker) {
            y += 66;
            cerrada = caja(x, y, 150, guardadoC != null ? guardadoC : hhmm(porDefectoC()));
            y += 56;
            // The picker callback writes into this same screen object, so the choice survives the
            // trip to PantallaBunkers and back, and the label is refreshed in contenido.
            botonBunkers = this.m_142416_(new UiBoton(x, y, w, 26, PantallaBunkers.texto(bunkerElegido), UiBoton.Estilo.NORMAL,
                  () -> Minecraft.m_91087_().m_91152_(
                        new PantallaBunkers(this, bunkerElegido, nombre -> bunkerElegido = nombre))));
         }

         // The buttons are anchored 14 px above the bottom of the panel, with Cancelar to the left
         // of Activar.
         int yb = py + ph - 14 - 30;
         aceptar = this.m_142416_(new UiBoton(px + pw - 24 - 130, yb, 130, 30, "Activar", UiBoton.Estilo.PRIMARIO, this::activar));
         this.m_142416_(new UiBoton(px + pw - 24 - 130 - 10 - 100, yb, 100, 30, "Cancelar", UiBoton.Estilo.NORMAL, this::m_7379_));

         this.m_264313_(tiempo); // foco directo al empezar a escribir
      }

      /** Vacío es válido (se propone por defecto), con algo hay que entenderse */
      private static boolean campoOk(String v) {
         String t = v.trim();
         return t.isEmpty() || LanzadorFormulario.tiempoValido(t);
      }

      private boolean valido() {
         // cerrada is checked only for bunker Momentos, because otherwise it is never built.
         return campoOk(tiempo.m_94155_()) && (!bunker || campoOk(cerrada.m_94155_()));
      }

      private void activar() {
         // Empty fields fall back to the defaults; for example, an empty gas field sends
         // gas.contador, a closed time of 0 and an empty bunker name.
         if (!valido()) return;
         String vt = tiempo.m_94155_().trim();
         int t = vt.isEmpty() ? porDefectoT() : Tiempo.leer(vt);
         String vc = bunker ? cerrada.m_94155_().trim() : "";
         int c = !bunker ? 0 : (vc.isEmpty() ? porDefectoC() : Tiempo.leer(vc));
         Red.CANAL.sendToServer(new MomentoPayload(momento.id(), true, t, c, bunker ? bunkerElegido : ""));
         // Se vuelve a la pantalla de Momentos.
         this.m_7379_();
      }

      @Override
      protected void contenido(GuiGraphics g, int mx, int my, float pt) {
         // Activar is enabled or disabled every frame according to the current field contents.
         aceptar.f_93623_ = valido();

         if (botonBunkers != null) {
            // Re-read every frame so that the bunker picked in PantallaBunkers shows up, cut to
            // the panel width.
            botonBunkers.setTexto(Ui.recortar(f_96547_, PantallaBunkers.texto(bunkerElegido), pw - 48 - 10));
         }

         int x = px + 24, y = py + 54;
         if (bunker) {
            Ui.textoN(g, f_96547_, "Tiempo para llegar al bunker", x, y, 0xE9ECF5, 1f);
            Ui.texto(g, f_96547_, "Cuando acaba, la puerta se cierra y empieza el daño fuera.", x, y + 11, 0x8E96AB, 1f);
            Ui.textoN(g, f_96547_, "Tiempo con la puerta cerrada", x, y + 66, 0xE9ECF5, 1f);
            Ui.texto(g, f_96547_, "Cuando acaba, la puerta vuelve a abrirse.", x, y + 77, 0x8E96AB, 1f);
            Ui.textoN(g, f_96547_, "¿En qué bunker?", x, y + 122, 0xE9ECF5, 1f);
            Ui.texto(g, f_96547_, "por defecto " + MomentosPantalla.hhmm(porDefectoT()), x + 162, y + 28 + 8, 0x8E96AB, 1f);
            Ui.texto(g, f_96547_, "por defecto " + MomentosPantalla.hhmm(porDefectoC()), x + 162, y + 66 + 28 + 8, 0x8E96AB, 1f);
         } else {
            Ui.textoN(g, f_96547_, "Tiempo para llegar a su capa", x, y, 0xE9ECF5, 1f);
            Ui.texto(g, f_96547_, "Cuando acaba, empieza el daño del gas.", x, y + 11, 0x8E96AB, 1f);
            Ui.texto(g, f_96547_, "por defecto " + MomentosPantalla.hhmm(porDefectoT()), x + 162, y + 28 + 8, 0x8E96AB, 1f);
         }
         Ui.texto(g, f_96547_, "Formato mm:ss o hh:mm:ss. Vacío = el valor por defecto (se cambia en Ajustes).", x, py + ph - 14 - 30 - 16, 0x8E96AB, 0.9f);
      }

      @Override
      public void m_7379_() {
         // Both Cancelar and a finished activar end here, returning to the Momentos grid.
         Minecraft.m_91087_().m_91152_(padreM);
      }
   }
}
