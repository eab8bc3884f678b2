package net.mcreator.dorbeno.fan.client.mobs;

import net.mcreator.dorbeno.fan.mobs.Bogged;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Render del Bogged: el esqueleto del pantano, con la textura del esqueleto.
 */
public class BoggedRenderer extends EntityRenderer<Bogged> {

    private static final ResourceLocation TEXTURA =
        new ResourceLocation("minecraft", "textures/entity/skeleton/skeleton.png");

    public BoggedRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // radio de la sombra
        this.f_114477_ = 0.5f;
    }

    @Override
    public ResourceLocation m_5478_(Bogged e) {
        return TEXTURA;
    }
}
