/*
 * Holds no state or behaviour, and cannot be instantiated.
 */
package net.mcreator.dorbeno.fan.client.mapa;

public final class MapaHud {
	private MapaHud() {}
}
