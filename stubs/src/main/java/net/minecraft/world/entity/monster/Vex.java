// Stand-in for Minecraft: a vex: a small flying monster that passes through blocks, floats without gravity and moves by its motion each tick.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Vex extends Monster {
	private BlockPos boundOrigin;

	public Vex(EntityType<? extends Vex> type, Level level) {
		super(type, level);
		this.f_21364_ = 3;
	}

	public static AttributeSupplier.Builder m_34040_() {
		return Monster.m_33035_().m_22268_(Attributes.f_22276_, 14.0).m_22268_(Attributes.f_22281_, 4.0);
	}

	/** The place it stays around (set by whoever summoned it; none here unless set). */
	public BlockPos m_34027_() {
		return boundOrigin;
	}

	public void setBoundOrigin(BlockPos origin) {
		this.boundOrigin = origin;
	}

	/** It passes through blocks while it ticks, moves by its motion, and floats. */
	@Override
	public void m_8119_() {
		this.f_19794_ = true;
		this.m_6478_(net.minecraft.world.entity.MoverType.SELF, this.m_20184_());
		super.m_8119_();
		this.f_19794_ = false;
		this.m_20242_(true);
	}
}
