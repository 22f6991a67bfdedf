/*
 * Sets up the auto-sell plugin and builds its menu items. On enable it registers the listener and
 * a metrics chart, and writes default English and Turkish language files if they are missing. It
 * starts the update checker, loads item prices from config into the static money map, and turns on
 * the sell flags in Listeners.map for online players who have the matching permission. It then
 * hooks Vault's economy and disables itself if that fails, registers a PlaceholderAPI expansion
 * when that plugin is present, and binds three commands. The static item builders reread
 * config.yml and the selected language file from disk on every call.
 */
package me.welnevan.spigot.otosat;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;
import me.welnevan.spigot.otosat.update.Papi;
import me.welnevan.spigot.otosat.update.UpdateChecker;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    /**
     * The item builders resolve config.yml and the lang files under plugins/<pluginName>/ relative
     * to the working directory rather than through getDataFolder().
     */
    public static String pluginName = "G-AutoSell";
    /**
     * Set only by setupEconomy and read through getEconomy(); it stays null when no Vault economy
     * provider is registered.
     */
    static Economy econ = null;
    /**
     * Filled from the "items" config list, where each entry is "key,price"; for example "1,5"
     * gives money.put(1, 5), and a repeated key keeps the later price.
     */
    public static HashMap<Integer, Integer> money = new HashMap<Integer, Integer>();
    private Listeners listeners;
    /**
     * Cleared on disable; nothing in this class sets it to true.
     */
    public static boolean update = false;
    public static int API = 66424;
    static boolean clickSell = true;
    
    
    /**
     * The order matters: the default config is saved before any file in the data folder is written
     * or read, and the Vault check runs last so it can stop enabling.
     */
    public void onEnable() {
        listeners = new Listeners(this);
        Bukkit.getPluginManager().registerEvents(listeners, this);
        Bukkit.getConsoleSender().sendMessage(color("&a&lAutoSell &aLoading.."));
        Metrics metrics = new Metrics(this);
        // Groups the Java version into a drilldown pie; for example "1.8.0_292" goes under "Java
        // 1.8" with inner entry {"1.8.0_292": 1}, and "17.0.1" goes under "Other".
        metrics.addCustomChart(new Metrics.DrilldownPie("java_version", () -> {
            Map<String, Map<String, Integer>> map = new HashMap<>();
            String javaVersion = System.getProperty("java.version");
            Map<String, Integer> entry = new HashMap<>();
            entry.put(javaVersion, 1);
             if (javaVersion.startsWith("1.7")) {
                 map.put("Java 1.7", entry);
                 }
            else if (javaVersion.startsWith("1.8")) {
                 map.put("Java 1.8", entry);
                 }
            else if (javaVersion.startsWith("1.9")) {
                 map.put("Java 1.9", entry);
                 }
              else {
                        map.put("Other", entry);
                        }
            return map;
          }));
        // Writes the bundled config.yml if it is absent. Saving it also creates the data folder,
        // which the createNewFile calls in the language setup need.
        saveDefaultConfig();
        // A failure to write one language file is only printed; enabling continues, and the other
        // file is still tried.
        try {
			mesajKurulum();
		} catch (IOException e) {
			e.printStackTrace();
		}
        try {
			mesajKurulum2();
		} catch (IOException e) {
			e.printStackTrace();
		}
        UpdateChecker.checkupdates.start();
        // An entry without a comma throws ArrayIndexOutOfBoundsException, and a non-integer part
        // throws NumberFormatException; either one aborts onEnable at this point.
        List<String> s = getConfig().getStringList("items");
        for (String str : s) {
            String[] words = str.split(",");
            money.put(Integer.parseInt(words[0]), Integer.parseInt(words[1]));
        }
        
        // Covers players who are already online, for example after a reload. Each flag key is
        // "<playerName>.<mode>" and is set only when both the config toggle and the permission are
        // true.
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (getConfig().getBoolean("ClickChestSell") && p.hasPermission("autosell.chestSell")){
                Listeners.map.put(p.getName() + ".chestSell", true);
            }
            if (getConfig().getBoolean("InventoryClickSell") && p.hasPermission("autosell.invClickSell")) {
                Listeners.map.put(p.getName() + ".clickSell", true);
            }
            if (getConfig().getBoolean("PickUpSell") && p.hasPermission("autosell.pickUpSell")) {
                Listeners.map.put(p.getName() + ".takeSell", true);
            }
        }
        Bukkit.getConsoleSender().sendMessage(color("&a&lAutoSell &aLoaded! Version: " + "2.0"));
        Bukkit.getConsoleSender().sendMessage(color("&a&lAutoSell &aMade by Rowan."));
            

        // By this point the listener and prices are already registered. The return skips the
        // PlaceholderAPI hook and all command bindings when Vault cannot be hooked.
        if (!setupEconomy()) {
            Bukkit.getConsoleSender().sendMessage(color("&a&lAutoSell &cShutting plugin down because of can't hook Vault."));
            getServer().getPluginManager().disablePlugin(this);
            Bukkit.getConsoleSender().sendMessage(color("&a&lAutoSell &4Disabled."));
            return;
        }
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new Papi().register();
            Bukkit.getConsoleSender().sendMessage(color("&a&lAutoSell &bPAPI &ahook enabled."));
        } else {
            Bukkit.getConsoleSender().sendMessage(color("&a&lAutoSell &bPAPI &chook failed. Disabling PAPI support."));
        }
        // Each command gets its own Commands instance, so the three executors share no instance
        // state.
        getCommand("aswand").setExecutor(new Commands(this));
        getCommand("autoselladmin").setExecutor(new Commands(this));
        getCommand("autosell").setExecutor(new Commands(this));
    }


    public void onDisable() {
        update = false;
    }

    /**
     * Turns '&' colour codes into section-sign codes; for example "&aLoaded" becomes "§aLoaded".
     */
    public static String color (String yazirengi) {
        return ChatColor.translateAlternateColorCodes('&', yazirengi);
    }
    
    /**
     * Only creates lang-en.yml when it does not exist. It loads the new empty file, sets every
     * key, and saves it, so an existing file is never overwritten or given new keys.
     */
    public void mesajKurulum() throws IOException {
    	File f = new File(getDataFolder(), "lang-en.yml");
    	if(!f.exists()) {
    		f.createNewFile();
    		FileConfiguration fc = YamlConfiguration.loadConfiguration(f);
    		fc.set("Update.updateAvailable", "&cAn update available for this plugin!");
    		fc.set("Update.latestVersion", "&aYou are using latest version of this plugin!");
    		fc.set("Plugin.sold", "&b%i% &aItems has successfully selled. Value: %v%");
    		fc.set("Plugin.soldChest", "&b%i% &aChest items has successfully selled. Value: %v%");
    		fc.set("Plugin.wandBuy", "&aYou've successfully bought AutoSell Wand.");
    		fc.set("Plugin.consoleError", "&cYou cannot do this with console!");
    		fc.set("Plugin.adminUsage", "&cWrong usage! For help /autosell");
    		fc.set("Plugin.reloadSuccess", "&aReload has been successfully completed!");
    		fc.set("Plugin.Disabled", "&cDisabled.");
    		fc.set("Plugin.Enabled", "&aEnabled.");
    		fc.set("Plugin.notEnoughMoney", "&cError! you don't have enought money for buy AutoSell wand.");
    		fc.set("Prefix.pluginPrefix", "&a&lAutoSell");
    		//PickupItem
    		fc.set("Items.pickupItem.ItemMaterial", "EXP_BOTTLE");
    		fc.set("Items.pickupItem.ItemName", "&bPickup Item");
    		fc.set("Items.pickupItem.ItemLore", Arrays.asList("&b%player% &7You can sell your", "&7from &bGround &7with took up.", "&7Current: %autosell_pickup_sell%"));
    		//InventoryItem
    		fc.set("Items.inventoryClick.ItemMaterial", "BLAZE_ROD");
    		fc.set("Items.inventoryClick.ItemName", "&aInventory Sell");
    		fc.set("Items.inventoryClick.ItemLore", Arrays.asList("&b%player% &7You can sell your", "&7from &aInventory &7with click.", "&7Current: %autosell_click_sell%"));
    		//ChestItem
    		fc.set("Items.chestSell.ItemMaterial", "CHEST");
    		fc.set("Items.chestSell.ItemName","&6Chest Sell");
    		fc.set("Items.chestSell.ItemLore", Arrays.asList("&b%player% &7You can sell your", "&7items from &6chest &7with tool.", "&7Current: %autosell_chest_sell%"));
    		//Close Button
    		fc.set("Items.close.ItemMaterial", "ARROW");
    		fc.set("Items.close.ItemName", "&cClose");
    		fc.set("Items.close.ItemLore", Arrays.asList("&6Hey &b%player% &6you can", "&6close the menu with that."));
    		fc.save(f);
    	}
    }
    
    /**
     * Writes the Turkish counterpart with the same key set as lang-en.yml; the "lang" config value
     * picks which file the item builders read.
     */
    public void mesajKurulum2() throws IOException{
    	File fl = new File(getDataFolder(), "lang-tr.yml");
    	if(!fl.exists()) {
    		fl.createNewFile();
    		FileConfiguration fs = YamlConfiguration.loadConfiguration(fl);
    		fs.set("Update.updateAvailable", "&cYeni bir güncelleme mevcut. Hemen indir!");
    		fs.set("Update.latestVersion", "&aBu eklentinin son sürümünü kullanıyorsun.!");
    		fs.set("Plugin.sold", "&b%i% &aEşyası %v% $ karşılığında satıldı.");
    		fs.set("Plugin.soldChest", "&aSandıktaki &b%i% &aEşyaları %v% $ karşılığında satıldı.");
    		fs.set("Plugin.wandBuy", "&aOtoSat çubuğunu başarıyla aldın!");
    		fs.set("Plugin.consoleError", "&cBu komutu konsoldan gerçekleştiremezsin!");
    		fs.set("Plugin.adminUsage", "&cYanlış kullanım! Bilgi için /otosat");
    		fs.set("Plugin.reloadSuccess", "&aConfig ayarları başarıyla yenilendi!");
    		fs.set("Plugin.Disabled", "&cKapalı.");
    		fs.set("Plugin.Enabled", "&aAçık.");
    		fs.set("Plugin.notEnoughMoney", "&cHata! OtoSat çubuğu almak için yeterli paran yok.");
    		fs.set("Prefix.pluginPrefix", "&a&lOtoSat");
    		//PickupItem
    		fs.set("Items.pickupItem.ItemMaterial", "EXP_BOTTLE");
    		fs.set("Items.pickupItem.ItemName", "&bYerden Alma");
    		fs.set("Items.pickupItem.ItemLore", Arrays.asList("&b%player% &7Yerden aldığın", "&7eşyaları direk satma ayarıdır.", "&7Şu anda: %autosell_pickup_sell%"));
    		//InventoryItem
    		fs.set("Items.inventoryClick.ItemMaterial", "BLAZE_ROD");
    		fs.set("Items.inventoryClick.ItemName", "&aEnvanter Satışı");
    		fs.set("Items.inventoryClick.ItemLore", Arrays.asList("&b%player% &7Envanterindeki eşyalara", "&7tıklayarak onları satma ayarıdır.", "&7Şu anda: %autosell_click_sell%"));
    		//ChestItem
    		fs.set("Items.chestSell.ItemMaterial", "CHEST");
    		fs.set("Items.chestSell.ItemName","&6Sandıktan Satma");
    		fs.set("Items.chestSell.ItemLore", Arrays.asList("&b%player% &7Sandığa çubuk ile", "&7tıklayıp satma ayarıdır.", "&7Şu anda: %autosell_chest_sell%"));
    		//Close Button
    		fs.set("Items.close.ItemMaterial", "ARROW");
    		fs.set("Items.close.ItemName", "&cKapat");
    		fs.set("Items.close.ItemLore", Arrays.asList("&6Hey &b%player% &6bu menüyü", "&6bununla kapatabilirsin."));
    		fs.save(fl);
    		
    	}
    }

    /**
     * Succeeds only if all three hold: the Vault plugin is loaded, an Economy service is
     * registered, and that registration yields a non-null provider.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        if (econ != null) return true;
        return false;
    }

    public static Economy getEconomy() {
        return econ;
    }

    /**
     * Builds the chest-sell menu item. The "lang" value chooses the file; for example "tr" reads
     * plugins/G-AutoSell/lang-tr.yml. Each lore line first gets its PlaceholderAPI placeholders
     * filled, then every '&' becomes '§', then %player% is replaced with the player's name.
     */
    public static ItemStack chestsell (Player player) {
        File c = new File("plugins/" + pluginName + "/config.yml");
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(c);
        File f = new File("plugins/" + pluginName + "/lang-" + cfg.getString("lang") + ".yml");
        FileConfiguration fc = YamlConfiguration.loadConfiguration(f);
        List<String> list = fc.getStringList("Items.chestSell.ItemLore");
        List<String> newList = new ArrayList<>();
        for (String string : list) {
            newList.add(PlaceholderAPI.setPlaceholders(player, string).replace("&", "§").replace("%player%", player.getName()));
        }
        // The display name skips PlaceholderAPI and gets only the colour and %player%
        // replacements.
        String isim = fc.getString("Items.chestSell.ItemName").replace("&", "§").replace("%player%", player.getName());
        String mat  = fc.getString("Items.chestSell.ItemMaterial");
        // An unknown or missing material name makes getMaterial return null here.
        ItemStack chestSell = new ItemStack(Material.getMaterial(mat));
        ItemMeta meta = chestSell.getItemMeta();
        meta.setDisplayName(isim);
        meta.setLore(newList);
        chestSell.setItemMeta(meta);
        return chestSell;
    }

    /**
     * Same steps as chestsell, but reading the Items.inventoryClick keys.
     */
    public static ItemStack inventoryclick (Player player) {
        File c = new File("plugins/" + pluginName + "/config.yml");
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(c);
        File f = new File("plugins/" + pluginName + "/lang-" + cfg.getString("lang") + ".yml");
        FileConfiguration fc = YamlConfiguration.loadConfiguration(f);
        List<String> list = fc.getStringList("Items.inventoryClick.ItemLore");
        List<String> newList = new ArrayList<>();
        for (String string : list) {
            newList.add(PlaceholderAPI.setPlaceholders(player, string).replace("&", "§").replace("%player%", player.getName()));
        }
        String icname = fc.getString("Items.inventoryClick.ItemName").replace("&", "§").replace("%player%", player.getName());
        String icmat = fc.getString("Items.inventoryClick.ItemMaterial");
        ItemStack inventoryclick = new ItemStack(Material.getMaterial(icmat));
        ItemMeta icmeta = inventoryclick.getItemMeta();
        icmeta.setDisplayName(icname);
        icmeta.setLore(newList);
        inventoryclick.setItemMeta(icmeta);
        return inventoryclick;
    }

    /**
     * Same steps as chestsell, but reading the Items.pickupItem keys.
     */
    public static ItemStack pickup (Player player) {
        File c = new File("plugins/" + pluginName + "/config.yml");
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(c);
        File f = new File("plugins/" + pluginName + "/lang-" + cfg.getString("lang") + ".yml");
        FileConfiguration fc = YamlConfiguration.loadConfiguration(f);
        List<String> list = fc.getStringList("Items.pickupItem.ItemLore");
        List<String> newList = new ArrayList<>();
        for (String string : list) {
            newList.add(PlaceholderAPI.setPlaceholders(player, string).replace("&", "§").replace("%player%", player.getName()));
        }
        String pisim = fc.getString("Items.pickupItem.ItemName").replace("&", "§").replace("%player%", player.getName());
        String pmat = fc.getString("Items.pickupItem.ItemMaterial");
        ItemStack pickup = new ItemStack(Material.getMaterial(pmat));
        ItemMeta pmeta = pickup.getItemMeta();
        pmeta.setDisplayName(pisim);
        pmeta.setLore(newList);
        pickup.setItemMeta(pmeta);
        return pickup;
    }
    
    /**
     * Builds the close button. Unlike the other builders, it never calls PlaceholderAPI, and its
     * display name gets only the colour replacement, not %player%.
     */
    public static ItemStack close(Player player) {
    	
    	File c = new File("plugins/" + pluginName + "/config.yml");
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(c);
        File f = new File("plugins/" + pluginName + "/lang-" + cfg.getString("lang") + ".yml");
        FileConfiguration fc = YamlConfiguration.loadConfiguration(f);
        List<String> list = fc.getStringList("Items.close.ItemLore");
        List<String> newList = new ArrayList<>();
        for (String string : list) {
            newList.add(string.replace("&", "§").replace("%player%", player.getName()));
        }
        String cisim = fc.getString("Items.close.ItemName").replace("&", "§");
        String cmat = fc.getString("Items.close.ItemMaterial");
        ItemStack close = new ItemStack(Material.getMaterial(cmat));
        ItemMeta cmeta = close.getItemMeta();
        cmeta.setDisplayName(cisim);
        cmeta.setLore(newList);
        close.setItemMeta(cmeta);
        return close;
    	
    }
    
}
