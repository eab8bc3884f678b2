// Stand-in for Minecraft: one statistic, a kind of stat for one value (e.g. uses of one item).
package net.minecraft.stats;

public class Stat<T> {
	private final StatType<T> type;
	private final T value;

	Stat(StatType<T> type, T value) {
		this.type = type;
		this.value = value;
	}

	public StatType<T> type() {
		return type;
	}

	public T value() {
		return value;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Stat<?> s && s.type == type && java.util.Objects.equals(s.value, value);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(type, value);
	}
}
