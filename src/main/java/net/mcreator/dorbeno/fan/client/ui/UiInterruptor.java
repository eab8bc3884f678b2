/*
 * Draws and drives a 30 by 16 on/off switch whose value lives outside the widget: leer reads it
 * and escribir writes it. A click writes the negated value and plays a sound, and each draw reads
 * the value again and moves the pos and hover Suave values toward it. The pos value sets the track
 * colour and where the ball sits.
 */
package net.mcreator.dorbeno.fan.client.ui;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

/** Interruptor animado (on/off) con bola deslizante. */
public class UiInterruptor extends AbstractWidget {

    private final BooleanSupplier leer;
    private final Consumer<Boolean> escribir;
    private final Suave pos = new Suave();
    private final Suave hover = new Suave();
    /**
     * True until the first draw, so pos starts at the value that draw reads.
     */
    private boolean primera = true;

    public UiInterruptor(int x, int y, BooleanSupplier leer, Consumer<Boolean> escribir) {
        super(x, y, 30, 16, Component.m_237119_());
        this.leer = leer;
        this.escribir = escribir;
    }

    @Override
    public void m_5716_(double mx, double my) {
        // Because leer is read again after escribir, the sound's pitch follows the value read
        // after the write: 1.5 when it reads true, 1.0 when it reads false.
        escribir.accept(!leer.getAsBoolean());
        Minecraft.m_91087_().m_91106_()
                .m_120367_(SimpleSoundInstance.m_119755_((SoundEvent) SoundEvents.f_12490_.m_203334_(), leer.getAsBoolean() ? 1.5F : 1.0F, 0.5F));
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partial) {
        boolean on = leer.getAsBoolean();
        if (primera) {
            pos.fijar(on ? 1 : 0);
            primera = false;
        }
        float p = pos.hacia(on ? 1 : 0, 14f);
        float h = hover.hacia(m_198029_() ? 1 : 0, 14f);

        int x = m_252754_(), y = m_252907_();
        int fondo = Ui.mezcla(0x242936, 0x6C8CFF, p);
        // The border mixes by whichever is larger, p times 0.6 or h times 0.7, so an off switch
        // under the mouse (p 0, h 1) mixes at 0.7.
        Ui.cajaBorde(g, x, y, 30, 16, 8, Ui.c(fondo), Ui.c(Ui.mezcla(0x2E3445, 0x6C8CFF, Math.max(p * 0.6f, h * 0.7f))));
        // Bola deslizante
        int bx = x + 3 + Math.round(14f * p);
        // With bx from x + 3 + round(14 * p), p = 0 puts the 10 px ball at x + 3 and p = 1 puts it
        // at x + 17. Either way it keeps a 3 px margin inside the 30 px track.
        Ui.caja(g, bx, y + 3, 10, 10, 5, Ui.c(Ui.mezcla(0x8E96AB, 0xFFFFFF, p)));
    }

    @Override
    protected void m_168797_(NarrationElementOutput out) {
        m_168802_(out);
    }
}
