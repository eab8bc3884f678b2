package net.mcreator.dorbeno.fan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Logica de los Momentos Reviil:
 * <ul>
 *   <li>El operador marca/desmarca Momentos desde el panel; marcados quedan armados y se
 *       lanzan con la ruleta. Si la ruleta se detiene, se quitan solos.</li>
 *   <li>Gas toxico: cuando acaba su contador, dana a quien este del lado equivocado de su capa.</li>
 *   <li>Creepers: salen creepers cargadas junto a los jugadores.</li>
 *   <li>Ceguera: se aplica a todos al lanzarse.</li>
 *   <li>Luna: quien la mira muere; despues se gira la ruleta verde.</li>
 *   <li>Sin regeneracion: quita y devuelve la regla de regeneracion natural.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "dorbeno")
public final class MomentosReviil {

	/** Momentos marcados por el operador: se lanzan cuando se PULSA la ruleta. */
	private static final Set<String> ACTIVOS = new LinkedHashSet<>();
	/** Segundos del contador de cada Momento marcado. */
	private static final Map<String, Integer> SEGUNDOS = new HashMap<>();
	/** Segundo contador de cada Momento marcado. */
	private static final Map<String, Integer> SEGUNDOS2 = new HashMap<>();
	/** Extra elegida de cada Momento marcado. */
	private static final Map<String, String> EXTRA = new HashMap<>();

	/** Momentos Reviil EN MARCHA: id -> tick en el que empezaron a hacer efecto. */
	private static final Map<String, Long> DESDE = new HashMap<>();
	/** Regeneracion vanilla antes de quitarla, o null si esta sin tocar. */
	private static Boolean regeneracionAntes;
	/** Ticks del servidor, contados en alTick. */
	private static long tick;

	/**
	 * Ids whose effect turns natural regeneration off. desactivar restores the rule only once none
	 * of these is still in DESDE.
	 */
	private static final List<String> SINREGEN_IDS = List.of("sin_regeneracion");

	/**
	 * An unknown id gives "" rather than null. This matches recibir, which stores a null extra as
	 * "".
	 */
	static String extra(String id) {
		return EXTRA.getOrDefault(id, "");
	}

	private MomentosReviil() {
	}

	/** Esta seleccionado en el panel. */
	public static boolean activo(String id) {
		return ACTIVOS.contains(id);
	}

	/** Esta en marcha (su efecto esta en el juego). */
	private static boolean enEfecto(String id) {
		return DESDE.containsKey(id);
	}

	/** Recibe "activar o apagar" de un Momento Reviil desde el panel. */
	static void recibir(ServerPlayer jugador, MomentoPayload m) {
		// Calls with no player, no payload, or a player not attached to a server are ignored
		// without any reply.
		if (jugador == null || m == null || jugador.m_20194_() == null) return;
		if (!jugador.m_20310_(2)) {
			jugador.m_213846_(Component.m_237113_("Solo los operadores pueden cambiar los Momentos Reviil."));
			return;
		}
		Momentos.Momento momento = Momentos.porId(m.id());
		if (momento == null) return;
		MinecraftServer server = jugador.m_20194_();
		// Each refusal below calls sincronizar before returning, so the panel is resent the real
		// armed and running sets.
		if (m.activar()) {
			// Creepers de negativas exige que el Gas toxico de capas negativas este en curso.
			if ("creepers_negativas".equals(m.id()) && !enEfecto("gas_abajo")) {
				jugador.m_213846_(Component.m_237113_("Bloqueado: primero tiene que estar en curso el Momento Reviil del Gas tóxico (bajar a capas negativas).")
						.m_130940_(ChatFormatting.RED));
				sincronizar(server);
				return;
			}
			// El Eclipse exige el cambio de dificultad Herobrine.
			if ("eclipse".equals(m.id()) && !Ruleta.cambioActivo("herobrine")) {
				jugador.m_213846_(Component.m_237113_("Bloqueado: primero activa el cambio de dificultad Herobrine.")
						.m_130940_(ChatFormatting.RED));
				sincronizar(server);
				return;
			}

			// El Eclipse no se junta con otros Momentos, ni armados ni en marcha.
			if ("eclipse".equals(m.id()) ? !ACTIVOS.isEmpty()
					: ACTIVOS.contains("eclipse") || ComandoEclipse.enMarcha()) {
				jugador.m_213846_(Component.m_237113_(
						"El Eclipse va solo: no se puede juntar con otros Momentos Reviil, ni elegido ni en marcha.")
						.m_130940_(ChatFormatting.RED));
				sincronizar(server);
				return;
			}
			// A la par no: no se puede marcar un Momento que choque con uno ya marcado.
			for (String otro : ACTIVOS) {
				if (Momentos.chocan(otro, m.id())) {
					jugador.m_213846_(Component.m_237113_("No se puede: se contradice con «"
							+ Momentos.porId(otro).titulo() + "».").m_130940_(ChatFormatting.RED));
					sincronizar(server);
					return;
				}
			}
			ACTIVOS.add(m.id());
			// Counters are clamped to 0..86400 seconds, so -5 becomes 0 and 100000 becomes 86400.
			// A 0 later means "use the settings counter" for moments with a timer.
			SEGUNDOS.put(m.id(), Math.max(0, Math.min(86400, m.segundos())));
			SEGUNDOS2.put(m.id(), Math.max(0, Math.min(86400, m.segundos2())));
			EXTRA.put(m.id(), m.extra() == null ? "" : m.extra());
			// NO se aplica el efecto aqui: se guarda lo elegido hasta que se lance la ruleta.
		} else {
			// Con la ruleta lanzada, los Momentos seleccionados no se quitan a mano.
			if (Mensajes.ocupado() && ACTIVOS.contains(m.id())) {
				jugador.m_213846_(Component.m_237113_(
						"La ruleta ya está lanzada: ese Momento Reviil solo se quita con DETENER RULETA o cuando termine.")
						.m_130940_(ChatFormatting.RED));
				sincronizar(server);
				return;
			}
			if ("eclipse".equals(m.id()) && enEfecto("eclipse")) {
				jugador.m_213846_(Component.m_237113_(
						"El Eclipse Solar ya está lanzado: se libera cuando acaben sus 4 Momentos Reviil (o con DETENER RULETA).")
						.m_130940_(ChatFormatting.RED));
				sincronizar(server);
				return;
			}
			// Un Momento en marcha queda seleccionado hasta que termine.
			if (!"luna".equals(m.id()) && enEfecto(m.id())) {
				jugador.m_213846_(Component.m_237113_(
						"Ese Momento Reviil ya está lanzado: queda seleccionado hasta que termine.")
						.m_130940_(ChatFormatting.RED));
				sincronizar(server);
				return;
			}
			// En marcha, la luna es pura maldicion: se libera cuando ALGUIEN mira a la Luna
			// (que ya avisa y gira la ruleta verde), asi que no se puede quitar a mano.
			if ("luna".equals(m.id()) && enEfecto("luna")) {
				jugador.m_213846_(Component.m_237113_(
						"La Maldición de la Luna ya está lanzada: se quita sola cuando alguien mire la Luna.")
						.m_130940_(ChatFormatting.RED));
				sincronizar(server);
				return;
			}
			desactivar(server, m.id());
		}
		sincronizar(server);
	}

	/** Termina un Momento y avisa a los clientes. */
	static void terminarUno(MinecraftServer server, String id) {
		desactivar(server, id);
		sincronizar(server);
	}

	/** Prepara el bunker con los Momentos armados antes de lanzar la ruleta. */
	static void antesDeLanzar(ServerPlayer admin) {
		// A copy is passed, so the armed set is not handed out.
		MomentosBunker.preparar(admin, new ArrayList<>(ACTIVOS));
	}

	/** Quita un Momento, tanto armado como en marcha. */
	private static void desactivar(MinecraftServer server, String id) {
		ACTIVOS.remove(id);
		SEGUNDOS.remove(id);
		SEGUNDOS2.remove(id);
		EXTRA.remove(id);
		// Bunker teardown only happens if the moment had actually started. Removing one that was
		// only armed leaves the bunker alone.
		boolean estaba = DESDE.remove(id) != null;
		if (estaba && Momentos.delBunker(id)) {
			MomentosBunker.terminar(server);
		}
		// La regeneracion vuelve cuando ya no queda ningun Momento que la quite.
		if (SINREGEN_IDS.stream().noneMatch(MomentosReviil::enEfecto)) {
			devolverRegeneracion(server);
		}
	}

	/** Al terminar el Momento Reviil se quita todo. */
	static void alTerminar(MinecraftServer server) {
		// The bunker is told first, while the armed and running state still exists; only then is
		// it all cleared.
		MomentosBunker.alTerminarReviil(server);
		ACTIVOS.clear();
		SEGUNDOS.clear();
		SEGUNDOS2.clear();
		EXTRA.clear();
		DESDE.clear();
		devolverRegeneracion(server);
		sincronizar(server);
	}

	/** Titulo y texto de los Momentos armados, o null si no hay ninguno. */
	static String[] textoArmados() {
		// The title stays "" until a known moment is appended. If no armed id resolves, null is
		// returned.
		String titulo = "";
		StringBuilder texto = new StringBuilder();
		for (String id : ACTIVOS) {
			Momentos.Momento m = Momentos.porId(id);
			if (m == null) continue;
			if (texto.length() > 0) {
				texto.append(" ");
			}
			// The Eclipse text comes from MomentosBunker with stage 0 instead of the moment's own
			// text.
			texto.append("eclipse".equals(id) ? MomentosBunker.mensajeEclipse(0) : m.texto());
			titulo = "Momento Reviil";
		}
		return texto.length() == 0 ? null : new String[] { titulo, MomentosBunker.conCoordenadas(texto.toString()) };
	}

	// ── Bucle servidor ───────────────────────────────────────────────────────

	/** Lanza los Momentos seleccionados que aun no estan en marcha. */
	static void lanzarElegidos(MinecraftServer server) {
		if (!MomentoReviil.enMarcha()) return;
		boolean cambio = false;
		for (String id : new ArrayList<>(ACTIVOS)) {
			// Ids already in DESDE are skipped, so repeated calls start each moment once. The tick
			// stored before empezar is what gasListo counts from.
			if (DESDE.containsKey(id)) continue;
			DESDE.put(id, tick);
			empezar(server, id);
			cambio = true;
		}
		if (cambio) {
			sincronizar(server);
		}
	}

	static boolean nadaEnEfecto() {
		return DESDE.isEmpty();
	}

	/** Hay Momentos seleccionados. */
	static boolean hayArmados() {
		return !ACTIVOS.isEmpty();
	}

	/** Solo la Luna esta en marcha. */
	static boolean soloLuna() {
		// False when the Luna is not running, even if nothing else is.
		if (!DESDE.containsKey("luna")) return false;
		for (String id : DESDE.keySet()) {
			if (!"luna".equals(id)) return false;
		}
		return true;
	}

	/** Algun Momento armado trae su propio cielo (la Luna, el Eclipse u otros). */
	static boolean sinCielo() {
		if (ACTIVOS.contains("luna") || ACTIVOS.contains("eclipse")) return true;
		for (String id : ACTIVOS) {
			if (Momentos.conCieloPropio(id)) return true;
		}
		return false;
	}

	static void sincronizar(MinecraftServer server) {
		Red.enviarATodos(server, payload());
	}

	private static ReviilPayload payload() {
		StringJoiner armados = new StringJoiner(",");
		// Armed ids keep their marking order. Running ids come in HashMap order. An empty set
		// gives an empty string.
		ACTIVOS.forEach(armados::add);
		StringJoiner efecto = new StringJoiner(",");
		DESDE.keySet().forEach(efecto::add);
		return new ReviilPayload("momentos", 0, Component.m_237113_(armados.toString()), Component.m_237113_(efecto.toString()));
	}

	@SubscribeEvent
	public static void alEntrar(PlayerEvent.PlayerLoggedInEvent e) {
		if (e.getEntity() instanceof ServerPlayer p) {
			// A player who joins late receives the current armed and running sets.
			Red.enviar(p, payload());
		}
	}

	@SubscribeEvent
	public static void alDetenerse(ServerStoppingEvent e) {
		// The saved rule value goes back before the world is saved.
		devolverRegeneracion(e.getServer());
	}

	@SubscribeEvent
	public static void alApagar(ServerStoppedEvent e) {
		// Static state would otherwise outlive a server stop within the same process.
		ACTIVOS.clear();
		SEGUNDOS.clear();
		SEGUNDOS2.clear();
		EXTRA.clear();
		DESDE.clear();
		regeneracionAntes = null;
		lunaEn = -1;
	}

	@SubscribeEvent
	public static void alTick(TickEvent.ServerTickEvent e) {
		// Only the END phase counts, so tick advances once per server tick.
		if (e.phase != TickEvent.Phase.END) return;
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null) return;
		tick++;

		// These run even without a Reviil in progress, so a pending green roulette still fires.
		ruletaLuna(server);
		MomentosBunker.tick(server);
		// When the Reviil stops, only the running moments are dropped and regeneration restored.
		// Armed ids stay in ACTIVOS.
		if (!MomentoReviil.enMarcha()) {
			if (!DESDE.isEmpty()) {
				DESDE.clear();
				devolverRegeneracion(server);
				sincronizar(server);
			}
			return;
		}
		if (DESDE.isEmpty()) return;

		for (ServerPlayer p : new ArrayList<>(server.m_6846_().m_11314_())) {
			// Dead, creative and spectator players are left out.
			if (!p.m_6084_() || p.m_7500_() || p.m_5833_()) continue;
			// Gas and creepers are checked once per second (every 20 ticks). The Luna is checked
			// every 5 ticks.
			if (tick % 20 == 0) {
				gas(p);
				creepers(p);
			}
			if (tick % 5 == 0 && enEfecto("luna")) {
				luna(server, p);
			}
		}
	}

	// ── Activar ───────────────────────────────────────────────────────────

	private static void empezar(MinecraftServer server, String id) {
		Momentos.Momento m = Momentos.porId(id);
		if (m == null) return;
		int segundos = SEGUNDOS.getOrDefault(id, 0);

		// Sin contador elegido se usa el de los ajustes.
		if (m.temporizador() && segundos <= 0) {
			segundos = Momentos.delBunker(id) ? Ajustes.entero("bunker.contador") : Ajustes.entero("gas.contador");
			SEGUNDOS.put(id, segundos);
		}
		// The countdown is only broadcast when the final counter is positive.
		if (m.temporizador() && segundos > 0) {
			Red.enviarATodos(server, new ReviilPayload("temporizador", segundos, Component.m_237119_(), Component.m_237119_()));
		}
		MomentosBunker.empezar(server, id, segundos, SEGUNDOS2.getOrDefault(id, 0));

		if ("ceguera_creepers".equals(id)) {
			for (ServerPlayer p : server.m_6846_().m_11314_()) {
				// The setting is in seconds, times 20 ticks: 10 gives 200 ticks, at amplifier 0.
				p.m_7292_(new MobEffectInstance(MobEffects.f_19610_, Ajustes.entero("ceguera.duracion") * 20, 0, false, false, true));
			}
		}
		if ("sin_regeneracion".equals(id)) {
			GameRules.BooleanValue regla = server.m_129900_().m_46170_(GameRules.f_46139_);
			// Only the first start saves the original value, so a second one cannot save the false
			// it set.
			if (regeneracionAntes == null) regeneracionAntes = regla.m_46223_();
			regla.m_46246_(false, server);
		}
	}

	private static void devolverRegeneracion(MinecraftServer server) {
		// Does nothing if nothing was saved. Clearing afterwards makes repeated calls harmless.
		if (regeneracionAntes != null && server != null) {
			server.m_129900_().m_46170_(GameRules.f_46139_).m_46246_(regeneracionAntes, server);
			regeneracionAntes = null;
		}
	}

	// ── Gas toxico ──────────────────────────────────────────────────────────

	/** true si el gas esta en marcha y su contador ya ha terminado. */
	private static boolean gasListo(String id) {
		Long desde = DESDE.get(id);
		// Started at tick 1000 with 30 seconds, it is ready from tick 1600. A counter of 0 makes
		// it ready at once.
		return desde != null && tick >= desde + SEGUNDOS.getOrDefault(id, 0) * 20L;
	}

	private static void gas(ServerPlayer p) {
		// Gas de arriba: dana por debajo de su capa. Gas de abajo: dana desde su capa hacia arriba.
		boolean arriba = gasListo("gas_arriba");
		// Creepers de negativas also brings the lower gas.
		boolean abajo = gasListo("gas_abajo") || gasListo("creepers_negativas");
		double y = p.m_20186_();
		// Upper gas hurts strictly below capa_arriba; lower gas hurts at or above capa_abajo.
		if ((arriba && y < Ajustes.entero("gas.capa_arriba")) || (abajo && y >= Ajustes.entero("gas.capa_abajo"))) {
			p.f_19802_ = 0;
			// The damage setting is doubled: 3 gives 6.
			p.m_6469_(Ruleta.fuenteLetal(p, "ruleta.gas", " murió por el Gas Tóxico de Reviil"), Ajustes.decimal("dano.gas") * 2F);
		}
	}

	private static void creepers(ServerPlayer p) {
		// Basta con cualquier Momento en marcha que traiga creepers.
		boolean hay = false;
		for (String id : DESDE.keySet()) {
			if (Momentos.conCreepers(id)) {
				hay = true;
				break;
			}
		}
		ServerLevel nivel = p.m_284548_();
		if (!hay || nivel.m_46791_() == Difficulty.PEACEFUL) return;
		// Una posibilidad entre "creepers.cada" en cada pasada.
		if (p.m_217043_().m_188503_(Math.max(1, Ajustes.entero("creepers.cada"))) != 0) return;
		Creeper c = EntityType.f_20558_.m_20615_(nivel);
		if (c == null) return;
		// The creeper appears at the player's exact position and facing.
		c.m_7678_(p.m_20185_(), p.m_20186_(), p.m_20189_(), p.m_146908_(), 0);
		c.m_6518_(nivel, nivel.m_6436_(p.m_20183_()), MobSpawnType.EVENT, null, null);
		// Cargadas siempre.
		CompoundTag t = new CompoundTag();
		c.m_7380_(t);
		t.m_128379_("powered", true);
		c.m_7378_(t);
		c.m_21153_(1F);
		nivel.m_7967_(c);
	}

	// ── Luna ──────────────────────────────────────────────────────────────

	private static void luna(MinecraftServer server, ServerPlayer p) {
		ServerLevel nivel = p.m_284548_();
		if (nivel.m_46472_() != Level.f_46428_) return;
		// Con ceguera no se ve la Luna.
		if (p.m_21023_(MobEffects.f_19610_)) return;
		// Direccion de la Luna en el cielo; bajo el horizonte no cuenta.
		float angulo = nivel.m_46942_(1F) * (float) (Math.PI * 2);
		Vec3 luna = new Vec3(Mth.m_14031_(angulo), -Mth.m_14089_(angulo), 0);
		if (luna.f_82480_ < 0.05) return;
		Vec3 mira = p.m_20252_(1F);
		// Hay que mirarla casi de frente.
		if (mira.m_82526_(luna) < 0.985) return;
		Vec3 ojos = p.m_146892_();
		// La maldicion se rompe por vision DIRECTA: una pared en medio la para.
		BlockHitResult pared = nivel.m_45547_(new ClipContext(ojos, ojos.m_82549_(luna.m_82490_(128)), ClipContext.Block.VISUAL,
				ClipContext.Fluid.NONE, p));
		if (pared.m_6662_() != HitResult.Type.MISS) return;
		// Quien la mira muere y la maldicion se quita.
		p.m_6469_(Ruleta.fuenteLetal(p, "ruleta.luna", " miró la Luna maldita de Reviil"), Float.MAX_VALUE);
		// Removed right away, so later players in the same pass skip the check and only one dies.
		desactivar(server, "luna");
		sincronizar(server);
		// La ruleta verde se gira unos segundos despues.
		lunaQuien = p.m_36316_().getName();
		// 280 ticks is 14 seconds at 20 ticks per second.
		lunaEn = tick + TICKS_RULETA_LUNA;
	}

	private static final long TICKS_RULETA_LUNA = 280L;
	private static long lunaEn = -1;
	private static String lunaQuien;

	/** Gira la ruleta verde cuando toca, tras haber mirado alguien la Luna. */
	private static void ruletaLuna(MinecraftServer server) {
		// -1 means no green roulette is pending.
		if (lunaEn < 0 || tick < lunaEn) return;
		// Un mensaje a la vez: si justo sonaba uno, se espera al siguiente tick.
		if (Mensajes.ocupado()) return;
		// Cleared before spinning so that it fires once.
		lunaEn = -1;

		String nombre = lunaQuien;
		Ruleta.girar(server, RuletaColor.VERDE, nombre, false);
		Mensajes.programar(RuletaColor.VERDE, nombre, null,
				"El jugador {jugador} ha mirado la luna, ahora ya es seguro volver a mirar la luna.",
				-1, null, null, () -> {
			// Si ya no queda nada armado ni en marcha, termina el Momento Reviil.
			if (MomentoReviil.enMarcha() && !MomentoReviil.enMarchaConCielo() && DESDE.isEmpty() && ACTIVOS.isEmpty())
				MomentoReviil.terminar(server);
		}, false);
	}
}
