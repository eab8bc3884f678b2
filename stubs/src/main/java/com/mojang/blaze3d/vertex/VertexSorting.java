// Stand-in for Minecraft's renderer: the order in which vertices are sorted before drawing (nothing is drawn here).
package com.mojang.blaze3d.vertex;

public class VertexSorting {
	/** Farthest first, by distance to the camera. */
	public static final VertexSorting f_276450_ = new VertexSorting();

	/** By depth along z, for an orthographic projection. */
	public static final VertexSorting f_276633_ = new VertexSorting();
}
