package com.raltetra.limbo;

import com.raltetra.limbo.entity.GhostEntity;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class GhostCommonEvents {
    /**
     * Every ghost type registered in RaltetraLimboPort needs an entry here, built from the same
     * Kind it is constructed with. A new type without an entry gets no attribute set.
     */
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(RaltetraLimboPort.FANTASMA_ROJO.get(), GhostEntity.createAttributes(GhostEntity.Kind.RED).m_22265_());
        event.put(RaltetraLimboPort.FANTASMA_NEGRO.get(), GhostEntity.createAttributes(GhostEntity.Kind.BLACK).m_22265_());
        event.put(RaltetraLimboPort.FANTASMA_AMARILLO.get(), GhostEntity.createAttributes(GhostEntity.Kind.YELLOW).m_22265_());
        event.put(RaltetraLimboPort.FANTASMA_BLANCO.get(), GhostEntity.createAttributes(GhostEntity.Kind.WHITE).m_22265_());
    }
}
