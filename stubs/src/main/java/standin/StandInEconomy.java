/* Stand-in for the economy that a Vault-hooked plug-in provides: balances by player name, in
   memory, starting at 0. */
package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;

class StandInEconomy implements Economy {
    private final Map<String, Double> balances = new HashMap<>();

    public double getBalance(String playerName) {
        return balances.getOrDefault(playerName, 0.0);
    }

    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        balances.put(player.getName(), getBalance(player.getName()) + amount);
        return new EconomyResponse(amount, getBalance(player.getName()));
    }

    /**
     * A withdrawal is never refused here, so a balance can go below 0, and the response gives no
     * success or failure type as Vault's does.
     */
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        depositPlayer(player, -amount);
        return new EconomyResponse(amount, getBalance(player.getName()));
    }
}
