/*
 * Defines an empty, non-instantiable class with no members.
 */
package net.mcreator.dorbeno.hermandad;

public final class HermandadOwnNameTagHud {
    private HermandadOwnNameTagHud() {}
}
