package net.mcreator.dorbeno.fan.nuclear.client;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.dorbeno.fan.nuclear.entity.NuclearCreeperEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Starts a looping radiation sound for every living Nuclear Creeper within {@link #RANGE}
 * of the local player. Instances are tracked by entity id so each creeper has at most one
 * playing at a time, and several creepers in range can be heard together.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", value = Dist.CLIENT)
public class RadiationSoundHandler {

    /** Radius around the player, in blocks, in which a Nuclear Creeper starts its sound. */
    public static final float RANGE = 6.0F;

    /**
     * Keyed by entity id. It is only read and written from onClientTick.
     */
    private static final Map<Integer, RadiationSoundInstance> ACTIVE = new HashMap<>();

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            // Cleared when there is no level or player, so entity ids from one world never map to
            // sounds in the next.
            ACTIVE.clear();
            return;
        }

        // Drop finished sounds so they can be restarted later.
        ACTIVE.values().removeIf(AbstractTickableSoundInstance::m_7801_);

        // Any Nuclear Creeper close enough gets (or keeps) a sound instance.
        AABB box = mc.f_91074_.m_20191_().m_82400_(RANGE);
        for (NuclearCreeperEntity creeper : mc.f_91073_.m_45976_(NuclearCreeperEntity.class, box)) {
            // Dead creepers in range don't get a new sound.
            if (!creeper.m_6084_()) continue;
            RadiationSoundInstance current = ACTIVE.get(creeper.m_19879_());
            if (current != null && !current.m_7801_()) continue; // already playing for this one

            RadiationSoundInstance instance = new RadiationSoundInstance(creeper);
            ACTIVE.put(creeper.m_19879_(), instance);
            mc.m_91106_().m_120367_(instance);
        }
    }
}
