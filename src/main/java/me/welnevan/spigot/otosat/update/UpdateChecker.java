/*
 * Holds one shared thread that, when the config's "updateCheck" flag is true, asks the Spigot
 * legacy update endpoint for the newest version of resource Main.API and compares it with a fixed
 * version string. It writes the result to the console using the language file's messages and
 * records it in Main.update for other code to read. Config and language are loaded when the thread
 * object is created, on first use of this class. As with any Thread, it can be started only once,
 * so each class load gives a single check.
 */
package me.welnevan.spigot.otosat.update;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import me.welnevan.spigot.otosat.Main;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class UpdateChecker {
	
    public static Thread checkupdates = new Thread() {

        File configFile = new File("plugins/" + Main.pluginName + "/config.yml");
    	FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);

    	File langFile = new File("plugins/" + Main.pluginName + "/lang-" + config.getString("lang") + ".yml");
    	FileConfiguration langConfig = YamlConfiguration.loadConfiguration(langFile);

    	// Compared by exact string equality with the first response line, so "2.0.1" or "2.0 "
    	// both count as an update.
    	String currentversion = "2.0";
        
        public void run() {
            // When the flag is off, nothing is printed and Main.update keeps whatever value it
            // had.
            if (config.getBoolean("updateCheck")) {
                URL url = null;
                try {
                    url = new URL("https://api.spigotmc.org/legacy/update.php?resource=" + Main.API);
                } catch (MalformedURLException ex) {
                }
                URLConnection conn = null;
                try {
                    conn = url.openConnection();
                } catch (IOException ex) {

                }
                // A read failure is swallowed, leaving Main.update unchanged and printing nothing.
                try {
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    if (br.readLine().equals(currentversion)) {
                        Bukkit.getConsoleSender().sendMessage(Main.color(langConfig.getString("Prefix.pluginPrefix") + " " + langConfig.getString("Update.latestVersion")));
                        Main.update = false;
                    } else {
                        Bukkit.getConsoleSender().sendMessage(Main.color(langConfig.getString("Prefix.pluginPrefix") + " " + langConfig.getString("Update.updateAvailable")));
                        Bukkit.getConsoleSender().sendMessage(Main.color(langConfig.getString("Prefix.pluginPrefix") + "&c Update at: https://www.spigotmc.org/resources/g-autosell.66424/"));
                        Main.update = true;
                    }
                    br.close();
                } catch (IOException ex) {
                }
            }
        }
    };
}
