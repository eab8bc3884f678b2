// Stand-in for Minecraft: the properties of a block and its states, each combination made once and shared.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S extends StateHolder<O, S>> {
	public interface Factory<O, S> {
		S create(O owner, Map<Property<?>, Comparable<?>> values);
	}

	private final O owner;
	private final Map<String, Property<?>> properties;
	private final Factory<O, S> factory;
	private final Map<Map<Property<?>, Comparable<?>>, S> states = new HashMap<>();

	private StateDefinition(O owner, Map<String, Property<?>> properties, Factory<O, S> factory) {
		this.owner = owner;
		this.properties = Collections.unmodifiableMap(properties);
		this.factory = factory;
	}

	public O owner() {
		return owner;
	}

	/** A state: the first value of every property. */
	public S m_61090_() {
		Map<Property<?>, Comparable<?>> v = new HashMap<>();
		for (Property<?> p : properties.values())
			v.put(p, p.values().iterator().next());
		return state(v);
	}

	public Property<?> m_61081_(String name) {
		return properties.get(name);
	}

	public Collection<Property<?>> properties() {
		return properties.values();
	}

	/** The one shared state with exactly these values. */
	S state(Map<Property<?>, Comparable<?>> values) {
		S s = states.get(values);
		// States are made on first request and then cached, whereas Minecraft makes every
		// combination when the definition is created.
		if (s == null) {
			Map<Property<?>, Comparable<?>> copy = new HashMap<>(values);
			s = factory.create(owner, copy);
			s.definition = this;
			states.put(copy, s);
		}
		return s;
	}

	public static class Builder<O, S extends StateHolder<O, S>> {
		private final O owner;
		private final Map<String, Property<?>> properties = new LinkedHashMap<>();

		public Builder(O owner) {
			this.owner = owner;
		}

		public Builder<O, S> m_61104_(Property<?>... added) {
			for (Property<?> p : added) {
				// Only a repeated name is rejected; Minecraft's builder also rejects a property
				// with fewer than two values or a name outside lowercase letters, digits and
				// underscores.
				if (properties.containsKey(p.name()))
					throw new IllegalArgumentException(owner + " has duplicate property: " + p.name());
				properties.put(p.name(), p);
			}
			return this;
		}

		public StateDefinition<O, S> create(Factory<O, S> factory) {
			return new StateDefinition<>(owner, properties, factory);
		}
	}
}
