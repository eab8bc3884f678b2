package com.raltetra.limbo;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Its static initializer runs when the class is loaded as a subscriber, which triggers
 * RaltetraLimboPort.register. The guard there makes repeated loads harmless.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class LimboBootstrap {
    static {
        RaltetraLimboPort.register(FMLJavaModLoadingContext.get().getModEventBus());
    }

    private LimboBootstrap() {
    }

    @SubscribeEvent
    public static void onBuildTab(BuildCreativeModeTabContentsEvent event) {
        // Eggs are added to this one tab only. Every other tab returns unchanged.
        if (event.getTabKey() != CreativeModeTabs.f_256731_) {
            return;
        }

        event.m_246326_(LimboItems.HUEVO_FANTASMA_ROJO.get());
        event.m_246326_(LimboItems.HUEVO_FANTASMA_NEGRO.get());
        event.m_246326_(LimboItems.HUEVO_FANTASMA_AMARILLO.get());
        event.m_246326_(LimboItems.HUEVO_FANTASMA_BLANCO.get());
    }
}
