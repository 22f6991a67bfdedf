/*
 * Sells items for economy money in three ways that each player can switch on or off: picking an
 * item up, clicking it in any inventory, or left-clicking a chest while holding a configured wand.
 * Every handler loads messages from a lang-<lang>.yml file in the plugin's data folder each time
 * it runs. The join handler seeds the static toggle map, the menu handler flips entries in it, and
 * the three sell handlers read it. Prices come from Main.money, keyed by numeric item type id, and
 * payments go through Main.econ.
 */
package me.welnevan.spigot.otosat;

import java.io.File;
import java.util.HashMap;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Bukkit listener; every handler is gated by the shared toggle map, a permission and a config
 * switch.
 */
public class Listeners implements Listener{
    /**
     * Used for config values and the data folder that holds the language files.
     */
    private Main plugin;
    public Listeners(Main plugin){
        this.plugin = plugin;
    }
    // Per-player feature toggles, keyed by "<player name>.<chestSell|clickSell|takeSell>"
    public static HashMap<String, Boolean> map = new HashMap<>();
    
    /**
     * Shows admins the update status. It also fills in the player's toggles for every mode that is
     * enabled in config and permitted, keeping those already set, so a rejoin switches none back on.
     */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e){
    	// The language file name is built from the "lang" config value, so "en" selects
    	// lang-en.yml in the plugin folder.
    	File f = new File(plugin.getDataFolder(), "lang-" + plugin.getConfig().getString("lang") + ".yml");
		FileConfiguration fc = YamlConfiguration.loadConfiguration(f);
		Player player = e.getPlayer();
		// The admin notice needs the update check and its announcement both enabled in config,
		// plus the admin permission; Main.update picks which message is sent.
		if(plugin.getConfig().getBoolean("updateCheck")){
			if(plugin.getConfig().getBoolean("updateCheckAnnounce")){
				if(player.hasPermission("autosell.admin")){
					if(Main.update){
						player.sendMessage(Main.color(fc.getString("Prefix.pluginPrefix") + " " + fc.getString("Update.updateAvailable")));
					}else{
						player.sendMessage(Main.color(fc.getString("Prefix.pluginPrefix") + " " + fc.getString("Update.latestVersion")));
					}
				}
			}
		}
    	if(!map.containsValue(player.getName())){
    		// Config switches and toggle keys use different names: ClickChestSell maps to
    		// chestSell, InventoryClickSell to clickSell, PickUpSell to takeSell. A mode that is
    		// never seeded reads as false through getOrDefault in the handlers.
    		if(plugin.getConfig().getBoolean("ClickChestSell")){
        		if(player.hasPermission("autosell.chestSell")){
        			map.putIfAbsent(player.getName() + ".chestSell", true);
        		}
        	}
    		if(plugin.getConfig().getBoolean("InventoryClickSell")){
    			if(player.hasPermission("autosell.invClickSell")){
    				map.putIfAbsent(player.getName()+".clickSell", true);
    			}
    			
    		}
    		if(plugin.getConfig().getBoolean("PickUpSell")){
    			if(player.hasPermission("autosell.pickUpSell")){
        			map.putIfAbsent(player.getName()+".takeSell", true);
        			}
        		}
    	}
    }

    /**
     * Sells a picked-up stack on the spot instead of letting it reach the inventory, provided its
     * type has a price.
     */
    @EventHandler
    public void eventSatis2(PlayerPickupItemEvent event) {
    	  File f = new File(plugin.getDataFolder(), "lang-" + plugin.getConfig().getString("lang") + ".yml");
  		FileConfiguration fc = YamlConfiguration.loadConfiguration(f);
      Player player = event.getPlayer();
        ItemStack item = event.getItem().getItemStack();
        Material itemType = item.getType();
        String itemtipy = String.valueOf(itemType);
        // The numeric type id is the key into Main.money, the same lookup the other sell handlers
        // use.
        int Itemtip = item.getTypeId();
        int amount = event.getItem().getItemStack().getAmount();
        
        
        
        // The gates are the takeSell toggle, the pickup permission, the PickUpSell switch and
        // survival mode; a toggle that is missing counts as off.
        if (map.getOrDefault(player.getName() + ".takeSell", false)) {
        	if(player.hasPermission("autosell.pickUpSell")){
        		if(plugin.getConfig().getBoolean("PickUpSell")){
        			if (player.getGameMode().equals(GameMode.SURVIVAL)) {
        					if(Main.money.containsKey(Itemtip)){
        				    	int para = Main.money.get(Itemtip);
        				        // The whole stack is paid at once, e.g. 16 items at a price of 5
        				        // deposit 80.
        				        int money = amount * para;
        				        Main.econ.depositPlayer(player, money);
        				        // The ground item is removed and the pickup is cancelled, so the
        				        // stack neither enters the inventory nor stays in the world.
        				        event.getItem().remove();
        				        event.setCancelled(true);
        				      // Writes the inventory back to itself, then calls updateInventory,
        				      // so the client is sent its contents again after the cancelled
        				      // pickup.
        				      player.getInventory().setContents(player.getInventory().getContents());
         				        		// %v% becomes the amount paid and %i% becomes the material
         				        		// name.
         				        		player.sendMessage(Main.color(fc.getString("Prefix.pluginPrefix") + "&r " + fc.getString("Plugin.sold").replace("%v%", String.valueOf(money)).replace("%i%", itemtipy)));
         				        			player.updateInventory();
        				    		
        				  }
        				}
        			}
        	}
        
        }
        
    }
    
	/**
	 * Sells the clicked stack from whatever inventory view is open. The same click event also
	 * reaches the menu handler below.
	 */
	@EventHandler
	 public void eventsatis(InventoryClickEvent event) {
		  File f = new File(plugin.getDataFolder(), "lang-" + plugin.getConfig().getString("lang") + ".yml");
		  FileConfiguration fc = YamlConfiguration.loadConfiguration(f);
		// The toggle is checked before the permission and the config switch, so players who have
		// the mode off skip all other checks.
		if(map.getOrDefault(((Player) event.getWhoClicked()).getName() + ".clickSell", false)){
	    Player player = (Player)event.getWhoClicked();
	    if(player.hasPermission("autosell.invClickSell")){
	    	if(plugin.getConfig().getBoolean("InventoryClickSell")){
		    	if (player.getGameMode().equals(GameMode.SURVIVAL)) {
		    		// Clicking an empty slot gives a null item, so nothing is sold.
		    		if(event.getCurrentItem() == null){
		    			return;
		    		}
		    		Material itemmat = event.getCurrentItem().getType();
		    		// Items with no price are left alone and the click goes through normally.
		    		if(Main.money.containsKey(itemmat.getId())){
			    		int amount = event.getCurrentItem().getAmount();
			    		String itemtipy = String.valueOf(itemmat);
			    		int para = Main.money.get(itemmat.getId());
			    		// For example, 64 items at a price of 3 pay 192.
			    		int money = amount * para;
			        	// Takes the sold stack out of the slot it was clicked in, whichever inventory
			        	// that is.
			        	event.setCurrentItem(null);
			        	Main.econ.depositPlayer(player, money);
			        	player.sendMessage(Main.color(fc.getString("Prefix.pluginPrefix") + "&r " + fc.getString("Plugin.sold").replace("%v%", String.valueOf(money)).replace("%i%", itemtipy)));
			    		// Cancelling keeps the click from moving an item onto the cursor.
			    		event.setCancelled(true);
		    		}
		    	}
	    	}
		    	
		}
		}
		
	}
	/**
	 * Handles the toggle menu, found by its colored title "&cG-AutoSell". Each toggle slot flips
	 * one mode only if the player has its permission, the mode is enabled in config and the slot
	 * item's display name matches the name in the language file. The menu then closes and a title
	 * shows the new state.
	 */
	@EventHandler
	public void gui(InventoryClickEvent event){
		  File f = new File(plugin.getDataFolder(), "lang-" + plugin.getConfig().getString("lang") + ".yml");
		  FileConfiguration fc = YamlConfiguration.loadConfiguration(f);
	    Player player = (Player)event.getWhoClicked();
	    if(event.getInventory().getTitle().equalsIgnoreCase(Main.color("&cG-AutoSell"))){
	    	// Empty or air slots are skipped before any getItemMeta call below.
	    	if(event.getCurrentItem() != null && !event.getCurrentItem().getType().equals(Material.AIR)){
	    	// Slot layout: 0 toggles pickup selling, 1 toggles click selling, 2 toggles chest
	    	// selling, and 8 closes the menu. Raw slots, so the player's own slots don't count.
	    	if(event.getRawSlot() == 0){
	    		// Cancelling keeps the menu item from being taken.
	    		event.setCancelled(true);
	    		if(player.hasPermission("autosell.pickUpSell")){
	    			if(plugin.getConfig().getBoolean("PickUpSell")){
	    				// Matching the display name makes sure the slot holds the expected menu
	    				// item.
	    				if(event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.color(fc.getString("Items.pickupItem.ItemName")))){
	    			if(map.getOrDefault(player.getName() + ".takeSell", false)){
	    				// replace is enough to switch off, because an enabled mode's key already
	    				// exists; switching on uses put, since the key may never have been seeded.
	    				map.replace(player.getName() + ".takeSell", false);
	    				player.closeInventory();
	    				// Color codes in titles are converted by swapping '&' for '§' directly.
	    				player.sendTitle(fc.getString("Items.pickupItem.ItemName").replace("&", "§"), fc.getString("Plugin.Disabled").replace("&", "§"));
	    			}else if(!map.getOrDefault(player.getName() + ".takeSell", false)){
	    				map.put(player.getName() + ".takeSell", true);
	    				player.closeInventory();
	    				player.sendTitle(fc.getString("Items.pickupItem.ItemName").replace("&", "§"), fc.getString("Plugin.Enabled").replace("&", "§"));
	    			}
	    			
	    			}
	    				}
	    		}
	    	}
	    	
	    	// Slot 1 toggles click selling, following the same steps as slot 0.
	    	if(event.getRawSlot() == 1){
	    		event.setCancelled(true);
	    		if(player.hasPermission("autosell.invClickSell")){
	    			if(plugin.getConfig().getBoolean("InventoryClickSell")){
	    				if(event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.color(fc.getString("Items.inventoryClick.ItemName")))){
	    			if(map.getOrDefault(player.getName() + ".clickSell", false)){
	    				map.replace(player.getName() + ".clickSell", false);
	    				player.closeInventory();
	    				player.sendTitle(fc.getString("Items.inventoryClick.ItemName").replace("&", "§"), fc.getString("Plugin.Disabled").replace("&", "§"));
	    			}else if(!map.getOrDefault(player.getName() + ".clickSell", false)){
	    				map.put(player.getName() + ".clickSell", true);
	    				player.sendTitle(fc.getString("Items.inventoryClick.ItemName").replace("&", "§"), fc.getString("Plugin.Enabled").replace("&", "§"));
	    				player.closeInventory();
	    			}
	    			}
	    			}
	    		}
	    	}
	    	
	    	// Slot 2 toggles chest selling, following the same steps.
	    	if(event.getRawSlot() == 2){
	    		event.setCancelled(true);
	    		if(player.hasPermission("autosell.chestSell")){
	    			if(plugin.getConfig().getBoolean("ClickChestSell")){
	    				if(event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.color(fc.getString("Items.chestSell.ItemName")))){
	    			if(map.getOrDefault(player.getName() + ".chestSell", false)){
	    				map.replace(player.getName() + ".chestSell", false);
	    				player.closeInventory();
	    				player.sendTitle(fc.getString("Items.chestSell.ItemName").replace("&", "§"), fc.getString("Plugin.Disabled").replace("&", "§"));
	    			}else if(!map.getOrDefault(player.getName() + ".chestSell", false)){
	    				map.put(player.getName() + ".chestSell", true);
	    				player.closeInventory();
	    				player.sendTitle(fc.getString("Items.chestSell.ItemName").replace("&", "§"), fc.getString("Plugin.Enabled").replace("&", "§"));
	    			}
	    			}
	    			}
	    		}
	    	}
	    	
	    	// The close slot cancels the click only when its item name matches.
	    	if(event.getRawSlot() == 8){
	    		if(event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.color(fc.getString("Items.close.ItemName")))){
	    			player.closeInventory();
	    			event.setCancelled(true);
	    		}
	    	}
	    	}
	    }
	}
	
	
    
    /**
     * Left-clicking a chest while holding the wand sells each priced item type in it. The wand is
     * recognised by its material, its exact display name, and a lore line equal to the second
     * ItemLore entry. The wand's wear depends on the Invincible and WandDamageStyle settings. Game
     * mode is not checked here.
     */
    @EventHandler
    public void chestsatis(PlayerInteractEvent e) {
    	 File f = new File(plugin.getDataFolder(), "lang-" + plugin.getConfig().getString("lang") + ".yml");
  		FileConfiguration fc = YamlConfiguration.loadConfiguration(f);
        Player player = e.getPlayer();
       // An unknown material name gives null, and no held item matches null.
       Material mat = Material.getMaterial(plugin.getConfig().getString("SellingItem.Material"));
        ItemStack playerItem = player.getItemInHand();
        Block blok = e.getClickedBlock();

        if(map.getOrDefault(player.getName() + ".chestSell", false)){
    		if(player.hasPermission("autosell.chestSell")){
    			if(plugin.getConfig().getBoolean("ClickChestSell")){
    				// With LEFT_CLICK_BLOCK a clicked block is present, so blok can be read.
    				if (e.getAction() == Action.LEFT_CLICK_BLOCK && blok.getType() == Material.CHEST) {
                        Chest chest = (Chest) blok.getState();
    				
    				        if (playerItem.hasItemMeta() && playerItem.getItemMeta().hasLore() && playerItem.getItemMeta().hasDisplayName()) {
    				          if(playerItem.getType() == mat){
    		                   // Reading index 1 requires SellingItem.ItemLore to have at least
    		                   // two entries.
    		                   if (playerItem.getItemMeta().getLore().contains(plugin.getConfig().getStringList("SellingItem.ItemLore").get(1).replace("&","§"))) {
    				            if(playerItem.getItemMeta().getDisplayName().equals(plugin.getConfig().getString("SellingItem.ItemName").replace("&", "§"))){
    		                    // Each priced type id is tried in turn, and every type present in
    		                    // the chest is sold as one batch.
    		                    Set<Integer> keys = Main.money.keySet();

                                for (Integer key : keys) {
    				              if (chest.getInventory().contains(key)) {
    				                 int mats = key;
    				                 // Adds up the amounts of all stacks of this id; matx keeps
    				                 // their material for the message.
    				                 int i = 0;
    				                Material matx = null;
    				                for(ItemStack is : chest.getInventory().getContents()) {
    				                   if(is != null && is.getTypeId() == mats) {
    				                      i +=  is.getAmount();
    				                      matx = is.getType();
    				                   }
    				                }
                            String matxs = String.valueOf(matx);
    				         
    		                    // There are three wear modes: Invincible causes no wear, style 1
    		                    // wears one point per item sold, and any other style wears one
    		                    // point per item type sold.
    		                    if(!plugin.getConfig().getBoolean("SellingItem.Invincible")){
    		                    	if(plugin.getConfig().getInt("SellingItem.WandDamageStyle") == 1){
    		                    		
    		                    		// The uses left are max durability minus current damage,
    		                    		// e.g. 250 - 240 = 10.
    		                    		int durability = mat.getMaxDurability() - player.getItemInHand().getDurability();
    		                    		int para = Main.money.get(key);
    			    		            int money = i * para;
    		                    		// When fewer uses remain than items, only that many are
    		                    		// sold: 10 uses against 32 items at a price of 2 pay 20,
    		                    		// remove 10 items and destroy the wand.
    		                    		if(durability < i){
    		                    			
    		                    			int paracik = durability * para;
    		                    			player.sendMessage(Main.color(fc.getString("Plugin.soldChest").replace("%v%", String.valueOf(paracik)).replace("%i%", matxs)));
    		    				         	 Main.econ.depositPlayer(player, paracik);
    		    				         	// removeItem takes the given count out of the chest,
    		    				         	// across as many stacks as needed.
    		    				         	chest.getInventory().removeItem(new ItemStack(mats, durability));
        		    				         chest.update(true);
    		    				         	 // Clearing the hand destroys the worn-out wand, and
    		    				         	 // the other types stay in the chest.
    		    				         	 player.setItemInHand(null);
        		    				         player.updateInventory();
        		    				         e.setCancelled(true);
        		    				         // Leaving the loop stops selling, since the wand is
        		    				         // gone.
        		    				         break;
        		                    		
        		    				         	
    		                    		}else{
    		                    			  Main.econ.depositPlayer(player, money);
      			    				          player.sendMessage(Main.color(fc.getString("Plugin.soldChest").replace("%v%", String.valueOf(money)).replace("%i%", matxs)));
    		    				          // Otherwise damage rises by the item count: with 10 uses
    		    				          // and 6 items, 4 uses remain. remove(mats) clears every
    		    				          // stack of that id.
    		    				          player.getItemInHand().setDurability((short)(player.getItemInHand().getDurability() + i));
    		    				         	chest.getInventory().remove(mats);
    		    				         	chest.update(true);
    		    				         	e.setCancelled(true);
    		                    		}

    		                    		
    		                    	}else{
    		                    		// With this style each type sold costs one use, so a chest
    		                    		// holding three priced types costs three.
    		                    		int durability = mat.getMaxDurability() - player.getItemInHand().getDurability();
    		                    		int para = Main.money.get(key);
    			    		            int money = i * para;
    		                    		// On the last use the type is still sold in full, then the
    		                    		// wand is cleared and selling stops.
    		                    		if(durability == 1){

           		    				         player.sendMessage(Main.color(fc.getString("Plugin.soldChest").replace("%v%", String.valueOf(money)).replace("%i%", matxs)));
    		    				         	 Main.econ.depositPlayer(player, money);
    		    				         	player.getItemInHand().setDurability((short)(player.getItemInHand().getDurability() + 1));
    		    				         	chest.getInventory().remove(mats);
    		    				         	chest.update(true);
    		    				         	 player.setItemInHand(null);
        		    				         player.updateInventory();
        		    				         e.setCancelled(true);
        		    				         break;
    		                    		}else{
    		    				          // With uses to spare, the wand takes one point of damage
    		    				          // and the loop goes on to the next type.
    		    				          player.sendMessage(Main.color(fc.getString("Plugin.soldChest").replace("%v%", String.valueOf(money)).replace("%i%", matxs)));
    		    				          Main.econ.depositPlayer(player, money);
    		    				          player.getItemInHand().setDurability((short)(player.getItemInHand().getDurability() + 1));
    		    				          chest.getInventory().remove(mats);
    		    				          chest.update(true);
    		    				          e.setCancelled(true);
    		    				         
    		                    		}
    		                    	
    		                    	}
    		                    }else{
    		    				    // An invincible wand sells every priced type with no wear.
    		    				    int para = Main.money.get(key);
        			    		    int money = i * para;
    		    				          player.sendMessage(Main.color(fc.getString("Plugin.soldChest").replace("%v%", String.valueOf(money)).replace("%i%", matxs)));
    		    				          Main.econ.depositPlayer(player, money);
    		    				          chest.getInventory().remove(mats);
    		    				          chest.update(true);
    		    				          // Cancelling keeps the left click from acting on the
    		    				          // chest as an ordinary click.
    		    				          e.setCancelled(true);
    		    				      
    		    				       }
    		                  
    		               }
    				          
    		                }
    				          
    					        }}}}}}}
    		}

    }
}
