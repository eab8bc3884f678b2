// Stand-in for Minecraft: NumericTag, the base of the number tags.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
	/** The value as a Number, read by CompoundTag's numeric getters. */
	public abstract Number getAsNumber();

	@Override
	public Tag m_6426_() {
		return this;
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && ((NumericTag) o).getAsNumber().equals(getAsNumber());
	}

	@Override
	public int hashCode() {
		return getAsNumber().hashCode();
	}

	@Override
	public String toString() {
		return m_7916_();
	}
}
