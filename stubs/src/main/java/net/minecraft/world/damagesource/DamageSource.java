// Stand-in for Minecraft: the cause of some damage: its kind and who dealt it.
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSource {
	private final String msgId;
	private final Entity directEntity;
	private final Entity causingEntity;

	public DamageSource(String msgId, Entity directEntity, Entity causingEntity) {
		this.msgId = msgId;
		this.directEntity = directEntity;
		this.causingEntity = causingEntity;
	}

	/** Damage of a kind from a registry, dealt by no entity. */
	public DamageSource(net.minecraft.core.Holder<DamageType> type) {
		this(type, null, null);
	}

	/** The kind of this damage (as its registry holds it). */
	public net.minecraft.core.Holder<DamageType> m_269150_() {
		return net.minecraft.core.Holder.m_205709_(new DamageType(msgId));
	}

	/** Damage of a kind from a registry, dealt by an entity (directly and as its cause). */
	public DamageSource(net.minecraft.core.Holder<DamageType> type, Entity entity) {
		this(type, entity, entity);
	}

	public DamageSource(net.minecraft.core.Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
		this(type.m_203334_().msgId(), directEntity, causingEntity);
	}

	/** Whether this damage's kind is in the tag. */
	public boolean m_269533_(net.minecraft.tags.TagKey<DamageType> tag) {
		return net.minecraft.tags.DamageTypeTags.holds(tag, m_19385_());
	}

	public String m_19385_() {
		return msgId;
	}

	public Entity m_7639_() {
		return causingEntity;
	}

	public Entity m_7640_() {
		return directEntity;
	}

	/** The death message: the translation key of this kind, with the victim's (and killer's) name. */
	public Component m_6157_(LivingEntity victim) {
		String key = "death.attack." + msgId;
		return causingEntity == null ? Component.m_237110_(key, victim.m_5446_()) : Component.m_237110_(key + ".player", victim.m_5446_(), causingEntity.m_5446_());
	}
}
