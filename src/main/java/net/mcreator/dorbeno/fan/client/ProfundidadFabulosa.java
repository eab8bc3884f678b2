/*
 * When the static client check passes, the main render target's depth is copied into a second
 * target at the after-translucent-blocks stage and copied back at the after-level stage. The copy
 * target is created on first use and resized whenever the main target's width or height differs
 * from it. A static flag pairs each restore with an earlier save.
 */
package net.mcreator.dorbeno.fan.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Con gráficos fabulosos, guarda una copia de la profundidad del frame tras
 * los bloques translúcidos y la restaura al terminar de dibujar el nivel.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", value = Dist.CLIENT)
public final class ProfundidadFabulosa {
    private static RenderTarget copia;
    /**
     * Set by a save and cleared by a restore or a failed check, so AFTER_LEVEL restores only after
     * a save that has not yet been restored.
     */
    private static boolean guardada;

    private ProfundidadFabulosa() {}

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void alDibujar(RenderLevelStageEvent e) {
        // Clearing the flag here stops a later AFTER_LEVEL from restoring a copy saved before the
        // check failed.
        if (!Minecraft.m_91085_()) { guardada = false; return; }

        Minecraft mc = Minecraft.m_91087_();
        RenderTarget principal = mc.m_91385_();
        if (e.getStage() == RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            if (copia == null) {
                copia = new TextureTarget(
                        principal.f_83915_,
                        principal.f_83916_,
                        true,
                        Minecraft.f_91002_);
            } else if (copia.f_83915_ != principal.f_83915_
                    || copia.f_83916_ != principal.f_83916_) {
                // Matching sizes keep the copied depth aligned with the main target.
                copia.m_83941_(
                        principal.f_83915_,
                        principal.f_83916_,
                        Minecraft.f_91002_);
            }
            copia.m_83945_(principal);
            principal.m_83947_(false);
            guardada = true;
        } else if (e.getStage() == RenderLevelStageEvent.Stage.AFTER_LEVEL
                && guardada) {
            // Restaura la profundidad guardada.
            principal.m_83945_(copia);
            principal.m_83947_(false);
            guardada = false;
        }
    }
}
