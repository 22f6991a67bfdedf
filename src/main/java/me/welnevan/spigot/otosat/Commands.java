/*
 * Handles three groups of commands: buying a selling wand, admin help and reload, and opening a
 * per-player toggle menu. Each group is chosen by the label the sender typed, including its
 * aliases, rather than by the registered command. On every call, each group reads the language
 * file named by the config's lang value afresh, so edits to that file show without a reload. Most
 * replies are that file's prefix followed by one of its message keys, passed through Main.color.
 * The wand is rebuilt from the SellingItem section on each wand() call, and both reload paths
 * rebuild the shared Main.money price map from the items list.
 */
package me.welnevan.spigot.otosat;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Commands implements CommandExecutor {

	/**
	 * Plugin instance whose config supplies the wand settings, the language choice and the item
	 * prices. It is set once by the constructor.
	 */
	private Main plugin;

	protected Commands(Main plugin) {
	    this.plugin = plugin;
	}
	
	/**
	 * Builds a new wand stack on each call from SellingItem.Material, ItemName and ItemLore,
	 * turning every & into § so config colour codes show in game. For example, the lore line
	 * "&aRight click" becomes "§aRight click". The material is looked up by name with
	 * Material.getMaterial, so the value must match a Material constant.
	 */
	public ItemStack wand() {
		List<String> list = plugin.getConfig().getStringList("SellingItem.ItemLore");
		List<String> newList = new ArrayList<>();
		for (String string : list) {
		    newList.add(string.replace("&", "§"));
		}
		// ItemName must be present in the config, because replace is called directly on the value
		// it returns.
		String isim = plugin.getConfig().getString("SellingItem.ItemName").replace("&", "§");
		String mat = plugin.getConfig().getString("SellingItem.Material");
		ItemStack wand = new ItemStack(Material.getMaterial(mat));
		ItemMeta meta = wand.getItemMeta();
		meta.setDisplayName(isim);
		meta.setLore(newList);
		wand.setItemMeta(meta);
		return wand;
	}
	
	/**
	 * The menu opened last. The first one is created when this class loads, so the server must
	 * already be running. Each /autosell builds a new one with the opener's items in slots 0, 1, 2
	 * and 8, so players who have it open at the same time each see their own toggles.
	 */
	public static Inventory autosell = Bukkit.getServer().createInventory(null, 9, Main.color("&cG-AutoSell"));
	
	
	
	

	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Wand purchase. The three label groups are separate if blocks with disjoint aliases, so a
		// label runs at most one block before the shared return below.
		if (label.equalsIgnoreCase("aswand") || label.equalsIgnoreCase("asw") || label.equalsIgnoreCase("autosellwand") || label.equalsIgnoreCase("osc") || label.equalsIgnoreCase("oscubuk")) {
			File f = new File(plugin.getDataFolder(), "lang-" + plugin.getConfig().getString("lang") + ".yml");
			FileConfiguration fc = YamlConfiguration.loadConfiguration(f);

			if (sender instanceof Player) {

				final Player player = (Player) sender;
				// The balance and the price are read before the permission test, so both are
				// fetched even for players who get the wand for free.
				double moneyplayer = Main.econ.getBalance(player.getName());
				double wandprice = plugin.getConfig().getDouble("SellingItem.WandPrice");

				// Holders of autosell.wandbypass receive the wand without any balance check or
				// charge.
				if (player.hasPermission("autosell.wandbypass")) {
					// A wand that finds no room in the inventory is dropped at the player's feet.
					for (ItemStack kalan : player.getInventory().addItem(wand()).values()) {
						player.getWorld().dropItem(player.getLocation(), kalan);
					}
					player.sendMessage(Main.color(fc.getString("Prefix.pluginPrefix") + "&r " + fc.getString("Plugin.wandBuy")));
				} else {
					// A balance equal to the price is enough. With a price of 100 and a balance of
					// 100, the wand is given and the balance drops to 0.
					if (moneyplayer >= wandprice) {
						for (ItemStack kalan : player.getInventory().addItem(wand()).values()) {
							player.getWorld().dropItem(player.getLocation(), kalan);
						}
						// The price is withdrawn only after the wand has been added to the
						// inventory or dropped beside the player.
						Main.econ.withdrawPlayer(player, wandprice);
						player.sendMessage(Main.color(fc.getString("Prefix.pluginPrefix") + "&r " + fc.getString("Plugin.wandBuy")));

					} else {
						player.sendMessage(Main.color(fc.getString("Prefix.pluginPrefix") + "&r " + fc.getString("Plugin.notEnoughMoney")));
					}

				}
			} else {
				// Console and other non-player senders get the consoleError message and no wand.
				sender.sendMessage(Main.color(fc.getString("Prefix.pluginPrefix") + "&r " + fc.getString("Plugin.consoleError")));
			}

		}

		// Admin commands. A player sender must hold autosell.admin, while a non-player sender
		// reaches the same subcommands in the else branch with no permission test.
		if (label.equalsIgnoreCase("autoselladmin") || label.equalsIgnoreCase("asa") || label.equalsIgnoreCase("autosella") || label.equalsIgnoreCase("osa") || label.equalsIgnoreCase("osadmin")) {
			File f = new File(plugin.getDataFolder(), "lang-" + plugin.getConfig().getString("lang") + ".yml");
			FileConfiguration fc = YamlConfiguration.loadConfiguration(f);

			if (sender instanceof Player) {
				Player player = (Player) sender;
				if (player.hasPermission("autosell.admin")) {
					// With no argument, or with the argument about, the same help block is sent.
					if (args.length == 0) {
						sender.sendMessage(Main.color("&a========" + fc.getString("Prefix.pluginPrefix") + "&a========"));
						sender.sendMessage(Main.color("&f/autoselladmin about  &a- &7for help menu."));
						sender.sendMessage(Main.color("&f/autoselladmin reload &a- &7for reload the plugin."));
						sender.sendMessage(Main.color("&f/autoselladmin copyright &a- &7for copyright informations."));
						sender.sendMessage(Main.color("&a========" + fc.getString("Prefix.pluginPrefix") + "&a========"));

					} else if (args.length == 1) {
						if (args[0].equalsIgnoreCase("about")) {
							sender.sendMessage(Main.color("&a========" + fc.getString("Prefix.pluginPrefix") + "&a========"));
							sender.sendMessage(Main.color("&f/autoselladmin about  &a- &7for help menu."));
							sender.sendMessage(Main.color("&f/autoselladmin reload &a- &7for reload the plugin."));
							sender.sendMessage(Main.color("&f/autoselladmin copyright &a- &7for copyright informations."));
							sender.sendMessage(Main.color("&a========" + fc.getString("Prefix.pluginPrefix") + "&a========"));


						} else if (args[0].equalsIgnoreCase("reload")) {
							// The config is reloaded first, so the price list below is read from
							// the file on disk.
							plugin.reloadConfig();
							// Each "items" entry is "id,price". For example, "264,50" maps 264 to
							// 50. An entry without a comma or with a
							// non-integer part throws and stops the loop.
							Main.money.clear();
							// Because the map has just been cleared, prices removed from the file
							// disappear. If an id appears twice, the later price wins, since put
							// replaces the earlier value.
							List<String> s = plugin.getConfig().getStringList("items");
							for (String str : s) {
								String[] words = str.split(",");
								Main.money.put(Integer.parseInt(words[0]), Integer.parseInt(words[1]));
							}
							try {
								// Writes the language config that was loaded at the start of this
								// branch back to its file.
								fc.save(f);
							} catch (IOException e) {
								e.printStackTrace();
							}

							player.sendMessage(Main.color(fc.getString("Prefix.pluginPrefix") + " " + fc.getString("Plugin.reloadSuccess")));
						} else if (args[0].equalsIgnoreCase("copyright")) {
							sender.sendMessage(Main.color("&fCopyright for G-AutoSell v2.0:"));
							sender.sendMessage(Main.color("&fCopyright (c) 2019 Orrin Vale"));
							sender.sendMessage(Main.color("&fLicanse https://www.eclipse.org/legal/epl-2.0"));	
						}else {
							// Any other single argument gets the adminUsage message, as do two or
							// more arguments in the else below.
							player.sendMessage(Main.color(fc.getString("Prefix.pluginPrefix") + " " + fc.getString("Plugin.adminUsage")));
						}
					} else {
						player.sendMessage(Main.color(fc.getString("Prefix.pluginPrefix") + " " + fc.getString("Plugin.adminUsage")));
					}

				}
			}

			else {
				// Non-player senders, such as the console, get the same subcommand handling
				// without a permission check.
				if (args.length == 0) {
					sender.sendMessage(Main.color("&a========" + fc.getString("Prefix.pluginPrefix") + "&a========"));
					sender.sendMessage(Main.color("&f/autoselladmin about  &a- &7for help menu."));
					sender.sendMessage(Main.color("&f/autoselladmin reload &a- &7for reload the plugin."));
					sender.sendMessage(Main.color("&f/autosell copyright &a- &7for copyright informations."));
					sender.sendMessage(Main.color("&a========" + fc.getString("Prefix.pluginPrefix") + "&a========"));

				} else if (args.length == 1) {
					if (args[0].equalsIgnoreCase("about")) {
						sender.sendMessage(Main.color("&a========" + fc.getString("Prefix.pluginPrefix") + "&a========"));
						sender.sendMessage(Main.color("&f/autoselladmin about  &a- &7for help menu."));
						sender.sendMessage(Main.color("&f/autoselladmin reload &a- &7for reload the plugin."));
						sender.sendMessage(Main.color("&f/autoselladmin copyright &a- &7for copyright informations."));
						sender.sendMessage(Main.color("&a========" + fc.getString("Prefix.pluginPrefix") + "&a========"));


					} else if (args[0].equalsIgnoreCase("reload")) {
						plugin.reloadConfig();
						try {
							fc.save(f);
						} catch (IOException e) {
							e.printStackTrace();
						}
						sender.sendMessage(Main.color(fc.getString("Prefix.pluginPrefix") + " " + fc.getString("Plugin.reloadSuccess")));
						// Same parsing as the player branch: each "id,price" entry becomes one
						// entry in the price map.
						Main.money.clear();
						List<String> s = plugin.getConfig().getStringList("items");
						for (String str : s) {
							String[] words = str.split(",");
							Main.money.put(Integer.parseInt(words[0]), Integer.parseInt(words[1]));
						}
					} else if (args[0].equalsIgnoreCase("copyright")) {
						sender.sendMessage(Main.color("&fCopyright for G-AutoSell v2.0:"));
						sender.sendMessage(Main.color("&fCopyright (c) 2019 Orrin Vale"));
						sender.sendMessage(Main.color("&fLicanse https://www.eclipse.org/legal/epl-2.0"));	
					} else {
						sender.sendMessage(Main.color(fc.getString("Prefix.pluginPrefix") + " " + fc.getString("Plugin.adminUsage")));
					}
				}
				else {
					sender.sendMessage(Main.color(fc.getString("Prefix.pluginPrefix") + " " + fc.getString("Plugin.adminUsage")));
				}

			}
		}
		// Player menu commands. Here subcommands are compared with equals, which is
		// case-sensitive, unlike the admin branch, so "Help" gets the usage message.
		if (label.equalsIgnoreCase("autosell") || label.equalsIgnoreCase("as") || label.equalsIgnoreCase("otosat") || label.equalsIgnoreCase("os")) {
			File f = new File(plugin.getDataFolder(),"lang-" + plugin.getConfig().getString("lang") + ".yml");
			FileConfiguration fc = YamlConfiguration.loadConfiguration(f);

			if (sender instanceof Player) {
				Player player = (Player) sender;
				if (args.length == 0) {
					// Menu items are built for this player, in a new inventory of their own.
					autosell = Bukkit.getServer().createInventory(null, 9, Main.color("&cG-AutoSell"));
					ItemStack pickup = Main.pickup(player);
					ItemStack invclick = Main.inventoryclick(player);
					ItemStack chestsell = Main.chestsell(player);
					ItemStack close = Main.close(player);

					autosell.setItem(0, pickup);
					autosell.setItem(1, invclick);
					autosell.setItem(2, chestsell);
					autosell.setItem(8, close);

					// The menu is stored in the static field before it opens, so any code that
					// reads autosell afterward sees this player's menu until someone else opens
					// one.
					player.openInventory(autosell);
				} else if (args[0].equals("help")) {
					player.sendMessage(Main.color("&a========" + fc.getString("Prefix.pluginPrefix") + "&a========"));
					player.sendMessage(Main.color("&f/autosell &a- &7for enable/disable menu."));
					player.sendMessage(Main.color("&f/autosell copyright &a- &7for copyright info."));
					player.sendMessage(Main.color("&f/autosella &a- &7for admin menu."));
					player.sendMessage(Main.color("&a========" + fc.getString("Prefix.pluginPrefix") + "&a========"));

				} else if(args[0].equals("copyright")) {
					sender.sendMessage(Main.color("&fCopyright for G-AutoSell v2.0:"));
					sender.sendMessage(Main.color("&fCopyright (c) 2019 Orrin Vale"));
					sender.sendMessage(Main.color("&fLicanse https://www.eclipse.org/legal/epl-2.0"));	
				} else {
					// Unknown subcommands reply with adminUsage, the same message key the admin
					// command uses.
					player.sendMessage(
							Main.color(fc.getString("Prefix.pluginPrefix") + "&r " + fc.getString("Plugin.adminUsage")));
				}

			} else {
				// Non-player senders cannot open the menu and get the consoleError message
				// instead.
				sender.sendMessage(Main.color(fc
						.getString("Prefix.pluginPrefix") + "&r " + fc.getString("Plugin.consoleError")));
			}


		}
		// Returns true, so Bukkit sends no usage text of its own after these replies.
		return true;
	}
}
