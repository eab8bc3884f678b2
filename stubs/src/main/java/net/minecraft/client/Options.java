// Stand-in for Minecraft: the client's options, at their defaults.
package net.minecraft.client;

public class Options {
	private CameraType cameraType = CameraType.FIRST_PERSON;

	public CameraType m_92176_() {
		return cameraType;
	}

	public void m_92157_(CameraType type) {
		cameraType = type;
	}

	public int m_193772_() {
		return 12;
	}

	public float m_92141_(float fallback) {
		return fallback;
	}
}
