/*
 * Renders the Herobrine entity with the player model and a single skin texture, scaled to 0.9, and
 * adds a layer that draws the eye texture at full light. The layer then uses the head's pose and
 * the eye rectangles that OjosBrillo reads from that texture to place a glow quad on each eye
 * facing the camera. Each glow is written into the current buffers and also registered with
 * OjosBrillo, whose separate pass draws again those registered within the last 40 ms.
 */
package net.mcreator.dorbeno.fan.herobrine.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.dorbeno.fan.herobrine.HerobrineEntity;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

/** Renderer de Herobrine: modelo de jugador con ojos brillantes. */
public class HerobrineRenderer extends HumanoidMobRenderer<HerobrineEntity, PlayerModel<HerobrineEntity>> {
    private static final ResourceLocation PIEL = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");
    public static final ResourceLocation OJOS = new ResourceLocation("ruleta", "textures/entity/herobrine_ojos.png");
    private static final float ESCALA = 0.9f;

    public HerobrineRenderer(EntityRendererProvider.Context ctx) {
        // The player model is built from the baked layer with false as its second argument, and
        // 0.5f is the shadow radius passed to the humanoid renderer.
        super(ctx, new PlayerModel<>(ctx.m_174023_(ModelLayers.f_171162_), false), 0.5f);
        // The eyes layer is added once here and runs after the base model every time this entity
        // is drawn.
        m_115326_(new Ojos(this));
    }

    @Override
    protected void m_7546_(HerobrineEntity e, PoseStack ms, float pt) {
        // A uniform scale on the pose before the model is drawn, so the body and the eye glow both
        // come out at 90% size.
        ms.m_85841_(ESCALA, ESCALA, ESCALA);
    }

    @Override
    public ResourceLocation m_5478_(HerobrineEntity e) {
        // Every instance gets the same skin, whatever its state.
        return PIEL;
    }

    /** Dibuja la textura de los ojos a luz máxima y añade un resplandor en cada ojo
     * que mira a la cámara, registrándolo para el pase aparte. */
    static final class Ojos extends RenderLayer<HerobrineEntity, PlayerModel<HerobrineEntity>> {
        Ojos(RenderLayerParent<HerobrineEntity, PlayerModel<HerobrineEntity>> padre) {
            super(padre);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void m_6494_(PoseStack ms, MultiBufferSource buffers, int luz,
                HerobrineEntity e, float lim, float limAmount, float parcial,
                float edad, float cabezaYaw, float cabezaPitch) {
            VertexConsumer vc = buffers.m_6299_(RenderType.m_110488_(OJOS));
            // luz máxima, sin depender de la iluminación del entorno
            m_117386_().m_7695_(ms, vc, 15728880, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);

            // The head transform is pushed and popped so it shapes only the vectors computed here
            // and leaks into nothing drawn afterwards.
            ms.m_85836_();
            m_117386_().f_102808_.m_104299_(ms);
            Matrix4f m = ms.m_85850_().m_252922_();
            // One sixteenth of a model unit, so eye rectangles measured in texture pixels become
            // model units; the eye centre is placed at z = -0.25, four such units along -z.
            float u = 0.0625f;
            // px and py are not normalized, so they keep the length of one pixel after the
            // transform and let hw and hh in pixels size the quad directly.
            var px = m.transformDirection(new org.joml.Vector3f(u, 0, 0));
            var py = m.transformDirection(new org.joml.Vector3f(0, -u, 0));
            var normal = m.transformDirection(new org.joml.Vector3f(0, 0, -1)).normalize();
            ms.m_85849_();

            VertexConsumer glow = buffers.m_6299_(RenderType.m_110502_());
            int idx = 0;
            for (OjosBrillo.RectOjo r : OjosBrillo.rectasDeLosOjos()) {
                // The key is entity id times four plus eye index; with at most two rectangles each
                // eye gets its own key, so registering it again replaces its earlier entry.
                int clave = e.m_19879_() * 4 + idx++;
                var c = m.transformPosition(
                    new org.joml.Vector3f(r.x() * u, r.y() * u, -0.25f), new org.joml.Vector3f());
                // solo los ojos que miran a la cámara
                if (normal.dot(c) < -0.02f * c.length()) {
                    OjosBrillo.Ojo o = new OjosBrillo.Ojo(
                        c, px, py, normal, r.hw(), r.hh(), System.nanoTime(), clave);
                    // Drawn now into the entity's buffer, and again later by the separate pass
                    // from the registered copy.
                    OjosBrillo.resplandor(glow, o);
                    OjosBrillo.registrar(o);
                }
            }
        }
    }
}
