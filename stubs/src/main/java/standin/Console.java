/* The stand-in server's console: run in a server folder, it loads and enables every jar in
   ./plugins, runs the lines typed at it until "stop" or the end of input, then disables them. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Console {

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        StandInServer server = new StandInServer(true);
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        if (jars != null) {
            Arrays.sort(jars);
            for (File jar : jars) {
                server.load(jar);
            }
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.trim().isEmpty()) {
                try {
                    run(server, line.trim());
                } catch (RuntimeException e) {
                    System.out.println(e instanceof IllegalArgumentException ? e.getMessage() : "Can't run that: " + e);
                }
            }
        }
        server.disablePlugins();
        System.exit(0);
    }

    private static void run(StandInServer server, String line) {
        String[] words = line.split(" +");
        if (line.startsWith("/")) {
            server.dispatchCommand(server.getConsoleSender(), line.substring(1));
            return;
        }
        // On a Bukkit server console a typed line is itself a command. Here, a line without a
        // leading slash is instead a driver verb, or a player name followed by a slash command
        // that runs as that player.
        switch (words[0]) {
            case "join":
                server.join(words[1], Arrays.copyOfRange(words, 2, words.length));
                break;
            case "pickup":
                server.pickup(player(server, words[1]), new ItemStack(material(words[2]), Integer.parseInt(words[3])));
                break;
            case "click":
                server.click(player(server, words[1]), Integer.parseInt(words[2]));
                break;
            case "hold":
                player(server, words[1]).getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
                break;
            case "chest":
                ItemStack[] stacks = new ItemStack[words.length - 2];
                for (int i = 0; i < stacks.length; i++) {
                    String[] stack = words[i + 2].split(":");
                    stacks[i] = new ItemStack(material(stack[0]), Integer.parseInt(stack[1]));
                }
                print("chest", server.chest(player(server, words[1]), stacks));
                break;
            case "inv":
                StandInPlayer player = player(server, words[1]);
                System.out.println("hand: " + player.getItemInHand());
                print("inventory", player.getInventory());
                if (player.getOpen() != null) {
                    print("open '" + player.getOpen().getTitle() + "'", player.getOpen());
                }
                break;
            case "balance":
                System.out.println(words[1] + ": " + server.getRegistration(Economy.class).getProvider().getBalance(words[1]));
                break;
            default:
                if (words.length < 2 || !words[1].startsWith("/")) {
                    throw new IllegalArgumentException("Unknown verb: " + words[0]);
                }
                server.dispatchCommand(player(server, words[0]), line.substring(line.indexOf('/') + 1));
        }
    }

    private static StandInPlayer player(StandInServer server, String name) {
        StandInPlayer player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("Unknown player: " + name);
        }
        return player;
    }

    private static Material material(String name) {
        Material material = Material.getMaterial(name.toUpperCase());
        if (material == null) {
            throw new IllegalArgumentException("Unknown material: " + name);
        }
        return material;
    }

    private static void print(String heading, Inventory inventory) {
        ItemStack[] contents = inventory.getContents();
        boolean empty = true;
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] != null) {
                System.out.println(heading + " slot " + slot + ": " + contents[slot]);
                empty = false;
            }
        }
        if (empty) {
            System.out.println(heading + ": empty");
        }
    }
}
