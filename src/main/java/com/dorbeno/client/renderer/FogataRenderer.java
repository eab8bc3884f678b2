/*
 * Renders the campfire with a fixed GeckoLib model and animation. Only the texture varies: it is
 * read from the entity's blue flag on each call, so flipping that flag swaps the texture with no
 * further step.
 */
package com.dorbeno.client.renderer;

import com.dorbeno.entity.FogataEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** Draws the revive campfire with its GeckoLib model; blue while a ceremony burns. */
public class FogataRenderer extends GeoEntityRenderer<FogataEntity> {
	public FogataRenderer(EntityRendererProvider.Context context) {
		super(context, new GeoModel<>() {
			@Override
			public ResourceLocation getModelResource(FogataEntity fogata) {
				return new ResourceLocation("dorbeno", "geo/fogata.geo.json");
			}

			@Override
			public ResourceLocation getTextureResource(FogataEntity fogata) {
				// isAzul true picks the blue texture; false picks the normal one.
				return new ResourceLocation("dorbeno", fogata.isAzul() ? "textures/entity/fogata_azul.png" : "textures/entity/fogata.png");
			}

			@Override
			public ResourceLocation getAnimationResource(FogataEntity fogata) {
				return new ResourceLocation("dorbeno", "animations/fogata.animation.json");
			}
		});
	}
}
