// Stand-in for Minecraft's renderer: a humanoid model: head, body, arms and legs.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/**
 * The root is ignored, unlike Minecraft, which takes the parts from it, and posing changes
 * nothing.
 */
public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
	public final ModelPart f_102808_ = new ModelPart();
	public final ModelPart f_102809_ = new ModelPart();
	public final ModelPart f_102810_ = new ModelPart();
	public final ModelPart f_102811_ = new ModelPart();
	public final ModelPart f_102812_ = new ModelPart();
	public final ModelPart f_102813_ = new ModelPart();
	public final ModelPart f_102814_ = new ModelPart();

	public HumanoidModel(ModelPart root) {
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}
}
