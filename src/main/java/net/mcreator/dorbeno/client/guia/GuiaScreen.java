/*
 * Draws the mod's guide screen on a fixed 1191×663 design canvas that is scaled and centred into
 * the window each frame; all layout numbers are canvas units, and mouse positions are mapped back
 * into them. Four tabs show unlockable items, mobs or the changelog, missions, and a name search
 * over unlocked items, with unlock state and followed-mission order kept as string keys through
 * GuiaUnlocks. Each frame clears the hover state (tooltip, click action, recipe preview), and the
 * draw methods refill it for whatever lies under the mouse. The click handler then runs the stored
 * action, so a click acts on what the previous frame drew. An enlarged recipe view replaces the
 * tab content while it is open and takes over clicks, scrolling and a key.
 */
package net.mcreator.dorbeno.client.guia;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import net.mcreator.dorbeno.DorbenoMod;
import net.mcreator.dorbeno.guia.GuiaNet;
import net.mcreator.dorbeno.guia.Mision;
import net.mcreator.dorbeno.guia.MisionesCache;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Quaternionf;

public class GuiaScreen extends Screen {

	/**
	 * Size of the design canvas that the frame texture fills; every other coordinate in this class
	 * is measured inside it.
	 */
	private static final int W = 1191, H = 663;
	/**
	 * Scrollable content rectangle on the canvas, from x 205 to 1153 and y 30 to 634; tab content
	 * is clipped to it and scrolled within it.
	 */
	private static final int AX = 205, AY = 30, AW = 948, AH = 604;
	private static final ResourceLocation FRAME = tex("frame.png");
	private static final ResourceLocation TAB_ON = tex("tab_on.png");
	private static final ResourceLocation TAB_OFF = tex("tab_off.png");
	private static final ResourceLocation Q = tex("interrogacion.png");
	private static final ResourceLocation ORB = tex("orb.png");
	private static final ResourceLocation RECETA = tex("receta_grid.png");

	// Iconos de las 4 tabs (en textures/gui/guia/).
	private static final ResourceLocation[] ICONS = {
			tex("tab_cambios.png"), tex("tab_objetos.png"),
			tex("tab_misiones.png"), tex("tab_buscar.png")
	};
	/**
	 * Top edge of each 140-unit tab; the index matches ICONS and TAB_NAMES and the value stored in
	 * tab.
	 */
	private static final int[] TAB_Y = {35, 190, 345, 500};
	private static final String[] TAB_NAMES = {"Cambios y Mobs", "Objetos", "Misiones", "Buscar"};

	/**
	 * All guide textures resolve under the dorbeno namespace in textures/gui/guia/.
	 */
	private static ResourceLocation tex(String n) {
		return new ResourceLocation("dorbeno", "textures/gui/guia/" + n);
	}

	/**
	 * Selected tab index from 0 to 3; the render switch sends every value other than 0, 1 or 2 to
	 * the search tab.
	 */
	private int tab = 1;
	private boolean paneMobs = true;
	/**
	 * One scroll offset is shared by every tab and reset to 0 on tab or pane switches; maxScroll
	 * is recomputed by whichever list was drawn last.
	 */
	private float scroll = 0, maxScroll = 0;
	private String query = "";

	/**
	 * Canvas-to-screen transform from the last render; the click handler reuses it to convert
	 * mouse coordinates, so it always matches the frame the user saw.
	 */
	private float sc = 1, ox = 0, oy = 0;
	/**
	 * Static, so the Ctrl-adjusted size carries over to later openings of the guide; the input
	 * handlers clamp it to 0.5–1.0.
	 */
	private static float zoom = 0.95f;          // escala extra de la guía, ajustable con Ctrl
	private List<Component> hoverTip = null;
	/**
	 * Action for the element under the mouse in the last frame; later draw calls overwrite earlier
	 * ones, so the element drawn last wins.
	 */
	private Runnable hoverClick = null;
	private String hoverTabTip = null;           // nombre de la tab bajo el mouse (para el globito)
	private RecipeView hoverRecipe = null;       // receta que se muestra al lado del tooltip
	/**
	 * Non-null while the enlarged recipe view is open; it replaces the tab content and changes how
	 * clicks, scrolling and keys are handled.
	 */
	private RecipeView recipe = null;
	/**
	 * Per-screen cache of recipe lookups, which also stores null for items with no drawable
	 * recipe.
	 */
	private final Map<Item, RecipeView> recipeCache = new HashMap<>();
	private final Map<String, Entity> entityCache = new HashMap<>();

	/**
	 * Holds either a 9-cell row-major crafting grid, whose null cells are empty, or three smithing
	 * stacks; the other array is null, and drawing branches on smith() being non-null.
	 */
	private record RecipeView(ItemStack result, Ingredient[] grid, ItemStack[] smith) {}

	public GuiaScreen() {
		super(Component.m_237113_("Guía"));
	}

	@Override
	public boolean m_7043_() {
		return false;
	}

	// ---------------- resolución por id ----------------

	private Item item(String path) {
		if (path == null)
			return null;
		// Ids are always read in the dorbeno namespace; an unregistered id gives null, and callers
		// show that as a "coming soon" slot.
		ResourceLocation rl = new ResourceLocation("dorbeno", path);
		return ForgeRegistries.ITEMS.containsKey(rl) ? ForgeRegistries.ITEMS.getValue(rl) : null;
	}

	private EntityType<?> entityType(String path) {
		if (path == null)
			return null;
		ResourceLocation rl = new ResourceLocation("dorbeno", path);
		return ForgeRegistries.ENTITY_TYPES.containsKey(rl) ? ForgeRegistries.ENTITY_TYPES.getValue(rl) : null;
	}

	// ---------------- helpers de dibujo ----------------

	private void text(GuiGraphics g, String s, float x, float y, float scale, int color) {
		// Draws text through a pushed pose so the string can be scaled around its top-left corner
		// without changing the surrounding transform.
		PoseStack ps = g.m_280168_();
		ps.m_85836_();
		ps.m_252880_(x, y, 0);
		ps.m_85841_(scale, scale, 1);
		g.m_280056_(f_96547_, s, 0, 0, color, true);
		ps.m_85849_();
	}

	private void drawItem(GuiGraphics g, ItemStack st, float x, float y, float scale) {
		PoseStack ps = g.m_280168_();
		ps.m_85836_();
		ps.m_252880_(x, y, 0);
		ps.m_85841_(scale, scale, 1);
		g.m_280480_(st, 0, 0);
		ps.m_85849_();
	}

	/**
	 * This overload stretches a uw×vh source region to a w×h target, which icon() uses to scale
	 * 16×16 textures; the overload below draws the region at its own size.
	 */
	private static void drawTex(GuiGraphics g, ResourceLocation t, int x, int y, int w, int h,
			float u, float v, int uw, int vh, int tw, int th) {
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.setShaderColor(1, 1, 1, 1);
		g.m_280411_(t, x, y, w, h, u, v, uw, vh, tw, th);
	}

	private static void drawTex(GuiGraphics g, ResourceLocation t, int x, int y, int u, int v, int w, int h, int tw, int th) {
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.setShaderColor(1, 1, 1, 1);
		g.m_280163_(t, x, y, u, v, w, h, tw, th);
	}

	// Icono de 16x16 escalado a size, con la esquina en (x, y).
	private void icon(GuiGraphics g, ResourceLocation t, int x, int y, int size) {
		drawTex(g, t, x, y, size, size, 0, 0, 16, 16, 16, 16);
	}

	// Franja horizontal arcoíris.
	private void rainbow(GuiGraphics g, int x, int y, int w, int h) {
		for (int i = 0; i < w; i += 2) {
			// Hue runs from 0 to 0.85 across the width in 2-unit columns, e.g. w=898 gives column
			// 449 a hue near 0.425; the last column is clipped to the edge.
			int c = 0xFF000000 | Mth.m_14169_(i / (float) w * 0.85f, 0.7f, 1f);
			g.m_280509_(x + i, y, Math.min(x + i + 2, x + w), y + h, c);
		}
	}

	// Cantidad de un item sumando todo el inventario del jugador.
	private int invCount(Item it) {
		// Counts matching stacks across the three inventory lists of the local player, and returns
		// 0 when there is no player.
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null)
			return 0;
		int n = 0;
		for (List<ItemStack> l : List.of(mc.f_91074_.m_150109_().f_35974_, mc.f_91074_.m_150109_().f_35975_, mc.f_91074_.m_150109_().f_35976_))
			for (ItemStack s : l)
				if (s.m_150930_(it))
					n += s.m_41613_();
		return n;
	}

	// ---------------- render ----------------

	@Override
	public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
		m_280273_(g); // dimming vanilla (esquinas alrededor del frame)

		// Fits the canvas to the tighter axis, then applies zoom; e.g. a 960×540 screen gives
		// min(0.806, 0.815)×0.95 ≈ 0.766, ox ≈ 24 and oy ≈ 16.
		sc = Math.min(f_96543_ / (float) W, f_96544_ / (float) H) * zoom;
		ox = (f_96543_ - W * sc) / 2f;
		oy = (f_96544_ - H * sc) / 2f;
		// Mouse position in canvas units; with the numbers above, mouse (500, 300) maps to about
		// (622, 371).
		double dx = (mx - ox) / sc;
		double dy = (my - oy) / sc;

		// Clears last frame's hover state before drawing, so tooltips and click actions only exist
		// for elements drawn under the mouse this frame.
		hoverTip = null;
		hoverClick = null;
		hoverTabTip = null;
		hoverRecipe = null;

		RenderSystem.enableBlend();
		PoseStack ps = g.m_280168_();
		ps.m_85836_();
		ps.m_252880_(ox, oy, 0);
		ps.m_85841_(sc, sc, 1);

		// Everything drawn between this push and the pop below uses canvas units through the
		// translate and scale.
		drawTex(g, FRAME, 0, 0, 0, 0, W, H, W, H);
		drawTabs(g, dx, dy);

		if (tab == 0)
			drawBottom(g, dx, dy);

		// Botones de OP (solo fuera de la receta grande).
		if (recipe == null)
			drawOpButtons(g, dx, dy);

		// While a recipe is open, only the recipe view is drawn over the frame and tabs, and the
		// tab content and its scrollbar are skipped.
		if (recipe != null) {
			drawRecipe(g, dx, dy);
		} else {
			// Only true inside the content rectangle, so items scrolled partly under the frame
			// edge cannot be hovered outside the clip.
			boolean inArea = dx >= AX && dx < AX + AW && dy >= AY && dy < AY + AH;
			// The clip rectangle is given in screen pixels, so the content area corners are
			// converted with the same ox, oy and sc as the pose.
			g.m_280588_(Math.round(ox + AX * sc), Math.round(oy + AY * sc), Math.round(ox + (AX + AW) * sc), Math.round(oy + (AY + AH) * sc));
			switch (tab) {
				case 0 -> {
					if (paneMobs)
						drawMobs(g, dx, dy, inArea);
					else
						drawCambios(g);
				}
				case 1 -> drawObjetos(g, dx, dy, inArea);
				case 2 -> drawMisiones(g, dx, dy, inArea);
				default -> drawBuscar(g, dx, dy, inArea);
			}
			g.m_280618_();
			drawScrollbar(g);
		}

		// Tooltips are drawn after the pop so they stay at native size and are not shrunk by the
		// canvas scale.
		ps.m_85849_();

		// Tooltips a resolución nativa.
		if (hoverTip != null) {
			// An item with a known recipe gets the custom tooltip with its crafting grid; other
			// tooltips use the standard renderer.
			if (hoverRecipe != null)
				drawTipWithRecipe(g, hoverTip, hoverRecipe, mx, my);
			else
				g.m_280666_(f_96547_, hoverTip, mx, my);
		} else if (hoverTabTip != null) {
			g.m_280557_(f_96547_, Component.m_237113_("✱ " + hoverTabTip + " ✱").m_130940_(ChatFormatting.GOLD), mx, my);
		}
	}

	private void drawTabs(GuiGraphics g, double dx, double dy) {
		// 4 tabs a la izquierda del marco, 140x140, con un ícono de 96 px.
		for (int i = 0; i < 4; i++) {
			int y = TAB_Y[i];
			drawTex(g, i == tab ? TAB_ON : TAB_OFF, 40, y, 0, 0, 140, 140, 140, 140);
			icon(g, ICONS[i], 62, y + 22, 96);
			// Highlights the hovered tab; its name bubble is suppressed while a recipe is open,
			// because clicks then do not reach the tabs.
			if (dx >= 40 && dx < 180 && dy >= y && dy < y + 140) {
				g.m_280509_(49, y + 9, 171, y + 131, 0x18FFFFFF);
				if (recipe == null)
					hoverTabTip = TAB_NAMES[i];
			}
		}
	}

	// Selector MOBS/CAMBIOS en la pestaña Cambios y Mobs.
	private void drawBottom(GuiGraphics g, double dx, double dy) {
		String[] names = {"MOBS", "CAMBIOS"};
		for (int i = 0; i < 2; i++) {
			int x = 480 + i * 120, y = 638;
			// Button 0 is selected when the mobs pane is shown and button 1 otherwise.
			boolean sel = (i == 0) == paneMobs;
			g.m_280509_(x, y, x + 110, y + 19, sel ? 0xFF46E6FF : 0xFF15171E);
			text(g, names[i], x + 55 - f_96547_.m_92895_(names[i]) * 0.5f, y + 5, 1f, sel ? 0xFF0B0B12 : 0xFFC9CFDA);
		}
	}

	private void drawScrollbar(GuiGraphics g) {
		int x = 1139;
		g.m_280509_(x, AY, x + 14, AY + AH, 0xFF0A0A10);
		if (maxScroll > 0) {
			// Thumb height is proportional to the visible share of the content, with a minimum of
			// 40; e.g. maxScroll 396 gives total 1000, a thumb of 364 and, at scroll 198, a top at
			// 30+120=150.
			float total = AH + maxScroll;
			int th = Math.max(40, (int) (AH * AH / total));
			int ty = AY + (int) ((AH - th) * (scroll / maxScroll));
			g.m_280509_(x + 2, ty, x + 12, ty + th, 0xFFA2A9B6);
		}
	}

	private void setContent(float height) {
		// Clamping here keeps scroll valid when the content shrinks, e.g. after a search narrows
		// the results.
		maxScroll = Math.max(0, height - AH);
		scroll = Mth.m_14036_(scroll, 0, maxScroll);
	}

	// ---------------- Objetos ----------------

	private void drawObjetos(GuiGraphics g, double dx, double dy, boolean inArea) {
		// Rows are 69 units tall with a 10-unit margin; e.g. 12 rows give 838 content height and a
		// maxScroll of 234.
		setContent(GuiaData.OBJETOS.size() * 69 + 10);
		for (int r = 0; r < GuiaData.OBJETOS.size(); r++) {
			float y = AY + r * 69 - scroll;
			// Skips rows completely outside the content rectangle; rows partly outside are still
			// drawn and clipped by the scissor.
			if (y + 69 < AY || y > AY + AH)
				continue;
			GuiaData.Row row = GuiaData.OBJETOS.get(r);
			for (int i = 0; i < row.left().length; i++)
				itemSlot(g, row.left()[i], 215 + i * 64, (int) y, dx, dy, inArea);
			for (int i = 0; i < row.right().length; i++)
				itemSlot(g, row.right()[i], 675 + i * 64, (int) y, dx, dy, inArea);
		}
	}

	private void itemSlot(GuiGraphics g, String path, int x, int y, double dx, double dy, boolean inArea) {
		Item it = item(path);
		// A slot counts as unlocked only when its item is registered and the "item:" key exists;
		// otherwise a question mark is drawn.
		boolean unlocked = it != null && GuiaUnlocks.has("item:" + path);
		boolean hov = inArea && dx >= x && dx < x + 64 && dy >= y && dy < y + 69;
		if (hov)
			g.m_280509_(x + 8, y + 7, x + 56, y + 58, 0x33FFFFFF);
		if (unlocked)
			drawItem(g, new ItemStack(it), x + 8, y + 10, 3f);
		else
			drawTex(g, Q, x + 8, y + 10, 48, 48, 0, 0, 16, 16, 16, 16);

		if (!hov)
			return;
		if (unlocked) {
			ItemStack st = new ItemStack(it);
			List<Component> tip = new ArrayList<>(Screen.m_280152_(Minecraft.m_91087_(), st));
			RecipeView rv = recipeFor(it);
			if (rv != null)
				tip.add(Component.m_237113_("Clic para agrandar la receta").m_130940_(ChatFormatting.GRAY));
			hoverTip = tip;
			if (rv != null) {
				hoverRecipe = rv;
				// Clicking an unlocked item with a recipe opens the enlarged recipe view for it.
				hoverClick = () -> recipe = rv;
			}
		} else {
			hoverTip = List.of(Component.m_237113_("???").m_130940_(ChatFormatting.GRAY),
					it == null ? Component.m_237113_("Próximamente").m_130940_(ChatFormatting.GOLD)
							: Component.m_237113_("Todavía no lo descubriste.").m_130940_(ChatFormatting.DARK_GRAY));
			// Operators can unlock a registered item by clicking it; unregistered ids never get
			// this action.
			if (it != null && isOp()) {
				List<Component> t2 = new ArrayList<>(hoverTip);
				t2.add(Component.m_237113_("Clic (OP): desbloquear").m_130940_(ChatFormatting.GOLD));
				hoverTip = t2;
				hoverClick = () -> GuiaUnlocks.add("item:" + path);
			}
		}
	}

	// ---------------- Mobs ----------------

	private void drawMobs(GuiGraphics g, double dx, double dy, boolean inArea) {
		// Mob rows are 92 units tall; the zone orb sits at x 230 and the mobs follow in 100-unit
		// columns starting at x 311.
		setContent(GuiaData.MOBS.size() * 92 + 10);
		for (int r = 0; r < GuiaData.MOBS.size(); r++) {
			float y = AY + r * 92 - scroll;
			if (y + 92 < AY || y > AY + AH)
				continue;
			GuiaData.MobRow row = GuiaData.MOBS.get(r);

			// esfera de la zona
			int oxp = 230, oyp = (int) y + 15;
			drawTex(g, ORB, oxp, oyp, 62, 62, 0, 0, 62, 62, 62, 62);
			if (inArea && dx >= oxp && dx < oxp + 62 && dy >= oyp && dy < oyp + 62)
				hoverTip = List.of(Component.m_237113_(row.zona()).m_130940_(ChatFormatting.LIGHT_PURPLE),
						Component.m_237113_("Zona de Quiu").m_130940_(ChatFormatting.GRAY));

			for (int i = 0; i < row.mobs().size(); i++)
				mobSlot(g, row.mobs().get(i), 211 + 100 * (i + 1), (int) y, dx, dy, inArea);
		}
	}

	private void mobSlot(GuiGraphics g, GuiaData.Mob m, int x, int y, double dx, double dy, boolean inArea) {
		EntityType<?> et = entityType(m.id());
		// Unlocks use "mob:" keys, parallel to the "item:" keys of the objects tab.
		boolean unlocked = et != null && GuiaUnlocks.has("mob:" + m.id());
		boolean hov = inArea && dx >= x && dx < x + 100 && dy >= y && dy < y + 92;
		if (hov)
			g.m_280509_(x + 12, y + 8, x + 88, y + 84, 0x33FFFFFF);

		boolean drawn = false;
		// Falls back to the question-mark texture when the entity cannot be drawn, even if the mob
		// is unlocked.
		if (unlocked)
			drawn = drawEntity(g, m.id(), et, x + 50, y + 78);
		if (!drawn)
			drawTex(g, Q, x + 16, y + 12, 68, 68, 0, 0, 16, 16, 16, 16);

		if (!hov)
			return;
		if (!unlocked) {
			hoverTip = List.of(Component.m_237113_("???").m_130940_(ChatFormatting.GRAY),
					et == null ? Component.m_237113_("Próximamente").m_130940_(ChatFormatting.GOLD)
							: Component.m_237113_("Todavía no te encontraste con este mob.").m_130940_(ChatFormatting.DARK_GRAY));
			if (et != null && isOp())
				hoverClick = () -> GuiaUnlocks.add("mob:" + m.id());
		} else {
			List<Component> t = new ArrayList<>();
			t.add(et.m_20676_().m_6881_().m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xFF5A3C)).m_131136_(true)));
			wrap(m.desc(), t, ChatFormatting.WHITE);
			if (m.extra() != null)
				wrap(m.extra(), t, ChatFormatting.LIGHT_PURPLE);
			if (m.drops().length > 0) {
				t.add(Component.m_237113_(" "));
				t.add(Component.m_237113_("Drop:").m_130940_(ChatFormatting.LIGHT_PURPLE));
				for (String d : m.drops()) {
					// Each drop is "name|chance" text, e.g. "Hueso|25" becomes "◆ Hueso (25%)".
					String[] p = d.split("\\|");
					t.add(Component.m_237113_("◆ ").m_130940_(ChatFormatting.AQUA)
							.m_7220_(Component.m_237113_(p[0] + " (" + p[1] + "%)").m_130940_(ChatFormatting.GRAY)));
				}
			}
			t.add(Component.m_237113_(" "));
			t.add(Component.m_237113_("Aparece en: ").m_130940_(ChatFormatting.LIGHT_PURPLE)
					.m_7220_(Component.m_237113_(m.spawn()).m_130940_(ChatFormatting.WHITE)));
			hoverTip = t;
		}
	}

	private void wrap(String s, List<Component> out, ChatFormatting color) {
		if (s == null || s.isEmpty())
			return;
		out.add(Component.m_237113_(" "));
		// Splits the text into 280-pixel lines in the default style and adds a blank line before
		// the block to separate paragraphs.
		for (FormattedText line : f_96547_.m_92865_().m_92432_(s, 280, Style.f_131099_))
			out.add(Component.m_237113_(line.getString()).m_130940_(color));
	}

	private boolean drawEntity(GuiGraphics g, String id, EntityType<?> et, int cx, int bottom) {
		try {
			Level lvl = Minecraft.m_91087_().f_91073_;
			if (lvl == null)
				return false;
			// Each mob id gets one entity instance per screen, created against the current level
			// the first time it is drawn.
			Entity e = entityCache.computeIfAbsent(id, k -> et.m_20615_(lvl));
			if (!(e instanceof LivingEntity le))
				return false;
			// Scales the model so its larger dimension spans about 60 units, capped at 40; e.g.
			// height 1.95 gives 30, and height 0.5 would give 120 but is limited to 40.
			int size = Math.max(1, (int) (60f / Math.max(le.m_20206_(), le.m_20205_())));
			InventoryScreen.m_280432_(g, cx, bottom, Math.min(size, 40), new Quaternionf().rotateZ((float) Math.PI), null, le);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	// ---------------- Cambios ----------------

	private void drawCambios(GuiGraphics g) {
		// Entries stack from 8 units below the content top, each 54 + 26 per line tall with a
		// 14-unit gap.
		float y = AY + 8 - scroll;
		for (GuiaData.Cambio c : GuiaData.CAMBIOS) {
			float h = 54 + c.lineas().length * 26;
			g.m_280509_(215, (int) y, 1129, (int) (y + h), 0xFF0D0D16);
			text(g, "v" + c.version(), 233, y + 12, 2f, 0xFFFF4FE0);
			text(g, c.fecha(), 365, y + 18, 1.2f, 0xFF8D89A3);
			for (int i = 0; i < c.lineas().length; i++) {
				float ly = y + 46 + i * 26;
				g.m_280509_(235, (int) ly + 4, 241, (int) ly + 10, 0xFF46E6FF);
				text(g, c.lineas()[i], 251, ly, 1.4f, 0xFFDEDAF0);
			}
			y += h + 14;
		}
		// Content height is measured after drawing, e.g. entries of 3 and 2 lines give 8+146+120 =
		// 274, so a changed clamp shows from the next frame.
		setContent(y + scroll - AY);
	}

	// ---------------- Misiones ----------------

	private static final ResourceLocation COIN = tex("moneda.png");

	// Chincheta en píxeles.
	private static final String[] PIN = {"....XX..", "...XXXX.", "...XXXX.", "..XXXX..", ".XXXX...", "XXX.....", "X......."};
	// Libro en píxeles.
	private static final String[] BOOK = {"XXXXXDXXXX", "XDDDXDXDDX", "XXXXXDXXXX", "XDDDXDXDDX", "XXXXXDXXXX", "XDDDXDXDDX", "XXXXXDXXXX"};

	private static final LinkedList<String> FOLLOWED = new LinkedList<>();
	private static boolean followedLoaded = false;
	private String selMision = null;
	private String misQuery = "";

	// Dibuja un ícono de píxeles: '.' vacío, 'D' oscuro, el resto con el color dado.
	private void pix(GuiGraphics g, int x, int y, int s, String[] rows, int color) {
		// Each character is an s×s square; '.' is skipped, 'D' uses the fixed dark colour and any
		// other character uses the given colour.
		for (int r = 0; r < rows.length; r++)
			for (int c = 0; c < rows[r].length(); c++) {
				char ch = rows[r].charAt(c);
				if (ch != '.')
					g.m_280509_(x + c * s, y + r * s, x + (c + 1) * s, y + (r + 1) * s, ch == 'D' ? 0xFF0C0C11 : color);
			}
	}

	private boolean isOp() {
		Minecraft mc = Minecraft.m_91087_();
		// Operator actions require permission level 2 or higher on the local player, and are
		// checked again when a click runs.
		return mc.f_91074_ != null && mc.f_91074_.m_20310_(2);
	}

	/**
	 * Loads the followed list from the stored keys once, since both fields are static; the TreeMap
	 * orders ids by their numeric index, e.g. "follow:002:x" comes after "follow:001:y".
	 */
	private static void loadFollowed() {
		if (followedLoaded)
			return;
		followedLoaded = true;
		TreeMap<Integer, String> m = new TreeMap<>();
		for (String k : GuiaUnlocks.withPrefix("follow:")) {
			// A limit of 3 keeps any further colons inside the mission id.
			String[] p = k.split(":", 3);
			if (p.length != 3)
				continue;
			try {
				m.put(Integer.parseInt(p[1]), p[2]);
			} catch (NumberFormatException ignored) {
			}
		}
		// After this, FOLLOWED is the single source of order; toggleFollow rewrites the stored
		// keys from it.
		FOLLOWED.addAll(m.values());
	}

	/**
	 * A newly followed mission goes to the front, and an unfollowed one is removed; all "follow:"
	 * keys are then removed and rewritten with fresh zero-padded indices, so stored order always
	 * matches the list.
	 */
	private static void toggleFollow(String id) {
		loadFollowed();
		if (!FOLLOWED.remove(id))
			FOLLOWED.addFirst(id);
		// Reescribe el orden completo de las seguidas.
		for (String k : GuiaUnlocks.withPrefix("follow:"))
			GuiaUnlocks.remove(k);
		int i = 0;
		for (String f : FOLLOWED)
			GuiaUnlocks.add(String.format("follow:%03d:%s", i++, f));
	}

	private static String plain(String s) {
		// Strips two-character "&" colour and format codes before searching, e.g. "&dHola&r."
		// becomes "Hola.".
		return s.replaceAll("&[0-9a-fk-orA-FK-OR]", "");
	}

	// Misiones por defecto + las creadas por OP, con las seguidas primero.
	private List<Mision> misionesVisibles() {
		loadFollowed();
		List<Mision> all = new ArrayList<>();
		// The id uses the list index, and skipped entries still use an index, so each base mission
		// keeps the same id while GuiaData.MISIONES keeps its order.
		for (int i = 0; i < GuiaData.MISIONES.size(); i++) {
			GuiaData.Quest q = GuiaData.MISIONES.get(i);
			if (q.titulo() == null)
				continue;
			String col = q.epico() ? "&d" : "&b";
			// Builds the description as verb plus objective, coloured "&d" for epic and "&b"
			// otherwise, then reset with "&r".
			all.add(new Mision("base" + i, q.titulo(), q.verbo() + " " + col + q.objetivo() + "&r.",
					q.item(), q.cantidad(), q.recompensa(), q.principal(), true));
		}
		all.addAll(MisionesCache.custom());
		List<Mision> out = new ArrayList<>();
		// Followed missions come first in follow order, then the rest in their original order;
		// followed ids with no matching mission add nothing.
		for (String id : FOLLOWED)
			for (Mision m : all)
				if (m.id().equals(id))
					out.add(m);
		for (Mision m : all)
			if (!FOLLOWED.contains(m.id()))
				out.add(m);
		if (!misQuery.isEmpty()) {
			String q = misQuery.toLowerCase(Locale.ROOT);
			// The filter matches the lower-cased title plus the code-free description.
			out.removeIf(m -> !(m.titulo() + " " + plain(m.desc())).toLowerCase(Locale.ROOT).contains(q));
		}
		return out;
	}

	// Resuelve item por id con o sin namespace.
	private Item itemAny(String id) {
		if (id == null || id.isBlank())
			return null;
		// Ids without a namespace are read as dorbeno ids, e.g. "espada" becomes "dorbeno:espada";
		// if that is not registered, GuiaItemNames tries an exact name lookup.
		ResourceLocation rl = ResourceLocation.m_135820_(id.contains(":") ? id : "dorbeno:" + id);
		if (rl != null && ForgeRegistries.ITEMS.containsKey(rl))
			return ForgeRegistries.ITEMS.getValue(rl);
		// Si no está registrado así, por nombre exacto.
		return GuiaItemNames.resolveExacto(id);
	}

	// Texto a color con wrap por ancho (devuelve cuántas líneas ocupó). center=true centra cada línea.
	private int coloredWrapped(GuiGraphics g, String markup, float x, float y, float maxW, float scale, int base, boolean center, float lineH) {
		List<List<GuiaTexto.Tok>> lines = new ArrayList<>();
		List<GuiaTexto.Tok> line = new ArrayList<>();
		float w = 0;
		// Greedy wrap by token: a token that would exceed maxW starts a new line, unless the
		// current line is empty, so an overlong word keeps a line to itself.
		for (GuiaTexto.Tok t : GuiaTexto.tokens(markup, base)) {
			float tw = f_96547_.m_92895_(t.t()) * scale;
			boolean space = t.t().equals(" ");
			// Trailing space tokens are dropped before a break, so a line's width and its centring
			// ignore them.
			if (!space && w + tw > maxW && !line.isEmpty()) {
				while (!line.isEmpty() && line.get(line.size() - 1).t().equals(" "))
					line.remove(line.size() - 1);
				lines.add(line);
				line = new ArrayList<>();
				w = 0;
			}
			// Space tokens are not allowed to start a line.
			if (space && line.isEmpty())
				continue;
			line.add(t);
			w += tw;
		}
		if (!line.isEmpty())
			lines.add(line);
		for (int i = 0; i < lines.size(); i++) {
			float lw = 0;
			for (GuiaTexto.Tok t : lines.get(i))
				lw += f_96547_.m_92895_(t.t()) * scale;
			// Centring uses the width measured from the tokens actually kept on that line.
			float cx = center ? x + (maxW - lw) / 2 : x;
			for (GuiaTexto.Tok t : lines.get(i)) {
				text(g, t.t(), cx, y + i * lineH, scale, t.color());
				cx += f_96547_.m_92895_(t.t()) * scale;
			}
		}
		return lines.size();
	}

	// Una línea a color, con "…" si no entra.
	private void coloredEllipsis(GuiGraphics g, String markup, float x, float y, float maxW, float scale, int base) {
		// Draws whole tokens while they fit; the first token that does not fit is cut character by
		// character, followed by "…" in the base colour.
		List<GuiaTexto.Tok> toks = GuiaTexto.tokens(markup, base);
		float total = 0;
		for (GuiaTexto.Tok t : toks)
			total += f_96547_.m_92895_(t.t()) * scale;
		float ell = f_96547_.m_92895_("…") * scale;
		// Room for the ellipsis is reserved only when the whole text overflows; otherwise every
		// token fits and the cut-off path never runs.
		float limit = total > maxW ? maxW - ell : maxW;
		float cx = x;
		for (GuiaTexto.Tok t : toks) {
			float tw = f_96547_.m_92895_(t.t()) * scale;
			if (cx - x + tw <= limit) {
				text(g, t.t(), cx, y, scale, t.color());
				cx += tw;
				continue;
			}
			StringBuilder b = new StringBuilder();
			for (char ch : t.t().toCharArray()) {
				if ((cx - x) + f_96547_.m_92895_(b.toString() + ch) * scale > limit)
					break;
				b.append(ch);
			}
			text(g, b.toString(), cx, y, scale, t.color());
			cx += f_96547_.m_92895_(b.toString()) * scale;
			text(g, "…", cx, y, scale, base);
			return;
		}
	}

	private void coin(GuiGraphics g, int x, int y, int size) {
		drawTex(g, COIN, x, y, size, size, 0, 0, 64, 64, 64, 64);
	}

	// Ancho que ocupa el título de una misión (para centrarlo como bloque).
	private float tituloAncho(Mision m, float scale) {
		// Must match the layout in tituloMision: a main mission is a star plus title, otherwise
		// book width 10·s+8, title, " + reward" and an 8-unit gap plus coin; e.g. scale 2 with
		// reward 50 adds 28 units for the book and 28 for the coin.
		if (m.principal())
			return f_96547_.m_92895_("★ " + m.titulo()) * scale;
		// The pixel book scales by a whole number of at least 2, so its width does not shrink in
		// proportion to the text.
		int s = Math.max(2, Math.round(scale));
		String plus = m.recompensa() > 0 ? " + " + m.recompensa() : "";
		int coinS = m.recompensa() > 0 ? (int) (10 * scale) : 0;
		return (10 * s + 8) + f_96547_.m_92895_(m.titulo()) * scale + f_96547_.m_92895_(plus) * scale + (coinS > 0 ? 8 + coinS : 0);
	}

	// Título: principal = estrella + texto; normal = libro píxel + texto + recompensa en moneda.
	private void tituloMision(GuiGraphics g, Mision m, float x, float y, float w, float scale, boolean center) {
		// Auto-fit: nunca se sale del ancho disponible.
		float nat = tituloAncho(m, scale);
		// Shrinks the scale in proportion when the natural width is too wide, e.g. 500 in a width
		// of 400 turns 2.0 into 1.6.
		if (nat > w)
			scale = scale * w / nat;
		// Width is measured again because the book's rounded pixel size keeps it from following
		// the proportional shrink.
		float total = tituloAncho(m, scale);
		float cx = center ? x + (w - total) / 2 : x;
		if (m.principal()) {
			text(g, "★ " + m.titulo(), cx, y, scale, 0xFFFFE23A);
			return;
		}
		int s = Math.max(2, Math.round(scale));
		// Centres the 7-row book vertically on a text band 8·scale tall.
		pix(g, (int) cx, (int) (y + (8 * scale - 7 * s) / 2), s, BOOK, 0xFF6DF5E0);
		cx += (10 * s + 8);
		text(g, m.titulo(), cx, y, scale, 0xFF6DF5E0);
		cx += f_96547_.m_92895_(m.titulo()) * scale;
		if (m.recompensa() > 0) {
			String plus = " + " + m.recompensa();
			text(g, plus, cx, y, scale, 0xFFFFFFFF);
			cx += f_96547_.m_92895_(plus) * scale + 8;
			int coinS = (int) (10 * scale);
			coin(g, (int) cx, (int) (y + (8 * scale - coinS) / 2), coinS);
		}
	}

	private void drawMisiones(GuiGraphics g, double dx, double dy, boolean inArea) {
		final int LX = 215, LW = 540, CH = 100, GAP = 4, TOP = 92, DX = 779, DW = 350;
		List<Mision> list = misionesVisibles();
		// Keeps a valid selection: when the selected mission is filtered out or deleted, the first
		// visible mission becomes selected, or none if the list is empty.
		if (list.stream().noneMatch(m -> m.id().equals(selMision)))
			selMision = list.isEmpty() ? null : list.get(0).id();
		// The list starts at TOP instead of AY, so the visible height is 542; e.g. 10 cards give
		// 10·104+8 = 1048, so maxScroll is 506.
		maxScroll = Math.max(0, list.size() * (CH + GAP) + 8 - (AY + AH - TOP));
		scroll = Mth.m_14036_(scroll, 0, maxScroll);
		boolean op = isOp();

		// Buscador con lupa.
		g.m_280509_(LX, 38, LX + LW, 82, 0xFF1E1E28);
		g.m_280509_(LX + 2, 40, LX + LW - 2, 80, 0xFF0A0A12);
		icon(g, ICONS[3], 223, 44, 32);
		String shown = misQuery.isEmpty() ? "Buscar misiones..."
				: misQuery + ((System.currentTimeMillis() / 500L % 2 == 0) ? "_" : "");
		text(g, shown, 267, 53, 1.8f, misQuery.isEmpty() ? 0xFF6F6B86 : 0xFFFFFFFF);

		// Clips the card list to below the search box, with 6 extra units on the right for the
		// selection outline.
		g.m_280588_(Math.round(ox + LX * sc), Math.round(oy + TOP * sc), Math.round(ox + (LX + LW + 6) * sc), Math.round(oy + (AY + AH) * sc));
		if (list.isEmpty()) {
			text(g, misQuery.isEmpty() ? "Todavía no hay misiones." : "No se encontró ninguna misión.",
					LX + 20, TOP + 30, 1.8f, 0xFFB6B3C9);
			if (op && misQuery.isEmpty())
				text(g, "Tocá + NUEVA MISIÓN (abajo) para crear la primera.", LX + 20, TOP + 62, 1.4f, 0xFF8D89A3);
		}
		// Lista: cada card con botón seguir, ítem, título + descripción con color, progreso.
		for (int i = 0; i < list.size(); i++) {
			Mision m = list.get(i);
			// Cards are 100 units tall with a 4-unit gap, and the first one starts 4 units under
			// TOP.
			int x = LX, y = (int) (TOP + GAP + i * (CH + GAP) - scroll);
			if (y + CH < TOP || y > AY + AH)
				continue;
			Item it = itemAny(m.item());
			// A quantity of at least 1 keeps the progress division defined and makes a zero
			// quantity need one item.
			int need = Math.max(1, m.cantidad());
			int have = it == null ? 0 : invCount(it);
			boolean done = it != null && have >= need;
			boolean sel = m.id().equals(selMision);
			boolean tr = FOLLOWED.contains(m.id());
			boolean inList = inArea && dy >= TOP;
			boolean hov = inList && dx >= x && dx < x + LW && dy >= y && dy < y + CH;
			String id = m.id();

			// Card biselado: borde oscuro + cara + luz/sombra.
			g.m_280509_(x, y, x + LW, y + CH, 0xFF17171C);
			g.m_280509_(x + 2, y + 2, x + LW - 2, y + CH - 2, 0xFF6C6C75);
			g.m_280509_(x + 2, y + 2, x + LW - 2, y + 4, 0xFF93939D);
			g.m_280509_(x + 2, y + 2, x + 4, y + CH - 2, 0xFF93939D);
			g.m_280509_(x + 2, y + CH - 4, x + LW - 2, y + CH - 2, 0xFF4B4B53);
			g.m_280509_(x + LW - 4, y + 2, x + LW - 2, y + CH - 2, 0xFF4B4B53);
			if (hov) {
				g.m_280509_(x + 2, y + 2, x + LW - 2, y + CH - 2, 0x14FFFFFF);
				// Clicking the card body selects the mission; the follow and delete areas below
				// assign hoverClick later, so they override this action inside their bounds.
				hoverClick = () -> selMision = id;
			}
			if (sel) {
				g.m_280637_(x - 2, y - 2, LW + 4, CH + 4, -1);
				g.m_280637_(x - 1, y - 1, LW + 2, CH + 2, -1);
			}
			// Panel de seguir: indicador arriba, chincheta abajo (clic para seguir/dejar de seguir).
			g.m_280509_(x + 4, y + 4, x + 44, y + CH - 4, 0xFF595962);
			g.m_280509_(x + 44, y + 4, x + 46, y + CH - 4, 0xFF303036);
			int px0 = x + 14, py0 = y + 14;
			g.m_280509_(px0 + 3, py0, px0 + 13, py0 + 16, 0xFF111116);
			g.m_280509_(px0, py0 + 3, px0 + 16, py0 + 13, 0xFF111116);
			int dot = tr ? 0xFF2FE04B : 0xFF2B2B31;
			g.m_280509_(px0 + 4, py0 + 2, px0 + 12, py0 + 14, dot);
			g.m_280509_(px0 + 2, py0 + 4, px0 + 14, py0 + 12, dot);
			if (tr)
				g.m_280509_(px0 + 5, py0 + 4, px0 + 7, py0 + 6, 0xFFA4FFB0);
			pix(g, x + 10, y + 58, 3, PIN, 0xFF16161B);
			// The lower part of the follow panel is its own click target for following or
			// unfollowing.
			if (inList && dx >= x + 4 && dx < x + 44 && dy >= y + 48 && dy < y + CH - 4) {
				g.m_280509_(x + 4, y + 48, x + 44, y + CH - 4, 0x22FFFFFF);
				hoverTip = List.of(Component.m_237113_(tr ? "Dejar de seguir"
						: "Seguir misión (queda arriba de todo)").m_130940_(ChatFormatting.GRAY));
				hoverClick = () -> toggleFollow(id);
			}

			// Ícono de la misión.
			int ix = x + 54, iy = y + 14;
			g.m_280509_(ix, iy, ix + 72, iy + 72, 0xFF2A2A31);
			g.m_280509_(ix + 2, iy + 2, ix + 70, iy + 70, 0xFF09090D);
			if (it != null)
				drawItem(g, new ItemStack(it), ix + 8, iy + 8, 3.5f);
			else
				drawTex(g, Q, ix + 8, iy + 8, 56, 56, 0, 0, 16, 16, 16, 16);

			// Texto: título (se achica si no entra) + descripción.
			int tx = x + 136, tw = 394;
			// Only operators may delete, and only custom missions; the title narrows by 28 units
			// to leave room for the button.
			boolean canDel = op && !m.base();
			g.m_280509_(tx, y + 10, tx + tw, y + 40, 0xFF0C0C11);
			tituloMision(g, m, tx + 8, y + 17, tw - 16 - (canDel ? 28 : 0), 2f, false);
			coloredEllipsis(g, m.desc(), tx + 4, y + 48, tw - 8, 1.4f, 0xFFEDEDED);

			// Progreso contra el inventario.
			int bw = tw - 54, by = y + 74;
			g.m_280509_(tx, by, tx + bw, by + 12, 0xFF0C0C11);
			g.m_280509_(tx + 1, by + 1, tx + bw - 1, by + 11, 0xFF1B1B22);
			// Fill is capped at full width; e.g. 3 of 8 on a 340-wide bar fills 338·0.375 ≈ 126
			// units.
			int fw = (int) ((bw - 2) * Math.min(1f, have / (float) need));
			if (fw > 0)
				g.m_280509_(tx + 1, by + 1, tx + 1 + fw, by + 11, done ? 0xFFE9C24A : 0xFF9A9AA2);
			text(g, Math.min(have, need) + "/" + need, tx + bw + 8, by + 1, 1.3f, 0xFFD2D2D8);

			if (canDel) {
				int bx = tx + tw - 26, byy = y + 14;
				boolean hb = inList && dx >= bx && dx < bx + 22 && dy >= byy && dy < byy + 22;
				g.m_280509_(bx, byy, bx + 22, byy + 22, hb ? 0xFFFF5555 : 0xFF9C2B2B);
				text(g, "x", bx + 8, byy + 6, 1.4f, 0xFFFFFFFF);
				if (hb) {
					hoverTip = List.of(Component.m_237113_("Eliminar misión (OP)").m_130940_(ChatFormatting.RED));
					// Operator rights are checked again at click time, and the delete request is
					// sent to the server by id.
					hoverClick = () -> {
						if (isOp())
							DorbenoMod.PACKET_HANDLER.sendToServer(new GuiaNet.DelMsg(id));
					};
				}
			}
		}
		g.m_280618_();

		// ===== Panel derecho: misión seleccionada =====
		Mision s = null;
		// The detail panel shows the last mission with the selected id, and shows nothing when
		// there is none.
		for (Mision m : list)
			if (m.id().equals(selMision))
				s = m;
		if (s == null)
			return;
		Item it = itemAny(s.item());
		tituloMision(g, s, DX, 44, DW, 2.2f, true);
		// An item at scale 8 is 128 units wide, and (350−128)/2 = 111 centres it in the panel.
		float bigX = DX + 111;  // ítem grande centrado en el panel
		if (it != null)
			drawItem(g, new ItemStack(it), bigX, 100, 8f);
		else
			drawTex(g, Q, (int) bigX, 100, 128, 128, 0, 0, 16, 16, 16, 16);
		coloredWrapped(g, s.desc(), DX + 6, 254, DW - 12, 1.7f, 0xFFEDEDED, true, 18);

		// Same progress rule as the cards, on a full-width bar, with the count label centred under
		// it.
		int need = Math.max(1, s.cantidad());
		int have = it == null ? 0 : invCount(it);
		int by = 500;
		g.m_280509_(DX, by, DX + DW, by + 12, 0xFF0C0C11);
		g.m_280509_(DX + 1, by + 1, DX + DW - 1, by + 11, 0xFF1B1B22);
		int fw = (int) ((DW - 2) * Math.min(1f, have / (float) need));
		if (fw > 0)
			g.m_280509_(DX + 1, by + 1, DX + 1 + fw, by + 11, have >= need ? 0xFFE9C24A : 0xFF9A9AA2);
		String lab = Math.min(have, need) + "/" + need;
		text(g, lab, DX + (DW - f_96547_.m_92895_(lab) * 1.4f) / 2, by + 22, 1.4f, 0xFFFFFFFF);
	}

	// Botones solo para OP: DESBLOQUEAR TODO y REINICIAR en Cambios/Objetos, NUEVA MISIÓN en Misiones.
	private void drawOpButtons(GuiGraphics g, double dx, double dy) {
		// Operator buttons are not drawn at all for non-operators; each button also checks again
		// when clicked.
		if (!isOp())
			return;
		if (tab == 0 || tab == 1) {
			opBtn(g, dx, dy, 735, 190, "DESBLOQUEAR TODO", "Solo OP: desbloquea todos los objetos y mobs", this::unlockAll);
			opBtn(g, dx, dy, 930, 110, "REINICIAR", "Solo OP: vuelve a bloquear todo", this::resetUnlocks);
		} else if (tab == 2)
			opBtn(g, dx, dy, 480, 190, "+ NUEVA MISIÓN", "Solo OP: crea una misión para todos los jugadores",
					() -> Minecraft.m_91087_().m_91152_(new GuiaMisionEditor(this)));
	}

	private void opBtn(GuiGraphics g, double dx, double dy, int x, int w, String label, String tip, Runnable run) {
		int y = 638, h = 19;
		// Buttons sit in the strip below the frame at y 638, the same row as the MOBS/CAMBIOS
		// selector, at different x positions.
		boolean hov = dx >= x && dx < x + w && dy >= y && dy < y + h;
		g.m_280509_(x, y, x + w, y + h, hov ? 0xFFFFE066 : 0xFFE9C24A);
		text(g, label, x + w / 2f - f_96547_.m_92895_(label) * 0.5f, y + 5, 1f, 0xFF1A1200);
		if (hov) {
			hoverTip = List.of(Component.m_237113_(tip).m_130940_(ChatFormatting.GOLD));
			hoverClick = () -> {
				if (isOp())
					run.run();
			};
		}
	}

	private void unlockAll() {
		// Collects keys only for ids that are registered, so unlocking never adds keys for "coming
		// soon" entries; all keys are then added in one call.
		List<String> keys = new ArrayList<>();
		for (GuiaData.Row r : GuiaData.OBJETOS)
			for (String[] side : new String[][] {r.left(), r.right()})
				for (String p : side)
					if (p != null && item(p) != null)
						keys.add("item:" + p);
		for (GuiaData.MobRow r : GuiaData.MOBS)
			for (GuiaData.Mob m : r.mobs())
				if (m.id() != null && entityType(m.id()) != null)
					keys.add("mob:" + m.id());
		GuiaUnlocks.addAll(keys);
	}

	private void resetUnlocks() {
		// Reset removes only item and mob unlocks; followed missions under "follow:" are kept.
		GuiaUnlocks.removePrefix("item:");
		GuiaUnlocks.removePrefix("mob:");
	}

	// ---------------- Buscar ----------------

	private void drawBuscar(GuiGraphics g, double dx, double dy, boolean inArea) {
		rainbow(g, 217, 40, 898, 54);
		g.m_280509_(221, 44, 1111, 90, 0xFF0A0A12);
		String shown = query.isEmpty() ? "Buscar objetos y mobs..."
				: query + ((System.currentTimeMillis() / 500L % 2 == 0) ? "_" : "");
		text(g, shown, 235, 58, 2f, query.isEmpty() ? 0xFF6F6B86 : 0xFFFFFFFF);

		if (query.isEmpty()) {
			setContent(0);
			text(g, "Escribí el nombre de un objeto o mob que ya hayas descubierto.", 235, 130, 1.4f, 0xFF8D89A3);
			return;
		}
		String q = query.toLowerCase(Locale.ROOT);
		// Only unlocked items are searched, by lower-cased display name; matches flow into a grid
		// 14 slots wide.
		int n = 0, per = 14;
		for (GuiaData.Row row : GuiaData.OBJETOS) {
			for (String[] side : new String[][] {row.left(), row.right()})
				for (String p : side) {
					Item it = item(p);
					if (it != null && GuiaUnlocks.has("item:" + p)
							&& new ItemStack(it).m_41786_().getString().toLowerCase(Locale.ROOT).contains(q)) {
						// The match index sets the cell: column n%14 and row n/14, rows 69 units
						// apart from y 104, shifted by the scroll.
						itemSlot(g, p, 215 + (n % per) * 64, 104 + (n / per) * 69 - (int) scroll, dx, dy, inArea);
						n++;
					}
				}
		}
		if (n == 0)
			text(g, "No se encontró nada con ese nombre.", 235, 130, 1.4f, 0xFF8D89A3);
		// Rows are rounded up, e.g. 20 matches make 2 rows and a height of 74+138+10 = 222, which
		// needs no scrolling.
		setContent(74 + ((n + per - 1) / per) * 69 + 10);
	}

	// ---------------- sub-pantalla de receta ----------------

	private RecipeView recipeFor(Item it) {
		// containsKey is needed because null is cached for items without a drawable recipe, so
		// they are not scanned again.
		if (recipeCache.containsKey(it))
			return recipeCache.get(it);
		RecipeView v = null;
		Level lvl = Minecraft.m_91087_().f_91073_;
		if (lvl != null)
			for (Recipe<?> r : lvl.m_7465_().m_44051_()) {
				ItemStack res = r.m_8043_(lvl.m_9598_());
				if (!res.m_150930_(it))
					continue;
				// The first shaped, shapeless or smithing recipe whose result matches wins; other
				// recipe types leave v null and the scan continues.
				if (r instanceof ShapedRecipe sr) {
					Ingredient[] grid = new Ingredient[9];
					// Copies a width×height pattern into the 3-wide grid; e.g. in a 2×2 recipe
					// ingredient 3 (x1, y1) goes to grid cell 4.
					for (int y = 0; y < sr.m_44221_(); y++)
						for (int x = 0; x < sr.m_44220_(); x++)
							grid[y * 3 + x] = sr.m_7527_().get(y * sr.m_44220_() + x);
					v = new RecipeView(res, grid, null);
				} else if (r instanceof ShapelessRecipe sl) {
					Ingredient[] grid = new Ingredient[9];
					for (int i = 0; i < Math.min(9, sl.m_7527_().size()); i++)
						grid[i] = sl.m_7527_().get(i);
					v = new RecipeView(res, grid, null);
				} else if (r instanceof SmithingRecipe sm) {
					// For each of the three smithing slots, keeps the first registered item whose
					// stack passes that slot's test; a slot stays null if none does.
					ItemStack[] s = new ItemStack[3];
					for (Item cand : ForgeRegistries.ITEMS) {
						ItemStack st = new ItemStack(cand);
						if (s[0] == null && sm.m_266166_(st))
							s[0] = st;
						if (s[1] == null && sm.m_266343_(st))
							s[1] = st;
						if (s[2] == null && sm.m_266253_(st))
							s[2] = st;
					}
					v = new RecipeView(res, null, s);
				}
				if (v != null)
					break;
			}
		// Caches the result per screen instance, so a new guide screen looks recipes up again.
		recipeCache.put(it, v);
		return v;
	}

	// Ingrediente rotativo: cambia de opción cada segundo.
	private ItemStack pick(Ingredient ing) {
		if (ing == null || ing.m_43947_())
			return ItemStack.f_41583_;
		ItemStack[] arr = ing.m_43908_();
		// Cycles through the ingredient's options once per second; e.g. three options at 7 s from
		// the epoch shows index 1.
		return arr.length == 0 ? ItemStack.f_41583_ : arr[(int) ((System.currentTimeMillis() / 1000L) % arr.length)];
	}

	private void drawTipWithRecipe(GuiGraphics g, List<Component> lines, RecipeView rv, int mx, int my) {
		final int G = 108;
		final float[] CX = {24.1f, 54, 84.9f}, CY = {21.4f, 50.5f, 81.5f}; // centros de celdas del PNG 108
		int tw = G;
		for (Component c : lines)
			tw = Math.max(tw, f_96547_.m_92852_(c));
		// The tooltip is as wide as the widest line but at least the 108-unit grid, and as tall as
		// the lines at 10 units each plus 6 plus the grid.
		int th = lines.size() * 10 + 6 + G;
		int x = mx + 14, y = my - 12;
		// Flips the tooltip to the left of the cursor when it would pass the right edge, moves it
		// up at the bottom, then keeps both corners at least 4 units from the top-left.
		if (x + tw + 6 > f_96543_)
			x = mx - tw - 18;
		if (y + th + 6 > f_96544_)
			y = f_96544_ - th - 6;
		x = Math.max(4, x);
		y = Math.max(4, y);
		PoseStack ps = g.m_280168_();
		ps.m_85836_();
		// Lifts the tooltip to depth 400 so it draws over items rendered earlier.
		ps.m_252880_(0, 0, 400);
		g.m_280509_(x - 4, y - 4, x + tw + 4, y + th + 4, 0xF0100010);
		g.m_280637_(x - 4, y - 4, tw + 8, th + 8, 0xFF5A2DA0);
		for (int i = 0; i < lines.size(); i++)
			g.m_280614_(f_96547_, lines.get(i), x, y + i * 10, -1, true);

		int gx = x + (tw - G) / 2, gy = y + lines.size() * 10 + 6;
		drawTex(g, RECETA, gx, gy, G, G, 0, 0, G, G, G, G);
		boolean smith = rv.smith() != null;
		float sc = 1.3f;
		for (int r = 0; r < 3; r++) {
			// Smithing recipes show their three stacks only in the middle row of the grid texture.
			if (smith && r != 1)
				continue;
			for (int c = 0; c < 3; c++) {
				// Items are centred on the cell centres in CX/CY; at scale 1.3 an item is 20.8
				// units wide, so it is offset by 10.4.
				ItemStack st = smith ? rv.smith()[c] : pick(rv.grid()[r * 3 + c]);
				if (st != null && !st.m_41619_())
					drawItem(g, st, gx + CX[c] - 16 * sc / 2, gy + CY[r] - 16 * sc / 2, sc);
			}
		}
		ps.m_85849_();
	}

	// Borde arcoíris vertical (mismos colores/tamaño de paso que rainbow()).
	private void rainbowV(GuiGraphics g, int x, int y, int w, int h) {
		for (int j = 0; j < h; j += 2) {
			int c = 0xFF000000 | Mth.m_14169_(j / (float) h * 0.85f, 0.7f, 1f);
			g.m_280509_(x, y + j, x + w, Math.min(y + j + 2, y + h), c);
		}
	}

	// Fondo oscuro con bandas horizontales.
	private void stripes(GuiGraphics g, int x, int y, int w, int h) {
		g.m_280509_(x, y, x + w, y + h, 0xFF0D1824);
		for (int yy = y + 6; yy < y + h; yy += 12)
			g.m_280509_(x, yy, x + w, Math.min(yy + 4, y + h), 0xFF16283A);
	}

	// Ranura de receta: ítem centrado, tooltip y clic para abrir su propia receta.
	private void recipeSlot(GuiGraphics g, ItemStack st, int sx, int sy, int sw, int sh, float scale, double dx, double dy) {
		if (st == null || st.m_41619_())
			return;
		int size = (int) (16 * scale);
		drawItem(g, st, sx + (sw - size) / 2f, sy + (sh - size) / 2f, scale);
		if (dx >= sx && dx < sx + sw && dy >= sy && dy < sy + sh) {
			g.m_280509_(sx, sy, sx + sw, sy + sh, 0x22FFFFFF);
			hoverTip = new ArrayList<>(Screen.m_280152_(Minecraft.m_91087_(), st));
			// Hovering an ingredient that has its own recipe makes a click replace the shown
			// recipe with that one.
			RecipeView sub = recipeFor(st.m_41720_());
			if (sub != null)
				hoverClick = () -> recipe = sub;
		}
	}

	private void drawRecipe(GuiGraphics g, double dx, double dy) {
		g.m_280509_(0, 0, W, H, 0xB0000000); // velo

		// --- marco: borde arcoíris, bisel claro y cara oscura ---
		final int PW = 819, PH = 507, rx = 186, ry = 78, BW = 12;
		rainbow(g, rx, ry, PW, BW);
		rainbow(g, rx, ry + PH - BW, PW, BW);
		rainbowV(g, rx, ry, BW, PH);
		rainbowV(g, rx + PW - BW, ry, BW, PH);
		g.m_280509_(rx + BW, ry + BW, rx + PW - BW, ry + PH - BW, 0xFF8A94A8);    // bisel claro
		g.m_280509_(rx + BW + 8, ry + BW + 8, rx + PW - BW - 8, ry + PH - BW - 8, 0xFF05060C); // cara oscura
		// franja del nombre con bandas
		stripes(g, rx + 30, ry + 28, 759, 96);

		// --- franja nombre ---
		g.m_280509_(rx + 30, ry + 124, rx + 789, ry + 134, 0xFFEDEDF2); // borde
		String title = recipe.result().m_41786_().getString();
		// Title scale fits 700 units at most 4×, e.g. a 100-wide name stays at 4 and a 350-wide
		// name drops to 2.
		float ts = Math.min(4f, 700f / Math.max(1, f_96547_.m_92895_(title))); // auto-fit
		// Subtracting 4·ts keeps the middle of an 8-unit-tall line at ry+54 for any scale.
		text(g, title, rx + 44, ry + 54 - 4f * ts, ts, 0xFFFF4FE0);

		// --- panel de crafteo ---
		g.m_280509_(rx + 30, ry + 134, rx + 789, ry + 478, 0xFFD9D7DD); // fondo del panel

		int lx = rx + 36, ly = ry + 140;
		rainbow(g, lx, ly, 318, 8);                          // borde arcoíris de la grilla
		rainbow(g, lx, ly + 312, 318, 8);
		rainbowV(g, lx, ly, 8, 320);
		rainbowV(g, lx + 310, ly, 8, 320);
		int ix = rx + 44, iy = ry + 148; // origen de la grilla
		boolean smith = recipe.smith() != null;
		if (smith) {
			g.m_280509_(ix, iy, ix + 302, iy + 304, 0xFF05060C);            // cara oscura
			stripes(g, ix + 8, iy + 8, 286, 80);                       // bandas arriba
			stripes(g, ix + 8, iy + 216, 286, 80);                     // bandas abajo
			g.m_280509_(ix + 8, iy + 100, ix + 294, iy + 204, 0xFF0A1220);  // panel centro
			// Three 95-unit cells fill the 286-wide middle panel, with one-unit separators before
			// the second and third cells.
			for (int c = 0; c < 3; c++) {                              // 3 celdas con separadores
				int sx = ix + 8 + c * 95;
				if (c > 0)
					g.m_280509_(sx - 1, iy + 100, sx, iy + 204, 0xFF05060C);
				recipeSlot(g, recipe.smith()[c], sx, iy + 100, 95, 104, 3.5f, dx, dy);
			}
		} else {
			g.m_280509_(ix, iy, ix + 302, iy + 304, 0xFFF0F0F5);            // cara clara
			for (int r = 0; r < 3; r++)                                // 3x3 celdas oscuras
				for (int c = 0; c < 3; c++) {
					int sx = ix + 11 + c * 96, sy = iy + 12 + r * 96;
					g.m_280509_(sx, sy, sx + 88, sy + 88, 0xFF05060C);
					// Cells are 88 units on a 96-unit pitch; items at scale 4 are 64 units wide
					// and centred in each cell.
					recipeSlot(g, pick(recipe.grid()[r * 3 + c]), sx, sy, 88, 88, 4f, dx, dy);
				}
		}
		// signo "=" entre la grilla y el resultado
		g.m_280509_(rx + 394, ry + 291, rx + 452, ry + 298, 0xFFFFFFFF);
		g.m_280509_(rx + 394, ry + 315, rx + 452, ry + 322, 0xFFFFFFFF);
		// resultado
		drawItem(g, recipe.result(), rx + 516, ry + 202, 13f);
	}

	// ---------------- input ----------------

	@Override
	public boolean m_6375_(double mx, double my, int button) {
		if (button != 0)
			return super.m_6375_(mx, my, button);
		// Uses the transform and hover state from the last render, so a click acts on what was
		// drawn there.
		double dx = (mx - ox) / sc, dy = (my - oy) / sc;
		if (recipe != null) {
			int rx = 186, ry = 78;
			// In recipe view, a click inside the panel runs its hovered action, which can only
			// come from recipeSlot because OP buttons and tab content are skipped there; a click
			// outside closes the view.
			if (dx >= rx && dx <= rx + 819 && dy >= ry && dy <= ry + 507) {
				if (hoverClick != null)
					hoverClick.run();
			} else
				recipe = null;
			return true;
		}
		// Switching tabs resets the shared scroll, since each tab recomputes maxScroll from its
		// own content.
		for (int i = 0; i < 4; i++)
			if (dx >= 40 && dx < 180 && dy >= TAB_Y[i] && dy < TAB_Y[i] + 140) {
				tab = i;
				scroll = 0;
				return true;
			}
		if (tab == 0) {
			for (int i = 0; i < 2; i++) {
				int x = 480 + i * 120;
				if (dx >= x && dx < x + 110 && dy >= 638 && dy < 657) {
					paneMobs = i == 0;
					scroll = 0;
					return true;
				}
			}
		}
		// Runs the action of the element hovered in the last frame, and consumes the click.
		if (hoverClick != null) {
			hoverClick.run();
			return true;
		}
		return super.m_6375_(mx, my, button);
	}

	@Override
	public boolean m_6050_(double mx, double my, double delta) {
		if (m_96637_()) { // Ctrl + rueda: ajustar el tamaño de la guía
			// Each wheel step with Ctrl changes zoom by 0.05 within 0.5 to 1.0; the new scale is
			// applied on the next render.
			zoom = Mth.m_14036_(zoom + (delta > 0 ? 0.05f : -0.05f), 0.5f, 1.0f);
			return true;
		}
		// The recipe view does not scroll, but the wheel is still consumed.
		if (recipe != null)
			return true;
		// One wheel unit moves 60 canvas units, clamped to the range that the last drawn list set.
		scroll = Mth.m_14036_(scroll - (float) delta * 60, 0, maxScroll);
		return true;
	}

	@Override
	public boolean m_7933_(int key, int scan, int mods) {
		// With a recipe open this key only closes the recipe view and leaves the guide open.
		if (key == 256 && recipe != null) {
			recipe = null;
			return true;
		}
		// Backspace en Buscar y Misiones: borra el último carácter sin cerrar la ventana.
		if ((tab == 3 || tab == 2) && key == 259) {
			// Each tab edits its own query, and scroll goes back to the top because the filtered
			// list changes.
			if (tab == 3 && !query.isEmpty())
				query = query.substring(0, query.length() - 1);
			if (tab == 2 && !misQuery.isEmpty())
				misQuery = misQuery.substring(0, misQuery.length() - 1);
			scroll = 0;
			return true;
		}
		// Same 0.05 steps and 0.5–1.0 bounds as Ctrl plus the wheel.
		if (m_96637_() && (key == 61 || key == 334 || key == 93)) { // Ctrl +
			zoom = Math.min(1.0f, zoom + 0.05f);
			return true;
		}
		if (m_96637_() && (key == 45 || key == 333 || key == 47)) { // Ctrl -
			zoom = Math.max(0.5f, zoom - 0.05f);
			return true;
		}
		// G cierra la guía (salvo en Buscar/Misiones, donde se tipea).
		if (key == 71 && tab != 3 && tab != 2) {
			// Not reached on the search or missions tabs, so "g" can be typed there.
			m_7379_();
			return true;
		}
		return super.m_7933_(key, scan, mods);
	}

	@Override
	public boolean m_5534_(char c, int mods) {
		// Accepts printable characters only, up to 30 per query, and returns scroll to the top as
		// the results change.
		if (tab == 3 && recipe == null && c >= 32 && query.length() < 30) {
			query += c;
			scroll = 0;
			return true;
		}
		// Buscador de Misiones: teclear filtra enseguida.
		if (tab == 2 && recipe == null && c >= 32 && misQuery.length() < 30) {
			misQuery += c;
			scroll = 0;
			return true;
		}
		return super.m_5534_(c, mods);
	}

}
