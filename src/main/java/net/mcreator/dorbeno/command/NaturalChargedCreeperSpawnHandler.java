package net.mcreator.dorbeno.command;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class NaturalChargedCreeperSpawnHandler {

    /**
     * The roll is a float in [0, 1), so at 0.1f one natural creeper in ten is charged while the
     * flag is on.
     */
    private static final float CHARGED_CHANCE = 0.1f;

    @SubscribeEvent
    public static void onCreeperSpawn(MobSpawnEvent.FinalizeSpawn event) {
        if (!(event.getEntity() instanceof Creeper creeper)) return;
        // Only NATURAL spawns count; spawns of any other type are left alone.
        if (event.getSpawnType() != MobSpawnType.NATURAL) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        ChargedCreeperSpawnData data = ChargedCreeperSpawnData.get(level.m_7654_());
        if (!data.isEnabled()) return;
        if (creeper.m_7090_()) return;

        float roll = creeper.m_217043_().m_188501_();
        if (roll >= CHARGED_CHANCE) return;

        // Strike the creeper with a lightning bolt to charge it
        LightningBolt lightning = EntityType.f_20465_.m_20615_(level);
        // If the bolt cannot be created, the creeper stays uncharged. The bolt is only passed to
        // the creeper and is never added to the level.
        if (lightning != null) {
            float health = creeper.m_21223_();
            creeper.m_8038_(level, lightning);
            // Undo the burn and damage of the strike so the creeper spawns only charged
            creeper.m_20095_();
            creeper.m_21153_(health);
        }
    }
}
