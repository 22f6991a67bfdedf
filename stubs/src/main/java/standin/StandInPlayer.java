/* Stand-in for a player on the server: name, permissions, game mode, a 36-slot inventory, the
   inventory they have open, and the messages and titles they get, printed. */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer implements Player {
    public final List<String> messages = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();
    private final World world;
    private final String name;
    private final Set<String> permissions;
    private final StandInInventory inventory = new StandInInventory(36, "Inventory");
    private GameMode gameMode = GameMode.SURVIVAL;
    private Inventory open;

    StandInPlayer(World world, String name, String... permissions) {
        this.world = world;
        this.name = name;
        this.permissions = new HashSet<>(Arrays.asList(permissions));
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String name) {
        // Only names given at join count; Bukkit also applies permission defaults, such as those
        // for operators.
        return permissions.contains(name);
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public void sendTitle(String title, String subtitle) {
        titles.add(title + " | " + subtitle);
        System.out.println("[" + name + " title] " + title + " | " + subtitle);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    /** An empty hand holds a stack of AIR, as on a server. */
    public ItemStack getItemInHand() {
        ItemStack hand = inventory.getItemInHand();
        return hand != null ? hand : new ItemStack(Material.AIR);
    }

    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }

    public InventoryView openInventory(Inventory inventory) {
        // No InventoryOpenEvent is fired and the view holds nothing, unlike Bukkit.
        open = inventory;
        return new InventoryView() {
        };
    }

    /** Null when none is open. */
    public Inventory getOpen() {
        return open;
    }

    public void closeInventory() {
        // No InventoryCloseEvent is fired, unlike Bukkit.
        open = null;
    }

    public void updateInventory() {
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location();
    }
}
