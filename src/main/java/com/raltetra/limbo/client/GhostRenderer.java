/*
 * Renders every ghost kind through GeckoLib with a fresh GhostModel, and sets an inherited field
 * to 0.15F on construction.
 */
package com.raltetra.limbo.client;

import com.raltetra.limbo.entity.GhostEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class GhostRenderer extends GeoEntityRenderer<GhostEntity> {
    public GhostRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new GhostModel());
        this.f_114477_ = 0.15F;
    }
}
