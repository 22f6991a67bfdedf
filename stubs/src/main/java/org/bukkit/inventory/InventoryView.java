/* Stand-in for Bukkit's InventoryView: the window a player has open. */
package org.bukkit.inventory;

public abstract class InventoryView {
}
