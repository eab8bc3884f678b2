// Stand-in for Minecraft: a thrown trident: its item, loyalty and shine.
package net.minecraft.world.entity.projectile;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ThrownTrident extends AbstractArrow {
	private static final EntityDataAccessor<Byte> f_37558_ = SynchedEntityData.m_135353_(ThrownTrident.class, EntityDataSerializers.f_135027_);
	private static final EntityDataAccessor<Boolean> f_37554_ = SynchedEntityData.m_135353_(ThrownTrident.class, EntityDataSerializers.f_135035_);
	private ItemStack f_37555_ = ItemStack.f_41583_;

	public ThrownTrident(EntityType<? extends ThrownTrident> type, Level level) {
		super(type, level);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		f_19804_.m_135372_(f_37558_, (byte) 0);
		f_19804_.m_135372_(f_37554_, false);
	}

	/**
	 * Null here, where Minecraft returns the packet that spawns the entity on clients.
	 */
	public Packet<ClientGamePacketListener> m_5654_() {
		return null;
	}
}
