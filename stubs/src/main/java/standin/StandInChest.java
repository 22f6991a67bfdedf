/* Stand-in for a chest block and its state, with a 27-slot inventory. */
package standin;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

class StandInChest implements Block, Chest {
    private final StandInInventory inventory = new StandInInventory(27, "Chest");

    StandInChest(ItemStack... stacks) {
        inventory.addItem(stacks);
    }

    public Material getType() {
        return Material.CHEST;
    }

    public BlockState getState() {
        // Gives the block itself, where Bukkit captures a new snapshot on each call.
        return this;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public boolean update(boolean force) {
        return true;
    }
}
