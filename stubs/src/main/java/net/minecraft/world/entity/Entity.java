// Stand-in for Minecraft: an entity in a level: id, UUID, position, motion, rotation, tags, synced and persistent data.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;

public abstract class Entity implements CommandSource {
	private static final AtomicInteger IDS = new AtomicInteger();

	private final EntityType<?> type;
	private Level level;
	private int id = IDS.incrementAndGet();
	protected UUID uuid = UUID.randomUUID();
	private double x, y, z;
	private float yRot, xRot;
	private Vec3 deltaMovement = Vec3.f_82478_;
	public boolean f_19812_;
	/** Set when the entity's motion changed and must be sent to its players. */
	public boolean f_19864_;
	/** Set when the last move ran into a wall (never here: there are no collisions). */
	public boolean f_19862_;
	private float maxUpStep = 0.6F;
	/** How far the entity has fallen since it last stood on ground. */
	public float f_19789_;
	private final Set<String> tags = new HashSet<>();
	private CompoundTag persistentData;
	private boolean removed;
	private EntityDimensions dimensions;
	private boolean invulnerable;
	private Entity vehicle;
	private final java.util.List<Entity> passengers = new java.util.ArrayList<>();
	/** Ticks left in which the entity takes no new damage. */
	public int f_19802_;
	private boolean invisible;
	private boolean shiftKeyDown;
	private int remainingFireTicks;
	private int airSupply = 300;
	protected final RandomSource f_19796_ = RandomSource.m_216327_();
	protected final SynchedEntityData f_19804_;
	public int f_19797_;
	public boolean f_19794_;
	private boolean noGravity;
	public double f_19854_, f_19855_, f_19856_;
	/** Where it was at the start of the tick (as f_19854_..). */
	public double f_19790_, f_19791_, f_19792_;
	public float f_19859_, f_19860_;

	protected Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		this.f_19804_ = new SynchedEntityData(this);
		m_8097_();
	}

	protected void m_8097_() {
	}

	public EntityType<?> m_6095_() {
		return type;
	}

	public int m_19879_() {
		return id;
	}

	public UUID m_20148_() {
		return uuid;
	}

	public String m_20149_() {
		return uuid.toString();
	}

	public Level m_9236_() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public MinecraftServer m_20194_() {
		return level == null ? null : level.m_7654_();
	}

	public SynchedEntityData m_20088_() {
		return f_19804_;
	}

	public RandomSource m_217043_() {
		return f_19796_;
	}

	public DamageSources m_269291_() {
		return level.m_269111_();
	}

	public Component m_7755_() {
		return m_5677_();
	}

	/** The name of the entity's kind. */
	protected Component m_5677_() {
		return Component.m_237113_(String.valueOf(type));
	}

	public Component m_5446_() {
		return m_7755_();
	}

	public String m_6302_() {
		return m_20149_();
	}

	public Team m_5647_() {
		return level == null ? null : level.m_6188_().m_83500_(m_6302_());
	}

	public CommandSourceStack m_20203_() {
		return new CommandSourceStack(this, level instanceof ServerLevel sl ? sl : null, m_20194_(), this, 0, m_7755_().getString());
	}

	@Override
	public void m_213846_(Component message) {
	}

	public Set<String> m_19880_() {
		return tags;
	}

	public boolean m_20049_(String tag) {
		return tags.size() < 1024 && tags.add(tag);
	}

	public boolean m_20137_(String tag) {
		return tags.remove(tag);
	}

	public CompoundTag getPersistentData() {
		if (persistentData == null)
			persistentData = new CompoundTag();
		return persistentData;
	}

	public double m_20185_() {
		return x;
	}

	public double m_20186_() {
		return y;
	}

	public double m_20189_() {
		return z;
	}

	public double m_20188_() {
		return y + m_6431_(m_20089_(), dimensions());
	}

	/** The height of the eyes above the feet in that pose. */
	protected float m_6431_(Pose pose, EntityDimensions dimensions) {
		return dimensions.f_20378_ * 0.85F;
	}

	/** The height at that fraction of the entity's height. */
	public double m_20227_(double scale) {
		return y + m_20206_() * scale;
	}

	public double m_20275_(double x, double y, double z) {
		double dx = this.x - x, dy = this.y - y, dz = this.z - z;
		return dx * dx + dy * dy + dz * dz;
	}

	public Vec3 m_20182_() {
		return new Vec3(x, y, z);
	}

	public int m_146903_() {
		return Mth.m_14107_(x);
	}

	public int m_146904_() {
		return Mth.m_14107_(y);
	}

	public int m_146907_() {
		return Mth.m_14107_(z);
	}

	/** The chunk the entity stands in. */
	public net.minecraft.world.level.ChunkPos m_146902_() {
		return new net.minecraft.world.level.ChunkPos(net.minecraft.util.Mth.m_14107_(x) >> 4, net.minecraft.util.Mth.m_14107_(z) >> 4);
	}

	public BlockPos m_20183_() {
		return new BlockPos(m_146903_(), m_146904_(), m_146907_());
	}

	public void m_6034_(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** Moves the entity there, keeping its facing. */
	public void m_6027_(double x, double y, double z) {
		m_6034_(x, y, z);
	}

	public void m_7678_(double x, double y, double z, float yRot, float xRot) {
		m_6034_(x, y, z);
		this.yRot = yRot;
		this.xRot = xRot;
	}

	public void m_6021_(double x, double y, double z) {
		m_6034_(x, y, z);
	}

	public float m_146908_() {
		return yRot;
	}

	public float m_146909_() {
		return xRot;
	}

	public void m_146922_(float yRot) {
		this.yRot = yRot;
	}

	public void m_146926_(float xRot) {
		this.xRot = xRot;
	}

	public Vec3 m_20184_() {
		return deltaMovement;
	}

	public void m_20256_(Vec3 motion) {
		deltaMovement = motion;
	}

	public void m_20334_(double x, double y, double z) {
		deltaMovement = new Vec3(x, y, z);
	}

	public float m_20205_() {
		return dimensions().f_20377_;
	}

	public float m_20206_() {
		return dimensions().f_20378_;
	}

	private EntityDimensions dimensions() {
		if (dimensions == null)
			dimensions = m_6972_(m_20089_());
		return dimensions;
	}

	/** The size for a pose: the size of the entity's kind. */
	public EntityDimensions m_6972_(Pose pose) {
		return type == null ? EntityDimensions.m_20398_(0.6F, 1.8F) : EntityDimensions.m_20398_(type.m_20678_(), type.m_20679_());
	}

	/** Takes the size anew (after a change of pose or of what decides the size). */
	public void m_6210_() {
		dimensions = m_6972_(m_20089_());
	}

	public AABB m_20191_() {
		double w = m_20205_() / 2.0;
		return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
	}

	public BlockState m_20075_() {
		return level.m_8055_(BlockPos.m_274561_(x, y - 0.2, z));
	}

	public boolean m_204029_(TagKey<Fluid> fluid) {
		return false;
	}

	/** Puts out the fire. */
	public void m_20095_() {
		remainingFireTicks = 0;
	}

	public boolean m_20145_() {
		return invisible;
	}

	public void m_6842_(boolean invisible) {
		this.invisible = invisible;
	}

	public boolean m_20177_(Player player) {
		return m_20145_();
	}

	public boolean m_20163_() {
		return shiftKeyDown;
	}

	public void m_20260_(boolean down) {
		shiftKeyDown = down;
	}

	public boolean m_6047_() {
		return shiftKeyDown;
	}

	/** Whether the sneak key is held. */
	public boolean m_6144_() {
		return shiftKeyDown;
	}

	public Pose m_20089_() {
		return m_6069_() ? Pose.SWIMMING : shiftKeyDown ? Pose.CROUCHING : Pose.STANDING;
	}

	public Entity m_20202_() {
		return vehicle;
	}

	public boolean m_6069_() {
		return false;
	}

	public boolean m_20069_() {
		return false;
	}

	public boolean m_20142_() {
		return false;
	}

	public boolean m_20159_() {
		return vehicle != null;
	}

	public boolean m_6060_() {
		return remainingFireTicks > 0;
	}

	public void m_20254_(int seconds) {
		remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
	}

	public int m_20146_() {
		return airSupply;
	}

	public void m_20301_(int air) {
		airSupply = air;
	}

	public int m_6062_() {
		return 300;
	}

	public boolean m_6469_(DamageSource source, float amount) {
		return false;
	}

	public boolean m_6673_(DamageSource source) {
		return false;
	}

	public boolean m_5829_() {
		return false;
	}

	public boolean m_6094_() {
		return false;
	}

	protected void m_7324_(Entity other) {
	}

	public void m_5997_(double x, double y, double z) {
		m_20334_(deltaMovement.f_82479_ + x, deltaMovement.f_82480_ + y, deltaMovement.f_82481_ + z);
	}

	public boolean m_6087_() {
		return false;
	}

	public boolean m_6097_() {
		return true;
	}

	public void m_20242_(boolean noGravity) {
		this.noGravity = noGravity;
	}

	public boolean m_20068_() {
		return noGravity;
	}

	public AABB m_6921_() {
		return m_20191_().m_82400_(0.5);
	}

	/** Handles an event of this entity that the server told its clients about (an animation, a sound): none here. */
	public void m_7822_(byte event) {
	}

	/** The squared distance from the entity's position to the point. */
	public double m_20238_(Vec3 point) {
		double dx = m_20185_() - point.f_82479_, dy = m_20186_() - point.f_82480_, dz = m_20189_() - point.f_82481_;
		return dx * dx + dy * dy + dz * dz;
	}

	/** Reads its saved values; here, the saved data of its capabilities ("ForgeCaps"). */
	protected void m_7378_(CompoundTag tag) {
		if (tag.m_128441_("ForgeCaps"))
			deserializeCaps(tag.m_128469_("ForgeCaps"));
	}

	/** Writes its saved values; here, the saved data of its capabilities ("ForgeCaps"). */
	protected void m_7380_(CompoundTag tag) {
		CompoundTag caps = serializeCaps();
		if (!caps.isEmpty())
			tag.m_128365_("ForgeCaps", caps);
	}

	/** The capabilities attached to it, gathered through Forge's attach event the first time they are needed. */
	private java.util.Map<net.minecraft.resources.ResourceLocation, net.minecraftforge.common.capabilities.ICapabilityProvider> capabilities;

	private java.util.Map<net.minecraft.resources.ResourceLocation, net.minecraftforge.common.capabilities.ICapabilityProvider> capabilities() {
		if (capabilities == null) {
			net.minecraftforge.event.AttachCapabilitiesEvent<Entity> event = new net.minecraftforge.event.AttachCapabilitiesEvent<>(Entity.class, this);
			net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event);
			capabilities = new java.util.LinkedHashMap<>(event.getCapabilities());
		}
		return capabilities;
	}

	/** The capability from the first attached provider that offers it, or the empty one. */
	public <T> net.minecraftforge.common.util.LazyOptional<T> getCapability(net.minecraftforge.common.capabilities.Capability<T> cap, net.minecraft.core.Direction side) {
		for (net.minecraftforge.common.capabilities.ICapabilityProvider provider : capabilities().values()) {
			net.minecraftforge.common.util.LazyOptional<T> found = provider.getCapability(cap, side);
			if (found.isPresent())
				return found;
		}
		return net.minecraftforge.common.util.LazyOptional.empty();
	}

	public <T> net.minecraftforge.common.util.LazyOptional<T> getCapability(net.minecraftforge.common.capabilities.Capability<T> cap) {
		return getCapability(cap, null);
	}

	/** The saved data of its serializable capabilities, by their names. */
	@SuppressWarnings({ "rawtypes" })
	protected final CompoundTag serializeCaps() {
		CompoundTag out = new CompoundTag();
		for (var e : capabilities().entrySet())
			if (e.getValue() instanceof net.minecraftforge.common.util.INBTSerializable s)
				out.m_128365_(e.getKey().toString(), s.serializeNBT());
		return out;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected final void deserializeCaps(CompoundTag tag) {
		for (var e : capabilities().entrySet())
			if (e.getValue() instanceof net.minecraftforge.common.util.INBTSerializable s && tag.m_128441_(e.getKey().toString()))
				s.deserializeNBT(tag.get(e.getKey().toString()));
	}

	public net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> m_5654_() {
		return null;
	}

	/** A player's right click on this entity. */
	public net.minecraft.world.InteractionResult m_6096_(Player player, net.minecraft.world.InteractionHand hand) {
		return net.minecraft.world.InteractionResult.PASS;
	}

	public float m_20270_(Entity other) {
		return (float) Math.sqrt(m_20182_().m_82557_(other.m_20182_()));
	}

	public void m_6074_() {
		m_146870_();
	}

	public boolean m_6084_() {
		return !removed;
	}

	public boolean m_213877_() {
		return removed;
	}

	public void m_146870_() {
		removed = true;
		m_20153_();
		m_8127_();
	}

	public void m_8119_() {
		f_19854_ = x;
		f_19855_ = y;
		f_19856_ = z;
		f_19790_ = x;
		f_19791_ = y;
		f_19792_ = z;
		f_19859_ = yRot;
		f_19860_ = xRot;
		f_19797_++;
		if (remainingFireTicks > 0)
			remainingFireTicks--;
	}

	@Override
	public boolean m_6999_() {
		return false;
	}

	@Override
	public boolean m_7028_() {
		return false;
	}

	@Override
	public boolean m_6102_() {
		return false;
	}

	/** The point the entity looks from. */
	public Vec3 m_146892_() {
		return new Vec3(x, m_20188_(), z);
	}

	/** What the entity looks at within that distance: the first block along its sight (fluids too when asked). */
	public net.minecraft.world.phys.HitResult m_19907_(double distance, float partialTicks, boolean fluids) {
		Vec3 eye = m_146892_();
		Vec3 end = eye.m_82549_(m_20252_(partialTicks).m_82490_(distance));
		return m_9236_().m_45547_(new net.minecraft.world.level.ClipContext(eye, end, net.minecraft.world.level.ClipContext.Block.OUTLINE,
				fluids ? net.minecraft.world.level.ClipContext.Fluid.ANY : net.minecraft.world.level.ClipContext.Fluid.NONE, this));
	}

	/** The unit vector the entity looks along. */
	public Vec3 m_20252_(float partialTicks) {
		float pitch = m_146909_() * ((float) Math.PI / 180F);
		float yaw = -m_146908_() * ((float) Math.PI / 180F);
		double h = Math.cos(pitch);
		return new Vec3(Math.sin(yaw) * h, -Math.sin(pitch), Math.cos(yaw) * h);
	}

	public Vec3 m_20154_() {
		return m_20252_(1.0F);
	}

	public double m_20280_(Entity other) {
		return m_20182_().m_82557_(other.m_20182_());
	}

	public boolean m_5833_() {
		return false;
	}

	public boolean m_20147_() {
		return invulnerable;
	}

	public void m_20331_(boolean invulnerable) {
		this.invulnerable = invulnerable;
	}

	/** Whether an attack on this entity is ignored. */
	public boolean m_7313_(Entity attacker) {
		return false;
	}

	/** Whether explosions leave this entity alone. */
	public boolean m_6128_() {
		return false;
	}

	/** Whether flowing fluids push this entity. */
	public boolean m_6063_() {
		return true;
	}

	/** Whether the entity may go through portals to another dimension. */
	public boolean m_6072_() {
		return true;
	}

	/** Whether a client draws the entity at that squared distance from the camera. */
	public boolean m_6783_(double distanceSqr) {
		double d = Math.max(m_20205_(), m_20206_()) * 64.0;
		return distanceSqr < d * d;
	}

	/** Told when a synced value of this entity changes. */
	public void m_7350_(net.minecraft.network.syncher.EntityDataAccessor<?> key) {
	}

	/** Moves by the offset (no collisions here). */
	/** Whether the entity stands on a block: the block just under its feet is not air. */
	public boolean m_20096_() {
		return level != null && !level.m_8055_(BlockPos.m_274561_(x, y - 1.0E-3, z)).m_60795_();
	}

	public void m_274367_(float step) {
		maxUpStep = step;
	}

	public float maxUpStep() {
		return maxUpStep;
	}

	/** Whether the entity shows its glowing outline. */
	public boolean m_142038_() {
		return false;
	}

	/** The colour of its outline. */
	public int m_19876_() {
		return 0xFFFFFF;
	}

	/** The fall ends: an entity takes no fall damage unless it says so. */
	public boolean m_142535_(float distance, float multiplier, DamageSource source) {
		return false;
	}

	/** Plays a sound from the entity (silent here: there are no sounds). */
	public void m_5496_(net.minecraft.sounds.SoundEvent sound, float volume, float pitch) {
	}

	public void m_6478_(MoverType type, Vec3 delta) {
		m_6034_(x + delta.f_82479_, y + delta.f_82480_, z + delta.f_82481_);
	}

	/** A position the client is sent for this entity: taken at once here. */
	public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
		m_6034_(x, y, z);
		this.yRot = yRot;
		this.xRot = xRot;
	}

	/** Whether this side moves the entity: the local player when one drives it, else the server. */
	public boolean m_6109_() {
		LivingEntity driver = m_6688_();
		if (driver instanceof Player)
			return driver instanceof net.minecraft.client.player.LocalPlayer;
		return level != null && !level.f_46443_;
	}

	@FunctionalInterface
	public interface MoveFunction {
		void m_20372_(Entity entity, double x, double y, double z);
	}

	public java.util.List<Entity> m_20197_() {
		return java.util.Collections.unmodifiableList(passengers);
	}

	public boolean m_20363_(Entity passenger) {
		return passengers.contains(passenger);
	}

	public boolean m_20160_() {
		return !passengers.isEmpty();
	}

	protected boolean m_7310_(Entity passenger) {
		return passengers.isEmpty();
	}

	/** The passenger that steers this entity, if any. */
	public LivingEntity m_6688_() {
		return null;
	}

	/** Forge: whether a rider sits (or stands) on this entity. */
	public boolean shouldRiderSit() {
		return true;
	}

	/** Gets on the vehicle; fails if already riding or the vehicle takes no more. */
	public boolean m_20329_(Entity vehicle) {
		if (vehicle == this || this.vehicle != null || !vehicle.m_7310_(this))
			return false;
		this.vehicle = vehicle;
		vehicle.passengers.add(this);
		vehicle.m_20201_(this);
		return true;
	}

	/** Gets off the vehicle, at the place the vehicle gives. */
	public void m_8127_() {
		Entity v = vehicle;
		if (v == null)
			return;
		vehicle = null;
		v.passengers.remove(this);
		if (this instanceof LivingEntity living) {
			Vec3 at = v.m_7688_(living);
			m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
		}
	}

	public void m_20153_() {
		for (Entity p : new java.util.ArrayList<>(passengers))
			p.m_8127_();
	}

	/** Puts the passenger where it rides. */
	public void m_20201_(Entity passenger) {
		m_19956_(passenger, Entity::m_6034_);
	}

	protected void m_19956_(Entity passenger, MoveFunction mover) {
		if (m_20363_(passenger))
			mover.m_20372_(passenger, x, y + m_20206_() * 0.75, z);
	}

	/** Where a passenger stands when it gets off. */
	public Vec3 m_7688_(LivingEntity passenger) {
		return new Vec3(x, m_20191_().f_82292_, z);
	}

	/** The eyes' place at that part of the tick, between the last tick's and this one's. */
	public Vec3 m_20299_(float partialTick) {
		double ex = f_19854_ + (x - f_19854_) * partialTick;
		double ey = f_19855_ + (y - f_19855_) * partialTick + (m_20188_() - y);
		double ez = f_19856_ + (z - f_19856_) * partialTick;
		return new Vec3(ex, ey, ez);
	}

	/** getNameTagOffsetY: half a block over the head. */
	public float m_278726_() {
		return m_20206_() + 0.5F;
	}
}
