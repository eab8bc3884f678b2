// Stand-in for Minecraft: an entity's synced values (kept here; both sides share them).
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
	private static final Map<Class<?>, Integer> NEXT_IDS = new HashMap<>();
	private final Map<Integer, Object> values = new HashMap<>();

	private final Entity entity;

	public SynchedEntityData(Entity entity) {
		this.entity = entity;
	}

	public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
		int id = 0;
		for (Class<?> c = owner.getSuperclass(); c != null; c = c.getSuperclass())
			if (NEXT_IDS.containsKey(c)) {
				id = NEXT_IDS.get(c);
				break;
			}
		id = Math.max(id, NEXT_IDS.getOrDefault(owner, id));
		// Ids have no upper limit here, while Minecraft throws once an id passes 254.
		NEXT_IDS.put(owner, id + 1);
		return serializer.m_135021_(id);
	}

	public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
		// Here a second define of the same id silently keeps the first value, while Minecraft
		// throws on a duplicate id.
		values.putIfAbsent(key.m_135015_(), value);
	}

	/** Sets the value; the entity is told when it changed. */
	public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
		Object old = values.put(key.m_135015_(), value);
		if (entity != null && !java.util.Objects.equals(old, value))
			entity.m_7350_(key);
	}

	@SuppressWarnings("unchecked")
	public <T> T m_135370_(EntityDataAccessor<T> key) {
		return (T) values.get(key.m_135015_());
	}
}
