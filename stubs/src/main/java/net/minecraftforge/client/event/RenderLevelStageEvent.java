// Stand-in for Forge: fired at each stage of drawing the level (no frames are drawn here).
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Matrix4f;

import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

public class RenderLevelStageEvent extends Event {
	public enum Stage {
		AFTER_SKY, AFTER_SOLID_BLOCKS, AFTER_TRANSLUCENT_BLOCKS, AFTER_PARTICLES, AFTER_WEATHER, AFTER_LEVEL
	}

	private final Stage stage;
	/**
	 * The pose stack, projection and camera are new empty objects for each event, where Forge
	 * passes the renderer's own.
	 */
	private final PoseStack poseStack = new PoseStack();
	private final Matrix4f projection = new Matrix4f();
	private final Camera camera = new Camera();
	private final float partialTick;

	public RenderLevelStageEvent(Stage stage, float partialTick) {
		this.stage = stage;
		this.partialTick = partialTick;
	}

	public Stage getStage() {
		return stage;
	}

	public PoseStack getPoseStack() {
		return poseStack;
	}

	public Matrix4f getProjectionMatrix() {
		return projection;
	}

	public Camera getCamera() {
		return camera;
	}

	public float getPartialTick() {
		return partialTick;
	}
}
