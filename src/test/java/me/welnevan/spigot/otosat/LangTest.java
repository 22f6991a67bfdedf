/*
 * Sets lang to tr and reloads from the console, then checks that the reload reply, the pickup sale
 * notice and the menu's first item name all come out in Turkish after that reload.
 */
package me.welnevan.spigot.otosat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class LangTest extends PluginTest {

    @Test
    void langTrTakesTheMessagesFromLangTr() throws Exception {
        config("lang", "tr");
        server.dispatchCommand(server.getConsoleSender(), "autoselladmin reload");
        assertEquals("§a§lOtoSat §aConfig ayarları başarıyla yenilendi!", last(server.consoleLog));

        StandInPlayer player = server.join("Ayse", "autosell.pickUpSell");
        // Two diamonds at the default price of 100 each give the 200 in the notice.
        server.pickup(player, new ItemStack(Material.DIAMOND, 2));
        assertEquals("§a§lOtoSat§r §bDIAMOND §aEşyası 200 $ karşılığında satıldı.", last(player.messages));
        server.dispatchCommand(player, "otosat");
        assertEquals("§bYerden Alma", player.getOpen().getItem(0).getItemMeta().getDisplayName());
    }
}
