package net.mcreator.dorbeno.fan.client.ui;

import java.util.function.BooleanSupplier;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

/**
 * Campo de texto propio del sistema visual: borde que se enciende con el foco y se tiñe de
 * rojo cuando hay texto que no valida. El EditBox se dibuja SIN caja (setBordered false)
 * y se posiciona adentro de esta ficha.
 */
public class UiCampo extends EditBox {
    private final int ox, oy, ow, oh;
    private final Suave foco = new Suave();
    private BooleanSupplier malo = () -> false;

    public UiCampo(Font font, int x, int y, int w, int h, Component mensaje) {
        // The inner box is inset 6px per side and is 10px tall, vertically centred. With h = 20 it
        // sits at y + 6. ox..oh keep the outer box for drawing and clicks.
        super(font, x + 6, y + (h - 8) / 2, w - 12, 10, mensaje);
        // No frame of its own, because this class draws the box.
        m_94182_(false);
        this.ox = x;
        this.oy = y;
        this.ow = w;
        this.oh = h;
    }

    /** Marca el borde en rojo cuando el predicado dice que lo tecleado no vale. */
    public UiCampo malo(BooleanSupplier malo) { this.malo = malo; return this; }

    public int xExterior() { return ox; }
    public int yExterior() { return oy; }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // un clic en cualquier parte de la ficha se lleva dentro del área de texto
        if (f_93623_ && f_93624_ && Ui.dentro(mouseX, mouseY, ox, oy, ow, oh)) {
            // Clicks on the padding are moved onto the text row, with x clamped inside the inner
            // box so the parent accepts them.
            double cx = Math.max(m_252754_(), Math.min(m_252754_() + m_5711_() - 1, mouseX));
            return super.m_6375_(cx, m_252907_() + 1, button);
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        float enfoque = foco.hacia(m_93696_() ? 1f : 0f, 14f);
        // Red only while there is text. An empty field is never marked, whatever the predicate
        // says.
        boolean rojo = malo.getAsBoolean() && !m_94155_().isEmpty();
        int borde = rojo ? Ui.PELIGRO : Ui.mezcla(Ui.LINEA, Ui.ACENTO, enfoque);
        Ui.cajaBorde(graphics, ox, oy, ow, oh, 4, Ui.c(Ui.SUPERFICIE_2), Ui.c(borde));
        // subrayado de foco que crece de izquierda a derecha
        if (enfoque > 0.02f)
            Ui.caja(graphics, ox + 4, oy + oh - 2, Math.round((ow - 8) * enfoque), 1, 0,
                    Ui.c(rojo ? Ui.PELIGRO : Ui.ACENTO));
        // The box is drawn first so the text renders on top of it.
        super.m_87963_(graphics, mouseX, mouseY, partialTick);
    }
}
