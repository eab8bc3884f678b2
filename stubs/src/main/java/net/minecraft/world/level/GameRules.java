// Stand-in for Minecraft: the game rules of a server, by key, with their default values.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

/**
 * Holds four boolean rules, each built from its default on first read; setting one ignores the
 * server argument, whereas Minecraft passes the change on to the server.
 */
public class GameRules {
	private static final Map<Key<?>, Object> DEFAULTS = new LinkedHashMap<>();

	public static final Key<BooleanValue> f_46140_ = registerBoolean("doDaylightCycle", true);
	public static final Key<BooleanValue> f_46133_ = registerBoolean("keepInventory", false);
	public static final Key<BooleanValue> f_46139_ = registerBoolean("naturalRegeneration", true);
	public static final Key<BooleanValue> f_46132_ = registerBoolean("mobGriefing", true);

	private final Map<Key<?>, Value<?>> values = new HashMap<>();

	public static final class Key<T extends Value<T>> {
		private final String id;

		private Key(String id) {
			this.id = id;
		}

		public String m_46328_() {
			return id;
		}

		@Override
		public String toString() {
			return id;
		}
	}

	public abstract static class Value<T extends Value<T>> {
	}

	public static class BooleanValue extends Value<BooleanValue> {
		private boolean value;

		BooleanValue(boolean value) {
			this.value = value;
		}

		public boolean m_46223_() {
			return value;
		}

		public void m_46246_(boolean value, MinecraftServer server) {
			this.value = value;
		}
	}

	private static Key<BooleanValue> registerBoolean(String id, boolean value) {
		Key<BooleanValue> key = new Key<>(id);
		DEFAULTS.put(key, value);
		return key;
	}

	@SuppressWarnings("unchecked")
	public <T extends Value<T>> T m_46170_(Key<T> key) {
		return (T) values.computeIfAbsent(key, k -> {
			Object d = DEFAULTS.get(k);
			if (d instanceof Boolean b)
				return new BooleanValue(b);
			throw new IllegalArgumentException("Unknown game rule " + k);
		});
	}

	public boolean m_46207_(Key<BooleanValue> key) {
		return m_46170_(key).m_46223_();
	}
}
