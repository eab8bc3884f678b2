package net.mcreator.dorbeno.fan.supernova;

import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.mcreator.dorbeno.fan.Tiempo;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.Coordinates;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Comandos /supernova (requiere nivel 2).
 *
 *   /supernova estrella [pos] [tamano <n>] [tiempo <mm:ss|hh:mm:ss|…>]  -> crea SIN explotar (posicion o donde estas).
 *   /supernova explotar                                                  -> detona las supernovas en reposo de la dimension.
 *   /supernova eliminar                                                  -> borra las supernovas cargadas en todas las dimensiones.
 *   /supernova romper on | off                                           -> ON = al explotar la supernova rompe todo el terreno
 *                                                                           de su circulo hasta el vacío; OFF = no rompe el terreno.
 *   /supernova [tamano <n>] [tiempo <mm:ss|…>]                          -> ajusta las estrellas nuevas y las en reposo.
 *
 * "tiempo" es el tiempo que pasa tras explotar (hasta 24 h). El tamano acepta 1..2000.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SupernovaCommand {

    @FunctionalInterface
    private interface Ejecutor {
        /**
         * tam and tiempoTxt are null when the player left that option out, and null means keep the
         * current value.
         */
        int run(CommandContext<CommandSourceStack> ctx, Float tam, String tiempoTxt);
    }

    @SubscribeEvent
    public static void onRegister(RegisterCommandsEvent e) {
        LiteralArgumentBuilder<CommandSourceStack> raiz =
                Commands.<CommandSourceStack>m_82127_("supernova")
                        .requires(src -> src.m_6761_(2));

        // romper: literal on/off. Controla si al explotar se rompe el terreno del circulo.
        raiz.then(Commands.<CommandSourceStack>m_82127_("romper")
                .then(Commands.<CommandSourceStack>m_82127_("on").executes(ctx -> {
                    SupernovaRomper.activo = true;
                    ctx.getSource().m_288197_(() -> Component.m_237113_(
                            "Romper: ON. Al explotar, la supernova romperá todo su círculo hasta el vacío."), true);
                    return 1;
                }))
                .then(Commands.<CommandSourceStack>m_82127_("off").executes(ctx -> {
                    SupernovaRomper.activo = false;
                    ctx.getSource().m_288197_(() -> Component.m_237113_(
                            "Romper: OFF. La supernova ya no rompe el terreno."), true);
                    return 1;
                }))
        );

        // eliminar: borra todas las supernovas cargadas en todas las dimensiones.
        raiz.then(Commands.<CommandSourceStack>m_82127_("eliminar").executes(ctx -> {
            int total = 0;
            for (ServerLevel level : ctx.getSource().m_81377_().m_129785_()) {
                for (SupernovaEntity nova : level.m_143280_(SupernovaMod.SUPERNOVA.get(),
                        (java.util.function.Predicate<SupernovaEntity>) s -> true)) {
                    nova.m_146870_();
                    total++;
                }
            }
            // Cancelar cualquier barrido de terreno pendiente: si no, seguiria rompiendo
            // columnas programadas tras borrar la entidad.
            SupernovaRomper.cancelarTodos();
            // Pending sweeps are cancelled before this check, so they stop even when no supernova
            // entity was found.
            if (total == 0) {
                ctx.getSource().m_81352_(Component.m_237113_("No hay ninguna supernova cargada que eliminar."));
                return 0;
            }
            // The lambda needs an effectively final copy of the counter. countFinal below exists
            // for the same reason.
            int totalFinal = total;
            ctx.getSource().m_288197_(() -> Component.m_237113_("Supernova eliminada (" + totalFinal + ")."), true);
            return total;
        }));

        // explotar: detona todas las supernovas que siguen en reposo en la dimension.
        raiz.then(Commands.<CommandSourceStack>m_82127_("explotar").executes(ctx -> {
            ServerLevel level = ctx.getSource().m_81372_();
            List<? extends SupernovaEntity> idle = level.m_143280_(SupernovaMod.SUPERNOVA.get(),
                    (SupernovaEntity nova) -> !nova.isDetonating());
            if (idle.isEmpty()) {
                ctx.getSource().m_81352_(Component.m_237113_("No hay ninguna supernova sin detonar en esta dimensión."));
                return 0;
            }
            int count = 0;
            for (SupernovaEntity nova : idle) {
                // detonate() can return false, so the reported count can be lower than idle.size()
                // and can even be 0 for a non-empty list.
                if (nova.detonate()) count++;
            }
            int countFinal = count;
            ctx.getSource().m_288197_(() -> Component.m_237113_(
                    "Cuenta atrás iniciada (" + countFinal + " supernova" + (countFinal == 1 ? "" : "s") + ")."), true);
            return count;
        }));

        // estrella [pos] [tamano ...] [tiempo ...]: la crea SIN explotar.
        Ejecutor sinPos = (c, tam, tiempo) -> crear(c, c.getSource().m_81371_(), tam, tiempo);
        Ejecutor conPos = (c, tam, tiempo) -> crear(c, Vec3Argument.m_120844_(c, "pos"), tam, tiempo);
        LiteralArgumentBuilder<CommandSourceStack> estrella = Commands.<CommandSourceStack>m_82127_("estrella")
                .executes(c -> sinPos.run(c, null, null));
        // Each call to opciones builds new nodes, so the same options can hang both under estrella
        // and after pos without sharing builder objects.
        for (LiteralArgumentBuilder<CommandSourceStack> n : opciones(sinPos)) estrella.then(n);
        RequiredArgumentBuilder<CommandSourceStack, Coordinates> pos =
                Commands.m_82129_("pos", Vec3Argument.m_120841_()).executes(c -> conPos.run(c, null, null));
        for (LiteralArgumentBuilder<CommandSourceStack> n : opciones(conPos)) pos.then(n);
        estrella.then(pos);
        raiz.then(estrella);

        // (sin "estrella") /supernova ... : ajusta los valores globales y todas las en reposo de la dimension.
        for (LiteralArgumentBuilder<CommandSourceStack> n : opciones(SupernovaCommand::ajustar)) {
            raiz.then(n);
        }

        e.getDispatcher().register(raiz);
    }

    /** Variantes de "tamano ..." y "tiempo ..." enchufadas a la accion indicada. */
    private static List<LiteralArgumentBuilder<CommandSourceStack>> opciones(Ejecutor ej) {
        List<LiteralArgumentBuilder<CommandSourceStack>> out = new ArrayList<>();
        // "tamaño" y "tamano" llevan el mismo argumento "tam".
        for (String lit : new String[]{"tamaño", "tamano"}) {
            // Only tamaño can appear as a literal before tiempo. A size written after tiempo ends
            // up in the greedy string, and leer splits it out.
            out.add(Commands.<CommandSourceStack>m_82127_(lit)
                    .then(Commands.m_82129_("tam", FloatArgumentType.floatArg())
                            .executes(c -> ej.run(c, FloatArgumentType.getFloat(c, "tam"), null))
                            .then(Commands.<CommandSourceStack>m_82127_("tiempo")
                                    .then(Commands.m_82129_("t", StringArgumentType.greedyString())
                                            .executes(c -> ej.run(c, FloatArgumentType.getFloat(c, "tam"),
                                                    StringArgumentType.getString(c, "t")))))));
        }
        // t is greedy and takes the rest of the line, e.g. "1:30 tamaño 15".
        out.add(Commands.<CommandSourceStack>m_82127_("tiempo")
                .then(Commands.m_82129_("t", StringArgumentType.greedyString())
                        .executes(c -> ej.run(c, null, StringArgumentType.getString(c, "t")))));
        return out;
    }

    /** Resultado del parseo de los argumentos (null = no tocar el valor actual). */
    private static final class Valores {
        Float tam;
        Integer ticks;
        String error;
    }

    /** Separa tiempo y tamano (p. ej. "12:59 tamaño 15") y los valida. */
    private static Valores leer(Float tamArg, String tiempoTxt) {
        Valores v = new Valores();
        v.tam = tamArg;
        if (tiempoTxt != null) {
            // Splitting on runs of whitespace turns "12:59 tamaño 15" into three parts. One part
            // is a bare time, and any other count except three is rejected.
            String[] p = tiempoTxt.trim().split("\\s+");
            int seg = Tiempo.leer(p[0]);
            if (seg < 0 || seg > SupernovaAjustes.TIEMPO_MAX_SEGUNDOS) {
                v.error = "Tiempo no válido: " + p[0]
                        + ". Usa 1 (minuto), 30s, 1:30 (mm:ss) o 1:00:00 (hh:mm:ss), hasta 24 h.";
                return v;
            }
            // This cannot overflow: the largest result is 86400 * 20 = 1728000 ticks.
            v.ticks = seg * 20;
            if (p.length == 3 && (p[1].equalsIgnoreCase("tamaño") || p[1].equalsIgnoreCase("tamano"))) {
                // A size given both as a literal and inside the time text is refused rather than
                // picking one of them.
                if (tamArg != null) { v.error = "El tamaño está repetido."; return v; }
                try {
                    // A comma is accepted as the decimal separator, so "1,5" parses as 1.5.
                    v.tam = Float.parseFloat(p[2].replace(',', '.'));
                } catch (NumberFormatException e) {
                    v.error = "Tamaño no válido: " + p[2] + ".";
                    return v;
                }
            } else if (p.length != 1) {
                v.error = "No entiendo \"" + tiempoTxt.trim() + "\". Ejemplo: tamaño 15 tiempo 1:30";
                return v;
            }
        }
        // isNaN is needed because NaN fails both comparisons and would pass the range test.
        // parseFloat also accepts "Infinity", which the upper bound rejects.
        if (v.tam != null && (v.tam.isNaN() || v.tam < SupernovaAjustes.TAMANO_MIN || v.tam > SupernovaAjustes.TAMANO_MAX)) {
            v.error = "El tamaño tiene que estar entre " + fmtNum(SupernovaAjustes.TAMANO_MIN)
                    + " y " + fmtNum(SupernovaAjustes.TAMANO_MAX)
                    + " (el máximo es " + fmtNum(SupernovaAjustes.TAMANO_MAX) + ").";
        }
        return v;
    }

    private static String fmtNum(float f) {
        // Whole values print without decimals and others with one: 15.0 gives "15", 2.5 gives
        // "2.5".
        return f == Math.rint(f) ? Long.toString((long) f) : String.format(Locale.ROOT, "%.1f", f);
    }

    private static String fmtTiempo(int segundos) {
        // Zero or negative seconds print as "nada extra". 3725 gives "1:02:05", and 90 gives
        // "1:30".
        if (segundos <= 0) return "nada extra";
        int h = segundos / 3600, m = (segundos % 3600) / 60, s = segundos % 60;
        return h > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s)
                     : String.format(Locale.ROOT, "%d:%02d", m, s);
    }

    /**
     * Returns 1 on success and 0 on any error. Brigadier uses this as the command result.
     */
    private static int crear(CommandContext<CommandSourceStack> ctx, Vec3 pos, Float tam, String tiempoTxt) {
        Valores v = leer(tam, tiempoTxt);
        if (v.error != null) {
            ctx.getSource().m_81352_(Component.m_237113_(v.error));
            return 0;
        }
        ServerLevel level = ctx.getSource().m_81372_();
        SupernovaEntity n = SupernovaMod.SUPERNOVA.get().m_20615_(level);
        if (n == null) {
            ctx.getSource().m_81352_(Component.m_237113_("No se pudo crear la estrella."));
            return 0;
        }
        // The position is set before the entity is added to the level.
        n.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, 0.0f, 0.0f);
        if (v.tam != null) n.setMaxRadius(v.tam);
        if (v.ticks != null) n.setHoldTicks(v.ticks);
        level.m_7967_(n); // se queda en reposo hasta el /supernova explotar
        // These are read back from the entity, so the message shows the entity's own defaults when
        // no size or time was given.
        float radio = n.getMaxRadius();
        int seg = n.getHoldTicks() / 20;
        ctx.getSource().m_288197_(() -> Component.m_237113_(String.format(Locale.ROOT,
                "Estrella creada en %.1f %.1f %.1f (tamaño %s, tiempo tras explotar: %s). /supernova explotar para detonarla.",
                pos.f_82479_, pos.f_82480_, pos.f_82481_, fmtNum(radio), fmtTiempo(seg))), true);
        return 1;
    }

    /** /supernova [tamano] [tiempo]: guarda los ajustes globales y ajusta las estrellas en reposo. */
    private static int ajustar(CommandContext<CommandSourceStack> ctx, Float tam, String tiempoTxt) {
        Valores v = leer(tam, tiempoTxt);
        if (v.error != null) {
            ctx.getSource().m_81352_(Component.m_237113_(v.error));
            return 0;
        }
        // Only the values that were given are written. The other global keeps its previous
        // setting.
        if (v.tam != null) SupernovaAjustes.tamano = v.tam;
        if (v.ticks != null) SupernovaAjustes.tiempoTicks = v.ticks;
        // Aplica a las en reposo de la dimension (el global ya cubre las nuevas).
        ServerLevel level = ctx.getSource().m_81372_();
        // Only idle stars in the sender's dimension are updated. Stars that are already detonating
        // keep their values.
        List<? extends SupernovaEntity> idle = level.m_143280_(SupernovaMod.SUPERNOVA.get(),
                (SupernovaEntity nova) -> !nova.isDetonating());
        for (SupernovaEntity n : idle) {
            if (v.tam != null) n.setMaxRadius(v.tam);
            if (v.ticks != null) n.setHoldTicks(v.ticks);
            // Every idle star is broadcast after the change, even when only one of the two values
            // was given.
            SupernovaNet.broadcast(n, false);
        }
        int cuantas = idle.size();
        StringBuilder sb = new StringBuilder("Supernova:");
        if (v.tam != null) sb.append(" tamaño ").append(fmtNum(v.tam));
        // v.ticks is stored in ticks, so dividing by 20 gives the seconds that fmtTiempo expects.
        if (v.ticks != null) sb.append(" tiempo tras explotar ").append(fmtTiempo(v.ticks / 20));
        sb.append(cuantas == 0 ? " (para las estrellas nuevas)."
                               : " (estrellas nuevas y " + cuantas + " en reposo).");
        ctx.getSource().m_288197_(() -> Component.m_237113_(sb.toString()), true);
        return 1;
    }
}
