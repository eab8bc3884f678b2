/*
 * A full-screen terrain map, drawn from per-chunk colour data in MapaDatos.CACHE and from the
 * waypoint rows in MapaClienteDatos. Cached chunks are grouped into 128x128 textures, one per
 * 8x8-chunk region. Tiles are created lazily while drawing, repainted when MapaDatos.CAMBIADOS
 * lists changed chunks, and freed when the screen closes or when too many are held. Each frame
 * draws, in order, the tiles, optional block sprites, the player arrows, the compass, the markers
 * and the panels. Mouse input pans, zooms, selects a waypoint or marks a free point, and the
 * buttons send create or delete requests through MapaNet.
 */
package net.mcreator.dorbeno.fan.client.mapa;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.mcreator.dorbeno.mapa.MapaNet;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.Heightmap;

import org.joml.Matrix4f;

/** Mapa: losetas del terreno + marcadores + waypoints del jugador. */
public class PantallaMapa extends Screen {
    // Zoom a partir del cual se dibujan encima las texturas reales de los bloques
    private static final float ZOOM_TEXTURAS = 3.0f;
    /**
     * Pixels per block. The field is static, so the zoom carries over to the next time the map is
     * opened. The scroll handler clamps it to 0.25..24.
     */
    private static float zoom = 2f;

    /**
     * A tile covers 8x8 chunks, which is 128x128 blocks. One texture pixel stands for one block,
     * so the tile's world size and its texture size are the same number.
     */
    private static final int LOSETA_CHUNKS = 8, LOSETA = LOSETA_CHUNKS * 16; // 128 px por loseta
    /**
     * Tiles are only evicted once the map holds more than this many. At that point, every tile not
     * drawn in the current frame is released.
     */
    private static final int LOSETAS_MAX = 400;

    /** Loseta: una imagen RGBA de 8x8 chunks (128x128), dueña de su textura. */
    private static final class Loseta {
        final DynamicTexture textura;
        final ResourceLocation id;
        /**
         * Cleared for every tile at the start of each tile pass and set again for each tile drawn.
         * Eviction uses it to tell which tiles are off screen.
         */
        boolean vista;
        Loseta(DynamicTexture t, ResourceLocation id) { textura = t; this.id = id; }
    }

    /**
     * Keyed by the region coordinate, packed the same way chunk keys are packed. An entry owns its
     * texture until it is released at eviction or close.
     */
    private final Map<Long, Loseta> losetas = new HashMap<>();
    /**
     * Regions that were checked and had no cached chunk at all. They are skipped without a new
     * scan until a changed chunk in that region removes them from this set.
     */
    private final Set<Long> vacias = new HashSet<>();

    /**
     * World X/Z coordinate shown at the centre of the screen. Every screen-to-world and
     * world-to-screen conversion is offset from it.
     */
    private double centroX, centroZ;
    private EditBox nombreWaypoint;
    private Button actionButton;
    /**
     * Coordinates of the current selection. These hold either a free point picked on the map or a
     * clicked waypoint's position.
     */
    private double seleccionadoX, seleccionadoZ;
    private int seleccionadoY;
    /**
     * True only for a free point. Selecting an existing waypoint sets it to false and sets
     * seleccionadoId instead.
     */
    private boolean haySeleccion;
    private int colorWaypoint = 0x45d6c5;
    /**
     * Non-empty when a waypoint row is selected. seleccionCompartida records whether that row came
     * from HERMANDAD rather than WAYPOINTS.
     */
    private String seleccionadoId = "";
    private boolean seleccionCompartida;
    private final boolean crearEnJugadorAlAbrir;
    /**
     * Palette the colour button cycles through. colorWaypoint starts at its first entry.
     */
    private static final int[] COLORES = { 0x45d6c5, 0x55a7ff, 0xffd35a, 0xff6a83, 0xa78bfa, 0x72d572, 0xffffff };

    public PantallaMapa() { this(false); }

    public PantallaMapa(boolean crearEnJugadorAlAbrir) {
        super(Component.m_237113_("Mapa Raltetra"));
        this.crearEnJugadorAlAbrir = crearEnJugadorAlAbrir;
    }

    @Override
    protected void m_7856_() {
        // Runs only while both tile sets are empty, which means the first setup or a setup after
        // the close handler cleared them. It recentres the map on the player and asks MapaDatos
        // for each nearby chunk not yet cached.
        if (f_96541_ != null && f_96541_.f_91074_ != null && losetas.isEmpty() && vacias.isEmpty()) {
            centroX = f_96541_.f_91074_.m_20185_(); centroZ = f_96541_.f_91074_.m_20189_();
            Player p = f_96541_.f_91074_;
            // Square radius in chunks: the value read from f_96541_.f_91066_, plus one.
            int radio = f_96541_.f_91066_.m_193772_() + 1;
            // Shifting right by 4 turns block coordinates into chunk coordinates. The shift also
            // floors negative values, so block -1 lands in chunk -1.
            int pcx = p.m_146903_() >> 4, pcz = p.m_146907_() >> 4;
            for (int dz = -radio; dz <= radio; dz++)
                for (int dx = -radio; dx <= radio; dx++) {
                    long c = ChunkPos.m_45589_(pcx + dx, pcz + dz);
                    // A chunk is requested only if it is missing from the cache and the client's
                    // chunk source returns a non-null chunk for it. Chunks the client does not
                    // hold are never asked for.
                    if (!MapaDatos.CACHE.containsKey(c)
                            && f_96541_.f_91073_.m_7726_().m_7587_(pcx + dx, pcz + dz, ChunkStatus.f_62326_, false) != null)
                        MapaDatos.pedir(c);
                }
        }
        int topY = 8;
        nombreWaypoint = new EditBox(this.f_96547_, 10, topY, 170, 20, Component.m_237113_("Nombre del waypoint"));
        nombreWaypoint.m_94199_(40); nombreWaypoint.m_257771_(Component.m_237113_("Nombre del waypoint privado"));
        m_142416_(nombreWaypoint);
        // When the screen was opened in this mode, the player's block position is preselected as a
        // free point. The name box is prefilled with it and focused, so pressing the create button
        // saves it directly.
        if (crearEnJugadorAlAbrir && f_96541_ != null && f_96541_.f_91074_ != null) {
            seleccionadoX = f_96541_.f_91074_.m_146903_(); seleccionadoZ = f_96541_.f_91074_.m_146907_();
            seleccionadoY = f_96541_.f_91074_.m_146904_(); haySeleccion = true;
            nombreWaypoint.m_94144_("Waypoint " + (int) seleccionadoX + ", " + (int) seleccionadoZ); m_264313_(nombreWaypoint);
        }
        int x = 188;
        m_142416_(Button.m_253074_(Component.m_237113_("Crear waypoint"), b -> guardarWaypoint())
                .m_252987_(x, topY, 126, 20).m_253136_());
        // Finds the current colour in the palette and steps to the next one, wrapping from the
        // last entry to the first. If colorWaypoint is not in the palette, i ends at 7, and 8 % 7
        // picks the second colour. The button label is recoloured to match.
        m_142416_(Button.m_253074_(colorLabel(), b -> {
            int i = 0; while (i < COLORES.length && COLORES[i] != colorWaypoint) i++;
            colorWaypoint = COLORES[(i + 1) % COLORES.length]; b.m_93666_(colorLabel());
        }).m_252987_(x + 132, topY, 76, 20).m_253136_());
        // The field is kept so its label can be refreshed on every frame and after each selection
        // change.
        actionButton = m_142416_(Button.m_253074_(accionLabel(), b -> accionSeleccionada())
                .m_252987_(x + 214, topY, 150, 20).m_253136_());
    }

    /**
     * A shared selection takes precedence over a personal one. With no waypoint id selected, the
     * label only prompts the user to pick a point.
     */
    private Component accionLabel() {
        if (seleccionCompartida) return Component.m_237113_("Añadir a mis waypoints");
        if (!seleccionadoId.isEmpty()) return Component.m_237113_("Eliminar privado");
        return Component.m_237113_("Selecciona un punto");
    }

    private void actualizarAccion() { if (actionButton != null) actionButton.m_93666_(accionLabel()); }

    /**
     * With a shared row selected, the row is copied as a private waypoint. Otherwise the selected
     * personal waypoint is deleted; eliminarSeleccion does nothing when no id is selected.
     */
    private void accionSeleccionada() {
        if (seleccionCompartida) guardarCompartidoComoPrivado();
        else eliminarSeleccion();
        actualizarAccion();
    }

    private Component colorLabel() { return Component.m_237113_("Color").m_130948_(Style.f_131099_.m_178520_(colorWaypoint)); }

    /**
     * The top-block Y for a marked point. The MOTION_BLOCKING heightmap gives the Y above the
     * highest blocking block, so one is subtracted, and the result is clamped to the level's build
     * range. Returns 0 when no level or player is present.
     */
    private int alturaBloqueMarcado(int x, int z) {
        if (f_96541_ == null || f_96541_.f_91073_ == null || f_96541_.f_91074_ == null) return 0;
        int top = f_96541_.f_91073_.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z) - 1;
        return Mth.m_14045_(top, f_96541_.f_91073_.m_141937_(), f_96541_.f_91073_.m_151558_() - 1);
    }

    private void guardarWaypoint() {
        if (f_96541_ == null || f_96541_.f_91074_ == null) return;
        // With a shared waypoint selected, the create button copies that row instead of building a
        // new waypoint from the name box.
        if (seleccionCompartida && !seleccionadoId.isEmpty()) { guardarCompartidoComoPrivado(); actualizarAccion(); return; }
        String name = nombreWaypoint == null ? "" : nombreWaypoint.m_94155_().trim();
        // Math.floor rather than a plain cast keeps negative points in the right block: -3.2
        // becomes -4, where a cast would give -3. Without a selection, the player's block position
        // is used.
        int x = haySeleccion ? (int) Math.floor(seleccionadoX) : f_96541_.f_91074_.m_146903_();
        int z = haySeleccion ? (int) Math.floor(seleccionadoZ) : f_96541_.f_91074_.m_146907_();
        int y = haySeleccion ? seleccionadoY : f_96541_.f_91074_.m_146904_();
        if (name.isEmpty()) name = "Waypoint " + x + ", " + z;
        // The waypoint is tagged with the current dimension's id string. The marker and list code
        // match against that string to show only waypoints from this dimension.
        MapaNet.createWaypoint(name, f_96541_.f_91073_.m_46472_().m_135782_().toString(), x, y, z, colorWaypoint);
        // Clears the name, the selection and the shared selection ids, so no marker stays
        // highlighted after saving.
        nombreWaypoint.m_94144_(""); haySeleccion = false; seleccionadoId = ""; seleccionCompartida = false;
        MapaClienteDatos.selectedWaypoint = ""; MapaClienteDatos.selectedShared = ""; actualizarAccion();
    }

    private void guardarCompartidoComoPrivado() {
        if (f_96541_ == null || f_96541_.f_91074_ == null || seleccionadoId.isEmpty()) return;
        // HERMANDAD rows are read as: 0 id, 3 name, 4 dimension, 5-7 X/Y/Z, 8 colour. Rows with
        // fewer than 9 fields are ignored, and if no row matches the selected id, nothing is sent.
        String[] shared = MapaClienteDatos.HERMANDAD.stream()
                .filter(row -> row.length >= 9 && row[0].equals(seleccionadoId)).findFirst().orElse(null);
        if (shared == null) return;
        String name = nombreWaypoint == null ? "" : nombreWaypoint.m_94155_().trim();
        if (name.isEmpty()) name = shared[3];
        // If any coordinate or the colour fails to parse, nothing is sent and the selection is
        // left as it was.
        try {
            int x = Integer.parseInt(shared[5]), y = Integer.parseInt(shared[6]), z = Integer.parseInt(shared[7]);
            int color = Integer.parseInt(shared[8]);
            MapaNet.createWaypoint(name, shared[4], x, y, z, color);
            nombreWaypoint.m_94144_(""); seleccionadoId = ""; seleccionCompartida = false;
            MapaClienteDatos.selectedShared = ""; haySeleccion = false;
        } catch (NumberFormatException ignored) {}
    }

    private void eliminarSeleccion() {
        // Only personal waypoints can be deleted. Shared rows are read-only on this screen.
        if (seleccionadoId.isEmpty() || seleccionCompartida) return;
        MapaNet.deleteWaypoint(seleccionadoId);
        seleccionadoId = ""; MapaClienteDatos.selectedWaypoint = "";
    }
    @Override public boolean m_7043_() { return false; }

    // ---- losetas ----

    private static long region(int cx, int cz) {
        // floorDiv makes negative chunks fall into the region to their left. Chunk -1 gives region
        // -1 and chunk -8 also gives region -1, while chunk 15 gives region 1.
        return ChunkPos.m_45589_(Math.floorDiv(cx, LOSETA_CHUNKS), Math.floorDiv(cz, LOSETA_CHUNKS));
    }

    /**
     * Scans the region's 64 chunks and stops at the first one found in the cache. The break only
     * leaves the inner loop; the outer loop stops through its !hay condition.
     */
    private Loseta crear(long reg) {
        int rx = ChunkPos.m_45592_(reg), rz = ChunkPos.m_45602_(reg);
        boolean hay = false;
        for (int z = 0; z < LOSETA_CHUNKS && !hay; z++)
            for (int x = 0; x < LOSETA_CHUNKS; x++)
                if (MapaDatos.CACHE.containsKey(ChunkPos.m_45589_(rx * LOSETA_CHUNKS + x, rz * LOSETA_CHUNKS + z))) {
                    hay = true; break;
                }
        if (!hay) { vacias.add(reg); return null; } // loseta sin chunks en caché: no reserva textura
        // The texture is registered under a dynamic id with the prefix "ruleta_mapa". The close
        // handler and the eviction step release it through that id.
        DynamicTexture tex = new DynamicTexture(LOSETA, LOSETA, true);
        ResourceLocation id = f_96541_.m_91097_().m_118490_("ruleta_mapa", tex);
        Loseta l = new Loseta(tex, id);
        NativeImage img = tex.m_117991_();
        // Each cached chunk is painted at its 16-pixel cell inside the tile. Chunks not yet cached
        // stay at the new image's initial content until the change handler paints them.
        if (img != null) {
            for (int z = 0; z < LOSETA_CHUNKS; z++)
                for (int x = 0; x < LOSETA_CHUNKS; x++) {
                    int cx = rx * LOSETA_CHUNKS + x, cz = rz * LOSETA_CHUNKS + z;
                    MapaDatos.Trozo t = MapaDatos.CACHE.get(ChunkPos.m_45589_(cx, cz));
                    if (t != null) pintar(img, x * 16, z * 16, t);
                }
        }
        // Uploads the painted image once, after all 64 cells are written, rather than once per
        // chunk.
        tex.m_117985_();
        losetas.put(reg, l);
        return l;
    }

    @Override
    public void m_86600_() {
        if (MapaDatos.CAMBIADOS.isEmpty()) return;
        Set<Loseta> tocadas = new HashSet<>();
        for (long c : MapaDatos.CAMBIADOS) {
            int cx = ChunkPos.m_45592_(c), cz = ChunkPos.m_45602_(c);
            long reg = region(cx, cz);
            vacias.remove(reg);                 // vuelve a tener terreno: se recrea
            Loseta l = losetas.get(reg);
            MapaDatos.Trozo t = MapaDatos.CACHE.get(c);
            // Skipped when no tile exists yet, since crear paints every cached chunk from scratch,
            // or when the chunk has left the cache.
            if (l == null || t == null || l.textura.m_117991_() == null) continue;
            pintar(l.textura.m_117991_(), Math.floorMod(cx, LOSETA_CHUNKS) * 16,
                    Math.floorMod(cz, LOSETA_CHUNKS) * 16, t);
            tocadas.add(l);
        }
        for (Loseta l : tocadas) l.textura.m_117985_();
        MapaDatos.CAMBIADOS.clear();
    }

    private static void pintar(NativeImage img, int ox, int oz, MapaDatos.Trozo t) {
        // Chunk colours are stored row-major as ABGR, so block (x, z) is found at index z*16 + x.
        for (int z = 0; z < 16; z++)
            for (int x = 0; x < 16; x++) img.m_84988_(ox + x, oz + z, t.abgr[z * 16 + x]);
    }

    @Override
    public void m_7861_() {
        // Releases every tile texture. Clearing both sets makes the next setup recentre on the
        // player and request nearby chunks again.
        if (f_96541_ != null) for (Loseta l : losetas.values()) f_96541_.m_91097_().m_118513_(l.id);
        losetas.clear(); vacias.clear();
        super.m_7861_();
    }

    // ---- render ----

    @Override
    public void m_88315_(GuiGraphics g, int ratonX, int ratonY, float parcial) {
        // The black fill is what shows through where no tile exists. Later layers are drawn over
        // earlier ones: block sprites over tiles, markers over the arrows, and the widgets (drawn
        // by super) last of all.
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xff000000);
        float cx = this.f_96543_ / 2f, cy = this.f_96544_ / 2f;
        losetas(g, cx, cy);
        if (zoom >= ZOOM_TEXTURAS) texturas(g, cx, cy);
        vineta(g);
        otrosJugadores(g, parcial, cx, cy);
        jugador(g, parcial, cx, cy);
        brujula(g);
        marcadores(g, cx, cy);
        panelMapa(g);
        listaMarcadores(g);
        actualizarAccion();
        super.m_88315_(g, ratonX, ratonY, parcial);
    }

    /**
     * World-to-screen mapping: screen = centre + (world + 0.5 - centroX) * zoom. The 0.5 puts the
     * marker on the block's centre. For example, with zoom 2, centroX 100 and wx 110, sx = cx +
     * 21. WAYPOINTS rows are read as 0 id, 1 name, 2 dimension, 3-5 X/Y/Z, 6 colour.
     */
    private void marcadores(GuiGraphics g, float cx, float cy) {
        if (f_96541_ == null || f_96541_.f_91073_ == null) return;
        String dim = f_96541_.f_91073_.m_46472_().m_135782_().toString();
        for (String[] w : MapaClienteDatos.WAYPOINTS) {
            try {
                if (!w[2].equals(dim)) continue;
                int wx = Integer.parseInt(w[3]), wz = Integer.parseInt(w[5]);
                float sx = cx + (float) ((wx + 0.5 - centroX) * zoom), sy = cy + (float) ((wz + 0.5 - centroZ) * zoom);
                // The colour is parsed as a long and then narrowed, so values above the int range
                // still parse. The top byte is forced to opaque.
                int col = 0xff000000 | (int) Long.parseLong(w[6]);
                boolean selected = w[0].equals(seleccionadoId) || w[0].equals(MapaClienteDatos.selectedWaypoint);
                g.m_280509_((int) sx - 5, (int) sy - 5, (int) sx + 5, (int) sy + 5, 0xff101820);
                g.m_280509_((int) sx - 3, (int) sy - 3, (int) sx + 3, (int) sy + 3, col);
                if (selected) {
                    g.m_280509_((int) sx - 7, (int) sy - 7, (int) sx + 7, (int) sy - 5, 0xffffffff);
                }
                g.m_280056_(f_96547_, w[1], (int) sx + 7, (int) sy - 4, col, true);
            } catch (Exception ignored) {}
        }
        // Shared waypoints use the HERMANDAD layout, and they are drawn one pixel larger with a
        // different frame colour so they stand apart from personal ones.
        for (String[] w : MapaClienteDatos.HERMANDAD) {
            try {
                if (!w[4].equals(dim)) continue;
                int wx = Integer.parseInt(w[5]), wz = Integer.parseInt(w[7]);
                float sx = cx + (float) ((wx + 0.5 - centroX) * zoom), sy = cy + (float) ((wz + 0.5 - centroZ) * zoom);
                int col = 0xff000000 | (int) Long.parseLong(w[8]);
                boolean selected = w[0].equals(seleccionadoId) || w[0].equals(MapaClienteDatos.selectedShared);
                g.m_280509_((int) sx - 6, (int) sy - 6, (int) sx + 6, (int) sy + 6, 0xff17120a);
                g.m_280509_((int) sx - 4, (int) sy - 4, (int) sx + 4, (int) sy + 4, col);
                if (selected) {
                    g.m_280509_((int) sx - 8, (int) sy - 8, (int) sx + 8, (int) sy - 6, 0xffffffff);
                }
                g.m_280056_(f_96547_, w[3], (int) sx + 8, (int) sy - 4, col, true);
            } catch (Exception ignored) {}
        }
        // A free point is drawn at its exact fractional coordinates, without the half-block
        // offset, so it sits where the click happened.
        if (haySeleccion) {
            float sx = cx + (float) ((seleccionadoX - centroX) * zoom), sy = cy + (float) ((seleccionadoZ - centroZ) * zoom);
            g.m_280509_((int) sx - 6, (int) sy - 6, (int) sx + 6, (int) sy + 6, 0xffffffff);
            g.m_280509_((int) sx - 3, (int) sy - 3, (int) sx + 3, (int) sy + 3, 0xff45d6c5);
        }
    }

    private void panelMapa(GuiGraphics g) {
        if (f_96541_ == null || f_96541_.f_91074_ == null) return;
        // Bottom-left panel 48 pixels above the bottom edge. The click handler ignores the band
        // below height - 48 for this reason.
        int x = 10, y = this.f_96544_ - 48;
        g.m_280509_(x, y, x + 262, y + 38, 0xb5101721);
        g.m_280509_(x, y, x + 2, y + 38, 0xff45d6c5);
        String coords = "X " + f_96541_.f_91074_.m_146903_() + "   Y " + f_96541_.f_91074_.m_146904_() + "   Z " + f_96541_.f_91074_.m_146907_();
        g.m_280056_(f_96547_, coords, x + 9, y + 7, 0xffe9f1f5, false);
        String dim = f_96541_.f_91073_.m_46472_().m_135782_().toString();
        g.m_280056_(f_96547_, dim, x + 9, y + 21, 0xff9fb3c8, false);
        if (haySeleccion)
            g.m_280056_(f_96547_, "Punto privado: " + (int) seleccionadoX + ", " + (int) seleccionadoZ,
                    x + 270, y + 7, 0xff45d6c5, false);
        else
            g.m_280056_(f_96547_, "Clic derecho: marcar punto privado  ·  B: waypoint aquí  ·  Espacio: centrar",
                    x + 270, y + 7, 0xff9fb3c8, false);
    }

    private void listaMarcadores(GuiGraphics g) {
        if (f_96541_ == null || f_96541_.f_91074_ == null) return;
        // The list panel is anchored 182 pixels from the right edge. The mouse handler hit-tests
        // this same column and the same 20-pixel row height.
        int x = this.f_96543_ - 182, y = 40, w = 172, rowH = 20;
        String dim = f_96541_.f_91073_.m_46472_().m_135782_().toString();
        int personalCount = 0, sharedCount = 0;
        for (String[] row : MapaClienteDatos.WAYPOINTS) if (row.length > 2 && row[2].equals(dim)) personalCount++;
        for (String[] row : MapaClienteDatos.HERMANDAD) if (row.length > 4 && row[4].equals(dim)) sharedCount++;
        // At most 4 personal and 4 shared rows are shown, so the background is sized from the
        // capped counts.
        int visible = Math.min(4, personalCount) + Math.min(4, sharedCount);
        g.m_280509_(x, y, x + w, y + 34 + visible * rowH, 0xd4101721);
        g.m_280509_(x, y, x + w, y + 2, 0xff45d6c5);
        g.m_280056_(f_96547_, "MIS WAYPOINTS / HERMANDAD", x + 8, y + 7, 0xffe9f4fa, true);
        g.m_280056_(f_96547_, "Compartidos: solo lectura", x + 8, y + 17, 0xff9fb3c8, false);
        // Rows start at y + 27 = 67. That is the origin the click handler uses to turn a mouse Y
        // into a row index.
        int rowY = y + 27;
        int shown = 0;
        int personalShown = 0;
        for (String[] row : MapaClienteDatos.WAYPOINTS) {
            try {
                // Rows past the cap are skipped with continue, so the rest of the list is still
                // iterated but not drawn.
                if (!row[2].equals(dim) || personalShown >= 4) continue;
                int px = Integer.parseInt(row[3]), pz = Integer.parseInt(row[5]);
                int col = 0xff000000 | (int) Long.parseLong(row[6]);
                boolean sel = row[0].equals(seleccionadoId) || row[0].equals(MapaClienteDatos.selectedWaypoint);
                if (sel) g.m_280509_(x + 3, rowY - 2, x + w - 3, rowY + rowH - 1, 0xff263e4a);
                g.m_280509_(x + 7, rowY + 3, x + 13, rowY + 9, col);
                g.m_280056_(f_96547_, cortar(row[1], 15), x + 18, rowY + 2, 0xffe8f2f8, false);
                // The distance is the straight 3D distance from the player to the waypoint's block
                // corner, rounded to whole metres.
                double dx = f_96541_.f_91074_.m_20185_() - px, dy = f_96541_.f_91074_.m_20186_() - Integer.parseInt(row[4]), dz = f_96541_.f_91074_.m_20189_() - pz;
                g.m_280056_(f_96547_, Math.round(Math.sqrt(dx * dx + dy * dy + dz * dz)) + "m", x + w - 39, rowY + 2, 0xff6de5ff, false);
                rowY += rowH; shown++; personalShown++;
            } catch (Exception ignored) {}
        }
        int sharedShown = 0;
        // Shared rows continue from where the personal rows ended, which keeps the click handler's
        // index arithmetic in step with what is drawn.
        for (String[] row : MapaClienteDatos.HERMANDAD) {
            try {
                if (!row[4].equals(dim) || sharedShown >= 4) continue;
                int px = Integer.parseInt(row[5]), pz = Integer.parseInt(row[7]);
                int col = 0xff000000 | (int) Long.parseLong(row[8]);
                boolean sel = row[0].equals(seleccionadoId) || row[0].equals(MapaClienteDatos.selectedShared);
                if (sel) g.m_280509_(x + 3, rowY - 2, x + w - 3, rowY + rowH - 1, 0xff42351a);
                g.m_280509_(x + 7, rowY + 3, x + 13, rowY + 9, col);
                g.m_280056_(f_96547_, cortar(row[3], 15), x + 18, rowY + 2, 0xffffd77a, false);
                double dx = f_96541_.f_91074_.m_20185_() - px, dy = f_96541_.f_91074_.m_20186_() - Integer.parseInt(row[6]), dz = f_96541_.f_91074_.m_20189_() - pz;
                g.m_280056_(f_96547_, Math.round(Math.sqrt(dx * dx + dy * dy + dz * dz)) + "m", x + w - 39, rowY + 2, 0xffffd77a, false);
                rowY += rowH; shown++; sharedShown++;
            } catch (Exception ignored) {}
        }
        // Shown only when neither loop drew a row, including when every row in this dimension
        // failed to parse.
        if (shown == 0) g.m_280056_(f_96547_, "Sin marcadores en esta dimensión", x + 8, rowY + 2, 0xff9aabb8, false);
    }

    /**
     * Keeps max - 1 characters and adds an ellipsis, so the result is max characters long. A
     * 20-character name with max 15 shows its first 14 characters plus the ellipsis.
     */
    private String cortar(String value, int max) { return value == null ? "" : value.length() <= max ? value : value.substring(0, max - 1) + "…"; }

    private void losetas(GuiGraphics g, float cx, float cy) {
        // región de mundo visible en pantalla
        double bx0 = centroX - cx / zoom, bx1 = centroX + cx / zoom;
        // Half the screen size divided by zoom gives half the visible world span. For example,
        // with centroX 0, cx 400 and zoom 2, X runs from -200 to 200, which covers regions -2
        // through 1.
        double bz0 = centroZ - cy / zoom, bz1 = centroZ + cy / zoom;
        int r0x = Math.floorDiv(Mth.m_14107_(bx0), LOSETA), r1x = Math.floorDiv(Mth.m_14107_(bx1), LOSETA);
        int r0z = Math.floorDiv(Mth.m_14107_(bz0), LOSETA), r1z = Math.floorDiv(Mth.m_14107_(bz1), LOSETA);
        // Reset before drawing, so that after the loop only the tiles drawn in this frame are
        // marked as seen.
        for (Loseta l : losetas.values()) l.vista = false;
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        int nuevas = 0;
        for (int rz = r0z; rz <= r1z; rz++)
            for (int rx = r0x; rx <= r1x; rx++) {
                long reg = ChunkPos.m_45589_(rx, rz);
                Loseta l = losetas.get(reg);
                if (l == null) {
                    // At most 6 creation attempts per frame, counting attempts that turn out
                    // empty. This spreads the texture-building work for a fresh view over several
                    // frames.
                    if (vacias.contains(reg) || nuevas >= 6) continue; // conocida vacía, o presupuesto del frame
                    l = crear(reg); nuevas++;
                    if (l == null) continue;
                }
                l.vista = true;
                // The tile origin is placed on screen, then the pose is scaled by zoom, so the
                // 128-pixel texture covers 128 * zoom screen pixels.
                float x0 = cx + (float) ((rx * LOSETA - centroX) * zoom);
                float y0 = cy + (float) ((rz * LOSETA - centroZ) * zoom);
                g.m_280168_().m_85836_();
                g.m_280168_().m_252880_(x0, y0, 0);
                g.m_280168_().m_85841_(zoom, zoom, 1);
                g.m_280163_(l.id, 0, 0, 0.0f, 0.0f, LOSETA, LOSETA, LOSETA, LOSETA);
                g.m_280168_().m_85849_();
            }
        // Eviction runs only over the limit, and then drops every tile not drawn in this frame.
        // Releasing the texture id before removing the entry keeps each texture from outliving its
        // map entry.
        if (losetas.size() > LOSETAS_MAX) {
            Iterator<Map.Entry<Long, Loseta>> it = losetas.entrySet().iterator();
            while (it.hasNext()) {
                Loseta l = it.next().getValue();
                if (!l.vista) { f_96541_.m_91097_().m_118513_(l.id); it.remove(); }
            }
        }
    }

    /**
     * Texturas reales: a zoom alto se dibuja encima de las losetas el sprite de cada bloque visible,
     * teñido con su color.
     */
    private void texturas(GuiGraphics g, float cx, float cy) {
        // Floor for the low bound and ceiling for the high bound, so partly visible blocks at the
        // edges are included.
        int bx0 = Mth.m_14107_(centroX - cx / zoom), bx1 = Mth.m_14165_(centroX + cx / zoom);
        int bz0 = Mth.m_14107_(centroZ - cy / zoom), bz1 = Mth.m_14165_(centroZ + cy / zoom);
        // The current pose matrix is applied to every vertex, so the quads follow any transforms
        // active when this is called.
        Matrix4f m = g.m_280168_().m_85850_().m_252922_();
        var atlas = MapaDatos.atlasEstatico(f_96541_);
        RenderSystem.setShader(GameRenderer::m_172814_);
        RenderSystem.setShaderTexture(0, atlas);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        BufferBuilder b = Tesselator.m_85913_().m_85915_();
        // A single QUADS batch with position, colour and texture coordinates is filled for all
        // visible blocks and uploaded once at the end.
        b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        // Converts the visible block range to chunk coordinates. Chunks that are not cached are
        // skipped, and their area keeps only the tile colour.
        int ccz0 = bz0 >> 4, ccz1 = bz1 >> 4, ccx0 = bx0 >> 4, ccx1 = bx1 >> 4;
        for (int ccz = ccz0; ccz <= ccz1; ccz++)
            for (int ccx = ccx0; ccx <= ccx1; ccx++) {
                MapaDatos.Trozo t = MapaDatos.CACHE.get(ChunkPos.m_45589_(ccx, ccz));
                if (t == null) continue;
                for (int z = 0; z < 16; z++) {
                    int wz = (ccz << 4) + z;
                    // Blocks in the edge chunks that fall outside the visible range are skipped,
                    // so no quads are built off screen.
                    if (wz < bz0 || wz > bz1) continue;
                    float y0 = cy + (float) ((wz - centroZ) * zoom), y1 = y0 + zoom;
                    for (int x = 0; x < 16; x++) {
                        int wx = (ccx << 4) + x;
                        if (wx < bx0 || wx > bx1) continue;
                        TextureAtlasSprite sp = t.sprite[z * 16 + x];
                        if (sp == null) continue;
                        int c = t.mult[z * 16 + x];
                        // The tint comes from the RGB bytes of the block's mult colour. Its top
                        // byte is not used, and vertex alpha is fixed at 1.
                        float r = ((c >> 16) & 0xff) / 255f, gg = ((c >> 8) & 0xff) / 255f, bb = (c & 0xff) / 255f;
                        float x0 = cx + (float) ((wx - centroX) * zoom), x1 = x0 + zoom;
                        // Vertices go top-left, bottom-left, bottom-right, top-right, with the
                        // sprite's U/V bounds matched to each corner. Each block becomes a square
                        // zoom pixels wide.
                        b.m_252986_(m, x0, y0, 0).m_85950_(r, gg, bb, 1f).m_7421_(sp.m_118409_(), sp.m_118411_()).m_5752_();
                        b.m_252986_(m, x0, y1, 0).m_85950_(r, gg, bb, 1f).m_7421_(sp.m_118409_(), sp.m_118412_()).m_5752_();
                        b.m_252986_(m, x1, y1, 0).m_85950_(r, gg, bb, 1f).m_7421_(sp.m_118410_(), sp.m_118412_()).m_5752_();
                        b.m_252986_(m, x1, y0, 0).m_85950_(r, gg, bb, 1f).m_7421_(sp.m_118410_(), sp.m_118411_()).m_5752_();
                    }
                }
            }
        BufferUploader.m_231202_(b.m_231175_());
    }

    /** Viñeteo: los bordes se oscurecen hacia el negro para realzar el centro. */
    private void vineta(GuiGraphics g) {
        // The border width is max(24, min(w, h) / 7). On an 854x480 screen that gives 68 pixels.
        int w = this.f_96543_, h = this.f_96544_;
        int borde = Math.max(24, Math.min(w, h) / 7);
        for (int i = 0; i < borde; i++) {
            float k = 1f - (float) i / borde;
            // k falls from 1 at the edge towards 0 inward, so alpha follows 150 * k squared. Row 0
            // gets 150 and row 34 of 68 gets about 37. The top and bottom strips overlap the side
            // strips, which makes the corners darker.
            int a = (int) (150f * k * k); // más oscuro hacia el borde
            int col = a << 24;
            g.m_280509_(0, i, w, i + 1, col); g.m_280509_(0, h - i - 1, w, h - i, col);
            g.m_280509_(i, 0, i + 1, h, col); g.m_280509_(w - i - 1, 0, w - i, h, col);
        }
        // One-pixel lines along the edges: light on the top and left, dark on the bottom and
        // right.
        g.m_280509_(0, 0, w, 1, 0x66ffffff);
        g.m_280509_(0, 0, 1, h, 0x44ffffff);
        g.m_280509_(0, h - 1, w, h, 0x99000000);
        g.m_280509_(w - 1, 0, w, h, 0x77000000);
    }

    private void otrosJugadores(GuiGraphics g, float parcial, float cx, float cy) {
        if (f_96541_ == null || f_96541_.f_91073_ == null) return;
        // Skips the local player and any player for which m_5833_ returns true. Positions are
        // interpolated between the previous and current values by the partial-tick fraction, so
        // dots move smoothly between ticks.
        for (Player otro : f_96541_.f_91073_.m_6907_()) {
            if (otro == f_96541_.f_91074_ || otro.m_5833_()) continue;
            double px = Mth.m_14139_(parcial, otro.f_19854_, otro.m_20185_()), pz = Mth.m_14139_(parcial, otro.f_19856_, otro.m_20189_());
            int sx = Math.round(cx + (float) ((px - centroX) * zoom)), sy = Math.round(cy + (float) ((pz - centroZ) * zoom));
            g.m_280509_(sx - 3, sy - 3, sx + 3, sy + 3, 0xff202020);
            g.m_280509_(sx - 2, sy - 2, sx + 2, sy + 2, 0xffffffff);
        }
    }

    private void jugador(GuiGraphics g, float parcial, float cx, float cy) {
        Player p = f_96541_ == null ? null : f_96541_.f_91074_; if (p == null) return;
        // The arrow uses the same interpolation and world-to-screen mapping as the other players,
        // but without rounding.
        double px = Mth.m_14139_(parcial, p.f_19854_, p.m_20185_()), pz = Mth.m_14139_(parcial, p.f_19856_, p.m_20189_());
        float sx = cx + (float) ((px - centroX) * zoom), sy = cy + (float) ((pz - centroZ) * zoom);
        float yaw = p.m_5675_(parcial);
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(sx, sy, 0);
        g.m_280168_().m_252781_(Axis.f_252403_.m_252977_(yaw + 180f)); // yaw 0 = mirando al sur = +Y de pantalla
        var m = g.m_280168_().m_85850_().m_252922_();
        RenderSystem.setShader(GameRenderer::m_172811_);
        RenderSystem.enableBlend();
        // Culling is turned off so the arrow's triangles show whatever their winding, then turned
        // back on after drawing.
        RenderSystem.disableCull();
        BufferBuilder b = Tesselator.m_85913_().m_85915_();
        b.m_166779_(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.f_85815_);
        // The larger dark arrow is drawn first, so the smaller coloured arrow on top leaves it
        // showing as an outline.
        flecha(b, m, 0.62f, 0.35f, 0.0f, 0.0f); // sombra
        flecha(b, m, 0.45f, 0.95f, 0.12f, 0.12f); // relleno del jugador
        BufferUploader.m_231202_(b.m_231175_());
        RenderSystem.enableCull();
        g.m_280168_().m_85849_();
    }

    private static void flecha(BufferBuilder b, Matrix4f m, float s, float r, float v, float a) {
        // Points are relative to the arrow's centre before rotation. The tip is at -9 * s, and the
        // notch at +3 * s gives the base its inward cut. Two triangles are formed: tip-left-notch
        // and tip-notch-right.
        float[] punta = {0, -9 * s}, izq = {-6.5f * s, 7 * s}, muesca = {0, 3 * s}, der = {6.5f * s, 7 * s};
        vertice(b, m, punta, r, v, a); vertice(b, m, izq, r, v, a); vertice(b, m, muesca, r, v, a);
        vertice(b, m, punta, r, v, a); vertice(b, m, muesca, r, v, a); vertice(b, m, der, r, v, a);
    }

    private static void vertice(BufferBuilder b, Matrix4f m, float[] p, float r, float v, float a) {
        b.m_252986_(m, p[0], p[1], 0).m_85950_(r, v, a, 1f).m_5752_();
    }

    private void brujula(GuiGraphics g) {
        // The compass centre sits 34 pixels from the right edge and 30 from the top, above the
        // waypoint list.
        float cx = this.f_96543_ - 34, cy = 30, largo = 20;
        g.m_280168_().m_85836_(); g.m_280168_().m_252880_(cx, cy, 0);
        var m = g.m_280168_().m_85850_().m_252922_();
        RenderSystem.setShader(GameRenderer::m_172811_);
        RenderSystem.enableBlend();
        RenderSystem.disableCull();
        BufferBuilder b = Tesselator.m_85913_().m_85915_();
        b.m_166779_(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.f_85815_);
        // A thick black X is drawn first and a thin white X over it, so the white lines get a dark
        // outline.
        linea(b, m, -largo, -largo, largo, largo, 3f, 0f); linea(b, m, -largo, largo, largo, -largo, 3f, 0f);
        linea(b, m, -largo, -largo, largo, largo, 1.2f, 1f); linea(b, m, -largo, largo, largo, -largo, 1.2f, 1f);
        BufferUploader.m_231202_(b.m_231175_());
        RenderSystem.enableCull();
        g.m_280168_().m_85849_();
        // The letters sit 11 pixels from the centre, inside the X's 20-pixel arms.
        int ix = Math.round(cx), iy = Math.round(cy), d = 11;
        letra(g, "N", ix, iy - d); letra(g, "S", ix, iy + d); letra(g, "W", ix - d, iy); letra(g, "E", ix + d, iy);
    }

    private void letra(GuiGraphics g, String t, int x, int y) {
        // Centred horizontally by text width and shifted up 4 pixels. Eight black copies offset by
        // one pixel surround the white text to form an outline.
        int w = f_96547_.m_92895_(t), lx = x - w / 2, ly = y - 4;
        for (int ox = -1; ox <= 1; ox++)
            for (int oy = -1; oy <= 1; oy++)
                if (ox != 0 || oy != 0) g.m_280056_(f_96547_, t, lx + ox, ly + oy, 0, false);
        g.m_280056_(f_96547_, t, lx, ly, 0xffffff, false);
    }

    private static void linea(BufferBuilder b, Matrix4f m, float x1, float y1, float x2, float y2, float grosor, float tono) {
        // Offsets both endpoints along the unit normal by half the thickness. For the line from
        // (-20,-20) to (20,20) with thickness 3, l ≈ 56.57 and the normal is about (-1.06, 1.06).
        // Indices 0,1,2 and 0,2,3 split the quad into two triangles.
        float dx = x2 - x1, dy = y2 - y1, l = Mth.m_14116_(dx * dx + dy * dy);
        float nx = -dy / l * grosor * 0.5f, ny = dx / l * grosor * 0.5f;
        float[][] q = {{x1 + nx, y1 + ny}, {x1 - nx, y1 - ny}, {x2 - nx, y2 - ny}, {x2 + nx, y2 + ny}};
        for (int i : new int[]{0, 1, 2, 0, 2, 3}) b.m_252986_(m, q[i][0], q[i][1], 0).m_85950_(tono, tono, tono, 1f).m_5752_();
    }

    // ---- input ----

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Widgets get the click first. The list column is hit-tested next, and the map only
        // afterwards.
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        if (button == 0 && mouseX >= this.f_96543_ - 182 && mouseX <= this.f_96543_ - 10 && mouseY >= 67
                && mouseY < this.f_96544_ - 50) {
            // The row index is counted from the first row's Y of 67 in 20-pixel steps. For
            // example, mouseY 110 gives index 2.
            int index = (int) ((mouseY - 67) / 20);
            String dim = f_96541_.f_91073_.m_46472_().m_135782_().toString();
            int personalShown = 0;
            for (String[] w : MapaClienteDatos.WAYPOINTS) {
                // This repeats the list's filtering and its cap of 4, so an index maps to the same
                // personal row that was drawn there.
                if (!w[2].equals(dim) || personalShown >= 4) continue;
                if (personalShown == index) {
                    seleccionadoId = w[0]; seleccionCompartida = false;
                    seleccionadoX = Integer.parseInt(w[3]); seleccionadoY = Integer.parseInt(w[4]); seleccionadoZ = Integer.parseInt(w[5]);
                    // Selecting from the list recentres the map on the waypoint. A click on the
                    // map marker does not.
                    centroX = seleccionadoX; centroZ = seleccionadoZ; haySeleccion = false;
                    MapaClienteDatos.selectedWaypoint = w[0]; MapaClienteDatos.selectedShared = ""; actualizarAccion(); return true;
                }
                personalShown++;
            }
            // Rows after the personal ones index the shared rows. A click on a blank row inside
            // the column is consumed without changing anything.
            int sharedIndex = index - personalShown;
            if (sharedIndex < 0) return true;
            int cursor = 0;
            for (String[] w : MapaClienteDatos.HERMANDAD) {
                if (!w[4].equals(dim) || cursor >= 4) continue;
                if (cursor == sharedIndex) {
                    seleccionadoId = w[0]; seleccionCompartida = true;
                    seleccionadoX = Integer.parseInt(w[5]); seleccionadoY = Integer.parseInt(w[6]); seleccionadoZ = Integer.parseInt(w[7]);
                    centroX = seleccionadoX; centroZ = seleccionadoZ; haySeleccion = false;
                    MapaClienteDatos.selectedShared = w[0]; MapaClienteDatos.selectedWaypoint = ""; actualizarAccion(); return true;
                }
                cursor++;
            }
            return true;
        }
        // Outside the list, only left and right clicks count, and only inside the map area: away
        // from the right column, below the top bar and above the bottom panel.
        if ((button != 0 && button != 1) || mouseX >= this.f_96543_ - 190 || mouseY <= 34 || mouseY >= this.f_96544_ - 48)
            return false;
        seleccionadoId = ""; seleccionCompartida = false; float cx = this.f_96543_ / 2f, cy = this.f_96544_ / 2f;
        String dim = f_96541_.f_91073_.m_46472_().m_135782_().toString();
        // Right click marks a free point using the inverse of the drawing mapping: world = centre
        // + (mouse - screen centre) / zoom. The name box is then filled with the block coordinates
        // and focused.
        if (button == 1) {
            seleccionadoX = centroX + (mouseX - cx) / zoom;
            seleccionadoZ = centroZ + (mouseY - cy) / zoom;
            seleccionadoY = alturaBloqueMarcado((int) Math.floor(seleccionadoX), (int) Math.floor(seleccionadoZ));
            haySeleccion = true; seleccionadoId = ""; seleccionCompartida = false; MapaClienteDatos.selectedWaypoint = ""; MapaClienteDatos.selectedShared = ""; actualizarAccion();
            int px = (int) Math.floor(seleccionadoX), pz = (int) Math.floor(seleccionadoZ);
            nombreWaypoint.m_94144_("Waypoint " + px + ", " + pz); m_7522_(nombreWaypoint);
            return true;
        }
        // Left click hit-tests markers within 9 pixels of their centres. Personal waypoints are
        // checked first, so they win where a personal and a shared marker overlap.
        for (String[] w : MapaClienteDatos.WAYPOINTS) {
            try {
                if (!w[2].equals(dim)) continue;
                float sx = cx + (float) ((Integer.parseInt(w[3]) + 0.5 - centroX) * zoom);
                float sy = cy + (float) ((Integer.parseInt(w[5]) + 0.5 - centroZ) * zoom);
                if (Math.abs(mouseX - sx) <= 9 && Math.abs(mouseY - sy) <= 9) {
                    seleccionadoId = w[0]; seleccionCompartida = false;
                    seleccionadoX = Integer.parseInt(w[3]); seleccionadoY = Integer.parseInt(w[4]); seleccionadoZ = Integer.parseInt(w[5]); haySeleccion = false;
                    MapaClienteDatos.selectedWaypoint = w[0]; MapaClienteDatos.selectedShared = ""; actualizarAccion(); return true;
                }
            } catch (Exception ignored) {}
        }
        for (String[] w : MapaClienteDatos.HERMANDAD) {
            try {
                if (!w[4].equals(dim)) continue;
                float sx = cx + (float) ((Integer.parseInt(w[5]) + 0.5 - centroX) * zoom);
                float sy = cy + (float) ((Integer.parseInt(w[7]) + 0.5 - centroZ) * zoom);
                if (Math.abs(mouseX - sx) <= 9 && Math.abs(mouseY - sy) <= 9) {
                    seleccionadoId = w[0]; seleccionCompartida = true;
                    seleccionadoX = Integer.parseInt(w[5]); seleccionadoY = Integer.parseInt(w[6]); seleccionadoZ = Integer.parseInt(w[7]); haySeleccion = false;
                    MapaClienteDatos.selectedShared = w[0]; MapaClienteDatos.selectedWaypoint = ""; actualizarAccion(); return true;
                }
            } catch (Exception ignored) {}
        }
        // A left click that hits no marker marks a free point. Unlike a right click, it does not
        // fill or focus the name box.
        seleccionadoX = centroX + (mouseX - cx) / zoom;
        seleccionadoZ = centroZ + (mouseY - cy) / zoom;
        seleccionadoY = alturaBloqueMarcado((int) Math.floor(seleccionadoX), (int) Math.floor(seleccionadoZ));
        haySeleccion = true; MapaClienteDatos.selectedWaypoint = ""; MapaClienteDatos.selectedShared = ""; actualizarAccion();
        return true;
    }

    @Override
    public boolean m_6050_(double ratonX, double ratonY, double delta) {
        if (super.m_6050_(ratonX, ratonY, delta)) return true;
        double bx = centroX + (ratonX - this.f_96543_ / 2.0) / zoom, bz = centroZ + (ratonY - this.f_96544_ / 2.0) / zoom;
        zoom = Mth.m_14036_(zoom * (delta > 0 ? 1.25f : 0.8f), 0.25f, 24f);
        centroX = bx - (ratonX - this.f_96543_ / 2.0) / zoom; centroZ = bz - (ratonY - this.f_96544_ / 2.0) / zoom;
        return true;
    }

    @Override
    public boolean m_7979_(double ratonX, double ratonY, int boton, double dx, double dy) {
        if (super.m_7979_(ratonX, ratonY, boton, dx, dy)) return true;
        centroX -= dx / zoom; centroZ -= dy / zoom;
        return true;
    }

    @Override
    public boolean m_7933_(int tecla, int codigo, int mods) {
        // A focused name box gets every key first, so "m" and space type into it. Otherwise the
        // map key is checked before the space key or the default handling.
        if (nombreWaypoint.m_93696_()) return super.m_7933_(tecla, codigo, mods);
        // Pressing the map key bound in MapaCliente.TECLA calls m_7379_ and consumes the key.
        if (MapaCliente.TECLA.m_90832_(tecla, codigo)) { m_7379_(); return true; }
        if (tecla == 32 && f_96541_ != null && f_96541_.f_91074_ != null) { // espacio: centrar en el jugador
            centroX = f_96541_.f_91074_.m_20185_(); centroZ = f_96541_.f_91074_.m_20189_();
            return true;
        }
        return super.m_7933_(tecla, codigo, mods);
    }
}
