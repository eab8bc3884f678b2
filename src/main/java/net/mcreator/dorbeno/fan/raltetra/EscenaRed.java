/*
 * Sets up the one network channel for the Dulce Azar scene, registers its two message types and
 * sends scene orders to a single player.
 */
package net.mcreator.dorbeno.fan.raltetra;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Canal de la escena de Dulce Azar.
 */
public final class EscenaRed {
	private static final String PROTOCOLO = "1";
	/**
	 * Both sides report PROTOCOLO and accept only a peer whose value equals it, so a peer with any
	 * other version fails both checks.
	 */
	public static final SimpleChannel CANAL = NetworkRegistry.newSimpleChannel(
			new ResourceLocation("ruleta", "raltetra"), () -> PROTOCOLO,
			PROTOCOLO::equals, PROTOCOLO::equals);

	private EscenaRed() {}

	public static void registrar() {
		// Ids 0 and 1 tell the two message types apart on the wire, so they must stay distinct and
		// the same on client and server; registrar has to run before anything is sent.
		CANAL.messageBuilder(EscenaPayload.class, 0, NetworkDirection.PLAY_TO_CLIENT)
				.encoder(EscenaPayload::encode).decoder(EscenaPayload::decode)
				// solo en el cliente, para que el servidor dedicado no cargue clases de cliente
				.consumerMainThread((m, ctx) -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
						() -> () -> net.mcreator.dorbeno.fan.client.raltetra.RaltetraCliente.recibir(m)))
				.add();
		// peticiones del panel, atendidas en el servidor
		CANAL.messageBuilder(DulceAzarAccionPayload.class, 1, NetworkDirection.PLAY_TO_SERVER)
				.encoder(DulceAzarAccionPayload::encode).decoder(DulceAzarAccionPayload::decode)
				.consumerMainThread((m, ctx) -> PanelDulceAzar.recibir(ctx.get().getSender(), m))
				.add();
	}

	public static void enviar(ServerPlayer jugador, EscenaPayload mensaje) {
		CANAL.send(PacketDistributor.PLAYER.with(() -> jugador), mensaje);
	}
}
