// Stand-in for Minecraft: math helpers.
package net.minecraft.util;

public class Mth {
	public static float m_14031_(float value) {
		return (float) Math.sin(value);
	}

	public static float m_14089_(float value) {
		return (float) Math.cos(value);
	}

	public static float m_14116_(float value) {
		return (float) Math.sqrt(value);
	}

	public static int m_14107_(double value) {
		return (int) Math.floor(value);
	}

	public static int m_14165_(double value) {
		return (int) Math.ceil(value);
	}

	public static int m_14045_(int value, int min, int max) {
		return Math.min(Math.max(value, min), max);
	}

	public static float m_14036_(float value, float min, float max) {
		return Math.min(Math.max(value, min), max);
	}

	public static double m_14008_(double value, double min, double max) {
		return Math.min(Math.max(value, min), max);
	}

	public static float m_14179_(float delta, float start, float end) {
		return start + delta * (end - start);
	}

	public static double m_14139_(double delta, double start, double end) {
		return start + delta * (end - start);
	}

	/** An RGB colour from hue, saturation and value, each 0..1. */
	public static int m_14169_(float hue, float saturation, float value) {
		return java.awt.Color.HSBtoRGB(hue, saturation, value) & 0xFFFFFF;
	}

	/** The angle in degrees, wrapped into -180..180. */
	public static float m_14177_(float degrees) {
		float f = degrees % 360.0F;
		if (f >= 180.0F)
			f -= 360.0F;
		if (f < -180.0F)
			f += 360.0F;
		return f;
	}

	public static int m_14143_(float value) {
		return (int) Math.floor(value);
	}

	public static double m_14136_(double y, double x) {
		return Math.atan2(y, x);
	}

	/** ceil */
	public static int m_14167_(float value) {
		return (int) Math.ceil(value);
	}

	/** Turns from one angle toward another (in degrees) by that part, the short way round. */
	public static float m_14189_(float delta, float start, float end) {
		return start + delta * m_14177_(end - start);
	}
}
