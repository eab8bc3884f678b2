package net.mcreator.dorbeno.fan.client.mapa;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Caché cliente de terreno por DIMENSION. Cada bloque es un pixel coloreado con el color medio del sprite de su
 * cara superior, el tinte de bioma y una luz por pendiente y sombra.
 * Los chunks recorridos se conservan por dimensión; la extracción es amortizada por tick para no congelar
 * el cliente.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", value = Dist.CLIENT)
public final class MapaDatos {
	/**
	 * Chunk caches per dimension, keyed by packed chunk position. They survive level changes until
	 * no level is loaded.
	 */
	private static final Map<ResourceKey<Level>, Map<Long, Trozo>> MUNDOS = new HashMap<>();
	private static ResourceKey<Level> dimension;
	/**
	 * Normally the MUNDOS entry for the current dimension. vaciar() swaps in a detached empty map.
	 */
	static Map<Long, Trozo> CACHE = new HashMap<>();
	/** Chunks convertidos mientras el mapa está abierto. */
	static final Set<Long> CAMBIADOS = new HashSet<>();

	/**
	 * Keeps insertion order. Because it is a set, a chunk queued twice is converted once.
	 */
	private static final LinkedHashSet<Long> COLA = new LinkedHashSet<>();
	/**
	 * Chunks converted per tick: 6 normally, 40 while the map screen is open.
	 */
	private static final int POR_TICK = 6, POR_TICK_ABIERTO = 40;
	/**
	 * Average colour per sprite. Cleared, together with CARAS, whenever the atlas texture id
	 * changes.
	 */
	private static final Map<TextureAtlasSprite, Integer> MEDIOS = new HashMap<>();
	private static final Map<BlockState, Object[]> CARAS = new HashMap<>();
	/**
	 * The fixed seed keeps quad selection repeatable for the same state.
	 */
	private static final RandomSource AZAR = RandomSource.m_216335_(42L);
	/**
	 * Read lazily. Closed when the atlas id changes, or after 1200 idle ticks.
	 */
	private static NativeImage atlas;
	private static int atlasId = -1;
	private static Object mundo;
	private static int ticks, sinUsarAtlas;
	private static DynamicTexture fotoAtlas;
	private static ResourceLocation fotoId;
	/**
	 * -2 never equals atlasId, which starts at -1, so the first call always builds the copy.
	 */
	private static int fotoDe = -2;
	/**
	 * Marks a neighbour column whose chunk is not yet in CACHE.
	 */
	private static final int SIN_DATO = Integer.MIN_VALUE;

	private MapaDatos() {}

	/**
	 * Queues a chunk for conversion or reconversion. Duplicates are ignored.
	 */
	static void pedir(long chunk) {
		COLA.add(chunk);
	}

	@SubscribeEvent
	public static void alCargarChunk(ChunkEvent.Load e) {
		// Only client-level loads are handled. They are queued rather than converted, so the work
		// is spread over ticks.
		if (e.getLevel() instanceof ClientLevel)
			COLA.add(e.getChunk().m_7697_().m_45588_());
	}

	@SubscribeEvent
	public static void alTick(TickEvent.ClientTickEvent e) {
		if (e.phase != TickEvent.Phase.END)
			return;
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null) {
			// Sin mundo: se descarta toda la caché de mapas y las colas.
			if (mundo != null) {
				// Runs once per unload, because vaciar() sets mundo to null.
				MUNDOS.clear();
				vaciar();
			}
			return;
		}
		// A new level object drops pending work. If the dimension is unchanged, the cached colours
		// stay.
		if (mundo != mc.f_91073_) {
			COLA.clear();
			CAMBIADOS.clear();
			mundo = mc.f_91073_;
			if (!mc.f_91073_.m_46472_().equals(dimension)) {
				// Recupera o crea el contenedor de la nueva dimensión; el de la anterior queda en MUNDOS.
				dimension = mc.f_91073_.m_46472_();
				CACHE = MUNDOS.computeIfAbsent(dimension, k -> new HashMap<>());
			}
		}
		// Atlas de bloques nuevo: los colores guardados ya no casan con los bloques, se reconvierte todo
		int id = mc.m_91097_().m_118506_(TextureAtlas.f_118259_).m_117963_();
		if (id != atlasId) {
			atlasId = id;
			MEDIOS.clear();
			CARAS.clear();
			if (atlas != null) {
				atlas.close();
				atlas = null;
			}
			// Requeues every cached chunk of the current dimension.
			COLA.addAll(CACHE.keySet());
		}
		if (++ticks % 40 == 0 && mc.f_91074_ != null) {
			// Cada 40 ticks encola los 5×5 chunks alrededor del jugador
			int pcx = mc.f_91074_.m_146903_() >> 4, pcz = mc.f_91074_.m_146907_() >> 4;
			// >> 4 turns block coordinates into chunk coordinates, e.g. x = -1 gives chunk -1.
			for (int dz = -2; dz <= 2; dz++)
				for (int dx = -2; dx <= 2; dx++)
					COLA.add(ChunkPos.m_45589_(pcx + dx, pcz + dz));
		}
		// Con el mapa abierto se convierten más chunks por tick
		boolean abierto = mc.f_91080_ instanceof PantallaMapa;
		// CAMBIADOS solo se registra mientras el mapa está abierto
		if (!abierto)
			CAMBIADOS.clear();
		int presupuesto = abierto ? POR_TICK_ABIERTO : POR_TICK;
		Iterator<Long> it = COLA.iterator();
		while (presupuesto > 0 && it.hasNext()) {
			long c = it.next();
			// Removed before lookup, so a chunk that isn't loaded leaves the queue without
			// spending budget. It returns on load or in the 40-tick sweep.
			it.remove();
			LevelChunk ch = mc.f_91073_.m_7726_().m_7587_(ChunkPos.m_45592_(c), ChunkPos.m_45602_(c), ChunkStatus.f_62326_, false);
			if (ch != null) {
				// Replaces any earlier conversion of the same chunk.
				CACHE.put(c, convertir(mc, ch, ChunkPos.m_45592_(c), ChunkPos.m_45602_(c)));
				if (abierto)
					CAMBIADOS.add(c);
				presupuesto--;
			}
		}
		// El atlas descargado se suelta si lleva un rato sin usarse (se vuelve a leer bajo demanda).
		// Abierto o con chunks pendientes cuenta como uso.
		if (COLA.isEmpty() && !abierto) {
			// 1200 idle ticks is about one minute at 20 ticks per second.
			if (atlas != null && ++sinUsarAtlas > 1200) {
				atlas.close();
				atlas = null;
				sinUsarAtlas = 0;
			}
		} else
			sinUsarAtlas = 0;
	}

	/** Suelta la caché y las colas del mundo actual. */
	private static void vaciar() {
		// This map is shared with its MUNDOS entry, so clearing it empties that entry too.
		CACHE.clear();
		COLA.clear();
		CAMBIADOS.clear();
		mundo = null;
		// A null dimension forces the next level to look up its map again.
		dimension = null;
		CACHE = new HashMap<>();
	}

	/** Sprite e índice de tinte de la cara de arriba del modelo del bloque; si no hay, el primer quad sin cara
	 *  y, en último caso, el icono de partículas. */
	private static Object[] caraArriba(Minecraft mc, BlockState st) {
		// Computed once per state until the atlas changes. Tint index -1 means untinted.
		return CARAS.computeIfAbsent(st, s -> {
			BakedModel modelo = mc.m_91289_().m_110910_(s);
			List<BakedQuad> qs = modelo.m_213637_(s, Direction.UP, AZAR);
			if (qs.isEmpty())
				qs = modelo.m_213637_(s, null, AZAR);
			if (!qs.isEmpty()) {
				BakedQuad q = qs.get(0);
				return new Object[]{q.m_173410_(), q.m_111304_() ? q.m_111305_() : -1};
			}
			return new Object[]{modelo.m_6160_(), -1};
		});
	}

	/** RGB medio del sprite muestreado de la PROPIA imagen del atlas, alpha≥16. */
	private static int colorMedio(Minecraft mc, TextureAtlasSprite sp) {
		Integer c = MEDIOS.get(sp);
		if (c != null)
			return c;
		if (atlas == null) {
			// Descarga el atlas de bloques de la GPU (ancho y alto del nivel 0)
			AbstractTexture tex = mc.m_91097_().m_118506_(TextureAtlas.f_118259_);
			RenderSystem.bindTexture(tex.m_117963_());
			int w = GlStateManager._getTexLevelParameter(3553, 0, 4096), h = GlStateManager._getTexLevelParameter(3553, 0, 4097);
			atlas = new NativeImage(w, h, false);
			atlas.m_85045_(0, false);
		}
		long r = 0, g = 0, b = 0, n = 0;
		int x0 = sp.m_174743_(), y0 = sp.m_174744_(), w = sp.m_245424_().m_246492_(), h = sp.m_245424_().m_245330_();
		// The bounds stop at the image edge, so only the part of a sprite inside the read image is
		// averaged.
		for (int y = y0; y < y0 + h && y < atlas.m_85084_(); y++)
			for (int x = x0; x < x0 + w && x < atlas.m_84982_(); x++) {
				int abgr = atlas.m_84985_(x, y);
				// Pixels with alpha below 16 are skipped, so transparent areas don't darken the
				// average.
				if (((abgr >>> 24) & 0xFF) < 16)
					continue;
				// The pixel layout is ABGR: red in the low byte, blue in bits 16–23.
				r += abgr & 0xFF;
				g += (abgr >> 8) & 0xFF;
				b += (abgr >> 16) & 0xFF;
				n++;
			}
		// A fully transparent sprite falls back to grey. Example: averages 200, 100, 50 give
		// 0xC86432.
		int rgb = n == 0 ? 0x808080 : (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
		MEDIOS.put(sp, rgb);
		return rgb;
	}

	/** Copia estática del atlas de bloques como textura propia; se recrea cuando cambia el atlas. */
	static ResourceLocation atlasEstatico(Minecraft mc) {
		// Reused while it was built from the current atlas id.
		if (fotoId != null && fotoDe == atlasId)
			return fotoId;
		if (fotoId != null) {
			mc.m_91097_().m_118513_(fotoId);
			fotoId = null;
			fotoAtlas = null;
		}
		if (atlas == null) {
			// Descarga el atlas de bloques de la GPU (ancho y alto del nivel 0)
			AbstractTexture tex = mc.m_91097_().m_118506_(TextureAtlas.f_118259_);
			RenderSystem.bindTexture(tex.m_117963_());
			int w = GlStateManager._getTexLevelParameter(3553, 0, 4096), h = GlStateManager._getTexLevelParameter(3553, 0, 4097);
			atlas = new NativeImage(w, h, false);
			atlas.m_85045_(0, false);
		}
		// Built as a separate image, so closing atlas later leaves this texture intact.
		NativeImage copia = new NativeImage(atlas.m_84982_(), atlas.m_85084_(), false);
		copia.m_85054_(atlas);
		fotoAtlas = new DynamicTexture(copia);
		fotoAtlas.m_117960_(false, false); // sin filtrado: píxeles nítidos
		fotoId = mc.m_91097_().m_118490_("ruleta_mapa_atlas", fotoAtlas);
		fotoDe = atlasId;
		return fotoId;
	}

	/** color × tinte de bioma × factor de luz (0xRRGGBB). */
	private static int multiplicar(int rgb, int tinte, float luz) {
		// Integer multiply and divide by 255 happen first, then light scaling and a clamp.
		// Example: 200 with tint 128 gives 100, and light 1.3 gives 130.
		int r = Mth.m_14045_((int) ((((rgb >> 16) & 0xFF) * ((tinte >> 16) & 0xFF) / 255) * luz), 0, 255);
		int g = Mth.m_14045_((int) ((((rgb >> 8) & 0xFF) * ((tinte >> 8) & 0xFF) / 255) * luz), 0, 255);
		int b = Mth.m_14045_((int) (((rgb & 0xFF) * (tinte & 0xFF) / 255) * luz), 0, 255);
		return r << 16 | g << 8 | b;
	}

	/** Altura del terreno en (x, z) relativo al chunk; lee de chunks vecinos ya convertidos
	 *  (SIN_DATO si un chunk ajeno aún no está visto). */
	private static int alturaEn(int cx, int cz, Trozo propio, int x, int z) {
		// Offsets of -1 and 16 land in neighbour chunks. Example: x = -1 gives chunk cx-1, local x
		// 15.
		int ccx = cx + Math.floorDiv(x, 16), ccz = cz + Math.floorDiv(z, 16);
		int lx = Math.floorMod(x, 16), lz = Math.floorMod(z, 16);
		if (ccx == cx && ccz == cz)
			return propio.alto[lz * 16 + lx];
		// Edge shading depends on whether the neighbour chunk was converted earlier.
		Trozo v = CACHE.get(ChunkPos.m_45589_(ccx, ccz));
		return v == null ? SIN_DATO : v.alto[lz * 16 + lx];
	}

	/** Convierte un chunk cargado en las 256 columnas del mapa. */
	private static Trozo convertir(Minecraft mc, LevelChunk ch, int cx, int cz) {
		ClientLevel nivel = mc.f_91073_;
		Trozo t = new Trozo();
		// Lowest build height. Empty columns use it as their height.
		int suelo = nivel.m_141937_();
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		BlockState[] estados = new BlockState[256];
		for (int z = 0; z < 16; z++)
			for (int x = 0; x < 16; x++) {
				int y = ch.m_5885_(Heightmap.Types.WORLD_SURFACE, x, z);
				pos.m_122178_((cx << 4) + x, y, (cz << 4) + z);
				// baja por aire y bloques invisibles sin fluido hasta el primer bloque visible (como mucho 64)
				BlockState st = ch.m_8055_(pos);
				for (int bajado = 0; y > suelo && bajado < 64
						&& (st.m_60795_() || st.m_60799_() == RenderShape.INVISIBLE && st.m_60819_().m_76178_()); bajado++) {
					y--;
					st = ch.m_8055_(pos.m_142448_(y));
				}
				// columna sin bloque visible: su altura es el suelo del mundo
				int i0 = z * 16 + x;
				t.alto[i0] = st.m_60795_() || st.m_60799_() == RenderShape.INVISIBLE && st.m_60819_().m_76178_() ? suelo : y;
				estados[i0] = st;
			}
		// A second pass, so all 256 heights of this chunk exist before slopes read them.
		for (int z = 0; z < 16; z++)
			for (int x = 0; x < 16; x++) {
				int i = z * 16 + x;
				int y = t.alto[i];
				BlockState st = estados[i];
				pos.m_122178_((cx << 4) + x, y, (cz << 4) + z);
				// An empty column becomes opaque black, with no sprite and a zero multiplier.
				if (st.m_60795_() || st.m_60799_() == RenderShape.INVISIBLE && st.m_60819_().m_76178_()) {
					t.sprite[i] = null;
					t.mult[i] = 0;
					t.abgr[i] = 0xFF000000;
					continue;
				}
				FluidState fl = st.m_60819_();
				TextureAtlasSprite sp;
				int tinte;
				float luz;
				// Blocks without fluid, and fluid-holding blocks that aren't liquid blocks, use
				// their model face.
				if (fl.m_76178_() || !(st.m_60734_() instanceof LiquidBlock)) {
					Object[] cara = caraArriba(mc, st);
					sp = (TextureAtlasSprite) cara[0];
					int indice = (Integer) cara[1];
					// A lookup result of -1 is treated as no tint.
					tinte = indice < 0 ? 0xFFFFFF : mc.m_91298_().m_92577_(st, nivel, pos, indice);
					if (tinte == -1)
						tinte = 0xFFFFFF;
					// luz: pendiente entre los vecinos E/O y S/N, oscurecido si la columna queda por debajo de
					// la media de sus vecinos, y sombra si alguna columna hasta 10 bloques al noroeste la tapa
					int hE = alturaEn(cx, cz, t, x + 1, z), hO = alturaEn(cx, cz, t, x - 1, z);
					int hS = alturaEn(cx, cz, t, x, z + 1), hN = alturaEn(cx, cz, t, x, z - 1);
					// Unknown neighbours count as level with this column and add no slope.
					hE = hE == SIN_DATO ? y : hE;
					hO = hO == SIN_DATO ? y : hO;
					hS = hS == SIN_DATO ? y : hS;
					hN = hN == SIN_DATO ? y : hN;
					// Example: hE-hO = 2 and hS-hN = 0 give slope 1 and light 1.15. The clamp to
					// ±4 bounds light to 0.4–1.6 here.
					float pendiente = Mth.m_14036_((hE - hO) * 0.5f + (hS - hN) * 0.5f, -4f, 4f);
					luz = 1f + 0.15f * pendiente;
					float media = (hE + hO + hS + hN) * 0.25f;
					if (media > y)
						luz *= 1f - 0.05f * Math.min(4f, media - y);
					for (int k = 1; k <= 10; k++) {
						int hk = alturaEn(cx, cz, t, x - k, z - k);
						// A diagonal blocker must rise more than 0.8 per step. The nearest one
						// decides the shade: 0.718 at k = 1, 0.88 at k = 10.
						if (hk != SIN_DATO && hk > y + k * 0.8f) {
							luz *= 0.70f + 0.018f * k;
							break;
						}
					}
					luz = Mth.m_14036_(luz, 0.45f, 1.30f);
				} else {
					IClientFluidTypeExtensions ext = IClientFluidTypeExtensions.of(fl);
					sp = mc.m_91258_(TextureAtlas.f_118259_).apply(ext.getStillTexture(fl, nivel, pos));
					// The alpha of the fluid tint is discarded.
					tinte = ext.getTintColor(fl, nivel, pos) & 0xFFFFFF;
					int hondo = 0;
					BlockPos.MutableBlockPos q = pos.m_122032_();
					// Counts fluid blocks downward, up to 16. Each one darkens by 3.2%: 10 deep
					// gives 0.68, and 16 deep is floored at 0.5.
					while (hondo < 16 && q.m_123342_() > suelo && !ch.m_8055_(q).m_60819_().m_76178_()) {
						hondo++;
						q.m_122184_(0, -1, 0);
					}
					luz = Mth.m_14036_(1f - 0.032f * hondo, 0.5f, 1f);
				}
				t.sprite[i] = sp;
				// mult is tint times light applied to white, without the sprite colour.
				t.mult[i] = multiplicar(0xFFFFFF, tinte, luz);
				// color final pasado de RGB a ABGR
				int rgb = multiplicar(colorMedio(mc, sp), tinte, luz);
				t.abgr[i] = 0xFF000000 | (rgb & 0xFF) << 16 | ((rgb >> 8) & 0xFF) << 8 | (rgb >> 16) & 0xFF;
			}
		return t;
	}

	/** Chunk convertido: colores, sprites, multiplicadores y alturas de 16×16. */
	public static final class Trozo {
		/** ABGR nativo (mismo formato que NativeImage). */
		final int[] abgr = new int[256];
		/**
		 * Every array is indexed z * 16 + x. sprite is null for empty columns.
		 */
		final TextureAtlasSprite[] sprite = new TextureAtlasSprite[256];
		final int[] mult = new int[256];
		final int[] alto = new int[256];
	}
}
