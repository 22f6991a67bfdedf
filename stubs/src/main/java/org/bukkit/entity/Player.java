/* Stand-in for Bukkit's Player. */
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
    void sendTitle(String title, String subtitle);

    void updateInventory();
}
