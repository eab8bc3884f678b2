// Stand-in for Minecraft's renderer: draws a skeleton with the humanoid model (nothing is drawn here).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.AbstractSkeleton;

public abstract class SkeletonRenderer extends HumanoidMobRenderer<AbstractSkeleton, HumanoidModel<AbstractSkeleton>> {
	public SkeletonRenderer(EntityRendererProvider.Context context) {
		super(context, new HumanoidModel<>(new ModelPart()), 0.5F);
	}
}
