// Stand-in for Minecraft: the client's options, at their defaults.
package net.minecraft.client;

public class Options {
	private CameraType cameraType = CameraType.FIRST_PERSON;
	/** Whether the HUD is hidden (F1). */
	public boolean f_92062_;
	/** The use-item key (right button). */
	public final KeyMapping f_92095_ = new KeyMapping("key.use", 1, "key.categories.gameplay");
	/** The sneak key (left shift). */
	public final KeyMapping f_92090_ = new KeyMapping("key.sneak", 340, "key.categories.movement");
	private final OptionInstance<Integer> fov = new OptionInstance<>(70);

	/** The field of view, in degrees. */
	public OptionInstance<Integer> m_231837_() {
		return fov;
	}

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
