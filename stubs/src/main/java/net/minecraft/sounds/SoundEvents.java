// Stand-in for Minecraft: the vanilla sounds that the mod plays (nothing is heard here).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds only these few sounds, far fewer than the real class does.
 */
public class SoundEvents {
	public static final SoundEvent f_11669_ = register("block.chain.place");
	public static final SoundEvent f_12056_ = register("block.iron_door.open");
	public static final SoundEvent f_12055_ = register("block.iron_door.close");
	public static final SoundEvent f_12509_ = register("entity.villager.trade");
	public static final SoundEvent f_11677_ = register("block.beacon.power_select");
	public static final SoundEvent f_12088_ = register("block.lever.click");
	public static final SoundEvent f_11774_ = register("block.bubble_column.bubble_pop");
	public static final net.minecraft.core.Holder<SoundEvent> f_12490_ = net.minecraft.core.Holder.m_205709_(register("ui.button.click"));
	public static final SoundEvent f_11913_ = register("entity.generic.explode");
	public static final SoundEvent f_12507_ = register("block.note_block.bass");

	public static final SoundEvent f_11671_ = register("block.anvil.use");
	public static final SoundEvent f_12520_ = register("item.trident.throw");
	public static final SoundEvent f_11871_ = register("entity.player.levelup");

	public static final SoundEvent f_11850_ = register("entity.enderman.stare");
	public static final SoundEvent f_11852_ = register("entity.enderman.teleport");
	public static final SoundEvent f_12323_ = register("entity.player.hurt");
	public static final SoundEvent f_12322_ = register("entity.player.death");
	public static final SoundEvent f_215762_ = register("entity.warden.heartbeat");
	public static final SoundEvent f_215763_ = register("entity.warden.hurt");
	public static final SoundEvent f_215771_ = register("entity.warden.sonic_boom");
	public static final SoundEvent f_215775_ = register("entity.warden.roar");
	public static final SoundEvent f_215776_ = register("entity.warden.ambient");
	public static final SoundEvent f_215777_ = register("entity.warden.step");
	public static final SoundEvent f_215778_ = register("entity.warden.sonic_charge");
	public static final SoundEvent f_215779_ = register("entity.warden.death");
	public static final SoundEvent f_12500_ = register("entity.vex.charge");
	public static final SoundEvent f_11735_ = register("block.note_block.hat");

	public static final SoundEvent f_12542_ = register("weather.rain");
	public static final SoundEvent f_11837_ = register("entity.creeper.primed");

	private static SoundEvent register(String id) {
		SoundEvent sound = SoundEvent.m_262824_(new ResourceLocation("minecraft", id));
		ForgeRegistries.SOUND_EVENTS.register("minecraft:" + id, sound);
		return sound;
	}
}
