// Stand-in for Minecraft's renderer: where the camera is, seen from the client's player.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
	public double m_114471_(Entity entity) {
		Entity camera = Minecraft.m_91087_().f_91074_;
		if (camera == null)
			return 0.0;
		double dx = entity.m_20185_() - camera.m_20185_(), dy = entity.m_20186_() - camera.m_20186_(), dz = entity.m_20189_() - camera.m_20189_();
		return dx * dx + dy * dy + dz * dz;
	}

	public Quaternionf m_253208_() {
		return new Quaternionf();
	}
}
