/*
 * When a server player finishes using this item on the server, HeartEvents.addHeart runs for that
 * player. Other entities and the client get only the base Item result.
 */
package net.mcreator.dorbeno.fan.nuclear.item;

import net.mcreator.dorbeno.fan.nuclear.HeartEvents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class RedHeartItem extends Item {
    public RedHeartItem(Properties properties) { super(properties); }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity livingEntity) {
        // The pattern match skips entities that are not players and binds the ServerPlayer that
        // addHeart takes.
        if (!level.m_5776_() && livingEntity instanceof ServerPlayer serverPlayer) {
            HeartEvents.addHeart(serverPlayer);
        }
        return super.m_5922_(stack, level, livingEntity);
    }
}
