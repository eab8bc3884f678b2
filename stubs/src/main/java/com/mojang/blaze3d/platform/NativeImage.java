// Stand-in for Minecraft's renderer: an image in memory, pixels kept as ABGR ints; PNG files are read with ImageIO.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
	private final int width;
	private final int height;
	private final int[] pixels;

	public NativeImage(int width, int height, boolean clear) {
		this.width = width;
		this.height = height;
		this.pixels = new int[width * height];
	}

	/** The layouts of pixels in memory (the stand-in keeps every image as RGBA). */
	public enum Format {
		RGBA, RGB, LUMINANCE_ALPHA, LUMINANCE
	}

	/** Reads a PNG image, kept in that layout. */
	public static NativeImage m_85048_(Format format, InputStream in) throws IOException {
		return m_85058_(in);
	}

	public static NativeImage m_85058_(InputStream in) throws IOException {
		BufferedImage img = ImageIO.read(in);
		if (img == null)
			throw new IOException("Not an image");
		NativeImage out = new NativeImage(img.getWidth(), img.getHeight(), false);
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++) {
				int a = img.getRGB(x, y);
				out.m_84988_(x, y, (a & 0xFF00FF00) | ((a >> 16) & 0xFF) | ((a & 0xFF) << 16));
			}
		return out;
	}

	public int m_84982_() {
		return width;
	}

	public int m_85084_() {
		return height;
	}

	public int m_84985_(int x, int y) {
		return pixels[y * width + x];
	}

	public void m_84988_(int x, int y, int abgr) {
		pixels[y * width + x] = abgr;
	}

	/** Reads the bound texture back (no graphics card here: the pixels stay as they are). */
	public void m_85045_(int level, boolean opaque) {
	}

	public void m_85054_(NativeImage other) {
		System.arraycopy(other.pixels, 0, pixels, 0, Math.min(pixels.length, other.pixels.length));
	}

	@Override
	public void close() {
	}

	/** upload of a part to a mip level of the bound texture (nothing is uploaded here). */
	public void m_85013_(int level, int xOffset, int yOffset, int unpackSkipPixels, int unpackSkipRows, int width, int height, boolean blur, boolean clamp, boolean mipmap, boolean autoClose) {
		if (autoClose)
			close();
	}
}
