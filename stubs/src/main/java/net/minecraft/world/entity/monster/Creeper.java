// Stand-in for Minecraft: a creeper, charged when lightning strikes it.
package net.minecraft.world.entity.monster;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
	private static final EntityDataAccessor<Boolean> f_32274_ = SynchedEntityData.m_135353_(Creeper.class, EntityDataSerializers.f_135035_);

	public Creeper(EntityType<? extends Creeper> type, Level level) {
		super(type, level);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		f_19804_.m_135372_(f_32274_, false);
	}

	public boolean m_7090_() {
		return Boolean.TRUE.equals(f_19804_.m_135370_(f_32274_));
	}

	public void m_8038_(ServerLevel level, LightningBolt lightning) {
		f_19804_.m_135381_(f_32274_, true);
	}
}
