/*
 * Draws the projectile with the registered dorbeno:tridente_del_limbo item. It looks the item up
 * lazily and caches it per renderer. The pose is rotated by interpolated yaw and pitch, scaled,
 * and shifted along Y before the item is drawn. If the item is not registered, nothing is drawn
 * that frame.
 */
package net.mcreator.dorbeno.tridente;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class ThrownTridenteDelLimboRenderer extends EntityRenderer<ThrownTridenteDelLimbo> {

    /**
     * Added to the interpolated pitch.
     */
    private static final float AJUSTE_PUNTA = -90.0F;
    /**
     * Applied after scaling, so the world offset is 1.33 × 0.8 = 1.064.
     */
    private static final float PUNTA_ADELANTE = 1.33F;
    private static final float ESCALA = 0.8F;

    private final ItemRenderer itemRenderer;
    /**
     * Null until the first render finds the item; the lookup repeats each frame while the item is
     * missing.
     */
    private ItemStack stack;

    public ThrownTridenteDelLimboRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
    }

    @Override
    public void m_7392_(ThrownTridenteDelLimbo entity, float yaw, float partialTicks,
                        PoseStack pose, MultiBufferSource buffer, int light) {

        if (stack == null) {
            Item item = ForgeRegistries.ITEMS.getValue(
                    new net.minecraft.resources.ResourceLocation(
                            "dorbeno", "tridente_del_limbo"));
            // Returning here also skips the base renderer's drawing.
            if (item == null)
                return;
            stack = new ItemStack(item);
        }

        // Paired with the pop below, so these transforms do not leak into later rendering.
        pose.m_85836_();

        pose.m_252781_(Axis.f_252436_.m_252977_(
                Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) - 90.0F));
        pose.m_252781_(Axis.f_252403_.m_252977_(
                Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_()) + AJUSTE_PUNTA));

        // Scaling before translating puts the translation in scaled units.
        pose.m_85841_(ESCALA, ESCALA, ESCALA);
        pose.m_85837_(0.0D, -PUNTA_ADELANTE, 0.0D);

        itemRenderer.m_269128_(stack, ItemDisplayContext.NONE, light,
                OverlayTexture.f_118083_, pose, buffer, entity.m_9236_(), entity.m_19879_());

        // Popped before calling super, so the base renderer sees the untransformed pose.
        pose.m_85849_();
        super.m_7392_(entity, yaw, partialTicks, pose, buffer, light);
    }

    @Override
    public ResourceLocation m_5478_(ThrownTridenteDelLimbo entity) {
        // Returns the block atlas constant, since the visuals come from the item rendering above.
        return TextureAtlas.f_118259_;
    }
}
