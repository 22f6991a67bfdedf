/* Stand-in for PlaceholderAPI's PlaceholderExpansion. */
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    public abstract String getPlugin();

    public abstract String getAuthor();

    public abstract String getVersion();

    public String onPlaceholderRequest(Player player, String identifier) {
        return null;
    }

    /** Records the expansion under its identifier, in place of any earlier one. */
    public boolean register() {
        PlaceholderAPI.register(this);
        return true;
    }
}
