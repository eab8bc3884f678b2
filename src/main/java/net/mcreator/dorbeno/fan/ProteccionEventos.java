package net.mcreator.dorbeno.fan;

import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dorbeno")
public final class ProteccionEventos {
	private ProteccionEventos() {}

	/** Rotura: cancela para el que no puede (en survival incluso el operador). */
	@SubscribeEvent(priority = EventPriority.HIGH)
	public static void alRomper(BlockEvent.BreakEvent e) {
		// HIGH priority cancels the break before normal-priority listeners see it. A null player
		// never passes puede, so the break is still cancelled.
		if (Proteccion.protegido(e.getState().m_60734_()) && !Proteccion.puede(e.getPlayer()))
			e.setCanceled(true);
	}

	/** Explosiones: las piezas protegidas no se destruyen. */
	@SubscribeEvent(priority = EventPriority.LOW)
	public static void alExplotar(ExplosionEvent.Detonate e) {
		// LOW priority filters after earlier listeners have changed the list. This ignores puede,
		// so no explosion ever removes a protected block.
		e.getAffectedBlocks().removeIf(pos ->
				Proteccion.protegido(e.getLevel().m_8055_(pos).m_60734_()));
	}
}
