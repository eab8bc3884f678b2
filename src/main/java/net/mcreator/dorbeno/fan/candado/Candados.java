package net.mcreator.dorbeno.fan.candado;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.dorbeno.fan.Red;
import net.mcreator.dorbeno.fan.Vanilla;
import net.mcreator.dorbeno.init.DorbenoModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Candados para cofres dobles y puertas de roble. Usar un candado sobre el
 * bloque pide un código de hasta 8 dígitos; el candado, su dueño, el código y
 * los jugadores que ya lo conocen se guardan en {@link DatosCandados}, por la
 * clave del bloque (cofre doble = mitad de menor posición; puerta = mitad
 * baja). Los eventos de uso, rotura, explosión y pistón están en
 * {@link CandadoEventos}.
 */
public final class Candados {
	private Candados() {
	}

	public static void init(IEventBus bus) {
		ITEMS.register(bus);
		BLOQUES.register(bus);
	}

	// --- clave y estado ------------------------------------------------------

	/** Clave canónica de persistencia: cofre doble = mitad de menor posición;
	 * puerta = mitad baja. {@code null} si no es un cofre doble ni una puerta. */
	public static BlockPos clave(Level nivel, BlockPos pos) {
		BlockState estado = nivel.m_8055_(pos);
		if (esCofre(estado) && estado.m_61138_(ChestBlock.f_51479_)
				&& estado.m_61143_(ChestBlock.f_51479_) != ChestType.SINGLE) {
			BlockPos otra = pos.m_121945_(ChestBlock.m_51584_(estado));
			return otra.m_121878_() < pos.m_121878_() ? otra : pos;
		}
		if (esPuerta(estado) && estado.m_61138_(DoorBlock.f_52730_))
			return estado.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;
		return null;
	}

	public static DatosCandados.Candado obtener(Level nivel, BlockPos pos) {
		if (!(nivel instanceof ServerLevel servidor))
			return null;
		BlockPos clave = clave(nivel, pos);
		if (clave == null) {
			// sin clave: se borra cualquier entrada que quedara en esa posición
			DatosCandados.de(servidor).quitar(pos);
			return null;
		}
		return DatosCandados.de(servidor).obtener(clave);
	}

	/** Si el cofre o la puerta en {@code pos} tiene candado (solo servidor). */
	public static boolean estaBloqueado(Level nivel, BlockPos pos) {
		if (nivel == null || nivel.f_46443_)
			return false;
		BlockState estado = nivel.m_8055_(pos);
		if (!esCofre(estado) && !esPuerta(estado))
			return false;
		return obtener(nivel, pos) != null;
	}

	// --- identidad de bloque e ítem -----------------------------------------

	public static boolean esCofre(BlockState estado) {
		return estado.m_60734_() instanceof ChestBlock && Vanilla.es(estado.m_60734_());
	}

	/** Puerta de roble o la puerta de candado. */
	public static boolean esPuerta(BlockState estado) {
		return estado.m_60713_(Blocks.f_50166_) || estado.m_60713_(PUERTA.get());
	}

	public static boolean esCandado(ItemStack pila) {
		return !pila.m_41619_() && pila.m_150930_(CANDADO.get());
	}

	/** Borra el candado del bloque en {@code pos} (y de su clave). */
	public static void quitar(Level nivel, BlockPos pos) {
		if (!(nivel instanceof ServerLevel servidor))
			return;
		BlockPos clave = clave(nivel, pos);
		DatosCandados datos = DatosCandados.de(servidor);
		datos.quitar(pos);
		if (clave != null)
			datos.quitar(clave);
		BlockState estado = nivel.m_8055_(pos);
		// cofre doble: se quita la marca LOCKED de la otra mitad
		if (esCofre(estado) && estado.m_61138_(ChestBlock.f_51479_)
				&& estado.m_61143_(ChestBlock.f_51479_) != ChestType.SINGLE) {
			BlockPos otra = pos.m_121945_(ChestBlock.m_51584_(estado));
			BlockState estadoOtra = nivel.m_8055_(otra);
			if (esCofre(estadoOtra) && estadoOtra.m_61138_(Propiedades.LOCKED))
				nivel.m_7731_(otra, estadoOtra.m_61124_(Propiedades.LOCKED, false), 18);
		}
	}

	/** Marca el bloque como con candado: en un cofre doble pone LOCKED en sus
	 * dos mitades; en una puerta cambia sus dos mitades por la puerta de
	 * candado. */
	private static void marcarConCandado(ServerLevel nivel, BlockPos pos, BlockPos clave) {
		BlockState estado = nivel.m_8055_(pos);
		if (esCofre(estado) && estado.m_61138_(ChestBlock.f_51479_)
				&& estado.m_61143_(ChestBlock.f_51479_) != ChestType.SINGLE) {
			BlockPos otra = pos.m_121945_(ChestBlock.m_51584_(estado));
			for (BlockPos p : new BlockPos[] {pos, otra}) {
				BlockState estadoParte = nivel.m_8055_(p);
				if (esCofre(estadoParte) && estadoParte.m_61138_(Propiedades.LOCKED))
					nivel.m_7731_(p, estadoParte.m_61124_(Propiedades.LOCKED, true), 18);
			}
		} else if (esPuerta(estado)) {
			for (BlockPos p : new BlockPos[] {clave, clave.m_7494_()}) {
				BlockState estadoParte = nivel.m_8055_(p);
				if (esPuerta(estadoParte) && !estadoParte.m_60713_(PUERTA.get())) // si ya es puerta de candado, no se toca
					nivel.m_7731_(p, copiarPropiedades(PUERTA.get().m_49966_(), estadoParte), 18);
			}
		}
	}

	/** Pasa las propiedades comunes (facing, open, hinge, half...) de la puerta
	 * de madera a la de candado para que no salte ni cambie de pose. */
	private static BlockState copiarPropiedades(BlockState destino, BlockState origen) {
		for (Property<?> propiedad : origen.m_61147_())
			destino = copiar(destino, origen, propiedad);
		return destino;
	}

	private static <T extends Comparable<T>> BlockState copiar(BlockState destino, BlockState origen,
			Property<T> propiedad) {
		return destino.m_61138_(propiedad)
				? destino.m_61124_(propiedad, origen.m_61143_(propiedad))
				: destino;
	}

	// --- teclado de código ---------------------------------------------------

	/** Abre el teclado (lado servidor): con candado en mano y bloque sin
	 * candado → fijar; bloque con candado → abrir. */
	public static void pedirCodigo(ServerPlayer jugador, int modo, BlockPos pos) {
		Red.enviar(jugador, new CodigoAbrirPayload(modo, pos));
	}

	private static final long ESPERA_FALLO = 20L; // ticks (1 s) tras un fallo

	public static final int MODO_FIJAR = 0;
	public static final int MODO_ABRIR = 1;
	public static final int MAX_DIGITOS = 8;

	/** Recibe el código escrito (lado servidor). Fijar: graba dueño y código,
	 * marca el bloque y consume el candado. Abrir: valida (con espera tras un
	 * fallo) y, si acierta, el bloque abre. */
	public static void recibirCodigo(ServerPlayer jugador, CodigoEnviarPayload paquete) {
		if (jugador == null || !(jugador.m_9236_() instanceof ServerLevel nivel))
			return;
		BlockPos pos = paquete.pos();
		if (jugador.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) > 64.0
				|| !nivel.m_46749_(pos))
			return; // fuera de alcance / no cargado
		// Anti fuerza bruta: tras un fallo hay que esperar ESPERA_FALLO ticks
		// para reintentar.
		long ahora = nivel.m_46467_();
		Long fallo = ULTIMO_FALLO.get(jugador.m_20148_());
		if (fallo != null && ahora - fallo < ESPERA_FALLO) {
			Red.enviar(jugador, new CodigoRespuestaPayload(false));
			return;
		}
		String codigo = paquete.codigo();
		if (codigo.isEmpty() || codigo.length() > MAX_DIGITOS
				|| !codigo.chars().allMatch(caracter -> caracter >= '0' && caracter <= '9')) {
			// código inválido: no cuenta como fallo
			Red.enviar(jugador, new CodigoRespuestaPayload(false));
			return;
		}
		BlockPos clave = clave(nivel, pos);
		if (clave == null) {
			Red.enviar(jugador, new CodigoRespuestaPayload(false));
			return; // ni cofre doble ni puerta
		}

		DatosCandados datos = DatosCandados.de(nivel);
		if (paquete.modo() == MODO_FIJAR) {
			ItemStack candado = jugador.m_21205_();
			if (!esCandado(candado))
				candado = jugador.m_21206_();
			if (!esCandado(candado) || datos.obtener(clave) != null) {
				Red.enviar(jugador, new CodigoRespuestaPayload(false));
				return; // sin candado en mano o el bloque ya tiene uno
			}
			datos.poner(clave, jugador, codigo);
			marcarConCandado(nivel, pos, clave);
			if (!jugador.m_150110_().f_35937_)
				candado.m_41774_(1); // en creativo no se gasta
			nivel.m_5594_((Player) null, pos, SoundEvents.f_11669_, SoundSource.BLOCKS, 0.5F, 1.4F);
			Red.enviar(jugador, new CodigoRespuestaPayload(true));
		} else {
			DatosCandados.Candado candado = datos.obtener(clave);
			if (candado == null) {
				Red.enviar(jugador, new CodigoRespuestaPayload(false));
				return;
			}
			if (!candado.codigo.equals(codigo)) {
				ULTIMO_FALLO.put(jugador.m_20148_(), ahora);
				Red.enviar(jugador, new CodigoRespuestaPayload(false));
				return;
			}
			candado.abiertos.add(jugador.m_20148_());
			datos.m_77762_();
			Red.enviar(jugador, new CodigoRespuestaPayload(true));
			abrir(jugador, nivel, pos);
		}
	}

	/** Abre el bloque para quien lo pidió: cofre → su menú; puerta → la
	 * puerta, con sonido y evento de juego. */
	public static void abrir(ServerPlayer jugador, ServerLevel nivel, BlockPos pos) {
		BlockState estado = nivel.m_8055_(pos);
		if (esCofre(estado)) {
			MenuProvider menu = estado.m_60750_(nivel, pos);
			if (menu != null)
				jugador.m_5893_(menu);
		} else if (esPuerta(estado)) {
			ponerAbierta(jugador, nivel, pos, true);
		}
	}

	private static final Map<UUID, Long> ULTIMO_FALLO = new HashMap<>();

	/** Abre o cierra la puerta cuya clave es la de {@code pos}, en sus dos
	 * mitades, con sonido y evento de juego. No hace nada si ya está así. */
	public static void ponerAbierta(Entity quien, Level nivel, BlockPos pos, boolean abrir) {
		BlockPos inicio = clave(nivel, pos); // por si apuntó a la mitad alta
		if (inicio == null)
			return;
		BlockState estado = nivel.m_8055_(inicio);
		if (!esPuerta(estado) || !estado.m_61138_(DoorBlock.f_52727_)
				|| estado.m_61143_(DoorBlock.f_52727_) == abrir)
			return;
		nivel.m_7731_(inicio, estado.m_61124_(DoorBlock.f_52727_, abrir), 3);
		BlockPos arriba = inicio.m_7494_();
		BlockState altaActual = nivel.m_8055_(arriba);
		if (altaActual.m_60734_() == estado.m_60734_() && altaActual.m_61138_(DoorBlock.f_52727_))
			nivel.m_7731_(arriba, altaActual.m_61124_(DoorBlock.f_52727_, abrir), 3);
		nivel.m_5594_((Player) null, inicio, abrir ? SoundEvents.f_12056_ : SoundEvents.f_12055_,
				SoundSource.BLOCKS, 1.0F, nivel.m_213780_().m_188501_() * 0.1F + 0.9F);
		nivel.m_142346_(quien, abrir ? GameEvent.f_157796_ : GameEvent.f_157793_, inicio);
	}

	// --- registros ----------------------------------------------------------

	public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "dorbeno");
	public static final DeferredRegister<Block> BLOQUES = DeferredRegister.create(ForgeRegistries.BLOCKS, "dorbeno");

	/** La puerta de candado, con las propiedades de la puerta de roble. */
	public static final RegistryObject<Block> PUERTA = BLOQUES.register("puerta_candado",
			() -> new PuertaCandadoBloque(BlockBehaviour.Properties.m_60926_(Blocks.f_50166_)));

	/** El chip de phora y el candado en sí. */
	public static final RegistryObject<Item> CHIP_PHORA = DorbenoModItems.CHIP_PHORA;
	public static final RegistryObject<Item> CANDADO = DorbenoModItems.CANDADO;
}
