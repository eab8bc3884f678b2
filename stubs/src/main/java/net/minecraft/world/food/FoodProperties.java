// Stand-in for Minecraft: what eating an item gives.
package net.minecraft.world.food;

public class FoodProperties {
	private final int nutrition;
	private final float saturationModifier;
	private final boolean canAlwaysEat;
	private final java.util.List<net.minecraft.world.effect.MobEffectInstance> effects;

	FoodProperties(int nutrition, float saturationModifier, boolean canAlwaysEat) {
		this(nutrition, saturationModifier, canAlwaysEat, java.util.List.of());
	}

	FoodProperties(int nutrition, float saturationModifier, boolean canAlwaysEat, java.util.List<net.minecraft.world.effect.MobEffectInstance> effects) {
		this.nutrition = nutrition;
		this.saturationModifier = saturationModifier;
		this.canAlwaysEat = canAlwaysEat;
		this.effects = java.util.List.copyOf(effects);
	}

	/** The effects eating it gives (each eater gets its own copy). */
	public java.util.List<net.minecraft.world.effect.MobEffectInstance> effects() {
		return effects;
	}

	public int nutrition() {
		return nutrition;
	}

	public float saturationModifier() {
		return saturationModifier;
	}

	public boolean canAlwaysEat() {
		return canAlwaysEat;
	}

	public static class Builder {
		private int nutrition;
		private float saturationModifier;
		private boolean canAlwaysEat;
		private final java.util.List<net.minecraft.world.effect.MobEffectInstance> effects = new java.util.ArrayList<>();

		/** Eating it gives that effect (as a golden apple does). */
		public Builder effect(net.minecraft.world.effect.MobEffectInstance effect) {
			// Every effect added here is always given on eating, while Minecraft's builder pairs
			// each effect with a chance of being given.
			effects.add(effect);
			return this;
		}

		public Builder m_38760_(int nutrition) {
			this.nutrition = nutrition;
			return this;
		}

		public Builder m_38758_(float saturationModifier) {
			this.saturationModifier = saturationModifier;
			return this;
		}

		/** Eaten even when not hungry. */
		public Builder m_38765_() {
			this.canAlwaysEat = true;
			return this;
		}

		public FoodProperties m_38767_() {
			return new FoodProperties(nutrition, saturationModifier, canAlwaysEat, effects);
		}
	}
}
