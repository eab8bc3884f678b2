/*
 * Sets up one Forge SimpleChannel for all of the mod's packets and sends each decoded message to
 * its handler on the main thread. registrar hands out numeric ids in the order it registers
 * messages, so client and server must run the same list in the same order. Client-bound messages
 * go either to the replaceable cliente hook or, through DistExecutor, straight to client-only
 * classes. Server-bound messages pass the sending ServerPlayer to server-side logic. enviar and
 * enviarATodos are the sending helpers.
 */
package net.mcreator.dorbeno.fan;

import net.mcreator.dorbeno.fan.agujero.AgujeroPayload;
import net.mcreator.dorbeno.fan.bunker.BunkerPayload;
import net.mcreator.dorbeno.fan.bunker.Bunkers;
import net.mcreator.dorbeno.fan.candado.Candados;
import net.mcreator.dorbeno.fan.candado.CodigoAbrirPayload;
import net.mcreator.dorbeno.fan.candado.CodigoEnviarPayload;
import net.mcreator.dorbeno.fan.candado.CodigoRespuestaPayload;
import net.mcreator.dorbeno.fan.client.MensajeZona;
import net.mcreator.dorbeno.fan.client.PantallasCliente;
import net.mcreator.dorbeno.fan.client.bunker.BunkerMarcador;
import net.mcreator.dorbeno.fan.client.codigo.PantallaCodigo;
import net.mcreator.dorbeno.fan.estatua.PedestalDatosPayload;
import net.mcreator.dorbeno.fan.estatua.PedestalGuardarPayload;
import net.mcreator.dorbeno.fan.estatua.PedestalPedirPayload;
import net.mcreator.dorbeno.fan.estatua.PedestalRed;
import net.mcreator.dorbeno.fan.estatua.client.PedestalCliente;
import net.mcreator.dorbeno.fan.tornado.TornadoPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Todos los mensajes de red del mod, en ambos sentidos. Cada payload se
 * codifica a mano con su propio encode/decode.
 */
public final class Red {
	/**
	 * Both acceptance predicates compare against this exact string, so a peer with any other value
	 * is refused. Because a change to the message list shifts the ids a peer expects, this value
	 * is what lets mismatched builds refuse each other.
	 */
	public static final String PROTOCOLO = "11";
	/**
	 * The channel is named ruleta:main. The supplier reports this side's version, and the client
	 * and server predicates accept the other side only when its version equals PROTOCOLO.
	 */
	public static final SimpleChannel CANAL = NetworkRegistry.newSimpleChannel(
			new ResourceLocation("ruleta", "main"), () -> PROTOCOLO,
			PROTOCOLO::equals, PROTOCOLO::equals);

	/**
	 * Lo reemplaza el lado cliente; en el servidor se queda en no-op.
	 */
	public static volatile ManejadorCliente cliente = payload -> {};

	/**
	 * This is the hook for client-bound payloads that do not go through DistExecutor. The receiver
	 * gets the raw decoded object and has to check its type itself, since every such message calls
	 * the same recibir.
	 */
	public interface ManejadorCliente {
		void recibir(Object payload);
	}

	private Red() {}

	/**
	 * Registers every message type. It has to run on both sides before anything is sent on CANAL,
	 * because messages are matched by the id given here.
	 */
	static void registrar() {
		// Each messageBuilder call takes the current value and then increments it. That makes
		// RuletaPayload 0, ReviilPayload 1, CambiosPayload 2, LanzarPayload 3, and so on in source
		// order, so inserting a line in the middle renumbers everything below it.
		int id = 0;
		// servidor → cliente
		CANAL.messageBuilder(RuletaPayload.class, id++, NetworkDirection.PLAY_TO_CLIENT)
				.encoder(RuletaPayload::encode).decoder(RuletaPayload::decode)
				.consumerMainThread((m, ctx) -> cliente.recibir(m)).add();
		CANAL.messageBuilder(ReviilPayload.class, id++, NetworkDirection.PLAY_TO_CLIENT)
				.encoder(ReviilPayload::encode).decoder(ReviilPayload::decode)
				.consumerMainThread((m, ctx) -> cliente.recibir(m)).add();
		CANAL.messageBuilder(CambiosPayload.class, id++, NetworkDirection.PLAY_TO_CLIENT)
				.encoder(CambiosPayload::encode).decoder(CambiosPayload::decode)
				.consumerMainThread((m, ctx) -> cliente.recibir(m)).add();
		// cliente → servidor
		CANAL.messageBuilder(LanzarPayload.class, id++, NetworkDirection.PLAY_TO_SERVER)
				.encoder(LanzarPayload::encode).decoder(LanzarPayload::decode)
				.consumerMainThread((m, ctx) -> Ruleta.lanzar(ctx.get().getSender(), m)).add();
		// consumerMainThread runs the handler on the server thread, so MomentosReviil can touch
		// world state. getSender is the player whose connection delivered the packet.
		CANAL.messageBuilder(MomentoPayload.class, id++, NetworkDirection.PLAY_TO_SERVER)
				.encoder(MomentoPayload::encode).decoder(MomentoPayload::decode)
				.consumerMainThread((m, ctx) -> MomentosReviil.recibir(ctx.get().getSender(), m)).add();
		// agujeros
		CANAL.messageBuilder(AgujeroPayload.class, id++, NetworkDirection.PLAY_TO_CLIENT)
				.encoder(AgujeroPayload::encode).decoder(AgujeroPayload::decode)
				.consumerMainThread((m, ctx) -> cliente.recibir(m)).add();
		CANAL.messageBuilder(OndaPayload.class, id++, NetworkDirection.PLAY_TO_CLIENT)
				.encoder(OndaPayload::encode).decoder(OndaPayload::decode)
				.consumerMainThread((m, ctx) -> cliente.recibir(m)).add();
		// Only the id field of the payload reaches Ruleta.desactivarCambio, together with the
		// sender.
		CANAL.messageBuilder(DesactivarPayload.class, id++, NetworkDirection.PLAY_TO_SERVER)
				.encoder(DesactivarPayload::encode).decoder(DesactivarPayload::decode)
				.consumerMainThread((m, ctx) -> Ruleta.desactivarCambio(ctx.get().getSender(), m.id())).add();
		// bunker
		CANAL.messageBuilder(BunkerPayload.class, id++, NetworkDirection.PLAY_TO_CLIENT)
				.encoder(BunkerPayload::encode).decoder(BunkerPayload::decode)
				.consumerMainThread((m, ctx) -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
						() -> () -> BunkerMarcador.recibir(m))).add();
		// ajustes
		CANAL.messageBuilder(AjustesPayload.class, id++, NetworkDirection.PLAY_TO_CLIENT)
				.encoder(AjustesPayload::encode).decoder(AjustesPayload::decode)
				.consumerMainThread((m, ctx) -> cliente.recibir(m)).add();
		CANAL.messageBuilder(AjustePayload.class, id++, NetworkDirection.PLAY_TO_SERVER)
				.encoder(AjustePayload::encode).decoder(AjustePayload::decode)
				.consumerMainThread((m, ctx) -> Ajustes.recibir(ctx.get().getSender(), m)).add();
		// Client-only screens are reached through unsafeRunWhenOn so that a dedicated server never
		// has to load PantallasCliente. The nested supplier puts off loading that class until the
		// dist check passes.
		CANAL.messageBuilder(AbrirPantallaPayload.class, id++, NetworkDirection.PLAY_TO_CLIENT)
				.encoder(AbrirPantallaPayload::encode).decoder(AbrirPantallaPayload::decode)
				.consumerMainThread((m, ctx) -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
						() -> () -> PantallasCliente.abrir(m.pantalla(), m.datos()))).add();
		CANAL.messageBuilder(BunkerAccionPayload.class, id++, NetworkDirection.PLAY_TO_SERVER)
				.encoder(BunkerAccionPayload::encode).decoder(BunkerAccionPayload::decode)
				.consumerMainThread((m, ctx) -> Bunkers.accion(ctx.get().getSender(), m.accion(), m.clave())).add();
		CANAL.messageBuilder(TornadoPayload.class, id++, NetworkDirection.PLAY_TO_CLIENT)
				.encoder(TornadoPayload::encode).decoder(TornadoPayload::decode)
				.consumerMainThread((m, ctx) -> cliente.recibir(m)).add();
		// MensajeZona receives the text and the duration in milliseconds as decoded from
		// ZonaAvisoPayload.
		CANAL.messageBuilder(ZonaAvisoPayload.class, id++, NetworkDirection.PLAY_TO_CLIENT)
				.encoder(ZonaAvisoPayload::encode).decoder(ZonaAvisoPayload::decode)
				.consumerMainThread((m, ctx) -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
						() -> () -> MensajeZona.mostrar(m.texto(), m.milisegundos()))).add();
		CANAL.messageBuilder(CodigoAbrirPayload.class, id++, NetworkDirection.PLAY_TO_CLIENT)
				.encoder(CodigoAbrirPayload::encode).decoder(CodigoAbrirPayload::decode)
				.consumerMainThread((m, ctx) -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
						() -> () -> PantallaCodigo.abrir(m.modo(), m.pos()))).add();
		CANAL.messageBuilder(CodigoRespuestaPayload.class, id++, NetworkDirection.PLAY_TO_CLIENT)
				.encoder(CodigoRespuestaPayload::encode).decoder(CodigoRespuestaPayload::decode)
				.consumerMainThread((m, ctx) -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
						() -> () -> PantallaCodigo.respuesta(m.ok()))).add();
		CANAL.messageBuilder(CodigoEnviarPayload.class, id++, NetworkDirection.PLAY_TO_SERVER)
				.encoder(CodigoEnviarPayload::encode).decoder(CodigoEnviarPayload::decode)
				.consumerMainThread((m, ctx) -> Candados.recibirCodigo(ctx.get().getSender(), m)).add();
		// The handler never reads the payload itself; receiving the request is enough, and only
		// the sender is passed on.
		CANAL.messageBuilder(PedestalPedirPayload.class, id++, NetworkDirection.PLAY_TO_SERVER)
				.encoder(PedestalPedirPayload::encode).decoder(PedestalPedirPayload::decode)
				.consumerMainThread((m, ctx) -> PedestalRed.enviar(ctx.get().getSender())).add();
		// The JSON string from the client goes to PedestalRed.guardar together with the sender.
		CANAL.messageBuilder(PedestalGuardarPayload.class, id++, NetworkDirection.PLAY_TO_SERVER)
				.encoder(PedestalGuardarPayload::encode).decoder(PedestalGuardarPayload::decode)
				.consumerMainThread((m, ctx) -> PedestalRed.guardar(ctx.get().getSender(), m.json())).add();
		// This is registered last, so it holds the highest id. Messages added after this line
		// leave all earlier ids unchanged.
		CANAL.messageBuilder(PedestalDatosPayload.class, id++, NetworkDirection.PLAY_TO_CLIENT)
				.encoder(PedestalDatosPayload::encode).decoder(PedestalDatosPayload::decode)
				.consumerMainThread((m, ctx) -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
						() -> () -> PedestalCliente.recibir(m.json()))).add();
	}

	/**
	 * Sends to the connection of the one given player.
	 */
	public static void enviar(ServerPlayer jugador, Object mensaje) {
		CANAL.send(PacketDistributor.PLAYER.with(() -> jugador), mensaje);
	}

	/**
	 * Broadcasts to every connected player. The server argument is not used by the call.
	 */
	public static void enviarATodos(MinecraftServer server, Object mensaje) {
		CANAL.send(PacketDistributor.ALL.noArg(), mensaje);
	}
}
