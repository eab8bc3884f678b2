package net.mcreator.dorbeno.fan;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * El Momento Reviil, por piezas que se combinan a placer: {@code cielo}, {@code grieta},
 * {@code musica}, {@code tinte}, {@code temblor}, {@code cabezazo}, {@code mensaje} y
 * {@code parar}. Lo que ya est&aacute; puesto se avisa y no se repite.
 *
 * Las piezas se aplican siempre en el mismo orden: cielo, grieta, m&uacute;sica, mensaje,
 * tinte, temblor y cabezazo; el cabezazo necesita la grieta abierta.
 *
 * La sintaxis tiene un nodo por cada subconjunto de piezas ya dichas, y cada pieza lleva
 * al nodo del conjunto ampliado, de modo que ninguna pieza se puede repetir.
 */
@Mod.EventBusSubscriber(modid = "dorbeno")
public final class ComandoReviil {

	private ComandoReviil() {
	}

	private static final String[] PIEZAS = {"cielo", "grieta", "musica", "tinte", "temblor", "cabezazo", "parar"};

	@SubscribeEvent
	public static void alRegistrar(RegisterCommandsEvent e) {
		var raiz = e.getDispatcher().register(Commands.m_82127_("reviil")
				.requires(f -> f.m_6761_(2))
				.executes(x -> { x.getSource().m_288197_(
					() -> Component.m_237113_("/reviil [cielo] [grieta] [musica] [mensaje \"texto\"] [tinte] [temblor] [cabezazo] [parar] (comb\u00ednalas como quieras)"), false); return 1; }));
		String[] todas = new String[PIEZAS.length + 1];
		System.arraycopy(PIEZAS, 0, todas, 0, PIEZAS.length);
		// mensaje is the last bit (1 << 7). It is kept out of PIEZAS because it takes a quoted
		// argument.
		todas[PIEZAS.length] = "mensaje";
		int n = todas.length;
		@SuppressWarnings("unchecked")
		LiteralCommandNode<CommandSourceStack>[] nodos = new LiteralCommandNode[1 << n];
		// Goes from the full set downwards, so nodos[usadas | bit] always exists before it is
		// referenced. Set 255 gets no children, and index 0 is never used.
		for (int usadas = (1 << n) - 1; usadas >= 1; usadas--) {
			// The literal name is never typed. The node is only reached by redirect, so parsing
			// continues among its children.
			var nodo = Commands.m_82127_("_" + usadas).build();
			for (int k = 0; k < n; k++) {
				if ((usadas & (1 << k)) == 0) nodo.addChild(pieza(todas[k], nodos[usadas | (1 << k)]));
			}
			nodos[usadas] = nodo;
		}
		// Each first piece leads to the node holding just its own bit.
		for (int k = 0; k < n; k++) raiz.addChild(pieza(todas[k], nodos[1 << k]));
	}

	private static CommandNode<CommandSourceStack> pieza(String nombre, LiteralCommandNode<CommandSourceStack> siguiente) {
		if (nombre.equals("mensaje")) {
			return Commands.m_82127_("mensaje")
				.requires(f -> f.m_6761_(2))
				.then(Commands.m_82129_("texto", StringArgumentType.string())
					.executes(ComandoReviil::ejecutar)
					.redirect(siguiente))
				.build();
		}
		return Commands.m_82127_(nombre)
			.requires(f -> f.m_6761_(2))
			.executes(ComandoReviil::ejecutar)
			.redirect(siguiente)
			.build();
	}

	/**
	 * Reparte la l&iacute;nea en palabras; el texto entre comillas (con escapes {@code \})
	 * queda como una sola palabra marcada con {@code \0} delante.
	 */
	private static List<String> palabras(String entrada) {
		List<String> r = new ArrayList<>();
		int i = 0, n = entrada.length();
		while (i < n) {
			char c = entrada.charAt(i);
			if (Character.isWhitespace(c)) { i++; continue; }
			if (c == '"' || c == '\'') {
				StringBuilder b = new StringBuilder();
				i++;
				while (i < n && entrada.charAt(i) != c) {
					// A backslash keeps the next character literally. A backslash that ends the
					// line is kept as is.
					if (entrada.charAt(i) == '\\' && i + 1 < n) i++;
					b.append(entrada.charAt(i));
					i++;
				}
				// An unclosed quote takes the rest of the line. i then goes past n and the loop
				// ends.
				i++;         // el cierre
				// The \0 prefix can never equal a piece name, so quoted text is never taken for a
				// piece.
				r.add("\0" + b); // marca de texto entrecomillado (no es pieza posible)
			} else {
				int j = i;
				while (j < n && !Character.isWhitespace(entrada.charAt(j))) j++;
				r.add(entrada.substring(i, j));
				i = j;
			}
		}
		return r;
	}

	private static int ejecutar(CommandContext<CommandSourceStack> ctx) {
		MinecraftServer server = ctx.getSource().m_81377_();
		Set<String> piezas = new LinkedHashSet<>();
		String texto = null;
		List<String> p = palabras(ctx.getInput());
		// Index 0 is the command word itself.
		for (int i = 1; i < p.size(); i++) {
			String w = p.get(i);
			if (w.equals("mensaje")) {
				piezas.add("mensaje");
				// A quoted word only counts right after mensaje. Anywhere else it is dropped.
				if (i + 1 < p.size() && p.get(i + 1).startsWith("\0")) {
					texto = p.get(i + 1).substring(1).trim();
					i++;
				}
			} else if (!w.startsWith("\0")) {
				piezas.add(w.toLowerCase());
			}
		}
		// parar wins over every other piece in the same command.
		if (piezas.contains("parar")) {
			MomentoReviil.terminar(server);
			Red.enviarATodos(server, new ReviilPayload("parar", 0, Component.m_237119_(), Component.m_237119_()));
			Mensajes.quitarEfectosReviil(server);
			ctx.getSource().m_288197_(() -> Component.m_237113_("Momento Reviil detenido: cielo, grieta, m\u00fasica, tinte y temblor."), true);
			return 1;
		}
		// Checked before any piece is applied, so a bad mensaje changes nothing.
		if (piezas.contains("mensaje") && (texto == null || texto.isEmpty())) {
			ctx.getSource().m_81352_(Component.m_237113_("Escribe el mensaje entre comillas: /reviil mensaje \"texto\""));
			return 0;
		}
		List<String> hecho = new ArrayList<>();
		if (piezas.contains("cielo")) {
			if (MomentoReviil.piezaCielo(server)) hecho.add("cielo");
			else ctx.getSource().m_81352_(Component.m_237113_("El cielo de Reviil ya est\u00e1 puesto (/reviil parar para quitarlo)."));
		}
		if (piezas.contains("grieta")) {
			if (MomentoReviil.piezaGrieta(server)) hecho.add("grieta");
			else ctx.getSource().m_81352_(Component.m_237113_("La grieta de Reviil ya est\u00e1 abierta (/reviil parar para quitarla)."));
		}
		if (piezas.contains("musica")) {
			Red.enviarATodos(server, new ReviilPayload("tema_momento", 1, Component.m_237119_(), Component.m_237119_()));
			hecho.add("musica");
		}
		if (piezas.contains("mensaje")) {
			Mensajes.anunciarReviil(server, texto);
			hecho.add("mensaje");
		}
		boolean tinte = piezas.contains("tinte"), temblor = piezas.contains("temblor");
		if (tinte || temblor) {
			Mensajes.efectosReviil(server, tinte, temblor);
			if (tinte) hecho.add("tinte");
			if (temblor) hecho.add("temblor");
		}
		// Comes after grieta, so the same command can open the grieta and then use the cabezazo.
		if (piezas.contains("cabezazo")) {
			if (MomentoReviil.grietaAbierta()) {
				Red.enviarATodos(server, new ReviilPayload("cabezazo", 1, Component.m_237119_(), Component.m_237119_()));
				hecho.add("cabezazo");
			} else ctx.getSource().m_81352_(Component.m_237113_("El cabezazo necesita la grieta abierta: ponla antes con /reviil grieta."));
		}
		// Returns 0 when every requested piece was already in place.
		if (hecho.isEmpty()) return 0;
		String lista = String.join(", ", hecho);
		ctx.getSource().m_288197_(() -> Component.m_237113_("Reviil: " + lista + " (/reviil parar para acabarlo)."), true);
		return 1;
	}
}
