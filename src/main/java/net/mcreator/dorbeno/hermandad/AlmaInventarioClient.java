/*
 * Holds no members; the private constructor blocks any instance creation.
 */
package net.mcreator.dorbeno.hermandad;

public final class AlmaInventarioClient {
    private AlmaInventarioClient() {}
}
