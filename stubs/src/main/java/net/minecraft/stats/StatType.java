// Stand-in for Minecraft: a kind of statistic, kept per value.
package net.minecraft.stats;

public class StatType<T> {
	private final String name;

	StatType(String name) {
		this.name = name;
	}

	public Stat<T> m_12902_(T value) {
		return new Stat<>(this, value);
	}

	@Override
	public String toString() {
		return name;
	}
}
