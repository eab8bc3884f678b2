// Stand-in for Minecraft's renderer: a part of a model, with its position and rotation.
package net.minecraft.client.model.geom;

public final class ModelPart {
	public float f_104200_;
	public float f_104201_;
	public float f_104202_;
	public float f_104203_;
	public float f_104204_;
	public float f_104205_;

	private final java.util.Map<String, ModelPart> children;
	private PartPose initialPose = PartPose.f_171404_;

	public ModelPart() {
		this(java.util.Map.of());
	}

	/** A part with its named children (as a baked layer has them). */
	public ModelPart(java.util.Map<String, ModelPart> children) {
		this.children = children;
	}

	/** Takes that pose, and keeps it as the one to go back to. */
	public void loadPose(PartPose pose) {
		initialPose = pose;
		m_233569_();
	}

	/** Goes back to the initial pose (at rest, unless baked from a layer with a pose). */
	public void m_233569_() {
		f_104200_ = initialPose.f_171405_;
		f_104201_ = initialPose.f_171406_;
		f_104202_ = initialPose.f_171407_;
		f_104203_ = initialPose.f_171408_;
		f_104204_ = initialPose.f_171409_;
		f_104205_ = initialPose.f_171410_;
	}

	/** The child of that name; throws when there is none, as the game does. */
	public ModelPart m_171324_(String name) {
		ModelPart child = children.get(name);
		if (child == null)
			throw new java.util.NoSuchElementException("Can't find part " + name);
		return child;
	}

	/** Moves and turns the pose to this part's pivot and rotation. */
	public void m_104299_(com.mojang.blaze3d.vertex.PoseStack pose) {
		pose.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
		if (f_104203_ != 0 || f_104204_ != 0 || f_104205_ != 0)
			pose.m_252781_(new org.joml.Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
	}

	/** Draws the part and its children (nothing is drawn here). */
	public void m_104306_(com.mojang.blaze3d.vertex.PoseStack pose, com.mojang.blaze3d.vertex.VertexConsumer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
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
