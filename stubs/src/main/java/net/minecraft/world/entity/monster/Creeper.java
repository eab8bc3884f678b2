// Stand-in for Minecraft: a creeper that targets the nearest player and swells while its target is within 3 blocks (7 once swelling), charged when lightning strikes it.
package net.minecraft.world.entity.monster;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
	private static final EntityDataAccessor<Integer> SWELL_DIR = SynchedEntityData.m_135353_(Creeper.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Boolean> f_32275_ = SynchedEntityData.m_135353_(Creeper.class, EntityDataSerializers.f_135035_);
	private static final EntityDataAccessor<Boolean> IGNITED = SynchedEntityData.m_135353_(Creeper.class, EntityDataSerializers.f_135035_);
	private int oldSwell;
	private int swell;
	private int maxSwell = 30;
	private int explosionRadius = 3;

	public Creeper(EntityType<? extends Creeper> type, Level level) {
		super(type, level);
	}

	/** Its goals: swell near the target, target the nearest player. */
	@Override
	protected void m_8099_() {
		f_21345_.m_25352_(2, new net.minecraft.world.entity.ai.goal.Goal() {
			{
				m_7021_(java.util.EnumSet.of(Flag.MOVE));
			}

			@Override
			public boolean m_8036_() {
				net.minecraft.world.entity.LivingEntity target = m_5448_();
				return m_32310_() > 0 || target != null && m_20280_(target) < 9.0;
			}

			@Override
			public void m_8041_() {
				m_32283_(-1);
			}

			@Override
			public void m_8037_() {
				net.minecraft.world.entity.LivingEntity target = m_5448_();
				m_32283_(target == null || !target.m_6084_() || m_20280_(target) > 49.0 ? -1 : 1);
			}
		});
		f_21346_.m_25352_(1, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(this, net.minecraft.world.entity.player.Player.class, 10, true, false, null));
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		f_19804_.m_135372_(SWELL_DIR, -1);
		f_19804_.m_135372_(f_32275_, false);
		f_19804_.m_135372_(IGNITED, false);
	}

	public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder m_32318_() {
		return Monster.m_33035_().m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_, 0.25);
	}

	/** -1 while it shrinks back, 1 while it swells. */
	public int m_32310_() {
		return f_19804_.m_135370_(SWELL_DIR);
	}

	public void m_32283_(int dir) {
		f_19804_.m_135381_(SWELL_DIR, dir);
	}

	/** Whether it was lit (by flint and steel) and swells no matter what. */
	public boolean m_32311_() {
		return Boolean.TRUE.equals(f_19804_.m_135370_(IGNITED));
	}

	public void m_32312_() {
		f_19804_.m_135381_(IGNITED, true);
	}

	/** How far the fuse has burnt at that part of the tick, from 0 (the last step before it blows is past 1). */
	public float m_32320_(float partialTick) {
		return (oldSwell + (swell - oldSwell) * partialTick) / (maxSwell - 2);
	}

	public int swell() {
		return swell;
	}

	/** Swells by its direction each tick; once the fuse is full it explodes and is gone. */
	@Override
	public void m_8119_() {
		if (m_6084_()) {
			oldSwell = swell;
			if (m_32311_())
				m_32283_(1);
			swell = Math.max(0, swell + m_32310_());
			if (swell >= maxSwell) {
				swell = maxSwell;
				explode();
			}
		}
		if (!m_213877_())
			super.m_8119_();
	}

	private void explode() {
		if (m_9236_().m_5776_())
			return;
		float f = m_7090_() ? 2.0F : 1.0F;
		m_9236_().m_254849_(this, m_20185_(), m_20186_(), m_20189_(), explosionRadius * f, Level.ExplosionInteraction.MOB);
		m_146870_();
	}

	@Override
	public void m_7380_(net.minecraft.nbt.CompoundTag tag) {
		super.m_7380_(tag);
		if (m_7090_())
			tag.m_128379_("powered", true);
		tag.m_128376_("Fuse", (short) maxSwell);
		tag.m_128344_("ExplosionRadius", (byte) explosionRadius);
		tag.m_128379_("ignited", m_32311_());
	}

	@Override
	public void m_7378_(net.minecraft.nbt.CompoundTag tag) {
		super.m_7378_(tag);
		f_19804_.m_135381_(f_32275_, tag.m_128471_("powered"));
		if (tag.m_128441_("Fuse"))
			maxSwell = tag.m_128451_("Fuse");
		if (tag.m_128441_("ExplosionRadius"))
			explosionRadius = tag.m_128445_("ExplosionRadius");
		if (tag.m_128471_("ignited"))
			m_32312_();
	}

	public boolean m_7090_() {
		return Boolean.TRUE.equals(f_19804_.m_135370_(f_32275_));
	}

	public void m_8038_(ServerLevel level, LightningBolt lightning) {
		f_19804_.m_135381_(f_32275_, true);
	}
}
