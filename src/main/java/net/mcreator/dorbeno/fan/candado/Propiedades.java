package net.mcreator.dorbeno.fan.candado;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** Propiedades compartidas que usan los distintos candados. */
public final class Propiedades {

	/** Si el bloque tiene el candado puesto. */
	public static final BooleanProperty LOCKED = BooleanProperty.m_61465_("locked");

	/**
	 * Holds only constants and is never built.
	 */
	private Propiedades() {
	}
}
