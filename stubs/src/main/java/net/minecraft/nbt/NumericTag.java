// Stand-in for Minecraft: NumericTag, the base of the number tags.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
	private final Number value;
	private final byte id;
	private final String suffix;

	protected NumericTag(Number value, byte id, String suffix) {
		this.value = value;
		this.id = id;
		this.suffix = suffix;
	}

	/** The value as a Number, read by CompoundTag's numeric getters. */
	public Number getAsNumber() {
		return value;
	}

	@Override
	public byte m_7060_() {
		return id;
	}

	@Override
	public String m_7916_() {
		return value + suffix;
	}

	@Override
	public Tag m_6426_() {
		return this;
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && ((NumericTag) o).value.equals(value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	@Override
	public String toString() {
		return m_7916_();
	}
}
