/*
 * Draws the Nuclear Creeper with one fixed texture, making it wider and flatter as its swell
 * progress rises and returning an overlay level that blinks in tenth-steps of that progress.
 */
package net.mcreator.dorbeno.fan.nuclear.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.dorbeno.fan.nuclear.entity.NuclearCreeperEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class NuclearCreeperRenderer extends MobRenderer<NuclearCreeperEntity, NuclearCreeperModel<NuclearCreeperEntity>> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("nuclearcreeper",
            "textures/entity/nuclear_creeper.png");

    // Overall size factor applied on top of the swell curve.
    private static final float BASE_SCALE = 0.85F;

    public NuclearCreeperRenderer(EntityRendererProvider.Context context) {
        super(context, new NuclearCreeperModel<>(context.m_174023_(NuclearCreeperModel.LAYER_LOCATION)), 0.5f);
    }

    @Override
    protected void m_7546_(NuclearCreeperEntity entity, PoseStack poseStack, float partialTick) {
        // Creeper swell curve with wobble, scaled by BASE_SCALE.
        float s = entity.m_32320_(partialTick);
        // The wobble uses the unclamped swell; at s = 0 it is exactly 1, so only BASE_SCALE
        // applies.
        float g = 1.0F + Mth.m_14031_(s * 100.0F) * s * 0.01F;
        s = Mth.m_14036_(s, 0.0F, 1.0F);
        s *= s; s *= s;                                          // s^4
        // y divides by g while xz multiplies by it, so the wobble trades height for width; at full
        // swell xz = 1.19·g and y = 0.935/g.
        float xz = (1.0F + s * 0.4F) * g * BASE_SCALE;
        float y  = (1.0F + s * 0.1F) / g * BASE_SCALE;
        poseStack.m_85841_(xz, y, xz);
    }

    @Override
    protected float m_6931_(NuclearCreeperEntity entity, float partialTick) {
        // White flash that blinks as the swell advances.
        float s = entity.m_32320_(partialTick);
        // s = 0.35 gives step 3, which is odd, so 0.5 (the clamp floor); s = 0.45 gives step 4,
        // which is even, so 0.
        return ((int)(s * 10.0F)) % 2 == 0 ? 0.0F : Mth.m_14036_(s, 0.5F, 1.0F);
    }

    @Override
    public ResourceLocation m_5478_(NuclearCreeperEntity entity) {
        return TEXTURE;
    }
}
