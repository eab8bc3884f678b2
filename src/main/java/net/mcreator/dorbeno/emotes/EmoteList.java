/*
 * Names the emotes shown on the wheel, one row per page.
 */
package net.mcreator.dorbeno.emotes;

/** 28 built-in emotes, 4 pages x 7. Data lives in assets/.../emotes/emotes.json. */
public class EmoteList {
    public static final String[][] PAGES = {
        {"Saludar", "Aplaudir", "Bailar", "Celebrar", "Reverencia", "Militar", "Girar"},
        {"Floss", "Dab", "Robot", "Saltar", "Patada", "Ola", "Gallina"},
        {"Llorar", "Reír", "Enojo", "Pensar", "Duda", "Dormir", "Susto"},
        {"Fuerza", "Pose T", "Zombie", "Sentarse", "Asombro", "Boxear", "Estirar"},
    };
    public static final int PER_PAGE = 7;
    /**
     * COUNT comes from PER_PAGE rather than from row lengths, so each row must keep exactly seven
     * names; it sizes EmoteClient's animation table.
     */
    public static final int COUNT = PAGES.length * PER_PAGE; // 28
}
