/*
 * Schedules a roulette announcement for players and builds the styled chat text for it, all in
 * static state that one server-tick loop drives. programar stores the pending announcement and a
 * deadline tick in en. Each tick() call advances the counter and, when a deadline is reached, runs
 * at most one staged step: the nutria payload, the animation with its effects, the phora voice, or
 * a pre-announcement action. Each step pushes the deadline later. The last step sends the chat
 * message, the on-screen notice, the bell payload, an optional timer and the change action.
 * Because the state is shared, a new programar overwrites any pending announcement. Config reads
 * and writes per-colour texts in the "mensajes" config section.
 */
package net.mcreator.dorbeno.fan;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Mensajes {
   private static final Logger LOG = LoggerFactory.getLogger("ruleta");
   /**
    * Default delay from programar to the first step: round(278.6) + 1 = 280 ticks.
    */
   static final int TICKS_MENSAJE = Math.round(278.6F) + 1;
   public static final int TICKS_MENSAJE_PUBLICO;
   /**
    * Wait after the animation starts before the announcement goes out, unless the theme asks to
    * wait for its entry instead: round(316.0) = 316 ticks.
    */
   static final int TICKS_ANIMACION = Math.round(316.0F);
   static final int TICKS_TEMA;
   static final int TICKS_ENTRADA;
   private static boolean conTema;
   // Con tema: si el anuncio espera a que termine la entrada
   private static boolean esperarTema;
   /**
    * Set in the static block to 370 ticks, the extra wait after the nutria payload.
    */
   static final int TICKS_NUTRIA;
   private static boolean nutria;
   private static final String ICONO = "\ue000";
   public static final String TITULO_DEF = "RULETA {COLOR}:";
   public static final String TEXTO_DEF = "El jugador {jugador} giró la ruleta y salió {COLOR}.";
   private static final Map<RuletaColor, Mensajes.Estilo> ESTILO = new EnumMap<>(RuletaColor.class);
   /**
    * Counter advanced only by tick(); en and finTemp are absolute values of it, so scheduling
    * works without wall-clock time.
    */
   private static long tick;
   /**
    * Deadline of the pending announcement; -1 means nothing is pending, which is what ocupado
    * tests.
    */
   private static long en = -1L;
   private static RuletaColor color;
   private static String jugador = "";
   private static List<UUID> para;
   private static String texto;
   private static String tituloPersonal;
   /**
    * Seconds of the timer to start when the announcement is sent; -1 means no timer.
    */
   private static int segundosTemp = -1;
   private static String idPendiente;
   private static Runnable alEnviar;
   private static Runnable antes;
   private static boolean phora;
   private static boolean phoraVoz;
   private static final int TICKS_VOZ_PHORA = 100;
   private static boolean animacion;
   /**
    * Tick at which the running timer ends; -1 means no timer is running.
    */
   private static long finTemp = -1L;
   /**
    * Recipients of the running timer, kept so its removal reaches the same players; null means
    * everyone.
    */
   private static List<UUID> paraTemp;
   private static final Map<RuletaColor, String> ENCABEZADO = new EnumMap<>(RuletaColor.class);
   private static final int TICKS_EFECTOS;

   private Mensajes() {
   }

   /**
    * Same as the full overload with sinRuleta false, so the first step waits the full 280 ticks.
    */
   static void programar(
      RuletaColor c, String quien, String titulo, String txt, int segundos, Collection<ServerPlayer> jugadores, String idCambio, Runnable accionAlEnviar, boolean conAnimacion
   ) {
      programar(c, quien, titulo, txt, segundos, jugadores, idCambio, accionAlEnviar, conAnimacion, false);
   }

   /**
    * Resets every staging flag so nothing from a previous announcement carries over, and enables
    * the nutria step only for ROSA. marcarTema, antesDelAnuncio, marcarPhora and sinNutria must
    * therefore be called after this, or their effect is wiped.
    */
   static void programar(
      RuletaColor c,
      String quien,
      String titulo,
      String txt,
      int segundos,
      Collection<ServerPlayer> jugadores,
      String idCambio,
      Runnable accionAlEnviar,
      boolean conAnimacion,
      boolean sinRuleta
   ) {
      animacion = conAnimacion;
      conTema = false;
      esperarTema = false;
      antes = null;
      phora = false;
      phoraVoz = false;
      nutria = c == RuletaColor.ROSA;
      idPendiente = idCambio;
      alEnviar = accionAlEnviar;
      tituloPersonal = titulo;
      // With sinRuleta the first step comes on the next tick; otherwise it comes 280 ticks later.
      en = tick + (sinRuleta ? 1 : TICKS_MENSAJE);
      color = c;
      texto = txt;
      segundosTemp = segundos;
      jugador = quien;
      // Stores UUIDs instead of player objects; later lookups skip players who have left. Null
      // means every online player.
      para = jugadores == null ? null : jugadores.stream().map(Entity::m_20148_).toList();
   }

   /**
    * conTema picks animation variant 2 and theme-length effects; esperarFin makes the announcement
    * wait TICKS_ENTRADA (305) instead of TICKS_ANIMACION (316) after the animation starts.
    */
   static void marcarTema(boolean esperarFin) {
      conTema = true;
      esperarTema = esperarFin;
   }

   static void antesDelAnuncio(Runnable r) {
      antes = r;
   }

   // Momento Phora: se anuncia en NARANJA y con el título «MOMENTO PHORA:»,
   // salvo que el anuncio traiga su propio título.
   static void marcarPhora() {
      // Both flags are needed: phoraVoz drives the voice step in tick(), phora changes the colour
      // and title at send time.
      phora = true;
      phoraVoz = true;
   }

   // Saltea el paso del MOMENTO NUTRIA antes del anuncio
   static void sinNutria() {
      nutria = false;
   }

   /**
    * Cancels the pending announcement and its change action but leaves any running timer alone;
    * parar(server) also removes the timer. color, texto and para stay as they were, but nothing
    * reads them until programar sets a new deadline.
    */
   static void parar() {
      en = -1L;
      antes = null;
      phora = false;
      phoraVoz = false;
      animacion = false;
      nutria = false;
      segundosTemp = -1;
      idPendiente = null;
      alEnviar = null;
   }

   // ¿Hay un anuncio programado en curso?
   static boolean ocupado() {
      return en >= 0L;
   }

   // ¿El MOMENTO NUTRIA está en curso?
   static boolean nutriaEnCurso() {
      // True for the whole pending ROSA announcement, not only while the nutria payload is
      // playing, because it checks just the deadline and the colour.
      return en >= 0L && color == RuletaColor.ROSA;
   }

   // Id del cambio que se aplicará al enviar el anuncio pendiente
   static String cambioPendiente() {
      return idPendiente;
   }

   static void parar(MinecraftServer server) {
      parar();
      quitarTemporizador(server);
   }

   /**
    * A null list broadcasts; otherwise each UUID is looked up and players not online are skipped.
    */
   private static void enviar(MinecraftServer server, List<UUID> destino, ReviilPayload p) {
      if (destino == null) {
         Red.enviarATodos(server, p);
      } else {
         for (UUID id : destino) {
            ServerPlayer pl = server.m_6846_().m_11259_(id);
            if (pl != null) {
               Red.enviar(pl, p);
            }
         }
      }
   }

   private static void quitarTemporizador(MinecraftServer server) {
      // Only acts when a timer is running, so repeated calls send nothing; clients get the timer
      // payload with -1 seconds.
      if (finTemp >= 0L) {
         finTemp = -1L;
         Pantalla.temporizador = null;
         enviar(server, paraTemp, new ReviilPayload("temporizador", -1, Component.m_237119_(), Component.m_237119_()));
      }
   }

   /**
    * Replaces any running timer and shows the new one to everyone; for example 30 seconds gives
    * finTemp = tick + 600.
    */
   public static void temporizadorComando(MinecraftServer server, int segundos) {
      quitarTemporizador(server);
      paraTemp = null;
      finTemp = tick + segundos * 20L;
      Pantalla.temporizador = "comando";
      enviar(server, null, new ReviilPayload("temporizador", segundos, Component.m_237119_(), Component.m_237119_()));
   }

   // Para el relojito que ande corriendo. Devuelve si había uno.
   public static boolean detenerTemporizador(MinecraftServer server) {
      boolean habia = finTemp >= 0L;
      quitarTemporizador(server);
      return habia;
   }

   // El mensaje del MOMENTO REVIIL a todos: en el chat y con la campanita.
   public static void anunciarReviil(MinecraftServer server, String texto) {
      server.m_6846_().m_240416_(vistaMomento(true, "Momento Reviil", texto, ""), false);
      Red.enviarATodos(server, new ReviilPayload("mensaje", 1, Component.m_237119_(), Component.m_237119_()));
   }

   // La animación del MOMENTO REVIIL a todos, con o sin audio.
   public static void animacionReviil(MinecraftServer server, boolean conAudio) {
      Red.enviarATodos(server, new ReviilPayload(
            "animacion", conAudio ? 4 : 3, Component.m_237119_(), Component.m_237119_()));
   }

   // Los efectos del MOMENTO REVIIL a todos: tinte rojo y/o temblor mientras
   // dura el tema.
   public static void efectosReviil(MinecraftServer server, boolean tinte, boolean temblor) {
      // The effects outlast the theme by one second: 1289 + 20 = 1309 ticks.
      int ticks = TICKS_TEMA + 20;
      for (ServerPlayer p : server.m_6846_().m_11314_()) {
         if (temblor) {
            p.m_7292_(new MobEffectInstance(Efectos.TEMBLOR.get(), ticks, 0, false, false, true));
         }
         if (tinte) {
            p.m_7292_(new MobEffectInstance(Efectos.RULETA_ROJA.get(), ticks, 0, false, false, true));
         }
      }
   }

   public static void quitarEfectosReviil(MinecraftServer server) {
      for (ServerPlayer p : server.m_6846_().m_11314_()) {
         p.m_21195_(Efectos.TEMBLOR.get());
         p.m_21195_(Efectos.RULETA_ROJA.get());
      }
   }

   /**
    * The order of the branches sets the order of the stages. Example, a ROSA spin with animation
    * scheduled at tick T: nutria at T+280, which sets en to T+650; animation at T+650, which sets
    * en to T+966; the announcement is sent at T+966.
    */
   static void tick(MinecraftServer server) {
      tick++;
      // Timer expiry is checked every tick, whether or not an announcement is pending.
      if (finTemp >= 0L && tick >= finTemp) {
         quitarTemporizador(server);
      }

      if (en >= 0L && tick >= en && nutria) {
         // Primero el MOMENTO NUTRIA; el anuncio espera TICKS_NUTRIA más.
         nutria = false;
         en = tick + TICKS_NUTRIA;
         enviar(server, para, new ReviilPayload("nutria", 1, Component.m_237119_(), Component.m_237119_()));
      } else if (en >= 0L && tick >= en && animacion) {
         // Al terminar la rueda, arranca la animación (con su tema, si lo tiene).
         animacion = false;
         en = tick + (esperarTema ? TICKS_ENTRADA : TICKS_ANIMACION);
         enviar(server, para, new ReviilPayload("animacion", conTema ? 2 : 1, Component.m_237119_(), Component.m_237119_()));
         // Effects last 1309 ticks with the theme, otherwise TICKS_EFECTOS (336).
         efectosAnimacion(server, para, conTema ? TICKS_TEMA + 20 : TICKS_EFECTOS);
      } else if (en >= 0L && tick >= en && phoraVoz) {
         // La voz del Momento Phora; el anuncio espera TICKS_VOZ_PHORA más.
         phoraVoz = false;
         en = tick + TICKS_VOZ_PHORA;
         enviar(server, para, new ReviilPayload("phora_voz", 1, Component.m_237119_(), Component.m_237119_()));
      } else {
         if (en >= 0L && tick >= en && antes != null) {
            // Corre la acción previa al anuncio; si todavía falta para la
            // grieta, se alarga el momento y el anuncio espera.
            Runnable accion = antes;
            // Cleared before running, so if the wait below is applied, the next deadline goes
            // straight to the send step and the action does not run again.
            antes = null;
            accion.run();
            // After the action, the announcement waits until MomentoReviil reports that no ticks
            // remain before the crack, and that moment is extended by the same amount.
            int espera = MomentoReviil.ticksHastaGrieta();
            if (espera > 0) {
               MomentoReviil.alargar(espera);
               en = tick + espera;
               return;
            }
         }

         if (en >= 0L && tick >= en) {
            // The pending fields are cleared before anything is sent, so ocupado is false and
            // cambioPendiente returns null while the change action runs at the end.
            en = -1L;
            Runnable activar = alEnviar;
            idPendiente = null;
            alEnviar = null;
            // Con Phora se anuncia en NARANJA y con «MOMENTO PHORA:», salvo
            // que el anuncio traiga su propio título.
            RuletaColor colorAnuncio = phora ? RuletaColor.NARANJA : color;
            // Example: with phora and no custom title, the header is "MOMENTO PHORA:" in NARANJA
            // style; with a custom title, that title is kept but the colour is still NARANJA.
            String tituloAnuncio = phora && (tituloPersonal == null || tituloPersonal.isBlank())
                  ? "MOMENTO PHORA:" : tituloPersonal;
            phora = false;
            // A blank or null text skips the chat message and the notice; the timer and the change
            // action below still run.
            if (texto != null && !texto.isBlank()) {
               // Saca el aviso viejo y pone el nuevo.
               Pantalla.sacarAviso(server, para);
               // The old notice is removed first, so only the newest announcement's notice stays
               // on screen.
               if (llevaAviso(colorAnuncio)) {
                  Component[] av = aviso(colorAnuncio, tituloAnuncio, texto, jugador);
                  Pantalla.ponerAviso(server, para, colorAnuncio.id, av[0], av[1]);
               }

               // Acá, con el valor que salió, se arma el mensaje del chat.
               Component m = anuncio(colorAnuncio, tituloAnuncio, texto, jugador);
               ReviilPayload campanita = new ReviilPayload("mensaje", 1, Component.m_237119_(), Component.m_237119_());
               if (para == null) {
                  server.m_6846_().m_240416_(m, false);
                  if (campanita != null) {
                     Red.enviarATodos(server, campanita);
                  }
               } else {
                  for (UUID id : para) {
                     ServerPlayer p = server.m_6846_().m_11259_(id);
                     if (p != null) {
                        p.m_213846_(m);
                        if (campanita != null) {
                           Red.enviar(p, campanita);
                        }
                     }
                  }
               }
            }

            // The timer starts here, when the announcement lands, not at programar; 60 seconds
            // gives finTemp = tick + 1200, for the same recipients as the announcement.
            if (segundosTemp > 0) {
               // El temporizador verde arranca recién acá, al caer la ruleta
               paraTemp = para;
               finTemp = tick + segundosTemp * 20L;
               Pantalla.temporizador = "verde";
               enviar(server, paraTemp, new ReviilPayload("temporizador", segundosTemp, Component.m_237119_(), Component.m_237119_()));
               segundosTemp = -1;
            }

            if (activar != null) {
               activar.run();
            }
         }
      }
   }

   // Temblor y tinte rojo mientras dura la animación
   private static void efectosAnimacion(MinecraftServer server, List<UUID> destino, int ticks) {
      // Resolves the UUIDs to online players and drops those who are not found; null means all
      // online players.
      for (ServerPlayer p : destino == null
            ? server.m_6846_().m_11314_()
            : destino.stream().map(idPlayer -> server.m_6846_().m_11259_(idPlayer)).filter(pl -> pl != null).toList()) {
         p.m_7292_(new MobEffectInstance(Efectos.TEMBLOR.get(), ticks, 0, false, false, true));
         p.m_7292_(new MobEffectInstance(Efectos.RULETA_ROJA.get(), ticks, 0, false, false, true));
      }
   }

   /**
    * Preview built through mensaje, so placeholders in both the title and the body are expanded.
    */
   public static Component vista(RuletaColor c, String titulo, String texto, String jugador) {
      Mensajes.Config cfg = new Mensajes.Config();
      cfg.titulo = titulo;
      cfg.texto = texto;
      return mensaje(c, cfg, jugador);
   }

   // La vista del mensaje del MOMENTO REVIIL (o NUTRIA), con su encabezado.
   public static Component vistaMomento(boolean reviil, String titulo, String texto, String jugador) {
      // The flag chooses the font, the header colour and the colour whose name fills {COLOR} and
      // {color} in the body.
      String fuente = reviil ? "rotulo" : "rotulo_nutria";
      int rojo = reviil ? 11013656 : 11540590;
      Style t = Style.f_131099_.m_131150_(new ResourceLocation("ruleta", fuente)).m_178520_(rojo);
      Style cuerpo = Style.f_131099_.m_131157_(reviil ? ChatFormatting.RED : ChatFormatting.LIGHT_PURPLE);
      RuletaColor c = reviil ? RuletaColor.ROJO : RuletaColor.ROSA;
      return Component.m_237119_()
            .m_7220_(Component.m_237113_("\ue000").m_6270_(t.m_178520_(16777215)))
            .m_7220_(Component.m_237113_(" " + titulo).m_6270_(t.m_131136_(true)))
            .m_7220_(Component.m_237113_("\n\n"))
            .m_7220_(poner(texto, cuerpo, cuerpo.m_131136_(true), c, jugador));
   }

   // Anuncio con el encabezado de su color + texto.
   static Component anuncio(RuletaColor c, String txt, String quien) {
      return anuncio(c, null, txt, quien);
   }

   // El encabezado de cada anuncio
   public static String encabezado(RuletaColor c) {
      return ENCABEZADO.get(c);
   }

   static Component anuncio(RuletaColor c, String tituloPropio, String txt, String quien) {
      // A null or blank custom title falls back to the colour's fixed header, which is then drawn
      // letter by letter with the metallic tint.
      String encabezado = tituloPropio == null || tituloPropio.isBlank() ? ENCABEZADO.get(c) : tituloPropio;
      Estilo e = ESTILO.get(c);
      Style titulo = Style.f_131099_.m_131150_(new ResourceLocation("ruleta", e.fuente)).m_178520_(e.titulo);
      MutableComponent t = Component.m_237119_()
         .m_7220_(Component.m_237113_("\ue000").m_6270_(titulo.m_178520_(16777215)))
         .m_7220_(Component.m_237113_(" ").m_6270_(titulo))
         .m_7220_(metalico(encabezado, titulo.m_131136_(true), e.titulo));
      Style cuerpo = Style.f_131099_.m_131157_(e.texto);
      return t.m_7220_(Component.m_237113_("\n\n")).m_7220_(poner(txt, cuerpo, cuerpo.m_131136_(true), c, quien));
   }

   // Si la fuente es una de las de la ruleta, devuelve su color base; si no, -1.
   public static int baseDeFuente(ResourceLocation f) {
      // Only fonts in the "ruleta" namespace whose path starts with rotulo or titulo count. A
      // titulo path matches the style whose font has rotulo in its place; for example
      // "titulo_verde" matches "rotulo_verde" and returns that style's title colour. The first
      // match in enum order wins.
      if (f != null && "ruleta".equals(f.m_135827_())) {
         String p = f.m_135815_();
         if (!p.startsWith("rotulo") && !p.startsWith("titulo")) {
            return -1;
         }

         for (Map.Entry<RuletaColor, Mensajes.Estilo> en : ESTILO.entrySet()) {
            if (en.getValue().fuente.equals(p) || en.getValue().fuente.replace("rotulo", "titulo").equals(p)) {
               return en.getValue().titulo;
            }
         }
      }
      return -1;
   }

   // La onda metálica global.
   public static int brillo(int base, float pos) {
      // Time-based sweep shared by every caller because it reads System.nanoTime: the 4.4 s cycle
      // moves the highlight forward over 2.2 s and back, eased from -0.2 to 1.2. pos is compared
      // with that centre for a cosine wave and an 80% glint 0.12 wide.
      int claro = claro(base);
      int oscuro = mezcla(claro, 0, 0.3F);
      double fase = (double)System.nanoTime() / 1.0E9 % 4.4;
      float pasada = (float)(fase < 2.2 ? fase / 2.2 : 2.0 - fase / 2.2);
      float centro = -0.2F + 1.4F * pasada * pasada * (3.0F - 2.0F * pasada);
      float onda = 0.5F + 0.5F * (float)Math.cos((double)(pos - centro) * 3.141592653589793 * 2.2);
      int col = mezcla(oscuro, claro, onda);
      float brillo = (float)Math.exp(-Math.pow((double)((pos - centro) / 0.12F), 2.0));
      return mezcla(col, 16774898, brillo * 0.8F);
   }

   public static int claro(int rgb) {
      int r = rgb >> 16 & 0xFF;
      int g = rgb >> 8 & 0xFF;
      int b = rgb & 0xFF;
      // Lightens each channel 10% toward 255 with integer division; for example, channel 100
      // becomes 100 + 155*10/100 = 115.
      return r + (255 - r) * 10 / 100 << 16 | g + (255 - g) * 10 / 100 << 8 | b + (255 - b) * 10 / 100;
   }

   static int mezcla(int desde, int hasta, float fraccion) {
      // The fraction is clamped to 0..1 and each channel is rounded; any alpha bits of the inputs
      // are dropped.
      fraccion = Math.max(0.0F, Math.min(1.0F, fraccion));
      int r = Math.round((desde >> 16 & 0xFF) + ((hasta >> 16 & 0xFF) - (desde >> 16 & 0xFF)) * fraccion);
      int g = Math.round((desde >> 8 & 0xFF) + ((hasta >> 8 & 0xFF) - (desde >> 8 & 0xFF)) * fraccion);
      int azul = Math.round((desde & 0xFF) + ((hasta & 0xFF) - (desde & 0xFF)) * fraccion);
      return r << 16 | g << 8 | azul;
   }

   // Tinte metálico del encabezado, letra por letra.
   static MutableComponent metalico(String texto, Style estilo, int base) {
      int claro = claro(base);
      int oscuro = mezcla(claro, 0, 0.28F);
      MutableComponent out = Component.m_237119_();
      // Divides by code points minus one, with a minimum of 1, so u runs from 0 on the first
      // letter to 1 on the last; for example, "ANUNCIO:" has 8 code points, and its fifth letter
      // gets u = 4/7.
      int total = Math.max(1, texto.codePointCount(0, texto.length()) - 1);
      int i = 0;
      int pos = 0;

      while (pos < texto.length()) {
         int cp = texto.codePointAt(pos);
         float u = (float)i / (float)total;
         float onda = 0.5F + 0.5F * (float)Math.cos((double)u * 3.141592653589793 * 2.0);
         int col = mezcla(oscuro, claro, onda);
         // Fixed glint centred a third of the way along the header, 0.14 wide, blended at up to
         // 70%.
         float brillo = (float)Math.exp(-Math.pow((double)((u - 0.33F) / 0.14F), 2.0));
         col = mezcla(col, 16774384, brillo * 0.7F);
         out.m_7220_(Component.m_237113_(new String(Character.toChars(cp))).m_6270_(estilo.m_178520_(col)));
         pos += Character.charCount(cp);
         i++;
      }

      return out;
   }

   // Todas las ruletas llevan aviso
   static boolean llevaAviso(RuletaColor c) {
      return true;
   }

   // Encabezado y cuerpo del aviso del anuncio
   static Component[] aviso(RuletaColor c, String tituloPropio, String txt, String quien) {
      // Same header rule as anuncio but with plain bold text instead of the metallic tint and no
      // blank lines; the header and body come back separately for the on-screen notice.
      String encabezado = tituloPropio == null || tituloPropio.isBlank() ? ENCABEZADO.get(c) : tituloPropio;
      Estilo e = ESTILO.get(c);
      Style titulo = Style.f_131099_.m_131150_(new ResourceLocation("ruleta", e.fuente)).m_178520_(e.titulo);
      MutableComponent t = Component.m_237119_()
         .m_7220_(Component.m_237113_("\ue000").m_6270_(titulo.m_178520_(16777215)))
         .m_7220_(Component.m_237113_(" ").m_6270_(titulo))
         .m_7220_(Component.m_237113_(encabezado).m_6270_(titulo.m_131136_(true)));
      Style cuerpo = Style.f_131099_.m_131157_(e.texto);
      return new Component[]{t, poner(txt, cuerpo, cuerpo.m_131136_(true), c, quien)};
   }

   /**
    * Unlike anuncio, the title also goes through poner, so its placeholders expand; all of it is
    * bold, with highlights in the title colour.
    */
   static Component mensaje(RuletaColor c, Mensajes.Config cfg, String quien) {
      Mensajes.Estilo e = ESTILO.get(c);
      Style titulo = Style.f_131099_.m_131150_(new ResourceLocation("ruleta", e.fuente)).m_178520_(e.titulo);
      MutableComponent t = Component.m_237119_()
         .m_7220_(Component.m_237113_("\ue000").m_6270_(titulo.m_178520_(16777215)))
         .m_7220_(Component.m_237113_(" ").m_6270_(titulo))
         .m_7220_(poner(cfg.titulo, titulo.m_131136_(true), titulo.m_131136_(true), c, quien));
      Style cuerpo = Style.f_131099_.m_131157_(e.texto);
      return t.m_7220_(Component.m_237113_("\n\n")).m_7220_(poner(cfg.texto, cuerpo, cuerpo.m_131136_(true), c, quien));
   }

   /**
    * Scans left to right. {jugador} and {COLOR} become separate components in the highlight style,
    * after any gathered plain text is flushed. {color} inserts the colour name as written, inside
    * the plain text. Example for Verde: "salió {COLOR}." gives "salió " plain, "VERDE"
    * highlighted, "." plain. Matching is case-sensitive, and any other brace text is copied
    * literally.
    */
   private static MutableComponent poner(String txt, Style normal, Style resalte, RuletaColor c, String quien) {
      String nombre = ESTILO.get(c).nombre;
      MutableComponent out = Component.m_237119_();
      StringBuilder suelto = new StringBuilder();
      int i = 0;

      while (i < txt.length()) {
         String resto = txt.substring(i);
         String puesto = null;
         int largo = 0;
         if (resto.startsWith("{jugador}")) {
            puesto = quien;
            largo = 9;
         } else if (resto.startsWith("{COLOR}")) {
            puesto = nombre.toUpperCase(Locale.ROOT);
            largo = 7;
         }

         if (puesto != null) {
            if (!suelto.isEmpty()) {
               out.m_7220_(Component.m_237113_(suelto.toString()).m_6270_(normal));
            }

            suelto.setLength(0);
            out.m_7220_(Component.m_237113_(puesto).m_6270_(resalte));
            i += largo;
         } else {
            if (resto.startsWith("{color}")) {
               suelto.append(nombre);
               i += 7;
            } else {
               suelto.append(txt.charAt(i));
               i++;
            }
         }
      }

      if (!suelto.isEmpty()) {
         out.m_7220_(Component.m_237113_(suelto.toString()).m_6270_(normal));
      }

      return out;
   }

   static {
      // Theme length: round(1289.4) = 1289 ticks; TICKS_ENTRADA is 305 and TICKS_NUTRIA 370.
      TICKS_TEMA = Math.round(1289.4F);
      TICKS_ENTRADA = Math.round(305.0F);
      TICKS_NUTRIA = Math.round(370.0F);
      TICKS_MENSAJE_PUBLICO = TICKS_MENSAJE;
      ENCABEZADO.put(RuletaColor.ROJO, "MOMENTO REVIIL:");
      ENCABEZADO.put(RuletaColor.ROSA, "MOMENTO NUTRIA:");
      ENCABEZADO.put(RuletaColor.VERDE, "ANUNCIO:");
      ENCABEZADO.put(RuletaColor.NARANJA, "CAMBIO DE DIFICULTAD:");
      ENCABEZADO.put(RuletaColor.AMARILLO, "NUEVO MOB:");
      ENCABEZADO.put(RuletaColor.MORADO, "SANCIÓN:");
      ENCABEZADO.put(RuletaColor.CIAN, "MISIÓN DEL DÍA:");
      ENCABEZADO.put(RuletaColor.AZUL, "Evento Especial");
      ESTILO.put(RuletaColor.ROJO, new Mensajes.Estilo("Roja", ChatFormatting.RED, 16716820, "rotulo"));
      ESTILO.put(RuletaColor.ROSA, new Mensajes.Estilo("Rosa", ChatFormatting.LIGHT_PURPLE, 16719792, "rotulo_nutria"));
      ESTILO.put(RuletaColor.MORADO, new Mensajes.Estilo("Morada", ChatFormatting.DARK_PURPLE, 11539952, "rotulo_morado"));
      ESTILO.put(RuletaColor.AZUL, new Mensajes.Estilo("Azul", ChatFormatting.BLUE, 2829311, "rotulo_azul"));
      ESTILO.put(RuletaColor.CIAN, new Mensajes.Estilo("Cian", ChatFormatting.AQUA, 57599, "rotulo_cian"));
      ESTILO.put(RuletaColor.VERDE, new Mensajes.Estilo("Verde", ChatFormatting.GREEN, 1105952, "rotulo_verde"));
      ESTILO.put(RuletaColor.AMARILLO, new Mensajes.Estilo("Amarilla", ChatFormatting.YELLOW, 16770560, "rotulo_amarillo"));
      ESTILO.put(RuletaColor.NARANJA, new Mensajes.Estilo("Naranja", ChatFormatting.GOLD, 16745472, "rotulo_naranja"));
      // Computed here because it depends on TICKS_ANIMACION: 316 + 20 = 336 ticks.
      TICKS_EFECTOS = TICKS_ANIMACION + 20;
   }

   /**
    * nombre fills the colour placeholders, texto colours the body, titulo is the RGB colour of the
    * header, and fuente is the font path in the ruleta namespace.
    */
   private record Estilo(String nombre, ChatFormatting texto, int titulo, String fuente) {
   }

   /**
    * Defaults match TITULO_DEF and TEXTO_DEF, and they are also what valoresDelPack writes for
    * every colour.
    */
   static final class Config {
      String titulo = "RULETA {COLOR}:";
      String texto = "El jugador {jugador} giró la ruleta y salió {COLOR}.";
      boolean mostrar = true;

      /**
       * If the section is missing, defaults for all colours are written out and returned; a
       * missing colour entry also returns the defaults. On any exception, the fields read before
       * the failure are kept and the rest stay at their defaults.
       */
      static Mensajes.Config leer(RuletaColor c) {
         Mensajes.Config cfg = new Mensajes.Config();

         try {
            JsonObject todos = ConfigArchivo.seccion("mensajes");
            if (todos == null) {
               guardarTodos();
               return cfg;
            }

            JsonObject r = todos.getAsJsonObject(c.id);
            if (r == null) {
               return cfg;
            }

            if (r.has("titulo")) {
               cfg.titulo = r.get("titulo").getAsString();
            }

            if (r.has("texto")) {
               cfg.texto = r.get("texto").getAsString();
            }

            if (r.has("mostrar")) {
               cfg.mostrar = r.get("mostrar").getAsBoolean();
            }
         } catch (Exception ex) {
            Mensajes.LOG.warn("[mensajes] no se pudo leer ruleta.json, uso los de siempre", ex);
         }

         return cfg;
      }

      /**
       * A missing section is rebuilt from defaults, and a missing colour entry is filled with
       * defaults before the change. "mostrar" is parsed as a boolean, so anything other than
       * "true" in any case becomes false; every other key is stored as a string. Errors from
       * saving reach the caller.
       */
      static void cambiar(RuletaColor c, String clave, String valor) throws IOException {
         JsonObject todos = ConfigArchivo.seccion("mensajes");
         if (todos == null) {
            todos = Mensajes.Config.valoresDelPack();
         }

         JsonObject r = todos.getAsJsonObject(c.id);
         if (r == null) {
            r = new Mensajes.Config().json();
            todos.add(c.id, r);
         }

         if (clave.equals("mostrar")) {
            r.addProperty("mostrar", Boolean.parseBoolean(valor));
         } else {
            r.addProperty(clave, valor);
         }

         ConfigArchivo.guardar("mensajes", todos);
      }

      private JsonObject json() {
         JsonObject r = new JsonObject();
         r.addProperty("titulo", this.titulo);
         r.addProperty("texto", this.texto);
         r.addProperty("mostrar", this.mostrar);
         return r;
      }

      private static JsonObject valoresDelPack() {
         JsonObject todos = new JsonObject();

         // One entry for each colour, each with the default title, text and mostrar true.
         for (RuletaColor c : RuletaColor.VALUES) {
            todos.add(c.id, new Mensajes.Config().json());
         }

         return todos;
      }

      private static void guardarTodos() throws IOException {
         ConfigArchivo.guardar("mensajes", Mensajes.Config.valoresDelPack());
      }
   }
}
