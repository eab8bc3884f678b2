package com.dorbeno.client.renderer;

import com.dorbeno.entity.FogataClonEntity;

import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** Draws the clone that plays the revive, in the skin of the player it stands for. */
public class FogataClonRenderer extends GeoEntityRenderer<FogataClonEntity> {
	public FogataClonRenderer(EntityRendererProvider.Context context) {
		super(context, new GeoModel<>() {
			@Override
			public ResourceLocation getModelResource(FogataClonEntity clon) {
				return new ResourceLocation("dorbeno", "geo/fogata_clon.geo.json");
			}

			@Override
			public ResourceLocation getTextureResource(FogataClonEntity clon) {
				return clon.getSkinUuid() == null ? DefaultPlayerSkin.m_118627_(clon.m_20148_()) : DefaultPlayerSkin.m_118627_(clon.getSkinUuid());
			}

			@Override
			public ResourceLocation getAnimationResource(FogataClonEntity clon) {
				return new ResourceLocation("dorbeno", "animations/fogata_clon.animation.json");
			}
		});
	}
}
