/*
 * When a server player dies, checks the offhand and then the main hand for a dorbeno item whose
 * registry path contains "totem". If one is found, it sends a yellow chat line naming the player
 * and the item through the player's server. It runs at HIGHEST priority, before lower-priority
 * death listeners.
 */
package net.mcreator.dorbeno.event;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TotemChatHandler {

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onEntityDeath(LivingDeathEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}

		ItemStack totem = player.m_21206_(); // mano secundaria
		// The offhand wins when both hands qualify.
		if (!isRaltetraTotem(totem)) {
			totem = player.m_21205_(); // mano principal
		}
		if (!isRaltetraTotem(totem)) {
			return;
		}

		String nombreTotem = totem.m_41786_().getString();
		Component mensaje = Component.m_237113_(player.m_36316_().getName() + " ha popeado un " + nombreTotem + ".")
				.m_130940_(ChatFormatting.YELLOW);

		if (player.m_20194_() != null) {
			player.m_20194_().m_6846_().m_240416_(mensaje, false);
		}
	}

	private static boolean isRaltetraTotem(ItemStack s) {
		// Empty stacks and items with no registry key count as non-totems.
		if (s.m_41619_()) {
			return false;
		}
		ResourceLocation id = ForgeRegistries.ITEMS.getKey(s.m_41720_());
		if (id == null) {
			return false;
		}
		// For example, dorbeno:raltetra_totem passes, while minecraft:totem_of_undying fails on
		// the namespace.
		return id.m_135827_().equals("dorbeno")
				&& id.m_135815_().toLowerCase(Locale.ROOT).contains("totem");
	}
}
