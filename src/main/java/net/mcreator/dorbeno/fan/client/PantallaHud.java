/*
 * Shows a client-side screen of on/off switches, one per entry in opciones, each reading and
 * writing a static flag of OpcionesCliente through a getter and a setter lambda. The constructor
 * fills opciones and a parallel hover list. The layout code places one switch per option beside a
 * card, and the drawing code paints each card with a colour that eases toward a highlight while
 * the pointer is over it. Each switch change writes its flag and then calls
 * OpcionesCliente.guardar() at once. A nested subscriber registers the client command hud, which
 * opens the screen.
 */
package net.mcreator.dorbeno.fan.client;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.mcreator.dorbeno.fan.client.ui.Suave;
import net.mcreator.dorbeno.fan.client.ui.Ui;
import net.mcreator.dorbeno.fan.client.ui.UiBoton;
import net.mcreator.dorbeno.fan.client.ui.UiInterruptor;
import net.mcreator.dorbeno.fan.client.ui.UiPantalla;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.Commands;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Opciones de lo que ves, no de lo que pasa. Cada una se guarda al cambiarse.
 *
 * Se abre con /hud.
 */
public class PantallaHud extends UiPantalla {

    /**
     * Pairs a label and a help line with the getter and setter of one flag, so a new row needs
     * only one more add call in the constructor.
     */
    private record Opcion(String nombre, String ayuda, BooleanSupplier leer, Consumer<Boolean> poner) {}

    private final List<Opcion> opciones = new ArrayList<>();
    /**
     * One easing state per option, at the same index as opciones; contenido calls hover.get(i) for
     * every option, so both lists must keep the same length.
     */
    private final List<Suave> hover = new ArrayList<>();

    public PantallaHud() {
        // No parent screen is given, which is why m_7379_ below clears the screen instead of going
        // back.
        super("HUD", (Screen) null);
        opciones.add(new Opcion("Animación del Momento Reviil", "La escena que sale al empezar un Momento Reviil",
                () -> OpcionesCliente.animReviil, v -> OpcionesCliente.animReviil = v));
        opciones.add(new Opcion("Animación de muerte", "La escena que sale cuando mueres por un Momento",
                () -> OpcionesCliente.animMuerte, v -> OpcionesCliente.animMuerte = v));
        opciones.add(new Opcion("Momento Nutria", "La escena del Momento Nutria",
                () -> OpcionesCliente.nutria, v -> OpcionesCliente.nutria = v));
        opciones.add(new Opcion("Coordenadas", "Mostrar tus coordenadas en pantalla",
                () -> OpcionesCliente.coordenadas, v -> OpcionesCliente.coordenadas = v));
        opciones.add(new Opcion("Cielo del Momento Reviil", "La tormenta y el cielo rojo durante el Momento Reviil",
                () -> OpcionesCliente.reviilCielo, v -> OpcionesCliente.reviilCielo = v));
        // Runs after every option is added, so the two lists end up the same size.
        for (int i = 0; i < opciones.size(); i++) hover.add(new Suave());
    }

    @Override
    protected void m_7856_() {
        // The height grows by 50 per row: with five options it is 100 + 5 * 50 = 350.
        panel(480, 100 + opciones.size() * 50);
        cabecera(true);
        subtitulo("Solo cambia lo que ves tú · se guarda en tu juego");
        for (int i = 0; i < opciones.size(); i++) {
            Opcion o = opciones.get(i);
            // Each switch sits 21 pixels below the top of its card in contenido (py + 54 + i *
            // 50), so switches and cards share the same 50-pixel step.
            m_142416_(new UiInterruptor(px + pw - 16 - 30 - 12, py + 58 + i * 50 + 17,
                    o.leer(), v -> {
                        o.poner().accept(v);
                        // Saving on every change means closing the screen needs no separate save.
                        OpcionesCliente.guardar();
                    }));
        }
        m_142416_(new UiBoton(px + pw - 16 - 110, py + ph - 14 - 28, 110, 28, "Listo",
                UiBoton.Estilo.PRIMARIO, this::m_7379_));
    }

    @Override
    protected void contenido(GuiGraphics g, int mx, int my, float pt) {
        for (int i = 0; i < opciones.size(); i++) {
            Opcion o = opciones.get(i);
            int y = py + 54 + i * 50, x = px + 16, w = pw - 32;
            // Eases toward 1 while the pointer is inside the 44-pixel card and toward 0 otherwise;
            // h then blends the fill up to 60% and the border up to 50% toward the highlight
            // colours.
            float h = hover.get(i).hacia(Ui.dentro(mx, my, x, y, w, 44) ? 1 : 0, 14);
            Ui.cajaBorde(g, x, y, w, 44, 7, Ui.c(Ui.mezcla(0x1A1E28, 0x242936, h * 0.6F)), Ui.c(Ui.mezcla(0x2E3445, 0x6C8CFF, h * 0.5F)));
            Ui.textoN(g, f_96547_, o.nombre(), x + 14, y + 11, 0xE9ECF5, 1F);
            Ui.texto(g, f_96547_, o.ayuda(), x + 14, y + 24, 0x8E96AB, 1F);
        }
    }

    @Override
    public void m_7379_() { Minecraft.m_91087_().m_91152_(null); }

    /**
     * Comando de cliente /hud: abre esta pantalla.
     */
    @Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static final class Comando {
        private Comando() {
        }

        @SubscribeEvent
        public static void alRegistrar(RegisterClientCommandsEvent e) {
            e.getDispatcher().register(Commands.m_82127_("hud").executes(c -> {
                Minecraft mc = Minecraft.m_91087_();
                // The screen change is queued through mc.m_6937_ rather than made directly inside
                // the command callback.
                mc.m_6937_(() -> mc.m_91152_(new PantallaHud()));
                // Returns 1 to the command dispatcher as a successful run.
                return 1;
            }));
        }
    }
}
