// Stand-in for Forge: fired at client start to register dimension effects under an effects id.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterDimensionSpecialEffectsEvent extends Event implements IModBusEvent {
	public void register(ResourceLocation effectsId, DimensionSpecialEffects effects) {
		DimensionSpecialEffects.EFFECTS.put(effectsId, effects);
	}
}
