// Stand-in for Minecraft's renderer: a part of a model, with its position and rotation.
package net.minecraft.client.model.geom;

public final class ModelPart {
	public float f_104200_;
	public float f_104201_;
	public float f_104202_;
	public float f_104203_;
	public float f_104204_;
	public float f_104205_;

	public ModelPart() {
	}

	/** Goes back to the initial pose (the stand-in's parts start at rest). */
	public void m_233569_() {
		f_104200_ = f_104201_ = f_104202_ = 0;
		f_104203_ = f_104204_ = f_104205_ = 0;
	}

	/** Takes the pose of another part. */
	public void m_104315_(ModelPart other) {
		f_104200_ = other.f_104200_;
		f_104201_ = other.f_104201_;
		f_104202_ = other.f_104202_;
		f_104203_ = other.f_104203_;
		f_104204_ = other.f_104204_;
		f_104205_ = other.f_104205_;
	}
}
