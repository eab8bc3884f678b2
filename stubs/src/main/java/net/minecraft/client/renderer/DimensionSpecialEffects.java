// Stand-in for Minecraft's renderer: how a dimension's sky, clouds and light look, by effects id (nothing is drawn here).
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;

public abstract class DimensionSpecialEffects {
	public enum SkyType {
		NONE, NORMAL, END
	}

	/** The effects of each effects id: the game's three, then those that mods register. */
	public static final Map<ResourceLocation, DimensionSpecialEffects> EFFECTS = new HashMap<>();

	static {
		EFFECTS.put(new ResourceLocation("overworld"), new OverworldEffects());
		EFFECTS.put(new ResourceLocation("the_nether"), new NetherEffects());
		EFFECTS.put(new ResourceLocation("the_end"), new EndEffects());
	}

	private final SkyType skyType;

	public DimensionSpecialEffects(float cloudLevel, boolean hasGround, SkyType skyType, boolean forceBrightLightmap, boolean constantAmbientLight) {
		this.skyType = skyType;
	}

	/** The effects of that id, or the overworld's when none has it. */
	public static DimensionSpecialEffects forEffects(ResourceLocation id) {
		return EFFECTS.getOrDefault(id, EFFECTS.get(new ResourceLocation("overworld")));
	}

	public SkyType m_108883_() {
		return skyType;
	}

	/** Forge's hook: true when the effects drew the sky themselves (the game's is then skipped). */
	public boolean renderSky(ClientLevel level, int ticks, float partialTick, PoseStack poseStack, Camera camera, Matrix4f projectionMatrix, boolean isFoggy, Runnable setupFog) {
		return false;
	}

	/** Forge's hook: true when the effects drew the clouds themselves (the game's are then skipped). */
	public boolean renderClouds(ClientLevel level, int ticks, float partialTick, PoseStack poseStack, double camX, double camY, double camZ, Matrix4f projectionMatrix) {
		return false;
	}

	/** Forge's hook: changes a lightmap pixel's colour. */
	public void adjustLightmapColors(ClientLevel level, float partialTicks, float skyDarken, float blockLightLevel, float skyLightLevel, int pixelX, int pixelY, Vector3f colors) {
	}

	public static class OverworldEffects extends DimensionSpecialEffects {
		public OverworldEffects() {
			super(192.0F, true, SkyType.NORMAL, false, false);
		}
	}

	public static class NetherEffects extends DimensionSpecialEffects {
		public NetherEffects() {
			super(Float.NaN, true, SkyType.NONE, false, true);
		}
	}

	public static class EndEffects extends DimensionSpecialEffects {
		public EndEffects() {
			super(Float.NaN, false, SkyType.END, true, false);
		}
	}
}
