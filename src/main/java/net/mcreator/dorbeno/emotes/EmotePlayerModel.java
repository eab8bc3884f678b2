package net.mcreator.dorbeno.emotes;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * PlayerModel que aplica la pose de la emote después de que corre la animación normal.
 */
@OnlyIn(Dist.CLIENT)
public class EmotePlayerModel extends PlayerModel<AbstractClientPlayer> {

	public EmotePlayerModel(ModelPart root, boolean slim) {
		super(root, slim);
	}

	@Override
	public void m_6973_(AbstractClientPlayer entity, float limbSwing, float limbSwingAmount, float ageInTicks,
			float netHeadYaw, float headPitch) {
		// Restaurar la pose inicial de cada parte para que no queden restos
		// de la emote anterior.
		this.f_102808_.m_233569_(); // head
		this.f_102810_.m_233569_(); // body
		this.f_102811_.m_233569_(); // rightArm
		this.f_102812_.m_233569_(); // leftArm
		this.f_102813_.m_233569_(); // rightLeg
		this.f_102814_.m_233569_(); // leftLeg

		// Order matters. The reset clears the previous frame, super applies the normal animation,
		// and the emote pose goes on last so it overrides that animation.
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		EmoteClient.apply(this, entity, ageInTicks);
	}
}
