/*
 * When a living entity finishes using this item on the server, it gets a mob effect for
 * DURATION_TICKS at AMPLIFIER; at 20 ticks per second, 6000 ticks is 300 seconds. The base Item
 * class then decides which stack is returned.
 */
package net.mcreator.dorbeno.fan.nuclear.item;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class AbsorptionHeartItem extends Item {
    public static final int DURATION_TICKS = 6000; // 5 minutos
    public static final int AMPLIFIER = 4;          // nivel V

    public AbsorptionHeartItem(Properties properties) { super(properties); }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity livingEntity) {
        // The effect is added only when the level is not client side, so it is applied on the
        // server.
        if (!level.m_5776_()) {
            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19617_, DURATION_TICKS, AMPLIFIER));
        }
        return super.m_5922_(stack, level, livingEntity);
    }
}
