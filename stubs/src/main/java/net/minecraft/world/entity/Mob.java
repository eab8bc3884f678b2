// Stand-in for Minecraft: a mob with a target and its goals (run each server tick; no pathfinding or movement).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
	private LivingEntity target;
	private boolean persistenceRequired;

	protected final net.minecraft.world.entity.ai.goal.GoalSelector f_21345_ = new net.minecraft.world.entity.ai.goal.GoalSelector();
	protected final net.minecraft.world.entity.ai.goal.GoalSelector f_21346_ = new net.minecraft.world.entity.ai.goal.GoalSelector();
	protected int f_21364_;
	private final net.minecraft.world.entity.ai.navigation.PathNavigation navigation;
	protected net.minecraft.world.entity.ai.control.MoveControl f_21342_;
	private final net.minecraft.world.entity.ai.control.LookControl lookControl;
	private final net.minecraft.world.entity.ai.control.JumpControl jumpControl;
	private boolean aggressive;

	/** Its goals are registered on the server side, as in the game; they run each server tick. */
	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		this.navigation = m_6037_(level);
		this.f_21342_ = new net.minecraft.world.entity.ai.control.MoveControl(this);
		this.lookControl = new net.minecraft.world.entity.ai.control.LookControl(this);
		this.jumpControl = new net.minecraft.world.entity.ai.control.JumpControl(this);
		if (level != null && !level.m_5776_())
			m_8099_();
	}

	protected void m_8099_() {
	}

	/** Makes the mob's path finding (called by the constructor). */
	protected net.minecraft.world.entity.ai.navigation.PathNavigation m_6037_(Level level) {
		return new net.minecraft.world.entity.ai.navigation.PathNavigation(this);
	}

	/** The mob's own server-side step, each tick while it has AI. */
	protected void m_8024_() {
	}

	/** One tick: the living tick, then (on the server, unless its AI is off) its target goals, its goals and the mob's own step. */
	@Override
	public void m_8119_() {
		super.m_8119_();
		if (!m_213877_() && m_6084_() && m_9236_() != null && !m_9236_().m_5776_() && !noAi) {
			f_21346_.tick();
			f_21345_.tick();
			m_8024_();
		}
	}

	public net.minecraft.world.entity.ai.navigation.PathNavigation m_21573_() {
		return navigation;
	}

	public net.minecraft.world.entity.ai.control.MoveControl m_21566_() {
		return f_21342_;
	}

	public net.minecraft.world.entity.ai.control.LookControl m_21563_() {
		return lookControl;
	}

	public net.minecraft.world.entity.ai.control.JumpControl m_21569_() {
		return jumpControl;
	}

	public void m_6858_(boolean aggressive) {
		this.aggressive = aggressive;
	}

	public boolean isAggressive() {
		return aggressive;
	}

	/** Hits the target with its attack damage. */
	@Override
	public boolean m_7327_(Entity target) {
		float damage = (float) attributeValue(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_);
		return target.m_6469_(new net.minecraft.world.damagesource.DamageSource("mob", this, this), damage);
	}

	/** The first setup of a freshly spawned mob; the group data goes on to the next of its group. */
	public SpawnGroupData m_6518_(net.minecraft.world.level.ServerLevelAccessor level, net.minecraft.world.DifficultyInstance difficulty, MobSpawnType reason,
			SpawnGroupData data, net.minecraft.nbt.CompoundTag tag) {
		return data;
	}

	/** Whether it may despawn at that squared distance from the nearest player. */
	public boolean m_6785_(double distanceSqr) {
		return true;
	}

	/** Whether daylight burns it now (never here). */
	protected boolean m_21527_() {
		return false;
	}

	/** The sound it makes now and then (none is played here). */
	protected net.minecraft.sounds.SoundEvent m_7515_() {
		return null;
	}

	/** How far it may tilt its head up or down, in degrees. */
	public int m_8085_() {
		return 40;
	}

	private boolean noAi;

	public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder m_21552_() {
		return LivingEntity.m_21183_().m_22266_(net.minecraft.world.entity.ai.attributes.Attributes.f_22277_);
	}

	public void m_21557_(boolean noAi) {
		this.noAi = noAi;
	}

	public boolean m_21525_() {
		return noAi;
	}

	public boolean m_6573_(net.minecraft.world.entity.player.Player player) {
		return true;
	}

	/** A right click goes to the mob's own interaction. */
	@Override
	public net.minecraft.world.InteractionResult m_6096_(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
		return m_6071_(player, hand);
	}

	protected net.minecraft.world.InteractionResult m_6071_(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
		return net.minecraft.world.InteractionResult.PASS;
	}

	public LivingEntity m_5448_() {
		return target;
	}

	public void m_6710_(LivingEntity target) {
		this.target = target;
	}

	public void m_21409_(EquipmentSlot slot, float chance) {
	}

	public void m_21530_() {
		persistenceRequired = true;
	}

	public boolean m_21532_() {
		return persistenceRequired;
	}
}
