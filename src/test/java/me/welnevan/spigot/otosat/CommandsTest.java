package me.welnevan.spigot.otosat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.TreeMap;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class CommandsTest extends PluginTest {

    @Test
    void aswandSellsTheWandForItsPrice() {
        StandInPlayer rich = server.join("Rich");
        // Depositing exactly 1000 and then expecting 0 pins the wand price at 1000.
        Main.getEconomy().depositPlayer(rich, 1000);
        server.dispatchCommand(rich, "asw");
        ItemStack wand = rich.getInventory().getItem(0);
        assertEquals(Material.IRON_HOE, wand.getType());
        assertEquals("§6AutoSell Wand", wand.getItemMeta().getDisplayName());
        assertEquals(Arrays.asList("§7Hit a chest with it", "§7to sell what it holds."), wand.getItemMeta().getLore());
        assertEquals(0, balance("Rich"));
        assertEquals("§a§lAutoSell§r §aYou've successfully bought AutoSell Wand.", last(rich.messages));

        StandInPlayer poor = server.join("Poor");
        // 999 is one short of that price, so no wand is given and no money is taken.
        Main.getEconomy().depositPlayer(poor, 999);
        server.dispatchCommand(poor, "oscubuk");
        assertNull(poor.getInventory().getItem(0));
        assertEquals(999, balance("Poor"));
        assertEquals("§a§lAutoSell§r §cError! you don't have enought money for buy AutoSell wand.", last(poor.messages));

        // With autosell.wandbypass the wand is free: Free never gets a deposit and still ends at
        // 0.
        StandInPlayer free = server.join("Free", "autosell.wandbypass");
        server.dispatchCommand(free, "autosellwand");
        assertEquals(Material.IRON_HOE, free.getInventory().getItem(0).getType());
        assertEquals(0, balance("Free"));

        StandInPlayer full = server.join("Full");
        Main.getEconomy().depositPlayer(full, 1000);
        // Slots 0 to 35 are the player's main storage. With every one of them taken the wand can't
        // be added, so the test expects it in server.dropped, and the 1000 is still charged.
        for (int slot = 0; slot < 36; slot++) {
            full.getInventory().setItem(slot, new ItemStack(Material.ARROW));
        }
        server.dispatchCommand(full, "asw");
        assertEquals("IRON_HOE x1 durability 0 name '§6AutoSell Wand' lore [§7Hit a chest with it, §7to sell what it holds.]",
                server.dropped.get(0).toString());
        assertEquals(0, balance("Full"));

        // The console is refused before any purchase, with the same prefix as the player replies.
        server.dispatchCommand(server.getConsoleSender(), "osc");
        assertEquals("§a§lAutoSell§r §cYou cannot do this with console!", last(server.consoleLog));
    }

    @Test
    void autoselladminHelpsReloadsAndAnswersOnlyAdmins() throws Exception {
        StandInPlayer admin = server.join("Admin", "autosell.admin");
        // Joining with autosell.admin can send an update notice, so the list is cleared here and
        // the indexes below count only command output.
        admin.messages.clear();
        server.dispatchCommand(admin, "autoselladmin");
        server.dispatchCommand(admin, "asa about");
        // Two dispatches give ten lines, and index 5 is the header that opens the second block.
        assertEquals(10, admin.messages.size());
        assertEquals("§a========§a§lAutoSell§a========", admin.messages.get(5));
        assertEquals("§f/autoselladmin reload §a- §7for reload the plugin.", admin.messages.get(7));

        config("items", Arrays.asList("264,7", "4,1"));
        server.dispatchCommand(admin, "osa reload");
        // Copying into a TreeMap puts the numeric ids in order, 4 before 264, so the expected
        // string doesn't depend on Main.money's own order. Only the two configured entries are
        // left after the reload.
        assertEquals("{4=1, 264=7}", new TreeMap<>(Main.money).toString());
        assertEquals("§a§lAutoSell §aReload has been successfully completed!", last(admin.messages));

        server.dispatchCommand(admin, "osadmin copyright");
        assertEquals("§fCopyright (c) 2019 Orrin Vale", admin.messages.get(admin.messages.size() - 2));
        server.dispatchCommand(admin, "autosella nope");
        // An unknown subcommand gets the wrong-usage reply, not the help.
        assertEquals("§a§lAutoSell §cWrong usage! For help /autosell", last(admin.messages));

        StandInPlayer user = server.join("User");
        server.dispatchCommand(user, "autoselladmin reload");
        // Without autosell.admin the command answers nothing at all, not even a refusal.
        assertTrue(user.messages.isEmpty());

        config("items", Arrays.asList("265,20"));
        // Reload also works from the console, and the new list replaces the old one completely.
        server.dispatchCommand(server.getConsoleSender(), "autoselladmin reload");
        assertEquals("{265=20}", new TreeMap<>(Main.money).toString());
        assertEquals("§a§lAutoSell §aReload has been successfully completed!", last(server.consoleLog));
        // One extra argument after reload is enough to get the wrong-usage reply.
        server.dispatchCommand(server.getConsoleSender(), "autoselladmin reload now");
        assertEquals("§a§lAutoSell §cWrong usage! For help /autosell", last(server.consoleLog));
    }

    @Test
    void autosellOpensTheMenuWithThePlayersToggles() {
        StandInPlayer picker = server.join("Picker", "autosell.pickUpSell");
        // Picker holds only autosell.pickUpSell, so only the pickup toggle shows Enabled.
        server.dispatchCommand(picker, "otosat");
        Inventory menu = picker.getOpen();
        assertEquals("§cG-AutoSell", menu.getTitle());
        String[] names = {"§bPickup Item", "§aInventory Sell", "§6Chest Sell"};
        String[] toggles = {"§aEnabled.", "§cDisabled.", "§cDisabled."};
        for (int slot = 0; slot < 3; slot++) {
            assertEquals(names[slot], menu.getItem(slot).getItemMeta().getDisplayName());
            assertEquals(Arrays.asList("§bPicker §7You can sell your", "§7Current: " + toggles[slot]),
                    Arrays.asList(menu.getItem(slot).getItemMeta().getLore().get(0), menu.getItem(slot).getItemMeta().getLore().get(2)));
        }
        assertEquals("§cClose", menu.getItem(8).getItemMeta().getDisplayName());
        server.dispatchCommand(server.join("Other"), "autosell");
        // Opening the menu for another player leaves Picker's open inventory still naming Picker,
        // so each opening builds its own inventory.
        assertEquals("§bPicker §7You can sell your", menu.getItem(0).getItemMeta().getLore().get(0));

        server.dispatchCommand(picker, "as help");
        assertEquals("§f/autosell §a- §7for enable/disable menu.", picker.messages.get(1));
        server.dispatchCommand(server.getConsoleSender(), "autosell");
        assertEquals("§a§lAutoSell§r §cYou cannot do this with console!", last(server.consoleLog));
    }

    @Test
    void menuClicksFlipTheTogglesAndClose() {
        // With all three permissions every toggle starts enabled, so the first click on each slot
        // turns it off.
        StandInPlayer player = server.join("Toggler", "autosell.pickUpSell", "autosell.invClickSell", "autosell.chestSell");
        String[] keys = {"Toggler.takeSell", "Toggler.clickSell", "Toggler.chestSell"};
        String[] titles = {"§bPickup Item | §cDisabled.", "§aInventory Sell | §cDisabled.", "§6Chest Sell | §cDisabled."};
        for (int slot = 0; slot < 3; slot++) {
            server.dispatchCommand(player, "autosell");
            // The click event comes back cancelled, which keeps the menu item from being taken.
            // The toggle flips, a title reports the new state and the menu closes.
            assertTrue(server.click(player, slot).isCancelled());
            assertFalse(Listeners.map.get(keys[slot]), keys[slot]);
            assertEquals(titles[slot], last(player.titles));
            assertNull(player.getOpen());
        }
        server.dispatchCommand(player, "autosell");
        // Reopening the menu shows the flipped state, and a second click on slot 0 turns pickup
        // selling back on.
        assertEquals("§7Current: §cDisabled.", player.getOpen().getItem(0).getItemMeta().getLore().get(2));
        server.click(player, 0);
        assertTrue(Listeners.map.get("Toggler.takeSell"));
        assertEquals("§bPickup Item | §aEnabled.", last(player.titles));

        server.dispatchCommand(player, "autosell");
        server.click(player, 8);
        assertNull(player.getOpen());
        // The loop gives three titles and the re-enable a fourth. Close at slot 8 shuts the menu
        // without sending a title.
        assertEquals(4, player.titles.size());
    }
}
