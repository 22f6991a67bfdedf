/*
 * Supplies PlaceholderAPI values under the "autosell" identifier: each request names one of three
 * sell toggles, and the player's state for it is looked up in Listeners.map and rendered as the
 * language file's enabled or disabled text. The config and language files are read once, in field
 * initializers, when an instance is constructed, so later edits to them are not seen by that
 * instance.
 */
package me.welnevan.spigot.otosat.update;

import java.io.File;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import me.welnevan.spigot.otosat.Listeners;
import me.welnevan.spigot.otosat.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Papi extends PlaceholderExpansion{
  
	private Main plugin; // The main class of the plugin
	File configFile = new File("plugins/" + Main.pluginName + "/config.yml");
	FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);

	/**
	 * Field initializers run top to bottom, so config is already loaded here; with "lang: en" this
	 * opens plugins/<pluginName>/lang-en.yml.
	 */
	File langFile = new File("plugins/" + Main.pluginName + "/lang-" + config.getString("lang") + ".yml");
	FileConfiguration langConfig = YamlConfiguration.loadConfiguration(langFile);
	
	/**
	 * Both labels are colour-translated once and reused for every request.
	 */
	String Enabled = Main.color(langConfig.getString("Plugin.Enabled"));
	String Disabled = Main.color(langConfig.getString("Plugin.Disabled"));
  
  	public String getIdentifier() {
  		return "autosell";
  	}
  	
  	@Override
  	public String getPlugin(){
      return null;
  	}
  
  	@Override
  	public String getAuthor(){
      return "PluginAuthor";
  	}
  	
  	@Override
  	public String getVersion(){
      return "2.0";
  	}

  	/**
  	 * Returns the enabled or disabled text for the player's sell toggle
  	 * named by the identifier, or null for an unknown placeholder.
  	 */
  	@Override
  	public String onPlaceholderRequest(Player player, String identifier) {
  		
  		// A missing player yields empty text rather than null, so the placeholder renders blank
  		// instead of being treated as unknown.
  		if(player == null) {
  			return "";
  		}
  		
  		// Keys join the player name and a suffix, e.g. player "Steve" reads "Steve.chestSell"; an
  		// absent key counts as disabled.
  		if(identifier.equals("chest_sell")) {
  			return Listeners.map.getOrDefault(player.getName()+".chestSell", false) ? Enabled : Disabled;
  		}
  		
  		if(identifier.equals("click_sell")) {
  			return Listeners.map.getOrDefault(player.getName()+".clickSell", false) ? Enabled : Disabled;
  		}
  		
  		if(identifier.equals("pickup_sell")) {
  			// The pickup placeholder reads the ".takeSell" key.
  			return Listeners.map.getOrDefault(player.getName()+".takeSell", false) ? Enabled : Disabled;
  		}
  		
  		return null; // Placeholder is unknown by the Expansion
  	}
    
}
