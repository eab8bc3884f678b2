/*
 * Registers G as the guide key and records discoveries on the client. At the end of each client
 * tick, a fresh press opens GuiaScreen when no screen is showing, and every 20 player ticks the
 * inventory is scanned for items of this mod. Entities of this mod that join a client level are
 * recorded as well. Discoveries go to GuiaUnlocks as item: or mob: followed by the registry path.
 */
package net.mcreator.dorbeno.client.guia;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import org.lwjgl.glfw.GLFW;

/** Atajos de la Guía: tecla G y descubrimientos automáticos. Todo del lado cliente. */
public final class GuiaKeys {
	/**
	 * The two translation keys name the binding and its category. G is only the default key.
	 */
	public static final KeyMapping OPEN = new KeyMapping("key.dorbeno.guia", GLFW.GLFW_KEY_G,
			"key.categories.dorbeno");

	@Mod.EventBusSubscriber(modid = GuiaData.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static final class ModEvents {
		@SubscribeEvent
		public static void register(RegisterKeyMappingsEvent event) { event.register(OPEN); }
	}

	@Mod.EventBusSubscriber(modid = GuiaData.MOD_ID, value = Dist.CLIENT)
	public static final class ForgeEvents {
		@SubscribeEvent
		public static void onTick(TickEvent.ClientTickEvent event) {
			if (event.phase != TickEvent.Phase.END) return;
			Minecraft mc = Minecraft.m_91087_();
			if (mc.f_91074_ == null) return;
			// This loop drains every queued press. Presses made while another screen is open are
			// consumed without opening the guide.
			while (OPEN.m_90859_()) {
				if (mc.f_91080_ == null) mc.m_91152_(new GuiaScreen());
			}
			// Cada segundo descubre los ítems del mod del inventario (en creativo, sólo con permisos).
			if (mc.f_91074_.f_19797_ % 20 == 0
					&& (!mc.f_91074_.m_7500_() || mc.f_91074_.m_20310_(2))) {
				for (ItemStack stack : mc.f_91074_.m_150109_().f_35974_) {
					if (stack.m_41619_()) continue;
					ResourceLocation loc = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
					if (loc != null && loc.m_135827_().equals(GuiaData.MOD_ID))
						GuiaUnlocks.add("item:" + loc.m_135815_());
				}
			}
		}

		/** Descubre los mobs del mod que entran al mundo del cliente. */
		@SubscribeEvent
		public static void onEntityJoin(EntityJoinLevelEvent event) {
			// Server-side joins are skipped, so each entity is recorded only from the client
			// level.
			if (!event.getLevel().m_5776_()) return;
			ResourceLocation loc = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());
			if (loc != null && loc.m_135827_().equals(GuiaData.MOD_ID))
				GuiaUnlocks.add("mob:" + loc.m_135815_());
		}
	}

	private GuiaKeys() {}
}
