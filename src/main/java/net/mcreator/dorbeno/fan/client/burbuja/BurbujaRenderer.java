package net.mcreator.dorbeno.fan.client.burbuja;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.mcreator.dorbeno.fan.burbuja.Burbuja;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Dibuja la burbuja como una esfera translúcida e iridiscente. Donde la superficie toca bloques o entidades
 * los vértices se hunden hacia el centro, y ese hundimiento sigue a su objetivo con un muelle amortiguado.
 */
public class BurbujaRenderer extends EntityRenderer<Burbuja> {

	private static final ResourceLocation BLANCO = new ResourceLocation("ruleta",
			"textures/entity/cosmeticos/blanco.png");

	/**
	 * The grid has LAT + 1 rows of LON points, 15 × 26 = 390 in all. The first and last rows lie
	 * on the poles.
	 */
	private static final int LAT = 14;
	private static final int LON = 26;
	// Lo más que se hunde la superficie, en bloques.
	private static final float HUNDIDO_MAX = 0.34F;

	public BurbujaRenderer(EntityRendererProvider.Context ctx) {
		super(ctx);
		this.f_114477_ = 0F;
	}

	@Override
	public ResourceLocation m_5478_(Burbuja e) {
		return BLANCO;
	}

	@Override
	public void m_7392_(Burbuja e, float yaw, float pt, PoseStack ps, MultiBufferSource buf, int luzEntidad) {
		float R = e.getDiametro() / 2F;

		// El hundimiento y su velocidad se guardan en la entidad entre frames.
		int n = (LAT + 1) * LON;
		// New arrays are made only when missing or when their size changes. This keeps the dent
		// and its speed between frames, and a resize resets both.
		if (e.abolladura == null || e.abolladura.length != n) {
			e.abolladura = new float[n];
			e.abolladuraVel = new float[n];
		}
		double cx = Mth.m_14139_(pt, e.f_19790_, e.m_20185_());
		double cy = Mth.m_14139_(pt, e.f_19791_, e.m_20186_()) + R;
		double cz = Mth.m_14139_(pt, e.f_19792_, e.m_20189_());

		// Dirección de cada punto de la malla.
		float[][] dir = new float[n][3];
		for (int i = 0; i <= LAT; i++) {
			double th = Math.PI * i / LAT;
			for (int j = 0; j < LON; j++) {
				double ph = 2.0D * Math.PI * j / LON;
				int k = i * LON + j;
				dir[k][0] = (float) (Math.sin(th) * Math.cos(ph));
				dir[k][1] = (float) Math.cos(th);
				dir[k][2] = (float) (Math.sin(th) * Math.sin(ph));
			}
		}

		actualizarHundido(e, cx, cy, cz, R, dir);

		// Posición final: esfera empujada hacia dentro según el hundimiento.
		float[][] pos = new float[n][3];
		for (int k = 0; k < n; k++) {
			float r = R - e.abolladura[k];
			pos[k][0] = dir[k][0] * r;
			// The mesh is drawn with the bottom of the sphere as origin, so every point is lifted
			// by R.
			pos[k][1] = R + dir[k][1] * r;
			pos[k][2] = dir[k][2] * r;
		}

		Vec3 cam = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
		float camX = (float) (cam.f_82479_ - cx);
		// The camera is expressed in the same bottom-origin frame as pos.
		float camY = (float) (cam.f_82480_ - (cy - R));
		float camZ = (float) (cam.f_82481_ - cz);

		float t = e.f_19797_ + pt;
		float[][] col = new float[n][4];
		for (int k = 0; k < n; k++) {
			// Tono iridiscente según el ángulo con la vista, con ondas que se desplazan con el tiempo.
			float vx = camX - pos[k][0];
			float vy = camY - pos[k][1];
			float vz = camZ - pos[k][2];
			float lv = Mth.m_14116_(vx * vx + vy * vy + vz * vz);
			// This guards against dividing by a near-zero distance when the camera sits on a
			// vertex.
			if (lv < 1.0E-4F) {
				lv = 1;
			}
			float nv = Math.abs(dir[k][0] * vx / lv + dir[k][1] * vy / lv + dir[k][2] * vz / lv);
			float fres = (float) Math.pow(1.0F - nv, 1.5F);
			float h = (0.30F + (1.0F - nv) * 1.25F
					+ 0.22F * (float) Math.sin(dir[k][1] * 3.4F + t * 0.021F)
					+ 0.18F * (float) Math.sin(dir[k][0] * 4.1F + dir[k][2] * 3.3F - t * 0.017F)) % 1.0F;
			if (h < 0) {
				h += 1.0F;
			}
			int rgb = Mth.m_14169_(h, 0.62F, 1.0F);
			float r = ((rgb >> 16) & 255) / 255.0F;
			float g = ((rgb >> 8) & 255) / 255.0F;
			float b = (rgb & 255) / 255.0F;
			// Dos brillos fijos que llevan el color hacia el blanco.
			float s1 = (float) Math.pow(Math.max(0, dir[k][0] * -0.4F + dir[k][1] * 0.8F + dir[k][2] * 0.45F), 22);
			float s2 = (float) Math.pow(Math.max(0, dir[k][0] * 0.55F + dir[k][1] * 0.3F + dir[k][2] * -0.78F), 40);
			float sp = Math.min(1, s1 + s2 * 0.7F);
			col[k][0] = Mth.m_14179_(sp, r, 1);
			col[k][1] = Mth.m_14179_(sp, g, 1);
			col[k][2] = Mth.m_14179_(sp, b, 1);
			// Más opaca en los bordes y en los brillos.
			col[k][3] = Mth.m_14036_(0.16F + 0.62F * fres + 0.55F * sp, 0.0F, 0.90F);
		}

		// Luz máxima.
		int luz = 15728880;
		VertexConsumer vc = buf.m_6299_(RenderType.m_234338_(BLANCO));
		PoseStack.Pose pose = ps.m_85850_();

		// Primero las caras que miran hacia atrás y luego las de delante, para que la transparencia se
		// mezcle en orden.
		for (int pasada = 0; pasada < 2; pasada++) {
			for (int i = 0; i < LAT; i++) {
				for (int j = 0; j < LON; j++) {
					// The wrap joins the last column to the first and closes the seam.
					int j2 = (j + 1) % LON;
					int a = i * LON + j;
					int b = i * LON + j2;
					int c = (i + 1) * LON + j2;
					int d = (i + 1) * LON + j;
					float mx = (pos[a][0] + pos[b][0] + pos[c][0] + pos[d][0]) / 4.0F;
					float my = (pos[a][1] + pos[b][1] + pos[c][1] + pos[d][1]) / 4.0F;
					float mz = (pos[a][2] + pos[b][2] + pos[c][2] + pos[d][2]) / 4.0F;
					float nx = dir[a][0] + dir[b][0] + dir[c][0] + dir[d][0];
					float ny = dir[a][1] + dir[b][1] + dir[c][1] + dir[d][1];
					float nz = dir[a][2] + dir[b][2] + dir[c][2] + dir[d][2];
					// The normal is a sum of four unit directions and is not normalized. Only the
					// sign of the dot product is used.
					boolean delante = nx * (camX - mx) + ny * (camY - my) + nz * (camZ - mz) >= 0.0F;
					if (delante == (pasada == 1)) {
						vertice(vc, pose, luz, pos[a], dir[a], col[a]);
						vertice(vc, pose, luz, pos[b], dir[b], col[b]);
						vertice(vc, pose, luz, pos[c], dir[c], col[c]);
						vertice(vc, pose, luz, pos[d], dir[d], col[d]);
					}
				}
			}
		}
	}

	private static void vertice(VertexConsumer vc, PoseStack.Pose pose, int luz, float[] p, float[] n, float[] c) {
		vc.m_252986_(pose.m_252922_(), p[0], p[1], p[2]).m_85950_(c[0], c[1], c[2], c[3])
				.m_7421_(0.5F, 0.5F).m_86008_(OverlayTexture.f_118083_).m_85969_(luz)
				.m_252939_(pose.m_252943_(), n[0], n[1], n[2]).m_5752_();
	}

	/**
	 * Mide hasta qué profundidad hay algo sólido bajo cada punto de la superficie (bloques por su forma de
	 * colisión y entidades cercanas), alisa ese objetivo y hace que el hundimiento lo siga con un muelle
	 * amortiguado.
	 */
	private void actualizarHundido(Burbuja e, double cx, double cy, double cz, float R, float[][] dir) {
		Level nivel = e.m_9236_();
		int n = dir.length;
		float[] objetivo = new float[n];
		AABB zona = new AABB(cx - R - 0.5, cy - R - 0.5, cz - R - 0.5,
				cx + R + 0.5, cy + R + 0.5, cz + R + 0.5);
		// The zone extends 0.5 beyond the radius. Other bubbles, item entities and entities whose
		// m_20202_() is this bubble never dent it.
		List<Entity> cerca = nivel.m_6249_(e, zona, x -> x.m_6084_() && !x.m_5833_()
				&& x.m_20202_() != e && !(x instanceof Burbuja) && !(x instanceof ItemEntity));
		for (int k = 0; k < n; k++) {
			float prof = 0F;
			boolean tocando = false;
			// This probes 7 depths, from 0 to 0.36 in steps of 0.06, and stops at the first free
			// one. Solid at s = 0 and s = 1 only gives prof = 0.06 + 0.06 = 0.12, which is then
			// capped at 0.34.
			for (int s = 0; s <= 6; s++) {
				float d = s * 0.06F;
				float r = R - d;
				double px = cx + dir[k][0] * r;
				double py = cy + dir[k][1] * r;
				double pz = cz + dir[k][2] * r;
				if (!solido(nivel, cerca, px, py, pz)) {
					break;
				}
				tocando = true;
				prof = d + 0.06F;
			}
			// Profundidad de lo sólido, con tope.
			objetivo[k] = tocando ? Math.min(HUNDIDO_MAX, prof) : 0F;
		}
		// El objetivo se promedia con sus vecinos para que el hundimiento no quede en vértices sueltos.
		for (int pasada = 0; pasada < 3; pasada++) {
			float[] tmp = new float[n];
			for (int i = 0; i <= LAT; i++) {
				for (int j = 0; j < LON; j++) {
					int k = i * LON + j;
					// The point counts twice and each of its four neighbours once, divided by 6.
					// At the poles the clamped row index reuses the point's own row.
					float suma = objetivo[k] * 2.0F;
					suma += objetivo[Math.max(0, i - 1) * LON + j]
							+ objetivo[Math.min(LAT, i + 1) * LON + j];
					suma += objetivo[i * LON + (j + LON - 1) % LON]
							+ objetivo[i * LON + (j + 1) % LON];
					tmp[k] = suma / 6.0F;
				}
			}
			objetivo = tmp;
		}
		for (int k = 0; k < n; k++) {
			// Muelle amortiguado hacia la profundidad objetivo.
			float acel = (objetivo[k] - e.abolladura[k]) * 0.32F;
			e.abolladuraVel[k] = e.abolladuraVel[k] * 0.66F + acel;
			e.abolladura[k] = Mth.m_14036_(e.abolladura[k] + e.abolladuraVel[k], -0.04F, HUNDIDO_MAX);
		}
		// Cada polo usa un único valor para todos sus puntos.
		for (int i : new int[]{0, LAT}) {
			float v = e.abolladura[i * LON];
			for (int j = 1; j < LON; j++) {
				e.abolladura[i * LON + j] = v;
			}
		}
	}

	private static boolean solido(Level nivel, List<Entity> entidades, double x, double y, double z) {
		BlockPos bp = BlockPos.m_274561_(x, y, z);
		BlockState estado = nivel.m_8055_(bp);
		// Blocks are tested before entities. Any hit returns at once.
		if (!estado.m_60795_()) {
			VoxelShape forma = estado.m_60812_(nivel, bp);
			if (!forma.m_83281_() && forma.m_83215_().m_82338_(bp).m_82393_(x, y, z)) {
				return true;
			}
		}
		for (Entity o : entidades) {
			if (o.m_20191_().m_82393_(x, y, z)) {
				return true;
			}
		}
		return false;
	}
}
