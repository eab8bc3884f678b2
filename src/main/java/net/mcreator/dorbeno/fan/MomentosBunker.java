/*
 * Runs timed bunker events on the server. First a countdown holds the chosen bunker's door open.
 * Then a closed period damages, at a set interval, players who stand outside every bunker. Then a
 * final window keeps the door open, after which it shuts and players found inside are pushed out.
 * Each deadline is an absolute value of the static tick counter, in ticks of 20 per second, and
 * that counter advances only in tick(server). preparar picks the bunker and door, empezar starts
 * the event, and terminar undoes its effects. The eclipse is a chain of messages: each message's
 * close callback schedules the next, and the last one starts a lightning round in the bunker.
 */
package net.mcreator.dorbeno.fan;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

import net.mcreator.dorbeno.fan.agujero.ComandoAgujero;
import net.mcreator.dorbeno.fan.bunker.Bunkers;
import net.mcreator.dorbeno.fan.meteoritos.MomentoMeteoritos;
import net.mcreator.dorbeno.fan.puerta.PuertaBunkerBloque;
import net.mcreator.dorbeno.fan.tornado.ComandoTornado;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Momentos que se montan en el bunker (rayo, meteoritos, agujeros, tornados) y el eclipse de Reviil. */
@Mod.EventBusSubscriber(modid = "dorbeno")
public final class MomentosBunker {

   /**
    * Closed-period length in ticks, used to set abre when the door shuts; empezar and the last
    * eclipse step overwrite it.
    */
   private static long encerrados = Ajustes.ticks("bunker.cerrado");
   private static final long ESPERA_ECLIPSE = 600L;
   private static final int TOTALIDAD_ECLIPSE = Math.max(5, Math.round(61.0F));
   static final String TEXTO_ECLIPSE_2 = "¡Ha llegado el Eclipse! Deben utilizar linternas para abrirse paso por el mundo. CUIDADO: Herobrine está entre nosotros. NO lo mires a los ojos o te atacará y te hará mucho daño. Puedes apuntarle con la Linterna para que desaparezca.";
   static final String TITULO_ECLIPSE_2 = "Momento Reviil";
   @Nullable
   private static Bunkers.Bunker bunker;
   /**
    * Index into Bunkers.PUERTAS for the active bunker, or -1 when none has been chosen.
    */
   private static int puerta = -1;
   /**
    * Id of the running bunker event, or null when none; tick switches between the event branch and
    * despues on this value.
    */
   @Nullable
   private static String activo;
   /**
    * Absolute tick at which the door closes; abre below is the tick at which the round ends, and
    * -1 means not scheduled.
    */
   private static long cierra = -1L;
   private static long abre = -1L;
   private static boolean cerrada;
   /**
    * While true, alViajar cancels every travel to the Nether.
    */
   private static boolean netherFuera;
   /**
    * Tick at which the next eclipse message fires, or -1 when nothing is pending.
    */
   private static long eclipseEn = -1L;
   /**
    * End tick of the final open window; while it is non-negative, usa and gestionaPuerta treat
    * bunkerFinal as still in use.
    */
   private static long cierreFinal = -1L;
   @Nullable
   private static Bunkers.Bunker bunkerFinal;
   private static int puertaFinal = -1;
   /**
    * Pending door state (true open, false closed); it stays set until a placement succeeds, so
    * tick keeps retrying it.
    */
   @Nullable
   private static Boolean puertaPedida;
   /**
    * Player name recorded by preparar and used as the author of the eclipse roulette and messages.
    */
   private static String eclipseQuien = "";
   /**
    * Incremented once per tick(server) call; every deadline in this class is compared against it.
    */
   private static long tick;
   public static final String SEP = "\u001f";
   /**
    * Next eclipse step: 2 and 3 are the lead-in messages, any other value runs the final step, and
    * 0 means idle.
    */
   private static int pasoEclipse;
   /**
    * Set once the eclipse hands over to a lightning round, so that terminar also ends the eclipse
    * entry and the Reviil moment.
    */
   private static boolean eclipseElegido;
   /**
    * True only after step 3 has started the ComandoEclipse moment, which acabarEclipse must then
    * end.
    */
   private static boolean eclipseHastaBunker;

   private MomentosBunker() {
   }

   private static boolean esDelBunker(String id) {
      return Momentos.delBunker(id);
   }

   @Nullable
   public static double[] centro() {
      // Returns a new array {x, z} for the prepared bunker's centre, or null when no bunker is
      // set.
      return bunker == null ? null : new double[]{bunker.mx(), bunker.mz()};
   }

   private static boolean usaBunker(String id) {
      // The eclipse counts as well, because its last step runs a lightning round inside the
      // bunker.
      return esDelBunker(id) || "eclipse".equals(id);
   }

   /** Parte del extra anterior al separador de los mensajes. */
   private static String base(String extra) {
      // For example, "norte" followed by the separator and a message gives "norte"; text with no
      // separator is returned whole.
      int i = extra.indexOf("\u001f");
      return i < 0 ? extra : extra.substring(0, i);
   }

   static String mensajeEclipse(int i) {
      // Splitting with -1 keeps empty trailing parts, so message i sits at partes[i + 1]. With i =
      // 1 it reads partes[2], and when that part is missing or blank it falls back to
      // ECLIPSE_TEXTOS[1].
      String[] partes = MomentosReviil.extra("eclipse").split("\u001f", -1);
      return i + 1 < partes.length && !partes[i + 1].isBlank() ? partes[i + 1].trim() : Momentos.ECLIPSE_TEXTOS[i];
   }

   private static String bunkerElegido(String id) {
      String extra = base(MomentosReviil.extra(id));
      if ("eclipse".equals(id)) {
         // The eclipse extra is a semicolon list whose sixth field is the bunker key;
         // "10;20;30;60;120;norte" gives "norte", and fewer than six fields give "".
         String[] partes = extra.split(";", -1);
         return partes.length >= 6 ? partes[5] : "";
      } else {
         return extra;
      }
   }

   private static int[] tiemposEclipse() {
      // Defaults in seconds, in this order: three eclipse waits, the door countdown, and the
      // closed time.
      int[] tiempos = new int[]{
         Ajustes.entero("eclipse.espera1"),
         Ajustes.entero("eclipse.espera2"),
         Ajustes.entero("eclipse.espera3"),
         Ajustes.entero("bunker.contador"),
         Ajustes.entero("bunker.cerrado")
      };
      String[] partes = base(MomentosReviil.extra("eclipse")).split(";", -1);

      // Only positive numbers override a default, and they are capped at 86400; "0;45" keeps
      // espera1 and sets espera2 to 45, and text that does not parse is ignored.
      for (int i = 0; i < 5 && i < partes.length; i++) {
         try {
            int valor = Integer.parseInt(partes[i].trim());
            if (valor > 0) {
               tiempos[i] = Math.min(86400, valor);
            }
         } catch (NumberFormatException e) {
         }
      }

      return tiempos;
   }

   @Nullable
   static String preparar(ServerPlayer admin, Iterable<String> elegidos) {
      // Recorded even when none of the chosen ids needs a bunker.
      eclipseQuien = admin.m_36316_().getName();
      String quien = null;

      // If several ids use the bunker, the last one wins and its extra decides the bunker key.
      for (String id : elegidos) {
         if (usaBunker(id)) {
            quien = id;
         }
      }

      if (quien == null) {
         return null;
      } else {
         // A new bunker and door are picked whenever no event is running; while one runs, the
         // current bunker is kept.
         if (bunker == null || activo == null) {
            // A lookup by key comes first, with Bunkers.elegirOConstruir as the fallback when the
            // key matches nothing.
            Bunkers.Bunker elegido = Bunkers.porClave(admin.m_20194_(), bunkerElegido(quien));
            bunker = elegido != null ? elegido : Bunkers.elegirOConstruir(admin);
            // Random door index in the range 0 to PUERTAS.length - 1.
            puerta = admin.m_217043_().m_188503_(Bunkers.PUERTAS.length);
         }

         if (bunker == null) {
            admin.m_213846_(Component.m_237113_("No se pudo preparar el bunker."));
            // A non-null "?" tells the caller that a bunker event was chosen but no bunker could
            // be set up.
            return "?";
         } else {
            // Coordinates are floored, so -12.5 becomes -13.
            int x = (int)Math.floor(bunker.mx());
            return "X: " + x + " // Z: " + (int)Math.floor(bunker.mz());
         }
      }
   }

   static String conCoordenadas(String texto) {
      // The placeholder gets the same "X: .. // Z: .." text as preparar, or "?" without a bunker.
      if (texto != null && texto.contains("{bunker}")) {
         String coordenadas = bunker == null ? "?" : "X: " + (int)Math.floor(bunker.mx()) + " // Z: " + (int)Math.floor(bunker.mz());
         return texto.replace("{bunker}", coordenadas);
      } else {
         return texto;
      }
   }

   /**
    * A value of zero or less in segundos or segundosCerrada falls back to the settings; the
    * eclipse ignores both and only schedules its first message.
    */
   static void empezar(MinecraftServer server, String id, int segundos, int segundosCerrada) {
      if ("eclipse".equals(id)) {
         int[] tiempos = tiemposEclipse();
         // Step 2 shows message index 1 (paso - 1), after the first eclipse wait.
         pasoEclipse = 2;
         eclipseEn = tick + tiempos[0] * 20L;
      } else {
         // Bunker events do nothing unless preparar has already set a bunker.
         if (esDelBunker(id) && bunker != null) {
            activo = id;
            // Seconds become ticks here, so 90 seconds gives 1800.
            encerrados = segundosCerrada > 0 ? segundosCerrada * 20L : Ajustes.ticks("bunker.cerrado");
            cierreFinal = -1L;
            Bunkers.mostrarMarcador(server, bunker);
            // For example, at tick 1000 with 30 seconds the door closes at tick 1600.
            cierra = tick + (segundos > 0 ? segundos : Ajustes.entero("bunker.contador")) * 20L;
            abre = -1L;
            cerrada = false;
            // The door is opened at the start so players can get in during the countdown.
            ponerPuerta(server, true);
            if ("bunker_agujeros".equals(id)) {
               // Nether travel stays blocked through alViajar until terminar clears this flag.
               netherFuera = true;
               ComandoAgujero.cielo(server, true);
               agujeros(server);
            }

            if ("bunker_meteoritos".equals(id)) {
               MomentoMeteoritos.empezarLluvia(server);
            }

            if ("bunker_meteoritos_tornados".equals(id)) {
               ComandoTornado.momentoTornados(server);
               Red.enviarATodos(
                  server, new ReviilPayload("reviil_activo", 3, Component.m_237119_(), Component.m_237119_())
               );
            }
         }
      }
   }

   private static void ponerPuerta(MinecraftServer server, boolean abierta) {
      // The request is stored before trying, so a failed placement is retried by tick.
      puertaPedida = abierta;
      intentarPuerta(server, bunker, puerta);
   }

   /** Pone la puerta pedida; si el nivel aún no lo permite, se reintenta en el siguiente tick. */
   private static void intentarPuerta(MinecraftServer server, @Nullable Bunkers.Bunker b, int i) {
      // Does nothing when no request is pending, no bunker is given or no door index is set.
      if (puertaPedida != null && b != null && i >= 0) {
         ServerLevel nivel = Bunkers.nivel(server, b);
         // The request is cleared only when PuertaBunkerBloque.ponerPuerta reports success.
         if (nivel != null && PuertaBunkerBloque.ponerPuerta(nivel, Bunkers.puerta(b, i), puertaPedida)) {
            puertaPedida = null;
         }
      }
   }

   private static void agujeros(MinecraftServer server) {
      ServerLevel mundo = server.m_129783_();
      List<ServerPlayer> jugadores = new ArrayList<>();

      // Only players that fail the m_5833_ check serve as anchors for the holes.
      for (ServerPlayer p : mundo.m_6907_()) {
         if (!p.m_5833_()) {
            jugadores.add(p);
         }
      }

      Vec3 centro = bunker == null ? null : new Vec3(bunker.mx(), bunker.ey(), bunker.mz());
      float radio = Ajustes.decimal("agujeros.radio");
      // maxAg is raised to at least the minimum, so a maximum set below the minimum cannot invert
      // the range.
      int maxAg = Math.max(Ajustes.entero("agujeros.min"), Ajustes.entero("agujeros.max"));
      // Player count times per-player count, clamped to [min, maxAg]; with min 2, max 8, 2 per
      // player and 3 players this gives 6, and with no players it gives 2.
      int cuantos = Math.max(Ajustes.entero("agujeros.min"), Math.min(maxAg, jugadores.size() * Ajustes.entero("agujeros.por_jugador")));
      double lejos = Ajustes.entero("agujeros.lejos_bunker");
      double separacion = Ajustes.entero("agujeros.separacion");
      double capaMin = Ajustes.entero("agujeros.capa_min");
      List<Vec3> puestos = new ArrayList<>();
      RandomSource rnd = mundo.m_213780_();

      // At most 40 attempts per wanted hole, stopping once enough are placed, so fewer holes than
      // cuantos may appear.
      for (int intento = 0; intento < cuantos * 40 && puestos.size() < cuantos; intento++) {
         Vec3 base;
         if (!jugadores.isEmpty()) {
            ServerPlayer p = jugadores.get(rnd.m_188503_(jugadores.size()));
            base = p.m_20182_();
         } else {
            // With no players, the holes ring the position taken from m_220360_.
            base = Vec3.m_82512_(mundo.m_220360_());
         }

         double ang = rnd.m_188500_() * Math.PI * 2.0;
         // Horizontal distance from the anchor is uniform between 80 and 400 blocks.
         double d = 80.0 + rnd.m_188500_() * 320.0;
         double x = base.f_82479_ + Math.cos(ang) * d;
         double z = base.f_82481_ + Math.sin(ang) * d;
         // Candidates closer than lejos to the bunker centre are rejected; with no bunker, any
         // spot is allowed.
         if (centro == null || !(Math.hypot(x - centro.f_82479_, z - centro.f_82481_) < lejos)) {
            boolean junto = false;

            for (Vec3 otro : puestos) {
               // Any earlier hole closer than separacion marks the candidate as too close.
               junto |= Math.hypot(x - otro.f_82479_, z - otro.f_82481_) < separacion;
            }

            if (!junto) {
               int suelo = superficie(mundo, (int)Math.floor(x), (int)Math.floor(z));
               // For example, ground 70, radius 5 and capa_min 60 give max(70 + 11 + 6, 60 + 11) =
               // 87.
               Vec3 sitio = new Vec3(x, Math.max(suelo + radio * 2.2 + 6.0, capaMin + radio * 2.2), z);
               ComandoAgujero.crearAgujero(mundo, sitio, radio);
               puestos.add(sitio);
            }
         }
      }
   }

   private static int superficie(ServerLevel mundo, int x, int z) {
      // The chunk at (x >> 4, z >> 4) is loaded before any of its blocks are read.
      mundo.m_6325_(x >> 4, z >> 4);
      BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, mundo.m_151558_() - 1, z);

      // Scans down from the top block and returns the height just above the first block that
      // passes all three checks; if none passes, it uses m_5736_.
      while (pos.m_123342_() > mundo.m_141937_()) {
         BlockState estado = mundo.m_8055_(pos);
         if (!estado.m_60795_() && estado.m_280555_() && !estado.m_204336_(BlockTags.f_13035_)) {
            return pos.m_123342_() + 1;
         }

         pos.m_122184_(0, -1, 0);
      }

      return mundo.m_5736_();
   }

   static void tick(MinecraftServer server) {
      tick++;
      eclipse(server);
      // A pending door request goes to the active bunker while a round runs, and otherwise to the
      // final bunker.
      if (puertaPedida != null) {
         if (activo != null) {
            intentarPuerta(server, bunker, puerta);
         } else {
            intentarPuerta(server, bunkerFinal, puertaFinal);
         }
      }

      if (activo == null) {
         despues(server);
      } else {
         // When the countdown ends, the door closes and the round's end is set encerrados ticks
         // later.
         if (!cerrada && tick >= cierra) {
            cerrada = true;
            abre = tick + encerrados;
            ponerPuerta(server, false);
         }

         if (cerrada && tick >= abre) {
            terminar(server);
         } else {
            // The interval is at least 1 second; 3 seconds gives 60 ticks, and damage falls only
            // on ticks divisible by that number.
            long cada = Math.max(1, Ajustes.entero("dano.bunker_intervalo")) * 20L;
            if (cerrada && tick % cada == 0L) {
               float dano = Ajustes.decimal("dano.bunker") * 2.0F;

               for (ServerPlayer p : new ArrayList<>(server.m_6846_().m_11314_())) {
                  // A player counts as safe when inside any bunker, not only the active one.
                  if (p.m_6084_() && !p.m_7500_() && !p.m_5833_() && !dentro(p)) {
                     p.f_19802_ = 0;
                     if ("bunker_rayo".equals(activo)) {
                        p.m_6469_(Ruleta.fuenteLetal(p, "ruleta.rayo", " murió por el Rayo mortal de Reviil"), dano);
                        // Extra lightning with a chance of rayo.prob percent, as a roll from 0 to
                        // 99 must fall below it.
                        if (Ajustes.bool("rayo.activo") && p.m_217043_().m_188503_(100) < Ajustes.entero("rayo.prob")) {
                           rayo(p);
                        }
                     } else if ("bunker_meteoritos".equals(activo)) {
                        p.m_6469_(Ruleta.fuenteLetal(p, "ruleta.meteoritos", " murió por la Lluvia de Meteoritos de Reviil"), dano);
                     } else if ("bunker_meteoritos_tornados".equals(activo)) {
                        p.m_6469_(Ruleta.fuenteLetal(p, "ruleta.meteoritos_tornados", " murió por los Tornados de Reviil"), dano);
                     } else {
                        p.m_6469_(
                           Ruleta.fuenteLetal(p, "ruleta.agujero", " fue absorbido por los Agujeros Negros de Reviil"), dano
                        );
                     }
                  }
               }
            }
         }
      }
   }

   public static boolean usa(Bunkers.Bunker objetivo) {
      if (objetivo == null) {
         return false;
      } else {
         // Bunkers are compared by key; bunkerFinal counts only while the final window is pending.
         return (bunker != null && bunker.clave().equals(objetivo.clave()))
            || (bunkerFinal != null && cierreFinal >= 0L && bunkerFinal.clave().equals(objetivo.clave()));
      }
   }

   public static boolean gestionaPuerta(Level objetivo, BlockPos origen) {
      Bunkers.Bunker b = null;
      int i = -1;
      // The door belongs to this class only before the active round closes, or during the final
      // window when no round is running.
      if (activo != null && !cerrada) {
         b = bunker;
         i = puerta;
      } else if (activo == null && cierreFinal >= 0L) {
         b = bunkerFinal;
         i = puertaFinal;
      }

      // The level's dimension id is compared as a string with the bunker's dimension before the
      // door position is compared.
      return b == null || i < 0 || !objetivo.m_46472_().m_135782_().toString().equals(b.dimension())
         ? false
         : Bunkers.puerta(b, i).equals(origen);
   }

   private static boolean dentro(ServerPlayer p) {
      // Both the feet block and the eye block are tested, so a player counts as inside if either
      // lies within a bunker.
      return Bunkers.interiorDe(p.m_284548_(), p.m_20183_()) != null
         || Bunkers.interiorDe(p.m_284548_(), BlockPos.m_274446_(p.m_146892_())) != null;
   }

   private static void rayo(ServerPlayer p) {
      ServerLevel nivel = p.m_284548_();
      LightningBolt rayo = (LightningBolt)EntityType.f_20465_.m_20615_(nivel);
      if (rayo != null) {
         // Random offset between -radio and +radio on each horizontal axis.
         double x = p.m_20185_() + (p.m_217043_().m_188500_() - 0.5) * 2.0 * Ajustes.entero("rayo.radio");
         double z = p.m_20189_() + (p.m_217043_().m_188500_() - 0.5) * 2.0 * Ajustes.entero("rayo.radio");
         // The bolt lands on the top of the MOTION_BLOCKING heightmap at that spot.
         int y = nivel.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int)Math.floor(x), (int)Math.floor(z));
         rayo.m_6027_(x, y, z);
         rayo.m_20874_(true);
         nivel.m_7967_(rayo);
      }
   }

   static void terminar(MinecraftServer server) {
      // The id is kept here because activo is cleared below but still picks which effects to undo.
      String era = activo;
      if (era != null) {
         ponerPuerta(server, true);
      }

      acabarEclipse(server);
      if ("bunker_meteoritos".equals(era)) {
         MomentoMeteoritos.terminar(server);
      }

      if ("bunker_meteoritos_tornados".equals(era)) {
         ComandoTornado.pararTodo(server);
      }

      if ("bunker_agujeros".equals(era)) {
         ComandoAgujero.quitarTodos(server);
         ComandoAgujero.cielo(server, false);
      }

      // Bunker and door are remembered so despues can close that door when the final window ends.
      if (era != null) {
         bunkerFinal = bunker;
         puertaFinal = puerta;
         cierreFinal = tick + Ajustes.ticks("bunker.final_abierto");
         Bunkers.mostrarMarcador(server, (Bunkers.Bunker)null);
      }

      activo = null;
      cerrada = false;
      cierra = -1L;
      abre = -1L;
      netherFuera = false;
      bunker = null;
      puerta = -1;
      if (era != null) {
         MomentosReviil.terminarUno(server, era);
         // The Reviil moment is ended when nothing else is in effect, unless the eclipse path
         // below will end it.
         if (!eclipseElegido && MomentosReviil.nadaEnEfecto() && MomentoReviil.enMarcha()) {
            MomentoReviil.terminar(server);
         }
      }

      if (eclipseElegido) {
         eclipseElegido = false;
         MomentosReviil.terminarUno(server, "eclipse");
         MomentoReviil.terminar(server);
      }
   }

   private static void despues(MinecraftServer server) {
      // While the final window runs nothing else happens; once it ends, the door is asked to
      // close, and tick retries it if needed.
      if (cierreFinal >= 0L) {
         if (tick < cierreFinal) {
            return;
         }

         cierreFinal = -1L;
         puertaPedida = false;
         intentarPuerta(server, bunkerFinal, puertaFinal);
      }

      // Every 40 ticks, when the setting is on, players found inside any bunker are pushed out.
      if (tick % 40L == 0L && Ajustes.bool("bunker.expulsar")) {
         for (ServerPlayer p : new ArrayList<>(server.m_6846_().m_11314_())) {
            if (p.m_6084_() && !p.m_7500_() && !p.m_5833_()) {
               Bunkers.Bunker b = Bunkers.interiorDe(p.m_284548_(), p.m_20183_());
               if (b != null) {
                  Bunkers.sacar(p, b);
               }
            }
         }
      }
   }

   private static void acabarEclipse(MinecraftServer server) {
      if (eclipseHastaBunker) {
         eclipseHastaBunker = false;
         ComandoEclipse.terminarMomento(server);
      }
   }

   private static void avisarSiguiente(MinecraftServer server, int segundos) {
      Red.enviarATodos(server, new ReviilPayload("temporizador", segundos, Component.m_237119_(), Component.m_237119_()));
   }

   /** Avanza los pasos del eclipse: cada mensaje, al cerrarse, programa el siguiente. */
   private static void eclipse(MinecraftServer server) {
      // Waits while Mensajes is busy, so a step fires on the first free tick after its deadline.
      if (eclipseEn >= 0L && tick >= eclipseEn && !Mensajes.ocupado()) {
         eclipseEn = -1L;
         int paso = pasoEclipse;
         // Times are read again on each step, so edits to the eclipse extra take effect between
         // messages.
         int[] tiempos = tiemposEclipse();
         String quien = eclipseQuien;
         String titulo = "Momento Reviil";
         String texto = mensajeEclipse(paso - 1);
         Runnable alSalir;
         // Closing message 2 schedules step 3 after espera2, and closing step 3 starts the eclipse
         // and schedules step 4 after espera3.
         if (paso == 2) {
            alSalir = () -> {
               pasoEclipse = 3;
               eclipseEn = tick + tiempos[1] * 20L;
            };
         } else if (paso == 3) {
            alSalir = () -> {
               // Started with 86400 as its length and ended later by acabarEclipse.
               ComandoEclipse.empezarMomento(server, 86400);
               eclipseHastaBunker = true;
               pasoEclipse = 4;
               eclipseEn = tick + tiempos[2] * 20L;
            };
         } else {
            // Only the last message gets the bunker coordinates filled in.
            texto = conCoordenadas(texto);
            alSalir = () -> {
               pasoEclipse = 0;
               if (bunker != null) {
                  activo = "bunker_rayo";
                  // tiempos[4] is the closed time and tiempos[3] the countdown, both in seconds.
                  encerrados = tiempos[4] * 20L;
                  cierreFinal = -1L;
                  Bunkers.mostrarMarcador(server, bunker);
                  cierra = tick + tiempos[3] * 20L;
                  abre = -1L;
                  cerrada = false;
                  ponerPuerta(server, true);
                  avisarSiguiente(server, tiempos[3]);
                  eclipseElegido = true;
               } else {
                  // Without a bunker, the eclipse winds down instead of starting a round.
                  acabarEclipse(server);
                  MomentosReviil.terminarUno(server, "eclipse");
                  MomentoReviil.terminar(server);
               }
            };
         }

         Ruleta.girar(server, RuletaColor.ROJO, quien, false);
         Mensajes.programar(RuletaColor.ROJO, quien, titulo, texto, -1, (Collection)null, (String)null, alSalir, false);
      }
   }

   static void alTerminarReviil(MinecraftServer server) {
      // Cancels pending eclipse steps before ending any running round.
      eclipseEn = -1L;
      pasoEclipse = 0;
      eclipseElegido = false;
      acabarEclipse(server);
      if (activo != null) {
         terminar(server);
      }
   }

   @SubscribeEvent
   public static void alViajar(EntityTravelToDimensionEvent e) {
      // Travel is cancelled only to the Nether key and only while netherFuera is set.
      if (netherFuera && e.getDimension() == Level.f_46429_) {
         e.setCanceled(true);
         Entity entidad = e.getEntity();
         if (entidad instanceof ServerPlayer p) {
            p.m_5661_(Component.m_237113_("El Nether ha sido desactivado."), true);
         }
      }
   }

   @SubscribeEvent
   public static void alApagar(ServerStoppedEvent e) {
      // Clears the event state so a later server start begins without a running round, eclipse or
      // pending door.
      bunkerFinal = null;
      puertaFinal = -1;
      cierreFinal = -1L;
      puertaPedida = null;
      bunker = null;
      puerta = -1;
      activo = null;
      cerrada = false;
      netherFuera = false;
      eclipseEn = -1L;
      pasoEclipse = 0;
      eclipseHastaBunker = false;
      eclipseElegido = false;
   }
}
