// Stand-in for Minecraft's renderer: the player model, with its outer skin layer parts.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
	public final ModelPart f_103374_ = new ModelPart();
	public final ModelPart f_103375_ = new ModelPart();
	public final ModelPart f_103376_ = new ModelPart();
	public final ModelPart f_103377_ = new ModelPart();
	public final ModelPart f_103378_ = new ModelPart();

	public PlayerModel(ModelPart root, boolean slim) {
		super(root);
	}
}
