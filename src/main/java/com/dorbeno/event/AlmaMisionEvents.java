/*
 * Counts a player's kills of non-player mobs toward soul-mission objectives stored in
 * AlmaMisionData and tells the killer their progress. Once every objective is met, it closes the
 * mission and gives back the alma tag. Death events that an earlier handler has cancelled are
 * ignored.
 */
package com.dorbeno.event;

import com.dorbeno.data.AlmaMisionData;

import net.mcreator.dorbeno.hermandad.HermandadNet;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "dorbeno")
public final class AlmaMisionEvents {
	private AlmaMisionEvents() {
	}

	@SubscribeEvent
	public static void onMobKilled(LivingDeathEvent event) {
		if (event.isCanceled())
			return;
		LivingEntity victima = event.getEntity();
		if (victima instanceof ServerPlayer)
			return;
		if (!(event.getSource().m_7639_() instanceof ServerPlayer killer))
			return;
		if (killer.m_20194_() == null)
			return;
		ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(victima.m_6095_());
		if (id == null)
			return;
		AlmaMisionData data = AlmaMisionData.get(killer.m_20194_());
		// A negative result means the kill counted toward no objective, so no message is sent.
		int progreso = data.avanzar(killer.m_20148_(), id);
		if (progreso < 0)
			return;
		// The target comes from the first objective whose entity matches, and stays 1 when none
		// matches. For example, progress 3 on a target of 5 prints (3/5).
		int cantidad = 1;
		for (AlmaMisionData.Objetivo o : data.objetivos()) {
			if (o.entidad().equals(id)) {
				cantidad = o.cantidad();
				break;
			}
		}
		killer.m_213846_(Component.m_237113_("§bMisión de alma: §f" + id + " §7(" + progreso + "/" + cantidad + ")"));
		if (data.todosCompletos(killer.m_20148_())) {
			data.completar(killer.m_20148_());
			// Both spellings of the used-soul tag are removed before alma is added. The broadcast
			// after the branch runs in both cases.
			if (!killer.m_19880_().contains(FogataEvents.TAG_ALMA)) {
				killer.m_20137_(FogataEvents.TAG_ALMA_USADA);
				killer.m_20137_("alama_usada");
				killer.m_20049_(FogataEvents.TAG_ALMA);
				killer.m_213846_(Component.m_237113_("§b✦ Has recuperado tu alma al completar la misión."));
			} else {
				killer.m_213846_(Component.m_237113_("§aCompletaste la misión de alma, pero ya tienes el alma activa."));
			}
			HermandadNet.broadcastTags(killer.m_20194_());
		}
	}
}
