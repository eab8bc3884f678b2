/*
 * Supplies the GeckoLib geometry, texture and animation locations for ghosts. Geometry and
 * animation are shared by every kind, and only the texture changes with the ghost's kind.
 */
package com.raltetra.limbo.client;

import com.raltetra.limbo.entity.GhostEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class GhostModel extends GeoModel<GhostEntity> {
    @Override
    public ResourceLocation getModelResource(GhostEntity animatable) {
        return new ResourceLocation("raltetra", "geo/fantasma.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GhostEntity ghost) {
        // The switch has no default, so it must name every Kind constant; a new kind needs a case
        // here before this compiles.
        String texture = switch (ghost.getKind()) {
            case RED -> "fantasma_rojo.png";
            case BLACK -> "fantasma_negro.png";
            case YELLOW -> "fantasma_amarillo.png";
            case WHITE -> "fantasma_blanco.png";
        };
        return new ResourceLocation("raltetra", "textures/entity/" + texture);
    }

    @Override
    public net.minecraft.resources.ResourceLocation getAnimationResource(GhostEntity animatable) {
        return new net.minecraft.resources.ResourceLocation("raltetra","animations/fantasma.animation.json");
    }
}
