package net.mcreator.dorbeno.ruletas.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;

import net.mcreator.dorbeno.DorbenoMod;
import net.mcreator.dorbeno.ruletas.RuletaType;
import net.minecraft.Util;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.w3c.dom.Node;

public class RuletasClient {

	public static final KeyMapping HIDE_KEY = new KeyMapping("Ocultar aviso", 73, "Raltetra");

    @Mod.EventBusSubscriber(modid = "dorbeno", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ForgeBus {
		@SubscribeEvent
		public static void onClientTick(net.minecraftforge.event.TickEvent.ClientTickEvent event) {
			if (event.phase != net.minecraftforge.event.TickEvent.Phase.END) return;
			// wasPressed consume la pulsacion (1 toque = 1 toggle).
			while (HIDE_KEY.m_90859_()) {
				// Solo sin ninguna pantalla abierta.
				if (Minecraft.m_91087_().f_91080_ == null)
					toggleNotice();

			}
		}
	}

	@Mod.EventBusSubscriber(modid = "dorbeno", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class ModBus {
		@SubscribeEvent
		public static void onKeys(RegisterKeyMappingsEvent event) {
			event.register(HIDE_KEY);
		}

		@SubscribeEvent
		public static void onOverlays(RegisterGuiOverlaysEvent event) {
			// aboveAll: por ENCIMA de los demas overlays, para que el
			// aviso de la ruleta nunca lo tape nada.
			event.registerAboveAll("ruletas", RuletasClient::renderOverlay);
		}
	}

	public static void openMenu() {
		Minecraft.m_91087_().m_91152_(new RuletasScreen());
	}

	public static void playSound(String name) {
		// A null or empty name means no sound.
		if (name == null || name.isEmpty())
			return;
		Minecraft mc = Minecraft.m_91087_();
		ResourceLocation id = new ResourceLocation("dorbeno", name);
		// Sounds registered in sounds.json are played through the normal event. Otherwise the code
		// falls back to a loose .ogg file and only logs if neither exists.
		if (mc.m_91106_().m_120384_(id) != null) {
			SoundEvent event = SoundEvent.m_262824_(id);
			mc.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(event, 1, 1));
			return;
		}
		// Archivo .ogg en sounds/ pero sin entrada en sounds.json -> reproducirlo
		// directo y avisar en el log.
		ResourceLocation file = new ResourceLocation("dorbeno", "sounds/" + name + ".ogg");
		if (mc.m_91098_().m_213713_(file).isPresent()) {
			DorbenoMod.LOGGER.warn("[Ruletas] El sonido '{}' no esta en sounds.json; lo reproduzco directo desde sounds/{}.ogg", id, name);
			mc.m_91106_().m_120367_(new RuletasDirectSound(id));
			return;
		}
		DorbenoMod.LOGGER.warn("[Ruletas] No existe assets/{}/sounds/{}.ogg ni esta registrado '{}'.", "dorbeno", name, id);
	}

	private static boolean hasAsset(String path) {
		return Minecraft.m_91087_().m_91098_().m_213713_(new ResourceLocation("dorbeno", path)).isPresent();
	}

	// ==========================================================
	// Animacion (textures/screens/<ruta relativa>)
	// Dos formatos: 1) un .gif en la carpeta, decodificado con ImageIO y sus
	// frames cacheados como texturas DynamicTexture; 2) si no hay .gif, los
	// frames .png de la carpeta, ordenados por el ultimo numero.
	// ==========================================================
	private static List<ResourceLocation> animFrames = new ArrayList<>();
	private static long animStart = 0;
	private static long animMillis = 0;
	/** The death message that came with the animation; null for the other ruletas. */
	private static Component animMessage = null;
	private static int texW = 256, texH = 256;
	private static final Map<String, List<ResourceLocation>> GIF_CACHE = new HashMap<>();
	private static final Map<String, int[]> GIF_SIZE = new HashMap<>();

	public static void startAnim(String folderRel, int seconds, String sound, Component message) {
		playSound(sound);
		animMessage = message;
		Minecraft mc = Minecraft.m_91087_();
		String folder = "textures/screens/" + folderRel;
		List<ResourceLocation> pngs = new ArrayList<>();
		ResourceLocation gif = collect(mc, folder, pngs);
		if (gif == null && pngs.isEmpty()) {
			// Separador incluido: sino "Moda/Casual" encuentra "Moda Casual/..."
			String last = folderRel.substring(folderRel.lastIndexOf('/') + 1);
			String found = null;
			for (ResourceLocation rl : mc.m_91098_().m_214159_("textures/screens", r -> r.m_135815_().endsWith(".png") || r.m_135815_().endsWith(".gif")).keySet()) {
				if (!rl.m_135827_().equals("dorbeno"))
					continue;
				String p = rl.m_135815_();
				// Every listed path lies under textures/screens, so it always contains a '/'.
				String dir = p.substring(0, p.lastIndexOf('/'));
				// Takes the first directory whose final segment matches. The order of the listed
				// map decides which one that is when several match.
				if (dir.endsWith("/" + last)) {
					found = dir;
					break;
				}
			}
			if (found != null) {
				DorbenoMod.LOGGER.info("[Ruletas] '{}' no existe; uso la carpeta '{}'", folder, found);
				gif = collect(mc, found, pngs);
			} else {
				DorbenoMod.LOGGER.warn("[Ruletas] No encontre frames ni .gif en 'assets/{}/{}'. Revisa que la carpeta exista y tenga .png o un .gif.", "dorbeno", folder);
			}
		}
		if (gif != null) {
			String key = gif.toString();
			List<ResourceLocation> frames = GIF_CACHE.get(key);
			if (frames == null) {
				frames = loadGif(mc, gif, key);
				if (frames != null)
					GIF_CACHE.put(key, frames);
			}
			if (frames != null && !frames.isEmpty()) {
				int[] size = GIF_SIZE.get(key);
				// GIF_SIZE is filled in the same loadGif call that produced the cached frames, so
				// it has an entry for this key.
				texW = size[0];
				texH = size[1];
				animFrames = frames;
				animStart = Util.m_137550_();
				// Duration is at least 1 second, even when seconds is zero or negative.
				animMillis = Math.max(1, seconds) * 1000L;
				return;
			}
		}
		// Fallback: frames sueltos (1.png, 2.png,...) en orden numerico.
		pngs.sort(java.util.Comparator.comparingInt(RuletasClient::frameNumber).thenComparing(ResourceLocation::m_135815_));
		if (pngs.isEmpty())
			return;
		// El tamano de la textura se lee del primer PNG del resource pack.
		try (InputStream in = mc.m_91098_().m_213713_(pngs.get(0)).get().m_215507_(); NativeImage img = NativeImage.m_85058_(in)) {
			texW = img.m_84982_();
			texH = img.m_85084_();
		} catch (Exception ignored) {
			texW = 256;
			texH = 256;
		}
		animFrames = pngs;
		animStart = Util.m_137550_();
		animMillis = Math.max(1, seconds) * 1000L;
	}

	/** Lista los .png sueltos de la carpeta (directa, no subcarpetas) y devuelve el .gif si hay uno. */
	private static ResourceLocation collect(Minecraft mc, String folder, List<ResourceLocation> pngs) {
		ResourceLocation gif = null;
		for (ResourceLocation rl : mc.m_91098_().m_214159_(folder, r -> r.m_135815_().endsWith(".png") || r.m_135815_().endsWith(".gif")).keySet()) {
			if (!rl.m_135827_().equals("dorbeno"))
				continue;
			String p = rl.m_135815_();
			// Accepts only files directly inside the folder. For folder "a/b", "a/b/1.png" is
			// accepted and "a/b/c/1.png" is rejected. If there are several .gif files, the last
			// one listed wins.
			if (!p.startsWith(folder + "/") || p.indexOf('/', folder.length() + 1) >= 0)
				continue;
			if (p.endsWith(".gif"))
				gif = rl;
			else
				pngs.add(rl);
		}
		return gif;
	}

	/** Decodifica el .gif a frames compuestos (canvas completo, respetando disposal). Solo lo usa la animacion. */
	private static List<ResourceLocation> loadGif(Minecraft mc, ResourceLocation gifRl, String key) {
		List<ResourceLocation> out = new ArrayList<>();
		try (InputStream in = mc.m_91098_().m_213713_(gifRl).get().m_215507_();
				ImageInputStream iis = ImageIO.createImageInputStream(in)) {
			Iterator<ImageReader> it = ImageIO.getImageReadersByFormatName("gif");
			if (!it.hasNext())
				return null;
			ImageReader reader = it.next();
			reader.setInput(iis, false);
			int n = reader.getNumImages(true);
			int w = reader.getWidth(0), h = reader.getHeight(0);
			IIOMetadata streamMeta = reader.getStreamMetadata();
			// The logical screen size from the stream metadata is used when it is present.
			// Otherwise the size falls back to the size of frame 0.
			if (streamMeta != null) { // tamano real del canvas (suele ser mas grande que el frame 0)
				Node lsd = child(streamMeta.getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
				w = attr(lsd, "logicalScreenWidth", w);
				h = attr(lsd, "logicalScreenHeight", h);
			}
			BufferedImage canvas = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			long total = 0;
			// Characters that are not valid in a ResourceLocation path are turned into '_'. The
			// ':' in the key is one of them.
			String base = "gif/" + key.replaceAll("[^a-z0-9/._-]", "_");
			for (int i = 0; i < n; i++) {
				BufferedImage frame = reader.read(i);
				Node root = reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
				Node desc = child(root, "ImageDescriptor");
				Node gce = child(root, "GraphicControlExtension");
				int fx = attr(desc, "imageLeftPosition", 0), fy = attr(desc, "imageTopPosition", 0);
				String dispose = "none";
				if (gce != null && gce.getAttributes().getNamedItem("disposalMethod") != null)
					dispose = gce.getAttributes().getNamedItem("disposalMethod").getNodeValue();
				// A missing delay defaults to 10 hundredths of a second. The total is used only in
				// the log line.
				total += attr(gce, "delayTime", 10) * 10L; // centesimas de segundo -> ms
				// The snapshot is taken before this frame is drawn, so "restoreToPrevious" can put
				// the canvas back to its state before the frame once the composited result has
				// been uploaded.
				BufferedImage before = dispose.equals("restoreToPrevious") ? copy(canvas) : null;
				Graphics2D g = canvas.createGraphics();
				g.drawImage(frame, fx, fy, null);
				g.dispose();
				// El canvas es ARGB y NativeImage guarda ABGR: hay que
				// intercambiar R y B en cada pixel.
				NativeImage ni = new NativeImage(w, h, false);
				for (int y = 0; y < h; y++)
					for (int x = 0; x < w; x++) {
						int a = canvas.getRGB(x, y);
						// Converts the canvas ARGB pixel to ABGR by keeping alpha and green and
						// swapping the low and high colour bytes. For example, 0x80112233 becomes
						// 0x80332211.
						ni.m_84988_(x, y, (a & 0xFF00FF00) | ((a >> 16) & 0xFF) | ((a & 0xFF) << 16));
					}
				ResourceLocation rl = new ResourceLocation("dorbeno", base + "/" + i);
				mc.m_91097_().m_118495_(rl, new DynamicTexture(ni));
				out.add(rl);
				// Disposal runs only after the frame is uploaded, so each texture shows this frame
				// over the frames that came before it. Only the frame's own rectangle is cleared,
				// at its offset and size.
				if (dispose.equals("restoreToBackgroundColor")) {
					Graphics2D g2 = canvas.createGraphics();
					g2.setComposite(AlphaComposite.Clear);
					g2.fillRect(fx, fy, frame.getWidth(), frame.getHeight());
					g2.dispose();
				} else if (before != null)
					canvas = before;
			}
			reader.dispose();
			GIF_SIZE.put(key, new int[]{w, h});
			DorbenoMod.LOGGER.info("GIF {} cargado: {} frames, duracion original {} s", gifRl, n, total / 1000.0);
			return out;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static BufferedImage copy(BufferedImage src) {
		BufferedImage c = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = c.createGraphics();
		g.drawImage(src, 0, 0, null);
		g.dispose();
		return c;
	}

	private static Node child(Node parent, String name) {
		if (parent == null)
			return null;
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeName().equals(name))
				return n;
		return null;
	}

	private static int attr(Node node, String key, int def) {
		if (node != null && node.getAttributes() != null && node.getAttributes().getNamedItem(key) != null)
			try {
				return Integer.parseInt(node.getAttributes().getNamedItem(key).getNodeValue());
			} catch (NumberFormatException ignored) {
			}
		return def;
	}

	private static final java.util.regex.Pattern LAST_NUMBER = java.util.regex.Pattern.compile("(\\d+)(?!.*\\d)");

	private static int frameNumber(ResourceLocation rl) {
		String p = rl.m_135815_();
		p = p.substring(p.lastIndexOf('/') + 1);
		java.util.regex.Matcher m = LAST_NUMBER.matcher(p);
		try {
			return m.find() ? Integer.parseInt(m.group(1)) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ==========================================================
	// Render (over-all overlay): animacion + aviso
	// ==========================================================
	private static void renderAnim(GuiGraphics g, long now, int sw, int sh) {
		if (animFrames.isEmpty())
			return;
		// Once the time is up, the frame list is replaced with an empty one, so later renders
		// return right away until startAnim runs again.
		long el = now - animStart;
		if (el >= animMillis) {
			animFrames = new ArrayList<>();
			return;
		}
		// Frames are spread evenly over animMillis, and the per-frame GIF delays are ignored. For
		// example, with 20 frames over 3000 ms at el=1500, idx = 1500*20/3000 = 10. The min guards
		// the last index.
		int idx = Math.min(animFrames.size() - 1, (int) (el * animFrames.size() / animMillis));
		// Keeps the aspect ratio and fits the image within 80% of the screen. For a 512x256
		// texture on a 1000x500 screen, the scale is min(1.5625, 1.5625) and the drawn size is
		// 800x400.
		float scale = (float) Math.min(sw * 0.8 / texW, sh * 0.8 / texH);
		int dw = Math.round(texW * scale), dh = Math.round(texH * scale);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		g.m_280411_(animFrames.get(idx), (sw - dw) / 2, (sh - dh) / 2, dw, dh, 0, 0, texW, texH, texW, texH);
		RenderSystem.disableBlend();
		// The death ruleta's message is shown under the animation.
		if (animMessage != null)
			g.m_280653_(Minecraft.m_91087_().f_91062_, animMessage, sw / 2, (sh + dh) / 2 + 4, 0xFFFFFF);
	}

	/** Escribe el resultado en el CHAT. El icono (glifo U+E000) solo se antepone si
	 *  existen la fuente font/ruleta_<tipo>.json y su textura textures/font/ruleta_<tipo>.png. */
	private static void addChatLine(String title, String message, int rgb) {
		Minecraft mc = Minecraft.m_91087_();
		MutableComponent icon = Component.m_237119_();
		for (RuletaType t : RuletaType.values())
			if (t.rgb == rgb && hasAsset("font/ruleta_" + t.iconName() + ".json") && hasAsset("textures/font/ruleta_" + t.iconName() + ".png")) {
				icon = Component.m_237113_("\uE000 ").m_130948_(Style.f_131099_.m_178520_(0xFFFFFF).m_131150_(new ResourceLocation("dorbeno", "ruleta_" + t.iconName())));
				break;
			}
		MutableComponent line = Component.m_237119_().m_7220_(icon).m_7220_(Component.m_237113_(title + ":").m_130948_(Style.f_131099_.m_178520_(rgb).m_131136_(true)));
		// An empty message produces a single chat line with only the title.
		if (!message.isEmpty())
			line.m_130946_("\n").m_7220_(Component.m_237113_(message).m_130948_(Style.f_131099_.m_178520_(rgb)));
		mc.f_91065_.m_93076_().m_93785_(line);
	}

	// ==========================================================
	// Aviso persistente de la ultima ruleta (panel en overlay, en el sitio elegido).
	// Se muestra con showNotice en el color de la ruleta.
	// La tecla "HIDE_KEY" lo oculta o muestra (toggle); un aviso nuevo vuelve a aparecer.
	// ==========================================================
	private static String noticeTitle = null;
	private static String noticeMessage = "";
	private static int noticeRgb = 0xFFFFFF;
	private static int noticePlace = 0; // PLACES de RuletasScreen: esquina, centro, subtitulo, derecha
	private static boolean noticeVisible = false;
	private static float slide = 0f; // 0 = oculto .. 1 = a la vista
	private static long lastMs = 0;

	public static void showNotice(String title, String message, int rgb, int place) {
		addChatLine(title, message, rgb);
		noticeTitle = title;
		noticePlace = place;
		noticeMessage = message;
		noticeRgb = rgb;
		noticeVisible = true;
		// Every new notice restarts from slide 0 and becomes visible, even if the previous one was
		// hidden.
		slide = 0f; // arranca fuera y se desliza
	}

	public static void toggleNotice() {
		// Does nothing until the first showNotice, because noticeTitle is null until then.
		if (noticeTitle != null)
			noticeVisible = !noticeVisible; // 1 pulsacion = ocultar o mostrar

	}

	public static void renderOverlay(ForgeGui gui, GuiGraphics g, float partialTick, int sw, int sh) {
		long now = Util.m_137550_();
		// The first frame gets dt=0, and gaps are capped at 100 ms so a pause does not make the
		// panel jump a whole slide at once.
		float dt = lastMs == 0 ? 0 : Math.min(100, now - lastMs);
		lastMs = now;
		renderAnim(g, now, sw, sh);
		if (noticeTitle == null)
			return;
		// A full slide in or out takes 400 ms of accumulated dt, and slide is then clamped to the
		// range 0..1.
		slide += ((noticeVisible ? 1 : -1) * dt) / 400f;
		slide = Math.max(0, Math.min(1, slide));
		// The panel is skipped only once it has fully slid out and is meant to be hidden. While it
		// is sliding out, it is still drawn.
		if (slide <= 0 && !noticeVisible)
			return;
		float t = 1f - slide, ease = 1f - t * t * t; // ease-out cubico (sin alloc)
		Font font = Minecraft.m_91087_().f_91062_;
		Component title = Component.m_237113_(noticeTitle + ":").m_130948_(Style.f_131099_.m_178520_(noticeRgb).m_131136_(true));
		String hint = "[Presiona " + HIDE_KEY.m_90863_().getString() + "] para ocultar aviso";
		List<FormattedCharSequence> lines = font.m_92923_(Component.m_237113_(noticeMessage), 230);
		ResourceLocation icon = iconFor(noticeRgb);
		int iw = icon != null ? 13 : 0; // 9px de glifo + 4 de aire
		int w = Math.max(font.m_92852_(title) + iw, font.m_92895_(hint));
		for (FormattedCharSequence l : lines)
			w = Math.max(w, font.m_92724_(l));
		w += 20;
		// Top padding (8), title row (16), 10 pixels per wrapped line, 6 pixels of spacing only if
		// there are lines, the hint row (10) and bottom padding (8).
		int h = 8 + 16 + lines.size() * 10 + (lines.isEmpty() ? 0 : 6) + 10 + 8;
		// The resting place is the one chosen on the screen. When ease=0 the panel sits h+restY
		// pixels above its resting y, which puts it fully off screen above the top edge.
		int x = noticePlace == 0 ? 10 : noticePlace == 3 ? sw - w - 10 : (sw - w) / 2;
		int restY = noticePlace == 1 ? (sh - h) / 2 : noticePlace == 2 ? sh * 7 / 10 - h / 2 : 10;
		int y = Math.round(restY - (h + restY) * (1f - ease));
		int argb = 0xFF000000 | noticeRgb;
		g.m_280509_(x, y, x + w, y + h, 0xE61B2233); // panel oscuro
		g.m_280509_(x, y, x + w, y + 2, argb); // barra de color = ruleta
		int ty = y + 8;
		if (icon != null) {
			int[] is = ICON_SIZE.getOrDefault(icon, new int[]{16, 16});
			RenderSystem.enableBlend();
			RenderSystem.defaultBlendFunc();
			g.m_280411_(icon, x + 10, ty - 1, 9, 9, 0, 0, is[0], is[1], is[0], is[1]);
			RenderSystem.disableBlend();
		}
		g.m_280614_(font, title, x + 10 + iw, ty, argb, true);
		ty += 16;
		for (FormattedCharSequence l : lines) {
			g.m_280649_(font, l, x + 10, ty, argb, false);
			ty += 10;
		}
		if (!lines.isEmpty())
			ty += 6;
		g.m_280056_(font, hint, x + 10, ty, 0xFFAAB4C8, false);
	}

	// Icono del color de la ruleta, cacheado por color junto con su tamano real.
	private static final Map<Integer, Optional<ResourceLocation>> ICONS = new HashMap<>();
	private static final Map<ResourceLocation, int[]> ICON_SIZE = new HashMap<>();

	private static ResourceLocation iconFor(int rgb) {
		// The result is cached per color, including Optional.empty() for misses, so an asset added
		// later is not noticed until restart. The candidate paths are tried in order and the first
		// one that exists wins.
		return ICONS.computeIfAbsent(rgb, c -> {
			Minecraft mc = Minecraft.m_91087_();
			for (RuletaType t : RuletaType.values())
				// Arte de textures/font/ si existe; si no, los iconos de
				// textures/screens/icons/.
				if (t.rgb == c) {
					String name = t.iconName();
					for (String tex : new String[]{"textures/font/ruleta_" + name + ".png",
							"textures/screens/icons/ruleta_" + t.id + ".png",
							"textures/screens/icons/" + t.id + ".png"}) {
						ResourceLocation rl = new ResourceLocation("dorbeno", tex);
						if (mc.m_91098_().m_213713_(rl).isPresent()) {
							try (InputStream in = mc.m_91098_().m_213713_(rl).get().m_215507_(); NativeImage img = NativeImage.m_85058_(in)) {
								ICON_SIZE.put(rl, new int[]{img.m_84982_(), img.m_85084_()});
							} catch (Exception e) {
								// If the icon image cannot be read, its size falls back to 16x16
								// so it can still be drawn.
								ICON_SIZE.put(rl, new int[]{16, 16});
							}
							return Optional.of(rl);
						}
					}
				}
			return Optional.empty();
		}).orElse(null);
	}

}
