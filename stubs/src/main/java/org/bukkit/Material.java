/* Stand-in for Bukkit's Material: the constants the plug-in, its config and lang files name,
   with their legacy numeric ids and maximum durability. */
package org.bukkit;

public enum Material {
    AIR(0), COBBLESTONE(4), CHEST(54), ARROW(262), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266),
    IRON_HOE(292, 250), BLAZE_ROD(369), EXP_BOTTLE(384);

    private final int id;
    private final short maxDurability;

    Material(int id) {
        this(id, 0);
    }

    Material(int id, int maxDurability) {
        this.id = id;
        this.maxDurability = (short) maxDurability;
    }

    public int getId() {
        return id;
    }

    public short getMaxDurability() {
        return maxDurability;
    }

    /** Null when no constant has this id. */
    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }

    /** Null when no constant has this name. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
