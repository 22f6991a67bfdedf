/* Stand-in for an inventory: a chest's, a menu's or a player's, whose held slot holds the item in
   hand. */
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory {
    private final ItemStack[] slots;
    private final String title;
    private int held;

    public StandInInventory(int size, String title) {
        slots = new ItemStack[size];
        this.title = title;
    }

    public ItemStack getItem(int index) {
        return slots[index];
    }

    public void setItem(int index, ItemStack item) {
        slots[index] = item;
    }

    /** Each stack takes the first empty slot; those that find none come back. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            // Each whole stack goes into the first empty slot, with no merging and no stack-size
            // limit, where Bukkit first tops up similar stacks.
            int slot = Arrays.asList(slots).indexOf(null);
            if (slot < 0) {
                left.put(i, items[i]);
            } else {
                slots[slot] = items[i];
            }
        }
        return left;
    }

    /** Takes each stack's amount out of similar stacks, first slot first; what is missing comes back. */
    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int amount = items[i].getAmount();
            for (int slot = 0; slot < slots.length && amount > 0; slot++) {
                if (items[i].isSimilar(slots[slot])) {
                    int taken = Math.min(amount, slots[slot].getAmount());
                    amount -= taken;
                    slots[slot].setAmount(slots[slot].getAmount() - taken);
                    if (slots[slot].getAmount() == 0) {
                        slots[slot] = null;
                    }
                }
            }
            if (amount > 0) {
                items[i].setAmount(amount);
                left.put(i, items[i]);
            }
        }
        return left;
    }

    public ItemStack[] getContents() {
        return slots.clone();
    }

    public void setContents(ItemStack[] items) {
        for (int slot = 0; slot < slots.length; slot++) {
            // Stacks past the size are dropped without notice, where Bukkit throws
            // IllegalArgumentException for a longer array.
            slots[slot] = slot < items.length ? items[slot] : null;
        }
    }

    public boolean contains(int materialId) {
        for (ItemStack stack : slots) {
            if (stack != null && stack.getTypeId() == materialId) {
                return true;
            }
        }
        return false;
    }

    public void remove(int materialId) {
        for (int slot = 0; slot < slots.length; slot++) {
            if (slots[slot] != null && slots[slot].getTypeId() == materialId) {
                slots[slot] = null;
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItemInHand() {
        return slots[held];
    }

    public void setItemInHand(ItemStack stack) {
        slots[held] = stack;
    }

    public void setHeldItemSlot(int slot) {
        // Any value is kept, where Bukkit throws for a slot outside 0-8.
        held = slot;
    }
}
