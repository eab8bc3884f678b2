// Stand-in for Minecraft: an entity in a level: id, UUID, position, tags, persistent data.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Team;

public abstract class Entity implements CommandSource {
	private static final AtomicInteger IDS = new AtomicInteger();

	private final EntityType<?> type;
	private Level level;
	private int id = IDS.incrementAndGet();
	protected UUID uuid = UUID.randomUUID();
	private double x, y, z;
	private final Set<String> tags = new HashSet<>();
	private CompoundTag persistentData;
	private boolean removed;
	private boolean invisible;
	private boolean shiftKeyDown;
	public int f_19797_;

	protected Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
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

	public Component m_7755_() {
		return Component.m_237113_(String.valueOf(type));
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

	public int m_146903_() {
		return Mth.m_14107_(x);
	}

	public int m_146904_() {
		return Mth.m_14107_(y);
	}

	public int m_146907_() {
		return Mth.m_14107_(z);
	}

	public void m_6034_(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float m_20206_() {
		return 1.8F;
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

	public boolean m_6084_() {
		return !removed;
	}

	public boolean m_213877_() {
		return removed;
	}

	public void m_146870_() {
		removed = true;
	}

	public void m_8119_() {
		f_19797_++;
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
}
