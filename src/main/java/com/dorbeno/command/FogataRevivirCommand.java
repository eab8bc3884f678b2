/*
 * Defines /fogatarevivir, which takes a whole number from 1 to 50 and passes it, with the calling
 * player, to FogataMenuHandler.intentarRevivir. Brigadier rejects numbers outside that range
 * before the handler runs. The command is only added when some caller hands a dispatcher to
 * register.
 */
package com.dorbeno.command;

import com.dorbeno.menu.FogataMenuHandler;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

public class FogataRevivirCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("fogatarevivir")
            .requires(source -> source.m_6761_(0)) // Todos los jugadores
            .then(Commands.m_82129_("numero", IntegerArgumentType.integer(1, 50))
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_81375_();
                    int num = IntegerArgumentType.getInteger(ctx, "numero");
                    FogataMenuHandler.intentarRevivir(player, num);
                    // The result is 1 whatever intentarRevivir decides, so it does not signal
                    // whether a revive happened.
                    return 1;
                })
            )
        );
    }
}
