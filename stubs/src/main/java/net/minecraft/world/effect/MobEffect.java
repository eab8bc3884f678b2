// Stand-in for Minecraft: a kind of status effect.
package net.minecraft.world.effect;

import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only category and colour; nothing is applied per tick, unlike the real class.
 */
public class MobEffect {
	private final MobEffectCategory category;
	private final int color;

	public MobEffect(MobEffectCategory category, int color) {
		this.category = category;
		this.color = color;
	}

	public MobEffectCategory m_19483_() {
		return category;
	}

	public int m_19484_() {
		return color;
	}

	@Override
	public String toString() {
		var key = ForgeRegistries.MOB_EFFECTS.getKey(this);
		return key == null ? super.toString() : key.toString();
	}

	/** isBeneficial */
	public boolean m_19486_() {
		return m_19483_() == MobEffectCategory.BENEFICIAL;
	}
}
