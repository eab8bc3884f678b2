package net.mcreator.dorbeno.fan.client.linterna;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.mcreator.dorbeno.fan.Ajustes;
import net.mcreator.dorbeno.fan.client.eclipse.EclipseCliente;
import net.mcreator.dorbeno.fan.objetos.Linterna;
import net.mcreator.dorbeno.fan.objetos.Objetos;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * Cliente de la linterna: indicador de encendido en el HUD, bloqueo del clic
 * derecho una vez encendida (hasta soltar el botón) y el haz de luz dibujado
 * sobre el mundo.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", value = Dist.CLIENT)
public final class LinternaCliente {
	  private LinternaCliente() {
	}

	/**
	 * true mientras sigues con el clic derecho pulsado después de haber completado el
	 * encendido con la linterna (entonces el clic queda bloqueado hasta soltarlo).
	 */
	private static boolean esperarSoltar = false;

	@SubscribeEvent
	public static void alTick(TickEvent.ClientTickEvent e) {
		// Only the END phase, so the check runs once per tick.
		if (e.phase != TickEvent.Phase.END)
			return;
		Minecraft mc = Minecraft.m_91087_();
		LocalPlayer p = mc.f_91074_;
		// Botón derecho suelto (o sin jugador): se libera el bloqueo
		if (p == null || !mc.f_91066_.f_92095_.m_90857_()) {
			// Releasing the button, or having no player, always clears the lock.
			esperarSoltar = false;
			return;
		}
		// Encendido completo usando la linterna: se bloquea el clic hasta soltar el botón
		if (p.m_6117_() && p.m_21211_().m_150930_(Objetos.LINTERNA.get())
				&& p.m_21252_() >= Linterna.ticksPrender() - 1) {
			esperarSoltar = true;
		}
	}

	/** Interceptor sobre el input CRUDO: el clic derecho no llega a procesarse mientras esperarSoltar siga activo. */
	@SubscribeEvent
	public static void alClic(InputEvent.InteractionKeyMappingTriggered e) {
		// The click is cancelled only while a flashlight is in hand, so switching to another item
		// unblocks it even with the button still held.
		if (esperarSoltar && e.isUseItem() && !enMano().m_41619_()) {
			e.setCanceled(true);
			e.setSwingHand(false);
		}
	}

	/** Linterna en mano (principal o secundaria); VACÍO si no hay. */
	public static ItemStack enMano() {
		LocalPlayer p = Minecraft.m_91087_().f_91074_;
		if (p == null)
			return ItemStack.f_41583_;
		if (p.m_21205_().m_150930_(Objetos.LINTERNA.get()))
			return p.m_21205_();
		return p.m_21206_().m_150930_(Objetos.LINTERNA.get()) ? p.m_21206_() : ItemStack.f_41583_;
	}

	/** Intensidad de la linterna que tienes en mano (0 = ninguna). */
	private static long luzEn = 0;
	private static boolean luzLista = false;
	private static float luzCache = 0f;

	public static float luz() {
		long ahora = System.nanoTime();
		// 2_000_000 ns is 2 ms. luzLista is needed because nanoTime has no fixed origin, so the
		// initial luzEn of 0 can't be compared.
		if (luzLista && ahora - luzEn < 2_000_000L) // cache de 2 ms
			return luzCache;
		ItemStack l = enMano();
		luzCache = l.m_41619_() ? 0f : Linterna.intensidad(l);
		luzEn = ahora;
		luzLista = true;
		return luzCache;
	}

	/** Indicador circular de encendido: anillo que se va llenando + cifra en segundos centrada. */
	@SubscribeEvent
	public static void alDibujarHud(RenderGuiEvent.Post e) {
		Minecraft mc = Minecraft.m_91087_();
		LocalPlayer p = mc.f_91074_;
		if (p == null || !p.m_6117_() || !p.m_21211_().m_150930_(Objetos.LINTERNA.get()))
			return;

		// arranca vacío y se va LLENANDO
		float usados = p.m_21252_() + e.getPartialTick();
		// Fraction of the ring filled. For example, 20 of 40 ticks gives 0.5.
		float k = Mth.m_14036_(usados / Linterna.ticksPrender(), 0f, 1f);

		GuiGraphics g = e.getGuiGraphics();
		float cx = g.m_280182_() / 2f;
		float cy = g.m_280206_() - 62f; // sobre la hotbar

		Matrix4f m = g.m_280168_().m_85850_().m_252922_();
		RenderSystem.setShader(GameRenderer::m_172811_);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.disableCull();
		BufferBuilder b = Tesselator.m_85913_().m_85915_();
		b.m_166779_(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.f_85815_);
		// Order matters because each disc covers the previous ones. The black centre turns the
		// filled disc into a ring.
		disco(b, m, cx, cy, 13f, 1f, 0xE0000000);       // sombra
		disco(b, m, cx, cy, 10f, 1f, 0x40FFFFFF);       // anillo: fondo "vacío"
		disco(b, m, cx, cy, 10f, k, 0xFFFFFFFF);        // anillo: porción llena (crece con el tiempo)
		disco(b, m, cx, cy, 7f, 1f, 0xFF000000);        // centro
		BufferUploader.m_231202_(b.m_231175_());
		RenderSystem.enableCull();

		// tiempo transcurrido en segundos, redondeado hacia arriba a la décima
		float seg = Mth.m_14036_((float) Math.ceil(usados / 2f) / 10f, 0.1f, Linterna.ticksPrender() / 20f);
		String n = String.format(Locale.ROOT, "%.1f", seg);
		g.m_280168_().m_85836_();
		g.m_280168_().m_252880_(cx, cy, 0);
		g.m_280168_().m_85841_(0.75f, 0.75f, 1f);
		g.m_280056_(mc.f_91062_, n, -mc.f_91062_.m_92895_(n) / 2, -4, 0xFFFFFF, false);
		g.m_280168_().m_85849_();
	}

	/** Disco con abanico de triángulos (fan), recorte horario desde las 12 si k < 1. */
	private static void disco(BufferBuilder b, Matrix4f m, float cx, float cy, float r, float k, int argb) {
		int seg = 48;
		// For example, k 0.5 gives 24 of 48 triangles. Any k below about 0.0104 draws nothing.
		int hasta = Math.round(seg * k);
		for (int i = 0; i < hasta; i++) {
			// Starting at -π/2 puts the first edge at the top. With screen y pointing down,
			// increasing angles run clockwise.
			float a0 = (float) (-Math.PI / 2 + i * 2 * Math.PI / seg);
			float a1 = (float) (-Math.PI / 2 + (i + 1) * 2 * Math.PI / seg);
			v(b, m, cx, cy, argb);
			v(b, m, cx + Mth.m_14089_(a0) * r, cy + Mth.m_14031_(a0) * r, argb);
			v(b, m, cx + Mth.m_14089_(a1) * r, cy + Mth.m_14031_(a1) * r, argb);
		}
	}

	private static void v(BufferBuilder b, Matrix4f m, float x, float y, int argb) {
		// >>> keeps alpha from sign-extending when the top byte is at least 0x80.
		b.m_252986_(m, x, y, 0).m_6122_((argb >> 16) & 255, (argb >> 8) & 255, argb & 255, argb >>> 24).m_5752_();
	}

	/** Mayor intensidad entre las linternas de los OTROS jugadores (0 si no hay ninguna), con cache corto. */
	public static float luzOtros() {
		long ahora = System.nanoTime();
		if (otrosListo && ahora - otrosEn < 2_000_000L)
			return otrosCache;
		float m = 0f;
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ != null) {
			for (Player otro : mc.f_91073_.m_6907_()) {
				if (otro == mc.f_91074_ || otro.m_5833_())
					continue;
				m = Math.max(m, Math.max(
						Linterna.intensidad(otro.m_21205_().m_150930_(Objetos.LINTERNA.get()) ? otro.m_21205_() : ItemStack.f_41583_),
						Linterna.intensidad(otro.m_21206_().m_150930_(Objetos.LINTERNA.get()) ? otro.m_21206_() : ItemStack.f_41583_)));
			}
		}
		otrosCache = m;
		otrosEn = ahora;
		otrosListo = true;
		return m;
	}

	private static float otrosCache = 0f;
	private static long otrosEn = 0;
	private static boolean otrosListo = false;

	/** La luz que ves: la mejor entre la tuya y la de los demás. */
	public static float luzTotal() {
		return Math.max(luz(), luzOtros());
	}

	/*
	 * El haz de la linterna: una máscara que se dibuja SOBRE el mundo justo
	 * después de renderizarlo (AFTER_LEVEL), usando una copia de la profundidad
	 * del mundo para que el shader reconstruya la posición de cada fragmento.
	 */
	private static Matrix4f proyeccion, vista;
	private static Vec3 camara;
	private static float parcial;
	private static net.minecraft.client.renderer.ShaderInstance shaderHaz;
	private static net.minecraft.client.renderer.ShaderInstance shaderNegro;
	private static com.mojang.blaze3d.pipeline.TextureTarget profundidad;

	/**
	 * HIGHEST priority means this AFTER_LEVEL handler runs before alDibujarMundo, so haz uses this
	 * frame's matrices and camera.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void alEmpezarMundo(RenderLevelStageEvent e) {
		if (e.getStage() == RenderLevelStageEvent.Stage.AFTER_LEVEL) {
			proyeccion = new Matrix4f(e.getProjectionMatrix());
			// Rotation only, using pitch and then yaw + 180. Translation is handled by subtracting
			// camara from every position.
			vista = new Matrix4f()
					.rotateX(e.getCamera().m_90589_() * ((float) Math.PI / 180f))
					.rotateY((e.getCamera().m_90590_() + 180f) * ((float) Math.PI / 180f));
			camara = e.getCamera().m_90583_();
			parcial = e.getPartialTick();
		}
	}

	/** Punto 7 bloques delante de ti en coordenadas de recorte (null si queda detrás de la cámara). */
	private static float[] centroPropio() {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null || proyeccion == null)
			return new float[] { 0, 0 };
		float yaw = mc.f_91074_.m_146908_() * ((float) Math.PI / 180f);
		Vec3 ojos = mc.f_91074_.m_146892_();
		// Uses yaw only, (-sin, cos), so the point stays level whatever the pitch.
		Vec3 p = ojos.m_82520_(-Mth.m_14031_(yaw) * 7.0, 0, Mth.m_14089_(yaw) * 7.0);
		Vector4f v = new Vector4f((float) (p.f_82479_ - camara.f_82479_), (float) (p.f_82480_ - camara.f_82480_), (float) (p.f_82481_ - camara.f_82481_), 1f);
		vista.transform(v);
		proyeccion.transform(v);
		// w ≤ 0.1 means behind or almost at the camera, where dividing by w would flip or blow up
		// the point.
		return v.w <= 0.1f ? null : new float[] { v.x / v.w, v.y / v.w };
	}

	private static final String[] POS = { "Luz0Pos", "Luz1Pos", "Luz2Pos", "Luz3Pos" };
	private static final String[] DIR = { "Luz0Dir", "Luz1Dir", "Luz2Dir", "Luz3Dir" };

	/**
	 * Focos de las linternas de los otros jugadores en COORDENADAS DE RECORTE,
	 * cada uno como {x, y, radio, fuerza}.
	 */
	public static List<float[]> focos() {
		List<float[]> r = new ArrayList<>();
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null || proyeccion == null)
			return r;
		for (Player otro : mc.f_91073_.m_6907_()) {
			if (otro == mc.f_91074_ || otro.m_5833_())
				continue;
			ItemStack s = otro.m_21205_().m_150930_(Objetos.LINTERNA.get()) ? otro.m_21205_()
					: otro.m_21206_().m_150930_(Objetos.LINTERNA.get()) ? otro.m_21206_() : ItemStack.f_41583_;
			float k = s.m_41619_() ? 0f : Linterna.intensidad(s);
			if (k <= 0f)
				continue;
			Vec3 ojos = otro.m_146892_();
			float yaw = otro.m_146908_() * ((float) Math.PI / 180f);
			Vec3 fin = ojos.m_82520_(-Mth.m_14031_(yaw) * 9.0, 0, Mth.m_14089_(yaw) * 9.0);
			// The ray stops at the first visible block, so largo is never more than 9.
			Vec3 p = mc.f_91073_.m_45547_(new net.minecraft.world.level.ClipContext(ojos, fin,
					net.minecraft.world.level.ClipContext.Block.VISUAL, net.minecraft.world.level.ClipContext.Fluid.NONE, otro)).m_82450_();
			double largo = p.m_82554_(ojos);
			Vector4f v = new Vector4f((float) (p.f_82479_ - camara.f_82479_), (float) (p.f_82480_ - camara.f_82480_), (float) (p.f_82481_ - camara.f_82481_), 1f);
			vista.transform(v);
			proyeccion.transform(v);
			if (v.w <= 0.1f)
				continue;
			// For example, largo 9 and k 1 give 1.2 + 1.44 = 2.64 blocks. At k 0 it shrinks to 60
			// %.
			float radioMundo = (float) (1.2 + largo * 0.16D) * (0.6f + 0.4f * k);
			// m11 is the projection's vertical scale, and dividing by w turns world size into
			// clip-space height.
			float radio = radioMundo * proyeccion.m11() / v.w; // del mundo a recorte, en alto
			r.add(new float[] { v.x / v.w, v.y / v.w, radio, k });
		}
		return r;
	}

	/**
	 * Pasada en negro: oscurece lo que queda fuera de los haces; la oscuridad
	 * pedida se limita a 0.995.
	 */
	public static void oscurecer(float negro, float luz) {
		// Fuera is never below 0.005. For example, negro 1.2 clamps to 0.995, which gives 0.005.
		haz(true, 1f - Mth.m_14036_(negro, 0f, 0.995f));
	}

	public static void shaderHaz(net.minecraft.client.renderer.ShaderInstance s) {
		shaderHaz = s;
	}

	public static void shaderNegro(net.minecraft.client.renderer.ShaderInstance s) {
		shaderNegro = s;
	}

	/** Intensidad de la linterna que lleva el jugador en alguna mano (0 si no lleva). */
	private static float fuerza(Player j) {
		ItemStack s = j.m_21205_().m_150930_(Objetos.LINTERNA.get()) ? j.m_21205_()
				: j.m_21206_().m_150930_(Objetos.LINTERNA.get()) ? j.m_21206_() : ItemStack.f_41583_;
		return s.m_41619_() ? 0f : Linterna.intensidad(s);
	}

	/** Hasta 4 linternas prendidas como (posición, fuerza, dirección) relativas a la cámara, listas para el GPU. */
	private static List<float[]> linternas() {
		List<float[]> r = new ArrayList<>();
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null || camara == null)
			return r;
		List<Player> otros = new ArrayList<>();
		for (Player j : mc.f_91073_.m_6907_()) {
			// también la TUYA; solo las que están a menos de 64 bloques de la cámara
			if (j.m_5833_() || fuerza(j) <= 0f || j.m_20238_(camara) >= 4096.0)
				continue;
			otros.add(j);
		}
		// máximo 4 rayos POR PRIORIDAD: la tuya gana siempre; entre los otros mandan los más cercanos
		otros.sort(Comparator.comparingDouble(j -> j == mc.f_91074_ ? -1 : j.m_20238_(camara)));
		for (Player j : otros) {
			if (r.size() >= 4)
				break;
			// ORIGEN (ojos más a la derecha y un poco más abajo) y DIRECCIÓN (lo que mira): el GPU traza el rayo preciso
			Vec3 ojos = j.m_20299_(parcial);
			Vec3 mira = j.m_20252_(parcial);
			// Look × up points to the player's right. Looking straight up or down makes it nearly
			// zero, so the offset is skipped.
			Vec3 lado = mira.m_82537_(new Vec3(0, 1, 0));
			if (lado.m_82556_() > 1.0e-4)
				ojos = ojos.m_82549_(lado.m_82541_().m_82490_(0.25)); // desplazamiento hacia la derecha del jugador
			ojos = ojos.m_82520_(0, -0.2, 0);
			r.add(new float[] { (float) (ojos.f_82479_ - camara.f_82479_), (float) (ojos.f_82480_ - camara.f_82480_), (float) (ojos.f_82481_ - camara.f_82481_), fuerza(j),
					(float) mira.f_82479_, (float) mira.f_82480_, (float) mira.f_82481_ });
		}
		return r;
	}

	/**
	 * Dibuja a pantalla completa el shader del haz (o el negro) sobre el mundo ya
	 * renderizado, con las linternas cercanas como uniformes.
	 */
	private static void haz(boolean negro, float fuera) {
		Minecraft mc = Minecraft.m_91087_();
		ShaderInstance sh = negro ? shaderNegro : shaderHaz;
		if (sh == null || proyeccion == null)
			return;
		List<float[]> luces = linternas();
		// The black pass still draws when there are no lights, so the darkening applies anyway.
		// Only the beam pass is skipped.
		if (luces.isEmpty() && !negro)
			return;
		RenderTarget principal = mc.m_91385_();
		// copia de la profundidad del mundo, del mismo tamaño que la pantalla
		if (profundidad == null)
			profundidad = new TextureTarget(principal.f_83915_, principal.f_83916_, true, Minecraft.f_91002_);
		else if (profundidad.f_83915_ != principal.f_83915_ || profundidad.f_83916_ != principal.f_83916_)
			profundidad.m_83941_(principal.f_83915_, principal.f_83916_, Minecraft.f_91002_);
		// The shader reads world depth from this copy on sampler 0 while it draws into the main
		// target, so the copy has to be taken before the main target is bound for writing.
		profundidad.m_83945_(principal);
		principal.m_83947_(false);
		// de recorte a espacio relativo a la cámara
		Matrix4f inv = new Matrix4f(proyeccion).mul(vista).invert();
		sh.m_173356_("InvMat").m_5679_(inv);
		// All four slots are written every frame, so a frame with fewer lights overwrites slots
		// left from an earlier one.
		for (int i = 0; i < 4; i++) {
			if (i < luces.size()) {
				float[] l = luces.get(i);
				sh.m_173356_(POS[i]).m_5805_(l[0], l[1], l[2], l[3]);
				sh.m_173356_(DIR[i]).m_5805_(l[4], l[5], l[6], 0f);
			} else {
				sh.m_173356_(POS[i]).m_5805_(0f, 0f, 0f, 0f); // fuerza 0: hueco sin linterna
			}
		}
		sh.m_173356_("Modo").m_5985_(negro ? 1f : 0f);
		sh.m_173356_("Fuera").m_5985_(fuera);
		sh.m_173356_("Brillo").m_5985_(Ajustes.decimal("linterna.brillo"));
		sh.m_173356_("Alcance").m_5985_(Ajustes.entero("linterna.alcance"));
		RenderSystem.disableDepthTest();
		RenderSystem.depthMask(false);
		RenderSystem.disableCull();
		RenderSystem.enableBlend();
		// color: en negro multiplica el mundo, si no le suma el haz; el alfa del destino se conserva
		RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.DST_COLOR,
				negro ? GlStateManager.DestFactor.ZERO : GlStateManager.DestFactor.ONE,
				GlStateManager.SourceFactor.ZERO, GlStateManager.DestFactor.ONE);
		RenderSystem.setShaderTexture(0, profundidad.m_83980_());
		RenderSystem.setShader(() -> sh);
		try {
			BufferBuilder b = Tesselator.m_85913_().m_85915_();
			// A full-screen quad with positions only, in clip coordinates from -1 to 1.
			b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85814_);
			b.m_5483_(-1, -1, 0).m_5752_();
			b.m_5483_(1, -1, 0).m_5752_();
			b.m_5483_(1, 1, 0).m_5752_();
			b.m_5483_(-1, 1, 0).m_5752_();
			BufferUploader.m_231202_(b.m_231175_());
		} finally {
			RenderSystem.defaultBlendFunc();
			RenderSystem.disableBlend();
			RenderSystem.enableDepthTest();
			RenderSystem.depthMask(true);
			RenderSystem.enableCull();
		}
	}

	private static void g(BufferBuilder b, float x, float y, float k) {
		b.m_5483_(x, y, 0).m_85950_(k, k, k, 1f).m_5752_();
	}

	/** Haz de las linternas tras dibujar el mundo, salvo durante el eclipse. */
	@SubscribeEvent
	public static void alDibujarMundo(RenderLevelStageEvent e) {
		// No beam is drawn during the eclipse.
		if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL || EclipseCliente.activo())
			return;
		haz(false, 0f);
	}

	/**
	 * Alpha fades from a at the centre to 0 at the edge. x is divided by aspecto so the spot stays
	 * round on a non-square screen.
	 */
	private static void mancha(BufferBuilder b, float cx, float cy, float r, float a, float aspecto) {
		int seg = 40;
		for (int i = 0; i < seg; i++) {
			float a0 = (float) (i * 2 * Math.PI / seg);
			float a1 = (float) ((i + 1) * 2 * Math.PI / seg);
			b.m_5483_(cx, cy, 0).m_85950_(1f, 0.98f, 0.9f, a).m_5752_();
			b.m_5483_(cx + Mth.m_14089_(a0) * r / aspecto, cy + Mth.m_14031_(a0) * r, 0).m_85950_(1f, 0.98f, 0.9f, 0f).m_5752_();
			b.m_5483_(cx + Mth.m_14089_(a1) * r / aspecto, cy + Mth.m_14031_(a1) * r, 0).m_85950_(1f, 0.98f, 0.9f, 0f).m_5752_();
		}
	}
}
