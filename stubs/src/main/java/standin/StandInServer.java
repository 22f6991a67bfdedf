/* Stand-in server: no Minecraft server, only what the plug-ins here call of one. It loads plug-ins
   by their plugin.yml, calls their event handlers and commands, holds the players, and provides a
   plug-in named Vault with an in-memory economy and one named PlaceholderAPI. */
package standin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, ServicesManager, World {
    /** Every message the console got, in order. */
    public final List<String> consoleLog = new ArrayList<>();
    /** Every stack dropped on the ground, in order. */
    public final List<ItemStack> dropped = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();
    private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        public void sendMessage(String message) {
            consoleLog.add(message);
            System.out.println(message);
        }

        public boolean hasPermission(String name) {
            return true;
        }
    };

    /** Without vault, no plug-in named Vault and no economy is there. */
    public StandInServer(boolean vault) {
        Bukkit.setServer(this);
        if (vault) {
            services.put(Economy.class, new RegisteredServiceProvider<Economy>(new StandInEconomy()));
            enable(new JavaPlugin() {
            }, "Vault");
        }
        enable(new JavaPlugin() {
        }, "PlaceholderAPI");
    }

    /** Loads a plug-in from a jar or a classes folder by its plugin.yml, then enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        if (declared != null) {
            for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
                Object aliases = command.getValue() == null ? null : command.getValue().get("aliases");
                commands.put(command.getKey().toLowerCase(), new PluginCommand(command.getKey(),
                        aliases == null ? Collections.<String>emptyList() : (List<String>) aliases, plugin));
            }
        }
        enable(plugin, (String) description.get("name"));
        return plugin;
    }

    /** A plug-in whose onEnable throws is disabled. */
    private void enable(JavaPlugin plugin, String name) {
        plugin.init(this, name, new File("plugins", name));
        plugins.add(plugin);
        try {
            plugin.setEnabled(true);
        } catch (Throwable e) {
            e.printStackTrace();
            disablePlugin(plugin);
        }
    }

    public void disablePlugins() {
        for (JavaPlugin plugin : plugins) {
            disablePlugin(plugin);
        }
    }

    public void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
    }

    public Plugin getPlugin(String name) {
        for (JavaPlugin plugin : plugins) {
            if (plugin.getName().equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.put(listener, plugin);
    }

    /** Hands the event to each @EventHandler method that takes it, of an enabled plug-in. */
    public void callEvent(Event event) {
        for (Map.Entry<Listener, Plugin> listener : listeners.entrySet()) {
            for (Method method : listener.getKey().getClass().getMethods()) {
                if (listener.getValue().isEnabled() && method.isAnnotationPresent(EventHandler.class)
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener.getKey(), event);
                    } catch (ReflectiveOperationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /** Runs a command line, without its slash, as the sender; the label goes on as typed. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        for (PluginCommand command : commands.values()) {
            boolean named = command.getName().equalsIgnoreCase(words[0]);
            for (String alias : command.getAliases()) {
                named |= alias.equalsIgnoreCase(words[0]);
            }
            if (named && command.getPlugin().isEnabled() && command.getExecutor() != null) {
                // False sends the usage text, which is "/<label>" when plugin.yml gives none.
                if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
                    sender.sendMessage("/" + words[0]);
                }
                return true;
            }
        }
        sender.sendMessage("Unknown command: " + words[0]);
        return false;
    }

    /** The player joins in survival, with exactly these permissions. */
    public StandInPlayer join(String name, String... permissions) {
        StandInPlayer player = new StandInPlayer(this, name, permissions);
        players.put(name, player);
        callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** Null for a name that hasn't joined. */
    public StandInPlayer getPlayer(String name) {
        return players.get(name);
    }

    /** The player picks the stack up from the ground; unless that is cancelled it goes into their inventory. */
    public GroundItem pickup(Player player, ItemStack stack) {
        GroundItem item = new GroundItem(stack);
        PlayerPickupItemEvent event = new PlayerPickupItemEvent(player, item);
        callEvent(event);
        if (!event.isCancelled()) {
            player.getInventory().addItem(stack);
            item.remove();
        }
        return item;
    }

    /**
     * The player clicks a raw slot of their view. With an inventory open its slots come first, then
     * their own main slots 9-35 and hotbar 0-8; with none open it is their own slot. Gives the event.
     */
    public InventoryClickEvent click(StandInPlayer player, int raw) {
        Inventory top = player.getOpen() != null ? player.getOpen() : player.getInventory();
        int size = top.getContents().length;
        int own = raw - size;
        InventoryClickEvent event = new InventoryClickEvent(player, top, raw < size ? top : player.getInventory(),
                raw < size ? raw : own < 27 ? own + 9 : own - 27, raw);
        callEvent(event);
        return event;
    }

    /** The player left-clicks a chest holding these stacks; gives what it holds afterwards. */
    public Inventory chest(Player player, ItemStack... stacks) {
        StandInChest chest = new StandInChest(stacks);
        callEvent(new PlayerInteractEvent(player, Action.LEFT_CLICK_BLOCK, chest));
        return chest.getInventory();
    }

    /** The stack is printed and kept in dropped. */
    public Item dropItem(Location location, ItemStack item) {
        dropped.add(item);
        System.out.println("dropped: " + item);
        return new GroundItem(item);
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public ServicesManager getServicesManager() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) services.get(service);
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new StandInInventory(size, title);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** A stack on the ground, until it is removed. */
    public static final class GroundItem implements Item {
        private final ItemStack stack;
        private boolean removed;

        GroundItem(ItemStack stack) {
            this.stack = stack;
        }

        public ItemStack getItemStack() {
            return stack;
        }

        public void remove() {
            removed = true;
        }

        public boolean isRemoved() {
            return removed;
        }
    }
}
