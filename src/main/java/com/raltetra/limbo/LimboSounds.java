package com.raltetra.limbo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Sonidos propios de los fantasmas.
 */
public final class LimboSounds {
    private LimboSounds() {}

    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "raltetra");

    /**
     * Each registry name matches the id given to its SoundEvent. The sound definitions under
     * raltetra must use "fantasma.ambient" and "fantasma.hit" exactly.
     */
    public static final RegistryObject<SoundEvent> FANTASMA_AMBIENT = SOUNDS.register("fantasma.ambient",
            () -> SoundEvent.m_262824_(new ResourceLocation("raltetra", "fantasma.ambient")));

    public static final RegistryObject<SoundEvent> FANTASMA_HIT = SOUNDS.register("fantasma.hit",
            () -> SoundEvent.m_262824_(new ResourceLocation("raltetra", "fantasma.hit")));
}
