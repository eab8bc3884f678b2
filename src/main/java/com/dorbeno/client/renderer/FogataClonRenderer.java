/*
 * Renders the revive clone with a fixed GeckoLib model and animation, and picks its texture anew
 * on each call from the skin of the player the clone is tied to. The texture comes from the
 * client's player list, so it can differ between viewers who see different players online.
 */
package com.dorbeno.client.renderer;

import com.dorbeno.entity.FogataClonEntity;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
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
				// With no skin UUID set, the clone's own entity UUID is used instead, so the
				// lookups below always get a UUID.
				UUID uuid = clon.getSkinUuid() == null ? clon.m_20148_() : clon.getSkinUuid();
				ClientPacketListener connection = Minecraft.m_91087_().m_91403_();
				// There is no connection before a world is joined, and then no player entry is
				// looked up; an entry exists only while that player is listed on this client.
				PlayerInfo info = connection == null ? null : connection.m_104949_(uuid);
				// An offline or unknown player falls back to the default skin the game derives
				// from the UUID, so the clone still draws.
				return info != null ? info.m_105337_() : DefaultPlayerSkin.m_118627_(uuid);
			}

			@Override
			public ResourceLocation getAnimationResource(FogataClonEntity clon) {
				return new ResourceLocation("dorbeno", "animations/fogata_clon.animation.json");
			}
		});
	}
}
