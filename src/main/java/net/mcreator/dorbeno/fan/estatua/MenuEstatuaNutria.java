/*
 * Reuses MerchantMenu for the trade window and overrides only the shift-click transfer between its
 * slots.
 */
package net.mcreator.dorbeno.fan.estatua;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;

/** Ventana del comercio de la estatua; reutiliza toda la lógica de N tratos de MerchantMenu. */
public class MenuEstatuaNutria extends MerchantMenu {

    public MenuEstatuaNutria(int id, Inventory inventario, Merchant comerciante) {
        super(id, inventario, comerciante);
    }

    /**
     * Mayúsculas+clic. Ranuras: 0-1 pago, 2 resultado, 3-29 inventario,
     * 30-38 barra rápida.
     */
    @Override
    public ItemStack m_7648_(Player jugador, int indice) {
        // An empty result tells the caller that nothing was moved.
        ItemStack copia = ItemStack.f_41583_;
        Slot ranura = this.f_38839_.get(indice);
        if (ranura != null && ranura.m_6657_()) {
            ItemStack pila = ranura.m_7993_();
            copia = pila.m_41777_();
            if (indice == 2) {
                // The result slot moves into slots 3 to 38, filling from the end, before m_40234_
                // gets the moved stack and its copy.
                if (!this.m_38903_(pila, 3, 39, true)) return ItemStack.f_41583_;
                ranura.m_40234_(pila, copia);
            } else if (indice != 0 && indice != 1) {
                if (indice >= 3 && indice < 30) {
                    // Main inventory slots 3 to 29 move to the hotbar (30 to 38), and hotbar slots
                    // move back to 3 to 29.
                    if (!this.m_38903_(pila, 30, 39, false)) return ItemStack.f_41583_;
                } else if (indice >= 30 && indice < 39 && !this.m_38903_(pila, 3, 30, false)) {
                    return ItemStack.f_41583_;
                }
            } else if (!this.m_38903_(pila, 3, 39, false)) {
                return ItemStack.f_41583_;
            }
            if (pila.m_41619_()) {
                ranura.m_5852_(ItemStack.f_41583_);
            } else {
                ranura.m_6654_();
            }
            // If the count did not change, nothing moved, so an empty stack is returned instead of
            // the copy.
            if (pila.m_41613_() == copia.m_41613_()) return ItemStack.f_41583_;
            ranura.m_142406_(jugador, pila);
        }
        return copia;
    }
}
