/*
 * Draws the Bogged with the standard skeleton renderer and model. It only replaces the texture
 * lookup, which returns the vanilla skeleton texture for every entity.
 */
package net.mcreator.dorbeno.fan.client.mobs;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SkeletonRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.AbstractSkeleton;

/**
 * Render del Bogged: el esqueleto del pantano, con la textura del esqueleto.
 */
public class BoggedRenderer extends SkeletonRenderer {

    private static final ResourceLocation TEXTURA =
        new ResourceLocation("minecraft", "textures/entity/skeleton/skeleton.png");

    public BoggedRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public ResourceLocation m_5478_(AbstractSkeleton e) {
        return TEXTURA;
    }
}
