/* Stand-in for Bukkit's ItemStack: a material, an amount, a damage value and an optional display
   name and lore. */
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    /** The type is looked up by its legacy numeric id. */
    public ItemStack(int type, int amount) {
        this(Material.getMaterial(type), amount);
    }

    public Material getType() {
        return type;
    }

    public int getTypeId() {
        return type.getId();
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /** A copy: a change counts once it is handed back to setItemMeta. */
    public ItemMeta getItemMeta() {
        // Never null here, even for AIR, for which Bukkit gives null.
        return new Meta(meta);
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : new Meta(itemMeta);
        // Always true here; Bukkit's gives false for meta that doesn't fit the material.
        return true;
    }

    /** Same material, damage, name and lore, whatever the amounts. */
    public boolean isSimilar(ItemStack stack) {
        return stack != null && type == stack.type && durability == stack.durability
                && String.valueOf(meta).equals(String.valueOf(stack.meta));
    }

    @Override
    public String toString() {
        return type + " x" + amount + " durability " + durability + (meta == null ? "" : " " + meta);
    }

    private static final class Meta implements ItemMeta {
        private String displayName;
        private List<String> lore;

        Meta(ItemMeta from) {
            if (from != null) {
                displayName = from.getDisplayName();
                lore = from.getLore();
            }
        }

        public boolean hasDisplayName() {
            return displayName != null;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String name) {
            displayName = name;
        }

        public boolean hasLore() {
            return lore != null && !lore.isEmpty();
        }

        public List<String> getLore() {
            return lore == null ? null : new ArrayList<>(lore);
        }

        public void setLore(List<String> lore) {
            this.lore = lore == null ? null : new ArrayList<>(lore);
        }

        @Override
        public String toString() {
            return "name '" + displayName + "' lore " + lore;
        }
    }
}
