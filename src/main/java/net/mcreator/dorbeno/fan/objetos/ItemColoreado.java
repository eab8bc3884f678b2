/*
 * An item whose shown name is the translated text of its description id, tinted with one colour
 * fixed at construction.
 */
package net.mcreator.dorbeno.fan.objetos;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Item con el nombre coloreado. */
public class ItemColoreado extends Item {

    /**
     * Each instance keeps its own colour, so two items of this class can show different colours.
     */
    private final ChatFormatting color;

    public ItemColoreado(Properties propiedades, ChatFormatting color) {
        super(propiedades);
        this.color = color;
    }

    @Override
    public Component m_7626_(ItemStack pila) {
        // A new translatable component is built on each call from the stack's description id.
        return Component.m_237115_(m_5671_(pila)).m_130940_(color);
    }
}
