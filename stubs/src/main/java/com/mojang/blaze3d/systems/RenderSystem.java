// Stand-in for Minecraft's renderer: render state calls (nothing is drawn here).
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
	public static void enableBlend() {
	}

	public static void disableBlend() {
	}

	public static void defaultBlendFunc() {
	}

	public static void enableDepthTest() {
	}

	public static void disableDepthTest() {
	}

	public static void depthMask(boolean mask) {
	}

	public static void enableCull() {
	}

	public static void disableCull() {
	}

	/** The shaders set, in order (kept so that what would be drawn shows; nothing is drawn). */
	public static final java.util.List<ShaderInstance> shaders = new java.util.ArrayList<>();

	public static void setShader(Supplier<ShaderInstance> shader) {
		shaders.add(shader.get());
	}

	public static void setShaderTexture(int unit, ResourceLocation texture) {
	}

	public static void setShaderColor(float r, float g, float b, float a) {
	}

	public static void bindTexture(int id) {
	}

	private static final com.mojang.blaze3d.vertex.PoseStack MODEL_VIEW_STACK = new com.mojang.blaze3d.vertex.PoseStack();

	/** The model-view transform stack (kept; it changes nothing, as nothing is drawn). */
	public static com.mojang.blaze3d.vertex.PoseStack getModelViewStack() {
		return MODEL_VIEW_STACK;
	}

	public static void applyModelViewMatrix() {
	}

	public static void depthFunc(int func) {
	}

	public static org.joml.Matrix4f getModelViewMatrix() {
		return MODEL_VIEW_STACK.m_85850_().m_252922_();
	}

	private static org.joml.Matrix4f projection = new org.joml.Matrix4f();
	private static com.mojang.blaze3d.vertex.VertexSorting vertexSorting = com.mojang.blaze3d.vertex.VertexSorting.f_276450_;

	public static org.joml.Matrix4f getProjectionMatrix() {
		return projection;
	}

	public static void setProjectionMatrix(org.joml.Matrix4f matrix, com.mojang.blaze3d.vertex.VertexSorting sorting) {
		projection = new org.joml.Matrix4f(matrix);
		vertexSorting = sorting;
	}

	public static com.mojang.blaze3d.vertex.VertexSorting getVertexSorting() {
		return vertexSorting;
	}

	public static void blendFunc(com.mojang.blaze3d.platform.GlStateManager.SourceFactor source, com.mojang.blaze3d.platform.GlStateManager.DestFactor dest) {
	}

	public static void blendFuncSeparate(com.mojang.blaze3d.platform.GlStateManager.SourceFactor srcColor, com.mojang.blaze3d.platform.GlStateManager.DestFactor dstColor,
			com.mojang.blaze3d.platform.GlStateManager.SourceFactor srcAlpha, com.mojang.blaze3d.platform.GlStateManager.DestFactor dstAlpha) {
	}

	public static void resetTextureMatrix() {
	}

	/** The stand-in has one thread, which is the render thread. */
	public static boolean isOnRenderThreadOrInit() {
		return true;
	}

	/** Runs the call at once (the stand-in's only thread is the render thread). */
	public static void recordRenderCall(RenderCall call) {
		call.execute();
	}

	public static void setShaderTexture(int unit, int textureId) {
	}

	public static void viewport(int x, int y, int width, int height) {
	}

	public static void colorMask(boolean red, boolean green, boolean blue, boolean alpha) {
	}
}
