/*
 * Registers the /almamision command, which turns one greedy text argument into a list of entity
 * goals and stores them as the server's soul mission. The text is split into parts on " - ", and
 * each part into an entity id and an optional count. The first invalid part stops the command with
 * result 0 before anything is stored, so the mission is replaced only when every part passes. On
 * success the goals are echoed back and their number is returned.
 */
package com.dorbeno.command;

import com.dorbeno.data.AlmaMisionData;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "dorbeno")
public final class AlmaMisionCommand {
    private AlmaMisionCommand() {}

    @SubscribeEvent
    public static void onCommands(RegisterCommandsEvent e) {
        e.getDispatcher().register(Commands.m_82127_("almamision")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82129_("objetivos", StringArgumentType.greedyString())
                        .executes(ctx -> configurar(ctx.getSource(), StringArgumentType.getString(ctx, "objetivos")))));
    }

    private static int configurar(CommandSourceStack src, String raw) {
        List<AlmaMisionData.Objetivo> goals = new ArrayList<>();
        // Parts are separated by a hyphen with whitespace on both sides, so "minecraft:zombie 5 -
        // minecraft:skeleton" gives two parts, while a hyphen with no spaces around it stays
        // inside the token.
        for (String parte : raw.split("\\s+-\\s+")) {
            String[] tokens = parte.trim().split("\\s+");
            // A part with three or more words, such as "a:b 5 6", is rejected here with the usage
            // text.
            if (tokens.length < 1 || tokens.length > 2) {
                src.m_81352_(Component.m_237113_("Formato: /almamision namespace:entidad cantidad - namespace:otra_entidad cantidad"));
                return 0;
            }
            ResourceLocation id = ResourceLocation.m_135820_(tokens[0]);
            // A missing count defaults to 1, and a non-numeric count becomes 0 so that the range
            // check below rejects it.
            int cantidad = 1;
            try {
                if (tokens.length == 2) cantidad = Integer.parseInt(tokens[1]);
            } catch (NumberFormatException ex) {
                cantidad = 0;
            }
            // The id must name a registered entity type and the count must lie in 1..100000; for
            // example "minecraft:zombie 0" fails here.
            if (id == null || !ForgeRegistries.ENTITY_TYPES.containsKey(id) || cantidad < 1 || cantidad > 100000) {
                src.m_81352_(Component.m_237113_("Entidad o cantidad inválida: " + parte));
                return 0;
            }
            goals.add(new AlmaMisionData.Objetivo(id, cantidad));
        }
        if (goals.isEmpty()) {
            src.m_81352_(Component.m_237113_("Debes indicar al menos una entidad."));
            return 0;
        }
        // Going through configurar also clears every player's progress and completion, so
        // re-running the command restarts the mission for everyone.
        AlmaMisionData.get(src.m_81377_()).configurar(goals);
        StringBuilder msg = new StringBuilder("Misión de alma configurada: ");
        for (int es = 0; es < goals.size(); es++) {
            if (es > 0) msg.append("; ");
            AlmaMisionData.Objetivo g = goals.get(es);
            msg.append(g.entidad()).append(" x").append(g.cantidad());
        }
        src.m_288197_(() -> Component.m_237113_(msg.toString()), true);
        // The command result is the number of goals, for example 2 for "a:b 3 - c:d".
        return goals.size();
    }
}
