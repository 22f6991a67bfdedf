/* Stand-in for Bukkit's PlayerInventory. */
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    ItemStack getItemInHand();

    void setItemInHand(ItemStack stack);

    void setHeldItemSlot(int slot);
}
