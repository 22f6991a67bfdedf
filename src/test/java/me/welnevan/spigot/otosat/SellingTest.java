package me.welnevan.spigot.otosat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class SellingTest extends PluginTest {

    @Test
    void joinSwitchesOnPermittedTogglesAndTellsAdminsOfUpdates() throws Exception {
        server.join("Joiner", "autosell.pickUpSell", "autosell.chestSell");
        assertTrue(Listeners.map.get("Joiner.takeSell"));
        assertTrue(Listeners.map.get("Joiner.chestSell"));
        assertNull(Listeners.map.get("Joiner.clickSell"));
        // Flagless joins while InventoryClickSell is false, so no clickSell entry is recorded
        // despite the permission. The flag is restored right after the join so later joins see it
        // on again.
        config("InventoryClickSell", false);
        server.join("Flagless", "autosell.invClickSell");
        config("InventoryClickSell", true);
        assertNull(Listeners.map.get("Flagless.clickSell"));

        // Main.update picks which notice an admin gets as the first message on joining; it is
        // reset so later joins get the latest-version line.
        Main.update = true;
        assertEquals("§a§lAutoSell §cAn update available for this plugin!", server.join("Admin", "autosell.admin").messages.get(0));
        Main.update = false;
        assertEquals("§a§lAutoSell §aYou are using latest version of this plugin!", server.join("Admin2", "autosell.admin").messages.get(0));
        assertTrue(server.join("User").messages.isEmpty());
    }

    @Test
    void pickupSellsPricedStacksOnly() {
        StandInPlayer player = server.join("Picker", "autosell.pickUpSell");
        // Three diamonds at 100 give 300, and the ground item is removed rather than added to slot
        // 0.
        assertTrue(server.pickup(player, new ItemStack(Material.DIAMOND, 3)).isRemoved());
        assertNull(player.getInventory().getItem(0));
        assertEquals(300, balance("Picker"));
        assertEquals("§a§lAutoSell§r §bDIAMOND §aItems has successfully selled. Value: 300", last(player.messages));

        // Each of the next three pickups is kept, not sold: the arrow has no price, the second
        // pickup happens in creative mode, and the third comes after takeSell is switched off. The
        // balance stays 300 and the stacks fill slots 0 to 2 in order.
        server.pickup(player, new ItemStack(Material.ARROW, 2));
        player.setGameMode(GameMode.CREATIVE);
        server.pickup(player, new ItemStack(Material.DIAMOND, 1));
        player.setGameMode(GameMode.SURVIVAL);
        Listeners.map.put("Picker.takeSell", false);
        server.pickup(player, new ItemStack(Material.DIAMOND, 1));
        assertEquals(300, balance("Picker"));
        assertEquals("[ARROW x2 durability 0, DIAMOND x1 durability 0, DIAMOND x1 durability 0]",
                Arrays.asList(player.getInventory().getContents()).subList(0, 3).toString());
    }

    @Test
    void clickSellsTheClickedPricedStack() {
        StandInPlayer player = server.join("Clicker", "autosell.invClickSell");
        player.getInventory().setItem(3, new ItemStack(Material.GOLD_INGOT, 5));
        // Five gold ingots at 40 give 200 and empty slot 3.
        server.click(player, 3);
        assertNull(player.getInventory().getItem(3));
        assertEquals(200, balance("Clicker"));
        // Slot 4 is empty, so the only message is still the one from the first sale.
        server.click(player, 4);
        assertEquals(1, player.messages.size());

        Inventory chest = server.createInventory(null, 27, "Chest");
        chest.setItem(0, new ItemStack(Material.GOLD_INGOT, 2));
        player.openInventory(chest);
        // Between them the two clicks sell the 2 ingots once: 200 + 2 × 40 = 280.
        server.click(player, 0);
        server.click(player, 0);
        assertNull(chest.getItem(0));
        assertEquals(280, balance("Clicker"));
    }

    @Test
    void wandSellsChestContentsAndWears() throws Exception {
        StandInPlayer player = server.join("Chester", "autosell.chestSell", "autosell.wandbypass");
        server.dispatchCommand(player, "aswand");
        Inventory chest = server.chest(player, new ItemStack(Material.DIAMOND, 64), new ItemStack(Material.DIAMOND, 10),
                new ItemStack(Material.COBBLESTONE, 10), new ItemStack(Material.ARROW, 1));
        // 74 diamonds × 100 + 10 cobblestone × 1 = 7410, and the arrow stays in the chest.
        assertEquals(7410, balance("Chester"));
        // Wear of 84 matches the 84 items sold, out of the 250 maximum durability of IRON_HOE.
        assertEquals(84, player.getItemInHand().getDurability());
        assertFalse(chest.contains(264) || chest.contains(4));
        assertTrue(chest.contains(262));

        // 166 uses left for 192 diamonds: 166 are sold and the wand breaks.
        chest = server.chest(player, new ItemStack(Material.DIAMOND, 64), new ItemStack(Material.DIAMOND, 64),
                new ItemStack(Material.DIAMOND, 64));
        assertEquals(7410 + 16600, balance("Chester"));
        // The first two stacks are sold whole, 128 diamonds, then 38 of the third, which leaves 26
        // in slot 2.
        assertEquals(26, chest.getItem(2).getAmount());
        assertEquals(Material.AIR, player.getItemInHand().getType());

        config("SellingItem.WandDamageStyle", 2);
        server.dispatchCommand(player, "aswand");
        server.chest(player, new ItemStack(Material.DIAMOND, 5), new ItemStack(Material.COBBLESTONE, 3));
        // Bypass makes the new wand free. 5 × 100 + 3 × 1 = 503 is added.
        assertEquals(24010 + 503, balance("Chester"));
        // Under style 2 this hit leaves a wear of 2 after eight items sold from two stacks, not
        // one per item.
        assertEquals(2, player.getItemInHand().getDurability());

        config("SellingItem.Invincible", true);
        server.chest(player, new ItemStack(Material.DIAMOND, 1));
        // With Invincible set the sale still happens, adding 100, but the wear stays at 2.
        assertEquals(24513 + 100, balance("Chester"));
        assertEquals(2, player.getItemInHand().getDurability());

        player.setItemInHand(new ItemStack(Material.IRON_HOE));
        // A plain iron hoe without the wand's name and lore sells nothing: the diamond stays and
        // the balance is unchanged.
        assertTrue(server.chest(player, new ItemStack(Material.DIAMOND, 1)).contains(264));
        assertEquals(24613, balance("Chester"));
    }
}
