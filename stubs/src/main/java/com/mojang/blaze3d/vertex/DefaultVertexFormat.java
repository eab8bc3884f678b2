// Stand-in for Minecraft's renderer: the usual vertex layouts.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
	/**
	 * All five are empty and alike, unlike Minecraft's distinct layouts.
	 */
	public static final VertexFormat f_85814_ = new VertexFormat();
	public static final VertexFormat f_85815_ = new VertexFormat();
	public static final VertexFormat f_85817_ = new VertexFormat();
	public static final VertexFormat f_85818_ = new VertexFormat();
	public static final VertexFormat f_85819_ = new VertexFormat();
}
