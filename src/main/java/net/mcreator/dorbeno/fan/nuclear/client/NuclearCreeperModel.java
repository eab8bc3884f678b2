package net.mcreator.dorbeno.fan.nuclear.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Creeper;

public class NuclearCreeperModel<T extends Entity> extends EntityModel<T> {

    /**
     * Must be the same location the layer definition is registered under, because the renderer
     * bakes its model from it.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("nuclearcreeper", "nuclear_creeper"), "main");

    // Body pivot sits at model y=19; the legs share that pivot height, offset ±5.5 on X and Z.
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart leg0, leg1, leg2, leg3;

    public NuclearCreeperModel(ModelPart root) {
        this.root = root;
        // These names must match the ones given to m_171599_ in createBodyLayer.
        this.body = root.m_171324_("body");
        this.leg0 = root.m_171324_("leg0");
        this.leg1 = root.m_171324_("leg1");
        this.leg2 = root.m_171324_("leg2");
        this.leg3 = root.m_171324_("leg3");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition p = mesh.m_171576_();

        // Body is a stack of flat plates and one tall block, built from the bottom up.
        p.m_171599_("body",
                CubeListBuilder.m_171558_()
                        // bottom plate, inflated on X and Z only
                        .m_171514_(0, 19).m_171488_(-5.0F, -2.0F, -5.0F, 10.0F, 2.0F, 10.0F, new CubeDeformation(0.5F, 0.0F, 0.5F))
                        .m_171514_(0, 32).m_171481_(-6.0F, -4.0F, -6.0F, 12.0F, 2.0F, 12.0F)
                        .m_171514_(48, 0).m_171481_(-6.0F, -6.0F, -6.0F, 12.0F, 2.0F, 12.0F)
                        // tall middle block
                        .m_171514_(0, 0).m_171481_(-6.0F, -13.0F, -6.0F, 12.0F, 7.0F, 12.0F)
                        .m_171514_(48, 0).m_171481_(-6.0F, -15.0F, -6.0F, 12.0F, 2.0F, 12.0F)
                        .m_171514_(80, 19).m_171481_(-5.0F, -16.0F, -5.0F, 10.0F, 1.0F, 10.0F)
                        // top cap
                        .m_171514_(40, 19).m_171481_(-5.0F, -18.0F, -5.0F, 10.0F, 2.0F, 10.0F),
                PartPose.m_171419_(0.0F, 19.0F, 0.0F));

        // One leg per corner, each with its own texture column.
        addLeg(p, "leg0",  0, -5.5f, -5.5f);
        // Leg texture columns are 16 apart because a 4x3x4 cube unwraps to 2*(4+4) = 16 pixels
        // wide. That keeps the upper legs from overlapping on the texture.
        addLeg(p, "leg1", 16,  5.5f, -5.5f);
        addLeg(p, "leg2", 32, -5.5f,  5.5f);
        addLeg(p, "leg3", 48,  5.5f,  5.5f);

        // The texture is 128x64, and every m_171514_ offset above must fit inside it.
        return LayerDefinition.m_171565_(mesh, 128, 64);
    }

    private static void addLeg(PartDefinition p, String name, int u, float x, float z) {
        // With the pivot at y=19 and cubes spanning 0..5 below it, the foot bottom ends at model
        // y=24.
        p.m_171599_(name,
                CubeListBuilder.m_171558_()
                        .m_171514_(u, 48).m_171481_(-2.0f, 0.0f, -2.0f, 4.0f, 3.0f, 4.0f)          // upper leg
                        .m_171514_(64, 32).m_171481_(-2.0f, 3.0f, -2.0f, 4.0f, 2.0f, 4.0f),         // foot
                PartPose.m_171419_(x, 19.0f, z));
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        // Walk cycle: leg0/leg3 swing together, leg1/leg2 in opposite phase.
        this.leg0.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        // Adding PI inverts the cosine, so this pair moves opposite to leg0/leg3.
        this.leg1.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F + (float)Math.PI) * 1.4F * limbSwingAmount;
        this.leg2.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F + (float)Math.PI) * 1.4F * limbSwingAmount;
        this.leg3.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;

        // Idle sway and walking waddle fade out as the creeper swells, while the body leans back.
        float swell = 0.0F;
        // Entities that aren't Creepers keep swell 0, so they get full sway and no lean.
        if (entity instanceof Creeper c) {
            // Clamped because smoothstep only rises on 0..1. At 1.2 it would fall back to 0.864.
            swell = Mth.m_14036_(c.m_32320_(ageInTicks - (float) c.f_19797_), 0.0F, 1.0F);
        }
        // For example, swell 0.25 gives 0.156 and 0.5 gives 0.5.
        float s = swell * swell * (3.0F - 2.0F * swell); // smoothstep 0..1 (ease-in-out)
        float damp = 1.0F - s;                            // suppress sway while swelling
        // The period is 2π/0.09, about 70 ticks, with an amplitude of 0.07 rad.
        float sway  = Mth.m_14031_(ageInTicks * 0.09F) * 0.07F;                                  // idle
        float waddle = Mth.m_14089_(limbSwing * 0.6662F) * 0.06F * limbSwingAmount;              // walking
        this.body.f_104205_ = (sway + waddle) * damp;
        this.body.f_104203_ = -SWELL_LEAN_BACK * s;      // lean back while swelling
    }

    /** Backward body tilt at full swell, in radians. */
    private static final float SWELL_LEAN_BACK = 0.32F;

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        // Only root is rendered, and body and legs are drawn through it.
        root.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
