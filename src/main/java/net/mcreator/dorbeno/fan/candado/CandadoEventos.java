package net.mcreator.dorbeno.fan.candado;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.piston.PistonStructureResolver;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.event.level.PistonEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Reglas de uso y de romper (dueño/OP) de los bloques con candado, su
 * comportamiento ante explosiones y pistones, y el comando
 * {@code /ruleta candado}.
 */
@Mod.EventBusSubscriber(modid = "dorbeno")
public final class CandadoEventos {
	private CandadoEventos() {
	}

	/**
	 * Lado cliente: sobre la puerta de candado se cancela el uso, salvo si el
	 * jugador está agachado con algo en la mano que no sea un candado. Lado
	 * servidor: pone el candado, pide el código o abre/cierra según el caso.
	 */
	@SubscribeEvent
	public static void alPulsar(PlayerInteractEvent.RightClickBlock evento) {
		Level nivel = evento.getLevel();
		if (nivel.f_46443_) {
			if (evento.getHand() == InteractionHand.MAIN_HAND
					&& nivel.m_8055_(evento.getPos()).m_60713_(Candados.PUERTA.get())) {
				Player yo = evento.getEntity();
				boolean algoEnMano = !yo.m_21205_().m_41619_() || !yo.m_21206_().m_41619_();
				if (!yo.m_36341_() || !algoEnMano || Candados.esCandado(yo.m_21205_())
						|| Candados.esCandado(yo.m_21206_()))
					cancelar(evento);
			}
			return;
		}
		if (!(nivel instanceof ServerLevel servidor))
			return;
		if (!(evento.getEntity() instanceof ServerPlayer jugador))
			return;
		BlockPos pos = evento.getPos();
		BlockPos clave = Candados.clave(nivel, pos);
		if (clave == null)
			return;

		boolean mano = evento.getHand() == InteractionHand.MAIN_HAND;
		boolean candado = Candados.esCandado(jugador.m_21205_()) || Candados.esCandado(jugador.m_21206_());
		DatosCandados.Candado datos = DatosCandados.de(servidor).obtener(clave);

		if (datos == null) {
			// Sin candado: usar un candado sobre el bloque pide el código nuevo.
			if (candado && mano) {
				cancelar(evento);
				Candados.pedirCodigo(jugador, Candados.MODO_FIJAR, pos);
			}
			return;
		}

		// Agachado con algo en la mano que no sea un candado: uso normal del
		// bloque (por ejemplo, colocar algo contra él).
		boolean algoEnMano = !jugador.m_21205_().m_41619_() || !jugador.m_21206_().m_41619_();
		if (jugador.m_36341_() && algoEnMano && !candado)
			return;

		BlockState estado = nivel.m_8055_(pos);
		boolean sabe = datos.abiertos.contains(jugador.m_20148_());

		if (Candados.esPuerta(estado)) {
			cancelar(evento);
			if (!mano)
				return;
			// Abierta: se cierra. Cerrada: abre si el jugador ya sabe el
			// código; si no, se lo pide.
			BlockState abajo = nivel.m_8055_(clave);
			boolean abierta = abajo.m_61138_(DoorBlock.f_52727_) && abajo.m_61143_(DoorBlock.f_52727_);
			if (abierta)
				Candados.ponerAbierta(jugador, nivel, clave, false);
			else if (sabe)
				Candados.ponerAbierta(jugador, nivel, clave, true);
			else
				Candados.pedirCodigo(jugador, Candados.MODO_ABRIR, pos);
			return;
		}

		// Cofre doble: quien ya sabe el código lo usa tal cual; a los demás
		// se les pide el código.
		if (sabe)
			return;
		cancelar(evento);
		if (mano)
			Candados.pedirCodigo(jugador, Candados.MODO_ABRIR, pos);
	}

	private static void cancelar(PlayerInteractEvent.RightClickBlock evento) {
		evento.setCanceled(true);
		evento.setCancellationResult(InteractionResult.SUCCESS);
	}

	/**
	 * Romper un bloque que tiene candado: solo su propietario o un operador
	 * (permiso 2) puede; a los demás se les cancela y reciben un mensaje en
	 * la barra de acción. Si se rompe, se borra el candado.
	 */
	@SubscribeEvent
	public static void alRomper(BlockEvent.BreakEvent evento) {
		if (!(evento.getLevel() instanceof Level nivel) || nivel.f_46443_)
			return;
		BlockPos pos = evento.getPos();
		if (!Candados.estaBloqueado(nivel, pos))
			return;
		DatosCandados.Candado candado = Candados.obtener(nivel, pos);
		Player jugador = evento.getPlayer();
		boolean permitido = jugador.m_20148_().equals(candado.propietario) || jugador.m_20310_(2);
		if (!permitido) {
			evento.setCanceled(true);
			jugador.m_5661_(Component.m_237113_("Tiene un candado: solo su propietario puede romperlo."),
					true);
		} else {
			Candados.quitar(nivel, pos);
		}
	}

	/** Una explosión puede destruir un bloque con candado; se borra su candado. */
	@SubscribeEvent
	public static void alExplotar(ExplosionEvent.Detonate evento) {
		Level nivel = evento.getLevel();
		if (nivel.f_46443_)
			return;
		for (BlockPos pos : evento.getAffectedBlocks()) {
			if (Candados.estaBloqueado(nivel, pos))
				Candados.quitar(nivel, pos);
		}
	}

	/** El pistón NO puede mover ni destruir bloques con candado. */
	@SubscribeEvent
	public static void alMoverPiston(PistonEvent.Pre evento) {
		if (!(evento.getLevel() instanceof Level nivel) || nivel.f_46443_)
			return;
		PistonStructureResolver resolutor = evento.getStructureHelper();
		if (resolutor == null || !resolutor.m_60422_())
			return;
		for (BlockPos pos : resolutor.m_60436_()) {
			if (Candados.estaBloqueado(nivel, pos)) {
				evento.setCanceled(true);
				return;
			}
		}
		for (BlockPos pos : resolutor.m_60437_()) {
			if (Candados.estaBloqueado(nivel, pos)) {
				evento.setCanceled(true);
				return;
			}
		}
	}

	/** Comando admin: {@code /ruleta candado} dice el dueño y el código del
	 * cofre o puerta que miras. */
	@SubscribeEvent
	public static void alRegistrarComandos(RegisterCommandsEvent evento) {
		evento.getDispatcher().register(Commands.m_82127_("ruleta")
				.then(Commands.m_82127_("candado").requires(fuente -> fuente.m_6761_(2))
				.executes(contexto -> {
					ServerPlayer jugador = contexto.getSource().m_81375_();
					HitResult miro = jugador.m_19907_(8.0, 1.0F, false);
					if (miro instanceof BlockHitResult hit && miro.m_6662_() == HitResult.Type.BLOCK) {
						DatosCandados.Candado candado = Candados.obtener(jugador.m_9236_(), hit.m_82425_());
						if (candado != null) {
							contexto.getSource().m_288197_(() -> Component.m_237113_("Candado de " + candado.nombre + ": código "
								+ candado.codigo), false);
							return 1;
						}
					}
					contexto.getSource().m_81352_(Component.m_237113_("No estás mirando un cofre o una puerta con candado."));
					return 0;
				})));
	}
}
