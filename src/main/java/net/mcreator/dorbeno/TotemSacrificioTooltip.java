/*
 * Appends a fixed Spanish warning text to the tooltip of the TOTEM_DEL_SACRIFICIO item only, and
 * leaves every other item's tooltip as it was. The class is registered for the client dist alone,
 * so it adds no handler on a dedicated server.
 */
package net.mcreator.dorbeno;

import java.util.List;

import net.mcreator.dorbeno.init.DorbenoModItems;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dorbeno", value = Dist.CLIENT)
public class TotemSacrificioTooltip {

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {

        // The held stack must match the registered totem item; any other item returns without
        // change.
        if (!event.getItemStack().m_150930_(DorbenoModItems.TOTEM_DEL_SACRIFICIO.get()))
            return;

        // Lines are appended after whatever the tooltip already holds.
        List<Component> list = event.getToolTip();

        // --- PARTE NORMAL ---
        list.add(Component.m_237113_("§fEste Tótem popea como un Tótem normal"));
        // Each § code sets the colour for one Component only, so every line restarts with its own
        // code.
        list.add(Component.m_237113_("§fsi no tienes Alma."));
        // An empty literal adds a blank spacer line between sections.
        list.add(Component.m_237113_(""));

        // --- PARTE ALMA ---
        list.add(Component.m_237113_("§e⚠ Atención: §fSi tienes Alma y Popeas §dEN"));
        list.add(Component.m_237113_("§dEL LIMBO §fdejarás caer §bAlma de Jugador§f."));
        list.add(Component.m_237113_("§fEsto solo puede ocurrir UNA vez, ya que"));
        list.add(Component.m_237113_("§fte QUITA el Alma de manera definitiva."));
        list.add(Component.m_237113_(""));

        // --- ADVERTENCIA ALMA DE JUGADOR ---
        list.add(Component.m_237113_("§c⚠ IMPORTANTE: Si decides PERDER TU"));
        list.add(Component.m_237113_("§cALMA para conseguir el ítem §bAlma de Jugador"));
        list.add(Component.m_237113_("§cSACRIFICARÁS tus Corazones, quedando"));
        list.add(Component.m_237113_("§ccon un ÚNICO Corazón Permanente."));
        list.add(Component.m_237113_(""));

        // Last section; nothing is added after it.
        list.add(Component.m_237113_("§cPodrás conseguir Corazones con Armaduras"));
        list.add(Component.m_237113_("§co Tótems, pero NO consumir Corazones"));
        list.add(Component.m_237113_("§cRojos o del Limbo."));
    }
}
