// Stand-in for Minecraft: the base attribute values of an entity kind.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
	private final Map<Attribute, Double> values;

	/**
	 * Stores plain base values, not the attribute instances Minecraft keeps, so a value read here
	 * never includes modifiers.
	 */
	AttributeSupplier(Map<Attribute, Double> values) {
		this.values = values;
	}

	public double m_22245_(Attribute attribute) {
		Double v = values.get(attribute);
		if (v == null)
			throw new IllegalArgumentException("Can't find attribute " + attribute);
		return v;
	}

	public boolean m_22258_(Attribute attribute) {
		return values.containsKey(attribute);
	}

	/** The attributes this supplier gives a value. */
	public java.util.Set<Attribute> attributes() {
		return java.util.Collections.unmodifiableSet(values.keySet());
	}

	public static Builder m_22244_() {
		return new Builder();
	}

	public static class Builder {
		private final Map<Attribute, Double> values = new LinkedHashMap<>();

		public Builder m_22266_(Attribute attribute) {
			return m_22268_(attribute, attribute.m_22082_());
		}

		public Builder m_22268_(Attribute attribute, double value) {
			values.put(attribute, value);
			return this;
		}

		public AttributeSupplier m_22265_() {
			return new AttributeSupplier(new LinkedHashMap<>(values));
		}
	}
}
