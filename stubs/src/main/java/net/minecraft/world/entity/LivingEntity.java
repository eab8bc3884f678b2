// Stand-in for Minecraft: an entity with health, effects, equipment, and the damage and death flow with its Forge events.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatTracker;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
	private float health = 20.0F;
	private final Map<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeInstance> attributes = new LinkedHashMap<>();
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
	private final CombatTracker combatTracker = new CombatTracker(this);
	protected boolean f_20890_;
	public boolean f_20911_;
	public InteractionHand f_20912_ = InteractionHand.MAIN_HAND;
	public float f_20883_;
	/** The body's turn at the start of the tick. */
	public float f_20884_;
	public float f_20885_;
	public final WalkAnimationState f_267362_ = new WalkAnimationState();

	/** The armor points worn (the stand-in's items give none). */
	public int getArmorValue() {
		return 0;
	}

	public HumanoidArm m_5737_() {
		return HumanoidArm.RIGHT;
	}

	public boolean m_21209_() {
		return false;
	}

	private ItemStack useItem = ItemStack.f_41583_;
	private InteractionHand usedHand = InteractionHand.MAIN_HAND;
	private int useItemRemaining;

	/** Whether an item is held in use (right click held, as eating or drawing a bow). */
	public boolean m_6117_() {
		return !useItem.m_41619_();
	}

	/** Starts holding the item of that hand in use, for its use duration. */
	public void m_6672_(InteractionHand hand) {
		ItemStack stack = m_21120_(hand);
		if (stack.m_41619_() || m_6117_())
			return;
		useItem = stack;
		usedHand = hand;
		useItemRemaining = stack.m_41720_().m_8105_(stack);
	}

	public ItemStack m_21211_() {
		return useItem;
	}

	public InteractionHand m_7655_() {
		return usedHand;
	}

	public int useItemRemaining() {
		return useItemRemaining;
	}

	/** Ticks the item has been held in use so far. */
	public int m_21252_() {
		return m_6117_() ? useItem.m_41720_().m_8105_(useItem) - useItemRemaining : 0;
	}

	/** Lets go of the item in use: the item is told how many ticks were left. */
	public void m_21253_() {
		if (m_6117_()) {
			ItemStack stack = useItem;
			int left = useItemRemaining;
			m_5810_();
			stack.m_41720_().m_5551_(stack, m_9236_(), this, left);
		}
	}

	/** Swings the arm of that hand (seen by others; nothing is drawn here). */
	public void m_21011_(InteractionHand hand, boolean updateSelf) {
		f_20911_ = true;
		f_20912_ = hand;
	}

	public void m_5810_() {
		useItem = ItemStack.f_41583_;
		useItemRemaining = 0;
	}

	/** One tick of holding the item in use: its use tick, and at the end of its duration it finishes. */
	private void tickUsingItem() {
		if (!m_6117_())
			return;
		ItemStack inHand = m_21120_(usedHand);
		if (inHand != useItem && (inHand.m_41720_() != useItem.m_41720_() || inHand.m_41619_())) {
			m_5810_();
			return;
		}
		ItemStack stack = useItem;
		stack.m_41720_().m_5929_(m_9236_(), this, stack, useItemRemaining);
		if (useItem == stack && --useItemRemaining <= 0 && !m_9236_().m_5776_()) {
			InteractionHand hand = usedHand;
			m_5810_();
			ItemStack before = stack.m_41777_();
			ItemStack left = stack.m_41720_().m_5922_(stack, m_9236_(), this);
			net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.Finish finish = new net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.Finish(this, before, 0, left);
			MinecraftForge.EVENT_BUS.post(finish);
			left = finish.getResultStack();
			if (left != stack || m_21120_(hand) == stack)
				m_21008_(hand, left);
		}
	}

	/** Whether it holds a shield up against attacks (an item in use that blocks; none does here). */
	public boolean m_21254_() {
		return false;
	}

	/** Tells the players that the item of that hand broke (the animation only). */
	public void m_21190_(InteractionHand hand) {
	}

	/** Swings the arm of that hand. */
	public void m_6674_(InteractionHand hand) {
		f_20911_ = true;
		f_20912_ = hand;
	}

	/** Attacks the entity in melee; a plain living entity does not. */
	public boolean m_7327_(Entity target) {
		return false;
	}

	/**
	 * Whether nothing solid stands between this entity's eyes and the other's: the line between them is sampled
	 * every tenth of a block against the level's blocks.
	 */
	public boolean m_142582_(Entity other) {
		if (other.m_9236_() != m_9236_())
			return false;
		net.minecraft.world.phys.Vec3 from = new net.minecraft.world.phys.Vec3(m_20185_(), m_20188_(), m_20189_());
		net.minecraft.world.phys.Vec3 to = new net.minecraft.world.phys.Vec3(other.m_20185_(), other.m_20188_(), other.m_20189_());
		double length = from.m_82554_(to);
		if (length > 128.0)
			return false;
		int steps = (int) Math.ceil(length * 10.0);
		for (int i = 1; i < steps; i++) {
			net.minecraft.world.phys.Vec3 p = from.m_82549_(to.m_82546_(from).m_82490_(i / (double) steps));
			net.minecraft.world.level.block.state.BlockState state = m_9236_().m_8055_(net.minecraft.core.BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_));
			if (!state.m_60795_() && !(state.m_60734_() instanceof net.minecraft.world.level.block.LiquidBlock))
				return false;
		}
		return true;
	}

	/**
	 * Teleports to that column: down from the given height to the first block to stand on, if the place is free
	 * (air at the feet and the head). Fails, and stays, when no floor is found above the bottom of the world.
	 */
	public boolean m_20984_(double x, double y, double z, boolean effects) {
		Level level = m_9236_();
		net.minecraft.core.BlockPos pos = net.minecraft.core.BlockPos.m_274561_(x, y, z);
		while (pos.m_123342_() > level.m_141937_() && level.m_8055_(pos.m_7495_()).m_60795_())
			pos = pos.m_7495_();
		if (pos.m_123342_() <= level.m_141937_() || !level.m_8055_(pos).m_60795_() || !level.m_8055_(pos.m_7494_()).m_60795_())
			return false;
		m_6021_(x, pos.m_123342_(), z);
		return true;
	}

	/** The sound when hurt (none is played here). */
	protected net.minecraft.sounds.SoundEvent m_7975_(DamageSource source) {
		return null;
	}

	/** The sound on death (none is played here). */
	protected net.minecraft.sounds.SoundEvent m_5592_() {
		return null;
	}

	/** Its own saved values: the health. */
	@Override
	public void m_7380_(net.minecraft.nbt.CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128350_("Health", health);
	}

	@Override
	public void m_7378_(net.minecraft.nbt.CompoundTag tag) {
		super.m_7378_(tag);
		if (tag.m_128441_("Health"))
			m_21153_(tag.m_128457_("Health"));
	}

	/** The loot table it drops from when killed: the one of its kind. */
	protected net.minecraft.resources.ResourceLocation m_7582_() {
		return m_6095_().m_20677_();
	}

	public java.util.Optional<net.minecraft.core.BlockPos> m_21259_() {
		return java.util.Optional.empty();
	}

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		net.minecraft.world.entity.ai.attributes.AttributeSupplier supplier = supplierOf(type);
		for (net.minecraft.world.entity.ai.attributes.Attribute a : supplier.attributes())
			attributes.put(a, new net.minecraft.world.entity.ai.attributes.AttributeInstance(a, supplier.m_22245_(a)));
		this.health = m_21233_();
	}

	/**
	 * The base attributes of the kind, as given to Forge's attribute creation event. Vanilla kinds (and a kind that
	 * was never registered) have plain defaults; a registered modded kind without attributes cannot be created, as
	 * in the game.
	 */
	private static net.minecraft.world.entity.ai.attributes.AttributeSupplier supplierOf(EntityType<?> type) {
		net.minecraft.world.entity.ai.attributes.AttributeSupplier supplier = type == null ? null
				: net.minecraftforge.event.entity.EntityAttributeCreationEvent.ATTRIBUTES.get(type);
		if (supplier != null)
			return supplier;
		var key = type == null ? null : net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(type);
		if (key != null && !"minecraft".equals(key.m_135827_()))
			throw new IllegalStateException("No attributes registered for entity type " + key);
		return m_21183_().m_22266_(net.minecraft.world.entity.ai.attributes.Attributes.f_22277_)
				.m_22266_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_).m_22265_();
	}

	/** The entity's value of that attribute, or null when its kind has none. */
	public net.minecraft.world.entity.ai.attributes.AttributeInstance m_21051_(net.minecraft.world.entity.ai.attributes.Attribute attribute) {
		return attributes.get(attribute);
	}

	/** The current value of that attribute (0 when its kind has none). */
	public double attributeValue(net.minecraft.world.entity.ai.attributes.Attribute attribute) {
		net.minecraft.world.entity.ai.attributes.AttributeInstance a = attributes.get(attribute);
		return a == null ? 0.0 : a.m_22135_();
	}

	public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder m_21183_() {
		return net.minecraft.world.entity.ai.attributes.AttributeSupplier.m_22244_().m_22266_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_)
				.m_22266_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_).m_22266_(net.minecraft.world.entity.ai.attributes.Attributes.f_22278_);
	}

	public float m_21223_() {
		return health;
	}

	public void m_21153_(float health) {
		this.health = Math.max(0.0F, Math.min(health, m_21233_()));
	}

	public float m_21233_() {
		net.minecraft.world.entity.ai.attributes.AttributeInstance a = attributes.get(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_);
		return a == null ? 20.0F : (float) a.m_22135_();
	}

	public void setMaxHealthValue(float maxHealth) {
		net.minecraft.world.entity.ai.attributes.AttributeInstance a = attributes.get(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_);
		if (a != null)
			a.m_22100_(maxHealth);
	}

	/** Heals by that amount, up to the maximum (not the dead). */
	public void m_5634_(float amount) {
		if (health > 0.0F)
			m_21153_(health + amount);
	}

	public boolean m_21224_() {
		return health <= 0.0F;
	}

	@Override
	public boolean m_6084_() {
		return super.m_6084_() && health > 0.0F;
	}

	public CombatTracker m_21231_() {
		return combatTracker;
	}

	/**
	 * Damage as the game deals it: the hurt event may change or cancel it, the health drops, and at
	 * zero the entity dies unless the death event is canceled.
	 */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (m_9236_().m_5776_() || m_21224_() || f_20890_ || m_6673_(source))
			return false;
		LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
		if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0)
			return false;
		f_20916_ = 10;
		// The absorption hearts take what they can; the damage event sees what is left for the health.
		float left = Math.max(hurt.getAmount() - absorption, 0.0F);
		absorption = Math.max(absorption - (hurt.getAmount() - left), 0.0F);
		net.minecraftforge.event.entity.living.LivingDamageEvent damage = new net.minecraftforge.event.entity.living.LivingDamageEvent(this, source, left);
		if (MinecraftForge.EVENT_BUS.post(damage) || damage.getAmount() <= 0)
			return true;
		combatTracker.m_289194_(source, damage.getAmount());
		m_21153_(health - damage.getAmount());
		if (m_21224_())
			m_6667_(source);
		return true;
	}

	/** Ticks left of the red flash after being hurt. */
	public int f_20916_;
	private float absorption;

	/** The absorption hearts' amount. */
	public float m_6103_() {
		return absorption;
	}

	private DamageSource deathSource;

	public void m_6667_(DamageSource source) {
		if (f_20890_)
			return;
		if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)))
			return;
		f_20890_ = true;
		deathSource = source;
		onDied();
	}

	/**
	 * What happens once the death stands: a mob drops what the Forge drops event leaves (it has no loot of its own
	 * here) and is gone; a player waits to respawn.
	 */
	protected void onDied() {
		List<net.minecraft.world.entity.item.ItemEntity> drops = new java.util.ArrayList<>();
		if (!m_9236_().m_5776_() && !MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingDropsEvent(this, deathSource, drops, 0, true)))
			for (net.minecraft.world.entity.item.ItemEntity drop : drops)
				m_9236_().m_7967_(drop);
		m_146870_();
	}

	public boolean isDeadOrDying() {
		return f_20890_;
	}

	/** Back from death, as a respawn brings it: full health, no effects. */
	public void respawnAlive() {
		f_20890_ = false;
		m_21153_(m_21233_());
		effects.clear();
	}

	@Override
	public void m_6074_() {
		m_6469_(m_269291_().m_287172_(), Float.MAX_VALUE);
	}

	/** Whether the effect may be put on this entity. */
	public boolean m_7301_(MobEffectInstance effect) {
		return true;
	}

	public boolean m_7292_(MobEffectInstance effect) {
		if (!m_7301_(effect))
			return false;
		effects.put(effect.m_19544_(), effect);
		return true;
	}

	public boolean m_21195_(MobEffect effect) {
		return effects.remove(effect) != null;
	}

	public boolean m_21023_(MobEffect effect) {
		return effects.containsKey(effect);
	}

	public MobEffectInstance m_21124_(MobEffect effect) {
		return effects.get(effect);
	}

	public Collection<MobEffectInstance> m_21220_() {
		return effects.values();
	}

	public boolean m_21219_() {
		boolean any = !effects.isEmpty();
		effects.clear();
		return any;
	}

	public ItemStack m_6844_(EquipmentSlot slot) {
		return equipment.getOrDefault(slot, ItemStack.f_41583_);
	}

	public void m_8061_(EquipmentSlot slot, ItemStack stack) {
		equipment.put(slot, stack);
	}

	public Iterable<ItemStack> m_6168_() {
		return List.of(m_6844_(EquipmentSlot.FEET), m_6844_(EquipmentSlot.LEGS), m_6844_(EquipmentSlot.CHEST), m_6844_(EquipmentSlot.HEAD));
	}

	public ItemStack m_21120_(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_();
	}

	public void m_21008_(InteractionHand hand, ItemStack stack) {
		m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
	}

	public ItemStack m_21205_() {
		return m_6844_(EquipmentSlot.MAINHAND);
	}

	public ItemStack m_21206_() {
		return m_6844_(EquipmentSlot.OFFHAND);
	}

	/** One tick: the living tick event (canceling it skips the tick), then the effects count down. */
	@Override
	public void m_8119_() {
		if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this)))
			return;
		f_20884_ = f_20883_;
		if (f_20916_ > 0)
			f_20916_--;
		super.m_8119_();
		tickUsingItem();
		effects.values().removeIf(e -> !e.tickDown());
	}

	/**
	 * The fall ends after falling that far: the damage is what lies beyond three blocks, times the multiplier,
	 * rounded up, dealt by the source (the level's fall damage).
	 */
	@Override
	public boolean m_142535_(float distance, float multiplier, DamageSource source) {
		int damage = (int) Math.ceil((distance - 3.0F) * multiplier);
		if (damage <= 0)
			return false;
		m_6469_(source, damage);
		return true;
	}

	/** Tells the players near that the item in the slot broke (nothing is shown here). */
	public void m_21166_(EquipmentSlot slot) {
	}
}
