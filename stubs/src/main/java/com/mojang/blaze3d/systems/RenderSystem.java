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

	public static void setShader(Supplier<ShaderInstance> shader) {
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
}
