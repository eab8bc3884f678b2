package net.mcreator.dorbeno.fan.client.burbuja;

import net.mcreator.dorbeno.fan.burbuja.Burbuja;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Lado cliente de la burbuja: control de vuelo, colisión contra el mundo y el aviso al subir;
 * el movimiento se registra en la entidad al iniciar el cliente.
 */
public final class BurbujaCliente {

	private static boolean estabaDentro;

	private BurbujaCliente() {
	}

	// Vuelo hacia donde mira el jugador y choque con el escenario.
	static void mover(Burbuja b) {
		LivingEntity conductor = b.m_6688_();
		// Only a LocalPlayer driver steers. With any other driver, or none, this call changes
		// neither velocity nor position.
		if (!(conductor instanceof LocalPlayer p)) {
			return;
		}
		Input entrada = p.f_108618_;
		double yaw = Math.toRadians(p.m_146908_());
		double pitch = Math.toRadians(p.m_146909_());
		// Dirección deseada según la vista y las teclas de movimiento; saltar sube.
		double f = entrada.f_108567_;
		double s = entrada.f_108566_;
		double cp = Math.cos(pitch);
		double wx = (-Math.sin(yaw) * cp) * f + (Math.cos(yaw)) * s;
		double wy = -Math.sin(pitch) * f + (entrada.f_108572_ ? 0.7D : 0.0D);
		double wz = (Math.cos(yaw) * cp) * f + (Math.sin(yaw)) * s;
		double largo = Math.sqrt(wx * wx + wy * wy + wz * wz);
		// Scaling happens only above length 1, so combined keys are no faster than one key.
		// Forward plus strafe (1, 1) has length √2 ≈ 1.41 and is cut to 1. Partial input below 1
		// is kept as is.
		if (largo > 1.0D) {
			wx /= largo;
			wy /= largo;
			wz /= largo;
		}
		double vel = 0.30D;
		// La velocidad se acerca poco a poco a la deseada para que la bola vuele suave.
		Vec3 d = b.m_20184_();
		// Each call closes 16% of the gap to the target. Starting from rest with a target of 0.30,
		// the first call gives 0.048.
		double k = 0.16D;
		b.m_20334_(d.f_82479_ + (wx * vel - d.f_82479_) * k, d.f_82480_ + (wy * vel - d.f_82480_) * k,
				d.f_82481_ + (wz * vel - d.f_82481_) * k);
		// El cuerpo gira con el jugador.
		b.m_146922_(p.m_146908_());

		colisionar(b, 0.3F);
	}

	/**
	 * Separa la esfera (algo encogida por {@code hundir}) de los bloques que toca, hasta tres vueltas,
	 * quita la parte de la velocidad que va hacia ellos y la frena un poco.
	 */
	private static void colisionar(Burbuja b, float hundir) {
		Level nivel = b.m_9236_();
		double R = b.getDiametro() / 2.0D;
		// The test radius never drops below 0.3. A diameter of 1 gives R = 0.5, and 0.5 − 0.3 =
		// 0.2 is raised to 0.3.
		double re = Math.max(0.3D, R - hundir);
		// Se comprueba la posición que tendrá la bola tras avanzar su velocidad, para que nunca se vea
		// dentro de una pared.
		Vec3 v = b.m_20184_();
		double cx = b.m_20185_() + v.f_82479_;
		// The stored position is the bottom of the sphere, so R is added to test from its centre.
		double cy = b.m_20186_() + R + v.f_82480_;
		double cz = b.m_20189_() + v.f_82481_;
		double nx = 0;
		double ny = 0;
		double nz = 0;
		// A push out of one box can move the centre into another, so the test repeats up to three
		// times. It stops early on a pass with no contact.
		for (int vuelta = 0; vuelta < 3; vuelta++) {
			boolean toco = false;
			for (int x = Mth.m_14107_(cx - re); x <= Mth.m_14107_(cx + re); x++) {
				for (int y = Mth.m_14107_(cy - re); y <= Mth.m_14107_(cy + re); y++) {
					for (int z = Mth.m_14107_(cz - re); z <= Mth.m_14107_(cz + re); z++) {
						BlockPos bp = new BlockPos(x, y, z);
						BlockState st = nivel.m_8055_(bp);
						if (st.m_60795_()) {
							continue;
						}
						VoxelShape forma = st.m_60812_(nivel, bp);
						if (forma.m_83281_()) {
							continue;
						}
						for (AABB caja : forma.m_83299_()) {
							double qx = Mth.m_14008_(cx, x + caja.f_82288_, x + caja.f_82291_);
							double qy = Mth.m_14008_(cy, y + caja.f_82289_, y + caja.f_82292_);
							double qz = Mth.m_14008_(cz, z + caja.f_82290_, z + caja.f_82293_);
							double dx = cx - qx;
							double dy = cy - qy;
							double dz = cz - qz;
							double d2 = dx * dx + dy * dy + dz * dz;
							if (d2 >= re * re) {
								continue;
							}
							double d = Math.sqrt(d2);
							// With the centre inside a box the push direction is undefined, so the
							// sphere is pushed straight up by the full radius re.
							if (d < 1.0E-6D) {
								// Centro dentro de la caja: se empuja hacia arriba.
								dx = 0;
								dy = 1;
								dz = 0;
								d = 0;
							} else {
								dx /= d;
								dy /= d;
								dz /= d;
							}
							double empuje = re - d;
							cx += dx * empuje;
							cy += dy * empuje;
							cz += dz * empuje;
							// The push directions are summed to give one averaged surface normal
							// for the velocity step below.
							nx += dx;
							ny += dy;
							nz += dz;
							toco = true;
						}
					}
				}
			}
			if (!toco) {
				break;
			}
		}
		double ln = Math.sqrt(nx * nx + ny * ny + nz * nz);
		if (ln > 1.0E-6D) {
			nx /= ln;
			ny /= ln;
			nz /= ln;
			double hacia = v.f_82479_ * nx + v.f_82480_ * ny + v.f_82481_ * nz;
			// Only velocity heading into the surface is removed. Motion away from it or along it
			// is kept.
			if (hacia < 0) {
				v = new Vec3(v.f_82479_ - nx * hacia, v.f_82480_ - ny * hacia, v.f_82481_ - nz * hacia);
			}
			// The 0.92 damping is applied only on ticks with a contact.
			b.m_20256_(v.m_82490_(0.92D));
		}
		// R is subtracted to turn the centre back into the bottom position the entity stores.
		b.m_6034_(cx, cy - R, cz);
	}

	@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static final class Registro {

		@SubscribeEvent
		public static void alIniciar(FMLClientSetupEvent e) {
			// Until client setup runs, Burbuja.movimientoCliente does not point to this method.
			Burbuja.movimientoCliente = BurbujaCliente::mover;
		}
	}

	@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
	public static final class Teclas {

		@SubscribeEvent
		public static void alTick(TickEvent.ClientTickEvent e) {
			// Only the END phase counts, so the check runs once per tick.
			if (e.phase != TickEvent.Phase.END) {
				return;
			}
			Minecraft mc = Minecraft.m_91087_();
			boolean dentro = mc.f_91074_ != null && mc.f_91074_.m_20202_() instanceof Burbuja;
			// The message is shown only on the tick the player goes from outside to inside.
			// estabaDentro is static and shared by the whole client.
			if (dentro && !estabaDentro) {
				mc.f_91074_.m_5661_(Component.m_237110_("ruleta.burbuja.bajar",
						mc.f_91066_.f_92090_.m_90863_()), true);
			}
			estabaDentro = dentro;
		}
	}
}
