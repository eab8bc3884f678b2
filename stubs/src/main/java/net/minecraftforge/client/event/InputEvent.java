// Stand-in for Forge: input from the player (nothing is read from a keyboard here).
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class InputEvent extends Event {
	/** A use, attack or pick-block key press about to act; cancel it to stop the action. */
	@Cancelable
	public static class InteractionKeyMappingTriggered extends InputEvent {
		private final int button;
		private final KeyMapping keyMapping;
		private final InteractionHand hand;
		private boolean swingHand = true;

		public InteractionKeyMappingTriggered(int button, KeyMapping keyMapping, InteractionHand hand) {
			this.button = button;
			this.keyMapping = keyMapping;
			this.hand = hand;
		}

		public boolean isUseItem() {
			return button == 1;
		}

		public boolean isAttack() {
			return button == 0;
		}

		public KeyMapping getKeyMapping() {
			return keyMapping;
		}

		public InteractionHand getHand() {
			return hand;
		}

		public void setSwingHand(boolean value) {
			swingHand = value;
		}

		public boolean shouldSwingHand() {
			return swingHand;
		}
	}
}
