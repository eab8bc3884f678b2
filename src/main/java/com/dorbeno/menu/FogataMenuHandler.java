package com.dorbeno.menu;

import com.dorbeno.data.FogataData;
import com.dorbeno.entity.FogataEntity;
import com.dorbeno.network.FogataNetwork;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.mcreator.dorbeno.hermandad.HermandadNet;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Servidor: decide el tipo de ítem de resurrección, valida y ejecuta el revivir.
 *   - Cuchara: revive a UNO eligiéndolo por nombre y te CONSUME TU ALMA.
 *   - Tenedor / Cuchillo: revive a UNO eligiéndolo por nombre, NO consume alma.
 *   - Tenedor Permanente: como el Tenedor, pero no se gasta.
 *   - Cucharón: revive a TODOS los muertos de una vez. NO consume alma.
 */
public class FogataMenuHandler {

	/** Distancia máxima hasta la fogata. */
	private static final int RADIO_FOGATA = 16;

	/** Un jugador muerto: nombre, si tiene alma, y si está conectado. */
	private record Muerto(UUID id, String nombre, boolean alma, ServerPlayer jugador) {
		boolean conectado() { return jugador != null; }
	}

	/** Abre el menú de la fogata con la lista de muertos (nombre + alma) y el tipo de ítem. */
	public static void openMenu(ServerPlayer player, FogataEntity fogata) {
		// The ceremony may start after this menu opens, so revivirPorNombre checks the busy state
		// again.
		if (fogata.isOcupada()) {
			player.m_213846_(Component.m_237113_("§eLa fogata ya está realizando una ceremonia de revivir."));
			return;
		}

		List<FogataNetwork.Entrada> muertos = getMuertos(player.m_20194_(), player.m_20148_()).stream()
				.map(m -> new FogataNetwork.Entrada(m.nombre(), m.alma(), m.conectado()))
				.collect(Collectors.toList());

		// Qué tipo de ítem vas a usar (el mismo que valida "Reviviendo").
		ItemStack item = buscarItemResurreccion(player);
		// Menu code sent to the client: 1 for the Spoon, 2 for the Fork, Knife or Permanent Fork,
		// 3 for the Ladle, 0 for none.
		int kind = switch (tipo(item)) { case CUCHARA -> 1; case TENEDOR -> 2; case CUCHALLA -> 3; default -> 0; };

		// The flag is the activator's own "alma" tag, the same one the Spoon requires.
		FogataNetwork.openMenu(player, fogata, muertos, player.m_19880_().contains("alma"), kind);
	}

	/** Revive a un muerto por nombre (cualquiera del mundo, aunque no sea el más cercano). */
	public static void revivirPorNombre(ServerPlayer activador, FogataEntity fogata, String targetName) {
		if (fogata == null || !fogata.m_6084_()) {
			activador.m_213846_(Component.m_237113_("§cLa fogata ya no existe."));
			return;
		}
		if (fogata.isOcupada()) {
			activador.m_213846_(Component.m_237113_("§eLa fogata ya está ocupada."));
			return;
		}
		if (activador.m_20270_(fogata) > RADIO_FOGATA) {
			activador.m_213846_(Component.m_237113_("§cEstás demasiado lejos de la fogata."));
			return;
		}

		MinecraftServer server = activador.m_20194_();
		if (server == null) return;

		ItemStack itemUsado = buscarItemResurreccion(activador);
		Tipo tipo = tipo(itemUsado);
		if (tipo == Tipo.NINGUNO) {
			activador.m_213846_(Component.m_237113_("§cNecesitas una Cuchara, Tenedor, Cuchillo o Cucharón de Resurrección."));
			return;
		}
		// A Spoon without a soul is refused before anything is spent. buscarItemResurreccion can
		// still return one when it is the only item.
		if (tipo == Tipo.CUCHARA && !activador.m_19880_().contains("alma")) {
			activador.m_213846_(Component.m_237113_("§cNo tienes alma: la Cuchara gasta tu alma. Usa un Tenedor, "
					+ "Cuchillo o Cucharón, o pide a un admin que te la devuelva."));
			return;
		}

		// El Cucharón revive a todos; los demás a UNO elegido por nombre.
		List<Muerto> objetivos = new ArrayList<>();
		if (tipo != Tipo.CUCHALLA) {
			Muerto elegido = null;
			for (Muerto m : getMuertos(server, activador.m_20148_())) {
				// The match is exact and case-sensitive, unlike the list order.
				if (m.nombre().equals(targetName)) { elegido = m; break; }
			}
			// A name missing from the list may belong to someone in a ceremony or with a paid
			// pending revive, both excluded by getMuertos. The message says which.
			if (elegido == null) {
				String motivo = "";
				for (ServerPlayer p : server.m_6846_().m_11314_()) {
					if (p.m_7755_().getString().equals(targetName) && FogataCeremonia.reviviendo(p.m_20148_())) {
						motivo = "ya está siendo revivido";
					}
				}
				if (motivo.isEmpty() && FogataData.get(server).pendientes().values().stream()
						.anyMatch(p -> p.nombre.equals(targetName))) {
					motivo = "ya tiene su revivir pagado: la fogata lo revivirá cuando entre";
				}
				activador.m_213846_(Component.m_237113_("§e" + targetName
						+ (motivo.isEmpty() ? " ya no está en espectador." : " " + motivo + ".")));
				return;
			}
			objetivos.add(elegido);
		} else {
			// The Ladle takes everyone getMuertos returns, online and offline. An empty list
			// returns before the item is spent.
			objetivos.addAll(getMuertos(server, activador.m_20148_()));
			if (objetivos.isEmpty()) {
				activador.m_213846_(Component.m_237113_("§eNo hay nadie que revivir."));
				return;
			}
		}

		// Consumir el ítem, salvo el Tenedor Permanente.
		if (!esItemTenedorPermanente(itemUsado)) {
			// The item is spent before the soul, so a failed consume returns with the soul and the
			// targets untouched.
			if (!consumirItem(activador, itemUsado)) {
				activador.m_213846_(Component.m_237113_("§cNo se pudo consumir el ítem."));
				return;
			}
		}
		// La Cuchara gasta el alma del que la usa.
		if (tipo == Tipo.CUCHARA) {
			// Swaps "alma" for "alma_usada". broadcastTags runs only on this path, the only one
			// here that changes tags.
			activador.m_20137_("alma");
			activador.m_20049_("alma_usada");
		}
		if (tipo == Tipo.CUCHARA) HermandadNet.broadcastTags(server);

		// Revivir cada uno: el conectado en la ceremonia, el desconectado queda pendiente.
		FogataData datos = FogataData.get(server);
		List<ServerPlayer> conectados = new ArrayList<>();
		for (Muerto m : objetivos) {
			if (m.conectado()) {
				conectados.add(m.jugador());
				continue;
			}
			// An offline target stores the campfire's id, dimension and position and the
			// activator's name. getMuertos skips anyone pending, so they drop out of the list.
			datos.ponerPendiente(m.id(), new FogataData.Pendiente(
					m.nombre(), fogata.m_20148_(), fogata.m_9236_().m_46472_().m_135782_().toString(),
					fogata.m_20185_(), fogata.m_20186_(), fogata.m_20189_(), activador.m_7755_().getString()));
			activador.m_213846_(Component.m_237113_("§e" + m.nombre() + " no está conectado: la fogata lo revivirá cuando entre."));
		}
		// All online targets share one ceremony. If there are none, only pending entries were
		// made.
		if (!conectados.isEmpty()) {
			FogataCeremonia.iniciar(fogata, conectados, activador.m_7755_().getString());
		}
	}

	/** Revive por número de la lista, usando una fogata dentro del radio. */
	public static void intentarRevivir(ServerPlayer activador, int numero) {
		List<Muerto> muertos = getMuertos(activador.m_20194_(), activador.m_20148_());
		// The number is a 1-based index into a freshly built sorted list, so it matches the menu
		// only while nobody has changed state.
		if (numero < 1 || numero > muertos.size()) {
			activador.m_213846_(Component.m_237113_("§cNúmero inválido."));
			return;
		}

		ServerLevel level = activador.m_284548_();
		List<FogataEntity> cercanas = level.m_45976_(FogataEntity.class,
				new AABB(activador.m_20182_().m_82520_(-RADIO_FOGATA, -RADIO_FOGATA, -RADIO_FOGATA),
						activador.m_20182_().m_82520_(RADIO_FOGATA, RADIO_FOGATA, RADIO_FOGATA)));
		if (cercanas.isEmpty()) {
			activador.m_213846_(Component.m_237113_("§cNo hay ninguna fogata cerca. Haz clic derecho primero."));
			return;
		}
		Muerto objetivo = muertos.get(numero - 1);
		// Going through revivirPorNombre repeats every check, including distance and busy state.
		FogataEntity fogata = cercanas.stream()
				.filter(f -> f.m_6084_() && !f.isOcupada() && activador.m_20270_(f) <= RADIO_FOGATA)
				.min(Comparator.comparingDouble((FogataEntity f) -> activador.m_20270_(f)))
				.orElse(cercanas.get(0));
		revivirPorNombre(activador, fogata, objetivo.nombre());
	}

	/** Muertos revivibles, conectados o no; excluye al propio jugador y a los que ya se están
	 *  reviviendo o tienen un revivir pendiente. */
	private static List<Muerto> getMuertos(MinecraftServer server, UUID yo) {
		FogataData datos = FogataData.get(server);
		List<Muerto> lista = new ArrayList<>();
		List<UUID> conectados = new ArrayList<>();
		for (ServerPlayer p : server.m_6846_().m_11314_()) {
			conectados.add(p.m_20148_());
			// A player counts as dead with the "muertos" tag or in spectator mode.
			boolean muerto = p.m_19880_().contains("muertos") || p.f_8941_.m_9290_() == GameType.SPECTATOR;
			// The activator is left out, so nobody can revive themselves.
			if (muerto && !p.m_20148_().equals(yo) && !FogataCeremonia.reviviendo(p.m_20148_()) && !datos.hayPendiente(p.m_20148_())) {
				lista.add(new Muerto(p.m_20148_(), p.m_7755_().getString(), p.m_19880_().contains("alma"), p));
			}
		}
		// Muertos desconectados guardados en los datos de la fogata.
		for (Map.Entry<UUID, FogataData.Muerto> e : datos.muertos().entrySet()) {
			// Online players were already judged above, so skipping them keeps one entry per
			// player.
			if (!conectados.contains(e.getKey()) && !e.getKey().equals(yo) && !datos.hayPendiente(e.getKey())) {
				lista.add(new Muerto(e.getKey(), e.getValue().nombre, e.getValue().alma, null));
			}
		}
		// Orden alfabético case-insensitive: da igual la mayúscula del nombre.
		lista.sort(Comparator.comparing(m -> m.nombre().toLowerCase()));
		return lista;
	}

	// ===== Ítems de resurrección =====

	private enum Tipo { NINGUNO, CUCHARA, TENEDOR, CUCHALLA }

	/** Busca un ítem de resurrección: primero el de la mano principal, luego el primero del
	 *  inventario que no sea Cuchara; la Cuchara solo se elige si tienes alma. */
	private static ItemStack buscarItemResurreccion(ServerPlayer player) {
		boolean alma = player.m_19880_().contains("alma");
		// La mano principal primero, salvo una Cuchara sin alma.
		ItemStack held = player.m_21205_();
		if (esItemResurreccion(held) && (tipo(held) != Tipo.CUCHARA || alma)) return held;
		var inv = player.m_150109_();
		ItemStack cuchara = ItemStack.f_41583_;
		// A held item is kept as a fallback even when it is a Spoon without a soul.
		ItemStack cualquiera = (!held.m_41619_() && esItemResurreccion(held)) ? held : ItemStack.f_41583_;
		for (int i = 0; i < inv.m_6643_(); i++) {
			ItemStack stack = inv.m_8020_(i);
			if (!esItemResurreccion(stack)) continue;
			if (cualquiera.m_41619_()) cualquiera = stack;
			// Any non-Spoon is returned at once, so a Spoon is picked only when the inventory
			// holds nothing else.
			if (tipo(stack) != Tipo.CUCHARA) return stack; // el primero que no sea Cuchara
			if (cuchara.m_41619_()) cuchara = stack;
		}
		// Con alma, si tienes cuchara la usas; si no, lo que haya.
		if (alma && !cuchara.m_41619_()) return cuchara;
		// Without a soul this can still be a Spoon. The caller then refuses it with its own
		// message.
		return cualquiera;
	}

	private static String nombreItem(ItemStack stack) {
		var key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
		// An item with no registry key gives "", which matches no item name.
		return key == null ? "" : key.m_135815_().toLowerCase();
	}

	private static Tipo tipo(ItemStack stack) {
		if (stack.m_41619_() || !esItemResurreccion(stack)) return Tipo.NINGUNO;
		String name = nombreItem(stack);
		// Order matters: "cucharador" contains "cuchara", so the Ladle test must run first.
		if (esCuchalla(name)) return Tipo.CUCHALLA;
		if (name.contains("cuchara")) return Tipo.CUCHARA;
		// Everything else accepted, knives and any name with "resurreccion" included, is treated
		// as a Fork.
		return Tipo.TENEDOR;
	}

	private static boolean esCuchalla(String name) {
		// "cuchador" counts here, so "cuchador_de_la_resurreccion" is a Ladle, not a Spoon.
		return name.contains("cucharon") || name.contains("cucharador") || name.contains("cuchador");
	}

	private static boolean esItemResurreccion(ItemStack stack) {
		if (stack.m_41619_()) return false;
		String name = nombreItem(stack);
		// Both spellings, "resurreccion" and "resurrecion", are accepted.
		return name.equals("cuchara_de_resurreccion") || name.equals("cuchador_de_la_resurreccion")
				|| name.equals("tenedor_de_la_resurreccion")
				|| name.equals("tenedor_de_la_resurrecion_permanente")
				|| name.equals("cuchillo_de_la_resurreccion")
				|| name.equals("cuchara")
				|| name.contains("cucharon") || name.contains("cucharador")
				|| name.contains("resurreccion") || name.contains("resurrecion");
	}

	/** Tenedor Permanente: revive y no se consume. */
	private static boolean esItemTenedorPermanente(ItemStack stack) {
		String name = nombreItem(stack);
		// Any name with both words skips consumirItem.
		return name.contains("tenedor") && name.contains("permanente");
	}

	/** Consume 1 unidad del ítem, o lo busca en el inventario y lo retira. */
	private static boolean consumirItem(ServerPlayer player, ItemStack stack) {
		// A stack of more than one shrinks by one in place.
		if (stack.m_41613_() > 1) { stack.m_41774_(1); return true; }
		var inv = player.m_150109_();
		for (int i = 0; i < inv.m_6643_(); i++) {
			// For a single item, the first slot with an equal stack is cleared. Returns false when
			// no slot matches.
			if (ItemStack.m_150942_(inv.m_8020_(i), stack)) {
				inv.m_6836_(i, ItemStack.f_41583_);
				return true;
			}
		}
		return false;
	}
}
