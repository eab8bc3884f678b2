package net.mcreator.dorbeno.fan.puerta;

import javax.annotation.Nullable;

import net.mcreator.dorbeno.fan.Ajustes;
import net.mcreator.dorbeno.fan.MomentosBunker;
import net.mcreator.dorbeno.fan.bunker.Bunkers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * La puerta del búnker: un multibloque de 8 de ancho × 11 de alto.
 *
 * Cada celda guarda su índice `(dx, dy)` respecto al ancla, la celda (0, 0) de abajo;
 * la derecha sale de `facing`, así que la puerta entera se deduce de la posición del
 * ancla y su estado.
 *
 * Al abrirse, las columnas de los bordes (dx 0 y 7) se extienden 3 bloques hacia la
 * espalda de la puerta como bloques de hoja, y las columnas interiores quedan como
 * hueco atravesable. Al cerrarse, las hojas se quitan.
 */
public class PuertaBunkerBloque extends BaseEntityBlock {

	public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
	public static final BooleanProperty OPEN = BlockStateProperties.f_61446_;
	/** Dónde cae esta celda dentro de la puerta, desde el ancla mirando de frente. */
	public static final IntegerProperty DX = IntegerProperty.m_61631_("dx", 0, 8 - 1);
	/**
	 * DX runs 0..7 and DY 0..10, matching ANCHO and ALTO; resizing the door means changing both
	 * places together.
	 */
	public static final IntegerProperty DY = IntegerProperty.m_61631_("dy", 0, 11 - 1);
	/** Las hojas se abren hacia la espalda de la puerta. */
	public static final boolean ABRE_HACIA_ATRAS = true;
	public static final int ANCHO = 8;
	public static final int ALTO = 11;
	/** Cuántos bloques se extienden las hojas hacia atrás al abrir. */
	private static final int LARGO_ABIERTA = 3;

	private final boolean grande;

	public PuertaBunkerBloque(BlockBehaviour.Properties props, boolean grande) {
		super(props);
		this.grande = grande;
		m_49959_(f_49792_.m_61090_()
				.m_61124_(FACING, Direction.NORTH)
				.m_61124_(OPEN, false)
				.m_61124_(DX, 0)
				.m_61124_(DY, 0));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) {
		b.m_61104_(FACING, OPEN, DX, DY);
	}

	/** Hacia dónde cae la celda "derecha" mirando de frente. */
	public static Direction derecha(Direction frente) {
		return frente.m_122428_(); // horizontal: la derecha mirando de frente.
	}

	/** De cualquier celda de la puerta al bloque del ancla (0, 0). */
	public static BlockPos origen(BlockPos cualquiera, BlockState estado) {
		// The inverse of celda: a cell at dx 3, dy 5 steps 3 blocks opposite to derecha and 5 down
		// to reach the anchor.
		return cualquiera
				.m_5484_(derecha((Direction) estado.m_61143_(FACING)).m_122424_(),
						(int) estado.m_61143_(DX))
				.m_6625_((int) estado.m_61143_(DY));
	}

	/** Dónde cae la celda (dx, dy) según el ancla. */
	public static BlockPos celda(BlockPos origen, Direction frente, int dx, int dy) {
		return origen.m_5484_(derecha(frente), dx).m_6630_(dy);
	}

	/**
	 * Facing and index must both match, so blocks of another door or other blocks in the area are
	 * never changed or removed.
	 */
	private boolean esDeEstaPuerta(BlockState estado, Direction frente, int dx, int dy) {
		return estado.m_60713_(this)
				&& estado.m_61143_(FACING) == frente
				&& (int) estado.m_61143_(DX) == dx
				&& (int) estado.m_61143_(DY) == dy;
	}

	// --- La forma ---

	/**
	 * Las celdas de la puerta son bloques enteros; las del hueco de la puerta abierta
	 * no tienen forma.
	 */
	private static final VoxelShape LOSA_Z = Block.m_49796_(0, 0, 0, 16, 16, 16);
	private static final VoxelShape LOSA_X = Block.m_49796_(0, 0, 0, 16, 16, 16);

	@Override
	public VoxelShape m_5940_(BlockState estado, BlockGetter level, BlockPos pos,
			CollisionContext ctx) {
		if (esHueco(estado)) { return Shapes.m_83040_(); }
		return ((Direction) estado.m_61143_(FACING)).m_122434_() == Direction.Axis.Z
				? LOSA_Z : LOSA_X;
	}

	@Override
	public VoxelShape m_5939_(BlockState estado, BlockGetter level, BlockPos pos,
			CollisionContext ctx) {
		if (esHueco(estado)) { return Shapes.m_83040_(); } // el hueco se atraviesa
		return m_5940_(estado, level, pos, ctx);
	}

	/** El hueco de la puerta abierta: las columnas interiores, entre las dos hojas. */
	private static boolean esHueco(BlockState estado) {
		int dx = estado.m_61143_(DX);
		// With ANCHO 8 this is dx 1..6, and only while OPEN. Columns 0 and 7 stay solid because
		// their leaves extend behind them.
		return estado.m_61143_(OPEN) && dx >= 1 && dx <= ANCHO - 1 - 1;
	}

	@Override
	public int m_7753_(BlockState estado, BlockGetter level, BlockPos pos) {
		// Cerrada no deja pasar la luz; abierta, el hueco sí.
		return esHueco(estado) ? 0 : 15;
	}

	@Override
	public boolean m_7420_(BlockState estado, BlockGetter level, BlockPos pos) {
		// Abierta deja pasar el cielo por el hueco; cerrada es pared.
		return esHueco(estado);
	}

	@Override
	public RenderShape m_7514_(BlockState state) {
		return RenderShape.INVISIBLE;
	}

	/**
	 * Only the anchor has a block entity, so every method finds it through origen before reading
	 * timers or redstone state.
	 */
	@Override
	@Nullable
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		// Solo el ancla lleva entidad: una por puerta, no una por celda.
		return state.m_61143_(DX) == 0 && state.m_61143_(DY) == 0
				? new PuertaBunkerBE(pos, state) : null;
	}

	@Override
	@Nullable
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
			BlockEntityType<T> type) {
		// El ticker de la entidad solo corre en el cliente.
		return level.f_46443_
				? m_152132_(type, PuertaBunker.BE.get(),
						(nivel, posicion, estadoBloque, entidad) ->
								PuertaBunkerBE.tickCliente(nivel, posicion, estadoBloque, entidad))
				: null;
	}

	// --- Colocar: las 88 celdas a la vez, o no se coloca ---

	@Override
	@Nullable
	public BlockState m_5573_(BlockPlaceContext ctx) {
		Direction frente = ctx.m_8125_().m_122424_();
		BlockPos o = ctx.m_8083_();
		Level level = ctx.m_43725_();
		// Las 88 celdas tienen que caber y ser reemplazables. Si una no, nada.
		if (o.m_123342_() + ALTO > level.m_151558_()) { return null; }
		for (int dx = 0; dx < ANCHO; dx++) {
			for (int dy = 0; dy < ALTO; dy++) {
				if (dx == 0 && dy == 0) { continue; } // esa es la del click
				BlockPos p = celda(o, frente, dx, dy);
				// Returning null cancels the whole placement, so no partial door is ever left
				// behind.
				if (!level.m_46739_(p) || !level.m_8055_(p).m_60629_(ctx)) {
					return null;
				}
			}
		}
		return m_49966_().m_61124_(FACING, frente).m_61124_(OPEN, false)
				.m_61124_(DX, 0).m_61124_(DY, 0);
	}

	@Override
	public void m_6402_(Level level, BlockPos pos, BlockState estado, @Nullable LivingEntity by,
			ItemStack stack) {
		if (level.f_46443_) { return; }
		Direction frente = estado.m_61143_(FACING);
		// Pone las demás celdas, cada una con su índice.
		for (int dx = 0; dx < ANCHO; dx++) {
			for (int dy = 0; dy < ALTO; dy++) {
				if (dx == 0 && dy == 0) { continue; }
				// Each cell copies the anchor's facing and OPEN false and gets its own index. Flag
				// 2 updates clients without notifying neighbours.
				level.m_7731_(celda(pos, frente, dx, dy),
						estado.m_61124_(DX, dx).m_61124_(DY, dy), 2);
			}
		}
		// El estado ACTUAL del redstone: la puerta puede nacer en medio de una pulsación.
		if (level.m_7702_(pos) instanceof PuertaBunkerBE be
				&& (grande || !Bunkers.enCaja(level, pos))
				&& hayRedstone(level, pos, frente)) {
			// The stored value is set before opening so later neighbour updates compare against
			// the state just applied.
			be.setAlimentada(true);
			poner(level, pos, frente, true);
		}
	}

	@Override
	public void m_5707_(Level level, BlockPos pos, BlockState estado, Player player) {
		if (!level.f_46443_ && !player.m_7500_()) {
			// Suelta solo la celda que rompe el jugador; las demás se quitan sin soltar nada.
			Block.m_49840_(level, pos, new ItemStack(grande
					? PuertaBunker.ITEM_GRANDE.get() : PuertaBunker.ITEM.get()));
		}
		super.m_5707_(level, pos, estado, player);
	}

	/** Evita que quitar las demás celdas vuelva a desmontar la puerta. */
	private static boolean desmontando = false;

	@Override
	public void m_6810_(BlockState estado, Level level, BlockPos pos, BlockState newState,
			boolean isMoving) {
		// Only a change to a different block tears the door down. poner changes OPEN on the same
		// block, and that must not trigger it.
		if (!estado.m_60713_(newState.m_60734_()) && !desmontando && !level.f_46443_) {
			// Each removal below re-enters this method and neighbourChanged on the other cells.
			// The flag stops them dismantling again, and finally clears it even on an exception.
			desmontando = true;
			try {
				Direction frente = estado.m_61143_(FACING);
				BlockPos o = origen(pos, estado);
				// The anchor comes from this cell's own index because the anchor itself may be the
				// cell being broken.
				quitarHojas(level, o, frente);
				for (int dx = 0; dx < ANCHO; dx++) {
					for (int dy = 0; dy < ALTO; dy++) {
						BlockPos p = celda(o, frente, dx, dy);
						// The broken cell is skipped because it is already being replaced. Flag 35
						// also suppresses drops, so only the one item from the player's break
						// comes out.
						if (!p.equals(pos) && esDeEstaPuerta(level.m_8055_(p), frente, dx, dy)) {
							level.m_7731_(p, Blocks.f_50016_.m_49966_(), 35);
						}
					}
				}
			} finally {
				desmontando = false;
			}
		}
		super.m_6810_(estado, level, pos, newState, isMoving);
	}

	// --- Abrir y cerrar ---

	@Override
	public InteractionResult m_6227_(BlockState estado, Level level, BlockPos pos, Player player,
			InteractionHand hand, BlockHitResult hit) {
		// A mano solo la operan creativos u operadores, salvo que la config lo permita a
		// todos; con la grande la config no aplica.
		boolean todos = !grande && Ajustes.bool("bunker.puerta_todos");
		if (!todos && !player.m_7500_() && !player.m_20310_(2)) { return InteractionResult.PASS; }
		if (!level.f_46443_) {
			BlockPos o = origen(pos, estado);
			// All cells share OPEN, so the clicked cell's value stands for the whole door.
			boolean abrir = !estado.m_61143_(OPEN);
			poner(level, o, estado.m_61143_(FACING), abrir);
			// Al abrir se programa el cierre automático; al cerrar, la reapertura.
			if (abrir) {
				programarCierre(level, o, estado);
			} else {
				programarReapertura(level, o, estado);
			}
		}
		return InteractionResult.m_19078_(level.f_46443_);
	}

	/** Programa el cierre automático tras el tiempo de la config (no en la grande). */
	private void programarCierre(Level level, BlockPos o, BlockState cualquiera) {
		if (grande || !(level instanceof ServerLevel servidor)) { return; }
		if (!(level.m_7702_(o) instanceof PuertaBunkerBE be)) {
			return;
		}
		// Si la gestiona MomentosBunker, no se programa el cierre.
		if (MomentosBunker.gestionaPuerta(level, o)) { be.setCierraEn(-1); return; }
		// Config seconds become ticks with a minimum of 1 second: 0 or negative gives 20 ticks, 30
		// gives 600.
		int ticks = Math.max(1, Ajustes.entero("bunker.puerta_auto")) * 20;
		be.setCierraEn(level.m_46467_() + ticks);
		// This tick goes to cell (1, 0), not the anchor. The scheduled tick dispatches by index,
		// so close (1, 0), reopen (2, 0) and leaf placement (0, 0) don't interfere.
		servidor.m_186460_(celda(o, (Direction) cualquiera.m_61143_(FACING), 1, 0), this, ticks);
	}

	/** Programa la reapertura automática tras el tiempo de la config, solo en puertas que
	 *  gestiona MomentosBunker (no en la grande). Marca el instante en la BE y despierta
	 *  la celda (2, 0), cuyo tick vuelve a comprobarlo. */
	private void programarReapertura(Level level, BlockPos o, BlockState cualquiera) {
		if (grande || !(level instanceof ServerLevel servidor)) { return; }
		if (!(level.m_7702_(o) instanceof PuertaBunkerBE be)) {
			return;
		}
		if (!MomentosBunker.gestionaPuerta(level, o)) {
			return; // no la gestiona MomentosBunker: no se reabre sola
		}
		int ticks = Math.max(1, Ajustes.entero("bunker.puerta_reabrir")) * 20;
		be.setAbreEn(level.m_46467_() + ticks);
		servidor.m_186460_(celda(o, (Direction) cualquiera.m_61143_(FACING), 2, 0), this, ticks);
	}

	@Override
	public void m_6861_(BlockState estado, Level level, BlockPos pos, Block bloque,
			BlockPos desde, boolean moviendo) {
		// While dismantling, cells vanishing would look like neighbour changes and reopen or close
		// a half-removed door.
		if (level.f_46443_ || desmontando) { return; }
		BlockPos o = origen(pos, estado);
		Direction frente = estado.m_61143_(FACING);
		if (!(level.m_7702_(o) instanceof PuertaBunkerBE be)) { return; }
		// Las puertas dentro de la caja de un búnker no responden al redstone, salvo la grande.
		if (!grande && Bunkers.enCaja(level, o)) { return; }
		boolean alimentada = hayRedstone(level, o, frente);
		// The door only acts when the powered state changes against the stored value. A door
		// operated by hand stays as it is until the redstone actually changes.
		if (alimentada != be.estaAlimentada()) {
			be.setAlimentada(alimentada);
			poner(level, o, frente, alimentada);
		}
	}

	/** Si alguna celda recibe redstone — basta una para mover la puerta entera. */
	private boolean hayRedstone(Level level, BlockPos o, Direction frente) {
		for (int dx = 0; dx < ANCHO; dx++) {
			for (int dy = 0; dy < ALTO; dy++) {
				if (level.m_276867_(celda(o, frente, dx, dy))) { return true; }
			}
		}
		return false;
	}

	@Override
	public void m_213897_(BlockState estado, ServerLevel level, BlockPos pos, RandomSource random) {
		if (estado.m_61143_(DX) == 2 && estado.m_61143_(DY) == 0) {
			// Tick de la reapertura automática.
			reaperturaAutomatica(estado, level, pos);
			return;
		}
		if (estado.m_61143_(DX) == 1 && estado.m_61143_(DY) == 0) {
			// Tick del cierre automático.
			cierreAutomatico(estado, level, pos);
			return;
		}
		// Leaves are placed only by the anchor and only if still open. A door that closed during
		// the 60-tick delay does nothing here.
		if (!estado.m_61143_(OPEN) || estado.m_61143_(DX) != 0 || estado.m_61143_(DY) != 0) { return; }
		if (colocarHojas(level, pos, estado.m_61143_(FACING))) {
			// The retry repeats every 10 ticks while the door stays open and some position is
			// blocked.
			level.m_186460_(pos, this, 10); // alguna hoja no cupo: se reintenta
		}
	}

	/** Tick del cierre automático: si el instante de `programarCierre` sigue vigente y ya
	 *  venció, cierra la puerta salvo que la gestione MomentosBunker; si aún no venció,
	 *  vuelve a programar el tick. */
	private void cierreAutomatico(BlockState estado, ServerLevel level, BlockPos pos) {
		BlockPos o = origen(pos, estado);
		if (!(level.m_7702_(o) instanceof PuertaBunkerBE be)) { return; }
		long cuando = be.cierraEn();
		// A time of -1 set by poner or a previous run turns a stale scheduled tick into a no-op.
		if (cuando < 0) { return; }
		if (!estado.m_61143_(OPEN)) { be.setCierraEn(-1); return; } // cerró por otro lado
		long ahora = level.m_46467_();
		if (ahora < cuando) {
			// The tick came before the stored time, so it is rescheduled for the remainder. The
			// long difference is clamped to fit an int.
			level.m_186460_(pos, this, (int) Math.min(Integer.MAX_VALUE, cuando - ahora));
			return;
		}
		be.setCierraEn(-1);
		// Management is checked again at expiry because it may have changed since scheduling.
		if (!MomentosBunker.gestionaPuerta(level, o)) {
			poner(level, o, estado.m_61143_(FACING), false);
		}
	}

	/** Tick de la reapertura automática: como `cierreAutomatico`, re-chequea el instante
	 *  y solo reabre si la puerta sigue gestionada por MomentosBunker. */
	private void reaperturaAutomatica(BlockState estado, ServerLevel level, BlockPos pos) {
		BlockPos o = origen(pos, estado);
		if (!(level.m_7702_(o) instanceof PuertaBunkerBE be)) { return; }
		long cuando = be.abreEn();
		if (cuando < 0) { return; }
		if (estado.m_61143_(OPEN)) { be.setAbreEn(-1); return; }
		long ahora = level.m_46467_();
		if (ahora < cuando) {
			level.m_186460_(pos, this, (int) Math.min(Integer.MAX_VALUE, cuando - ahora));
			return;
		}
		be.setAbreEn(-1);
		if (MomentosBunker.gestionaPuerta(level, o)) {
			poner(level, o, estado.m_61143_(FACING), true);
		}
	}

	/**
	 * Coloca las hojas: las columnas de los bordes (dx 0 y ANCHO - 1) extendidas
	 * LARGO_ABIERTA bloques hacia atrás, en las celdas cargadas y reemplazables.
	 *
	 * @return Si quedó alguna celda sin colocar porque algo la estorbaba.
	 */
	private boolean colocarHojas(Level level, BlockPos o, Direction frente) {
		Direction hacia = haciaAbierta(frente);
		BlockState hoja = PuertaBunker.BLOQUE_HOJA.get().m_49966_();
		boolean pendiente = false;
		// dx takes only 0 and then 7, ANCHO - 1; the next step, 14, ends the loop.
		for (int dx = 0; dx < ANCHO; dx += ANCHO - 1) {
			for (int k = 1; k <= LARGO_ABIERTA; k++) {
				for (int dy = 0; dy < ALTO; dy++) {
					// 2 columns × 3 depths × 11 heights give 66 leaf positions behind the door.
					BlockPos p = celda(o, frente, dx, dy).m_5484_(hacia, k);
					// Unloaded or non-replaceable positions are skipped without marking pendiente,
					// so they alone never cause a retry.
					if (!level.m_46749_(p) || !level.m_8055_(p).m_247087_()) {
						continue;
					}
					if (!level.m_45752_(hoja, p, CollisionContext.m_82749_())) {
						pendiente = true; // algo la estorba: se reintenta
					} else {
						level.m_7731_(p, hoja, 2);
					}
				}
			}
		}
		return pendiente;
	}

	/** Quita los bloques de hoja de detrás de la puerta. */
	private void quitarHojas(Level level, BlockPos o, Direction frente) {
		Direction hacia = haciaAbierta(frente);
		for (int dx = 0; dx < ANCHO; dx += ANCHO - 1) {
			for (int k = 1; k <= LARGO_ABIERTA; k++) {
				for (int dy = 0; dy < ALTO; dy++) {
					BlockPos p = celda(o, frente, dx, dy).m_5484_(hacia, k);
					if (level.m_46749_(p)
							&& level.m_8055_(p).m_60713_(PuertaBunker.BLOQUE_HOJA.get())) {
						// Only leaf blocks are removed; anything else placed behind the door is
						// left alone.
						level.m_7731_(p, Blocks.f_50016_.m_49966_(), 2);
					}
				}
			}
		}
	}

	/** Hacia dónde se abren las hojas: la espalda de la puerta. */
	public static Direction haciaAbierta(Direction frente) {
		return frente.m_122424_();
	}

	/**
	 * Abre o cierra la puerta a la que pertenece la celda dada.
	 *
	 * @return false si ahí no hay una puerta de búnker.
	 */
	public static boolean ponerPuerta(Level level, BlockPos cualquiera, boolean abierta) {
		BlockState estado = level.m_8055_(cualquiera);
		if (!(estado.m_60734_() instanceof PuertaBunkerBloque puerta)) { return false; }
		puerta.poner(level, origen(cualquiera, estado), estado.m_61143_(FACING), abierta);
		return true;
	}

	private void poner(Level level, BlockPos o, Direction frente, boolean abierta) {
		// Mover la puerta cancela cualquier cierre o reapertura automáticos pendientes.
		if (level.m_7702_(o) instanceof PuertaBunkerBE ent) { ent.setCierraEn(-1); ent.setAbreEn(-1); }
		boolean cambio = false;
		for (int dx = 0; dx < ANCHO; dx++) {
			for (int dy = 0; dy < ALTO; dy++) {
				BlockPos p = celda(o, frente, dx, dy);
				BlockState estado = level.m_8055_(p);
				if (esDeEstaPuerta(estado, frente, dx, dy) && estado.m_61143_(OPEN) != abierta) {
					level.m_7731_(p, estado.m_61124_(OPEN, abierta), 2);
					cambio = true;
				}
			}
		}
		// No cell changed: the door was already in that state, so there is no sound, event or leaf
		// work.
		if (!cambio) { return; }
		if (abierta) {
			// Las hojas se colocan en un tick del ancla.
			level.m_186460_(o, this, 60);
		} else {
			// Leaves are removed at once on closing, but placed 60 ticks after opening.
			quitarHojas(level, o, frente);
		}
		// With 8 × 11 the centre is cell (4, 5).
		BlockPos centro = celda(o, frente, ANCHO / 2, ALTO / 2);
		level.m_5594_(null, centro, abierta ? PuertaBunker.SONIDO_ABRIR.get() : PuertaBunker.SONIDO_CERRAR.get(),
				SoundSource.BLOCKS, 3.0f, 1.0f);
		level.m_142346_(null, abierta ? GameEvent.f_157796_ : GameEvent.f_157793_, centro);
	}

}
