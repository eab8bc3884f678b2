// Stand-in for Minecraft: a player: profile, inventory and open menu.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.resources.ResourceLocation;

public abstract class Player extends LivingEntity {
	private final GameProfile gameProfile;
	private final Inventory inventory = new Inventory(this);
	private final Abilities abilities = new Abilities();
	/** Experience: the level, the progress towards the next one (0..1) and the total points. */
	public int f_36078_;
	public float f_36080_;
	public int f_36079_;
	public AbstractContainerMenu f_36096_;

	@SuppressWarnings("unchecked")
	protected Player(Level level, GameProfile gameProfile) {
		super((EntityType<? extends LivingEntity>) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("player")), level);
		this.gameProfile = gameProfile;
		this.uuid = gameProfile.getId();
	}

	public GameProfile m_36316_() {
		return gameProfile;
	}

	public Inventory m_150109_() {
		return inventory;
	}

	/** Where a player respawning at that bed or anchor would stand; empty when no such block is there (the stand-in has no beds or anchors). */
	public static java.util.Optional<net.minecraft.world.phys.Vec3> m_36130_(net.minecraft.server.level.ServerLevel level, net.minecraft.core.BlockPos pos, float angle, boolean forced, boolean keep) {
		return java.util.Optional.empty();
	}

	public Abilities m_150110_() {
		return abilities;
	}

	private final java.util.Map<net.minecraft.stats.Stat<?>, Integer> stats = new java.util.HashMap<>();

	/** Counts one more of the statistic. */
	public void m_36246_(net.minecraft.stats.Stat<?> stat) {
		stats.merge(stat, 1, Integer::sum);
	}

	public int statValue(net.minecraft.stats.Stat<?> stat) {
		return stats.getOrDefault(stat, 0);
	}

	/** Points the current level needs to reach the next one. */
	public int m_36323_() {
		if (f_36078_ >= 30)
			return 112 + (f_36078_ - 30) * 9;
		return f_36078_ >= 15 ? 37 + (f_36078_ - 15) * 5 : 7 + f_36078_ * 2;
	}

	/** Adds (or, when negative, takes) experience points, moving through levels as the bar fills or empties. */
	public void m_6756_(int points) {
		f_36080_ += (float) points / m_36323_();
		f_36079_ = Math.max(0, Math.min(f_36079_ + points, Integer.MAX_VALUE));
		while (f_36080_ < 0.0F) {
			float left = f_36080_ * m_36323_();
			if (f_36078_ > 0) {
				f_36078_--;
				f_36080_ = 1.0F + left / m_36323_();
			} else {
				f_36080_ = 0.0F;
			}
		}
		while (f_36080_ >= 1.0F) {
			f_36080_ = (f_36080_ - 1.0F) * m_36323_();
			f_36078_++;
			f_36080_ /= m_36323_();
		}
	}

	@Override
	public Component m_7755_() {
		return Component.m_237113_(gameProfile.getName());
	}

	private Component displayName;

	/** The shown name: the profile name as the name format event leaves it (asked again by refreshDisplayName). */
	@Override
	public Component m_5446_() {
		if (displayName == null)
			refreshDisplayName();
		return displayName;
	}

	public void refreshDisplayName() {
		net.minecraftforge.event.entity.player.PlayerEvent.NameFormat e = new net.minecraftforge.event.entity.player.PlayerEvent.NameFormat(this, m_7755_());
		net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(e);
		displayName = e.getDisplayname();
	}

	@Override
	public String m_6302_() {
		return gameProfile.getName();
	}

	@Override
	public ItemStack m_21205_() {
		return inventory.m_36056_();
	}

	@Override
	public void m_21008_(InteractionHand hand, ItemStack stack) {
		if (hand == InteractionHand.MAIN_HAND)
			inventory.m_6836_(inventory.f_35977_, stack);
		else
			super.m_21008_(hand, stack);
	}

	public void m_5661_(Component message, boolean actionBar) {
	}

	public OptionalInt m_5893_(MenuProvider provider) {
		return OptionalInt.empty();
	}

	/** Whether this player has the permission level: an operator has 4, others 0. */
	public boolean m_20310_(int level) {
		net.minecraft.server.MinecraftServer server = net.minecraftforge.server.ServerLifecycleHooks.getCurrentServer();
		return server != null && server.m_129944_(gameProfile) >= level;
	}

	/** Drops the stack at the player's feet as an item lying on the ground. */
	public net.minecraft.world.entity.Entity m_36176_(ItemStack stack, boolean traceItem) {
		if (stack.m_41619_())
			return null;
		net.minecraft.world.entity.item.ItemEntity item = new net.minecraft.world.entity.item.ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack);
		m_9236_().m_7967_(item);
		return item;
	}

	public boolean m_5803_() {
		return false;
	}

	public boolean m_21255_() {
		return false;
	}

	public float m_5675_(float partialTick) {
		return m_146908_();
	}

	/** A dead player stays until respawned. */
	@Override
	protected void onDied() {
	}

	public boolean m_5833_() {
		return false;
	}

	public boolean m_7500_() {
		return abilities.f_35937_;
	}

	private final net.minecraft.world.item.ItemCooldowns cooldowns = new net.minecraft.world.item.ItemCooldowns();

	public net.minecraft.world.item.ItemCooldowns m_36335_() {
		return cooldowns;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		cooldowns.tick();
		// Each stack in the inventory gets its item's inventory tick (the selected hotbar slot is "selected").
		for (int i = 0; i < inventory.m_6643_(); i++) {
			net.minecraft.world.item.ItemStack stack = inventory.m_8020_(i);
			if (!stack.m_41619_() && stack.m_41720_() != null)
				stack.m_41720_().m_6883_(stack, m_9236_(), this, i, i == inventory.f_35977_);
		}
	}

	/** Whether the player's use is the second kind (sneaking). */
	public boolean m_36341_() {
		return m_6047_();
	}

	/** getScoreboard: its level's. */
	public net.minecraft.world.scores.Scoreboard m_36329_() {
		return m_9236_().m_6188_();
	}
}
