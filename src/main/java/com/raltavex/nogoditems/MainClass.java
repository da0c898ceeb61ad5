package com.raltavex.nogoditems;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. It writes default settings on first run, starts the automatic purge listener
 * and handles /ngi.
 */
public class MainClass extends JavaPlugin{
	private Logger log = Logger.getLogger("Minecraft");
	public FileConfiguration cfg; 

	@Override
	public void onEnable(){
		// Load in the default config if the file doesnt exist
		try {  
			File file = new File(getDataFolder(), "config.yml");
			cfg = getConfig();
			// Defaults are only written when config.yml is absent, so an existing file is never
			// overwritten here.
			if (!file.exists()){ 
				// Defaults
				cfg.addDefault("TimeBetweenChecks", 300);
				cfg.addDefault("message", true);
				cfg.addDefault("EnchantmentLimit", 5);
				cfg.options().copyDefaults(true);
				saveConfig();
				// Tell console what's up
				log.info("[NoGodItems] No default configuration found. Creating one now.");
			}
		}
		catch (Exception e) {
		}
		// Tell console the plugin has been enabled
		log.info("[NoGodItems] Enabled!");
		new AutomaticRemover(this);
	}

	class AutomaticRemover implements Listener {
		public final MainClass plugin;
		/**
		 * The config value is in seconds and the scheduler counts ticks at 20 per second, so the
		 * default 300 becomes 6000 ticks. It is read once when the listener is built, and
		 * reloadConfig does not change it.
		 */
		int TimeBetweenChecks = MainClass.this.getConfig().getInt("TimeBetweenChecks") * 20;

		public AutomaticRemover(MainClass plugin)
		{
			this.plugin = plugin;
			plugin.getServer().getPluginManager().registerEvents(this,plugin);
		}

		@EventHandler
		//run the task every set amount of seconds.
		public void onEnable(PluginEnableEvent evt) {
			// Starts a repeating purge with no initial delay and a period of TimeBetweenChecks
			// ticks.
			if (evt.getPlugin() == plugin) {
				new PurgeItems(this).runTaskTimer(plugin, 0L, TimeBetweenChecks);
			}
		}
	}

	@Override
	public void onDisable(){
		// Tell console the plugin has been disabled
		log.info("[NoGodItems] Disabled!");
	}

	boolean confiscated = false;

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Get message setting from configuration
		boolean message = getConfig().getBoolean("message");
		// Get the limit of enchantments permitted
		int EnchantmentLimit = getConfig().getInt("EnchantmentLimit");
		// Allow the /ngi command for this plugin 
		if(cmd.getName().equalsIgnoreCase("ngi")){
			// Reload needs its own permission; any other argument purges.
			if(args.length>0 && args[0].equalsIgnoreCase("reload")){
				if (sender.hasPermission("nogoditems.reload")){
					reloadConfig();
					cfg = getConfig();
					sender.sendMessage(ChatColor.GREEN + "[NGI] The configuration has been reloaded!");
					return true;
				}
			}else{
				if(sender.hasPermission("nogoditems.purge")){
					for (Player player : Bukkit.getOnlinePlayers()) {
						// Reset for each player so only players who lost an item get the message.
						confiscated = false;
						for(ItemStack item : player.getInventory().getContents()) {
							for(Enchantment enchantment : Enchantment.values()) {
								if(player.getInventory().getContents() != null){
									if(item != null){
										// The check is strictly greater, so with the default limit
										// 5 a level 5 item is kept and a level 6 item is removed.
										// Absent enchantments report level 0.
										if(item.getEnchantmentLevel(enchantment) > EnchantmentLimit){
											// Remove player's god item
											player.getInventory().remove(item);
											confiscated = true;
										}
									}
								}
							}
						}
						// Worn armor is cleared slot by slot once any enchantment on it exceeds
						// the limit.
						for(Enchantment enchantment : Enchantment.values()) {
							if(player.getInventory().getHelmet() != null){
								if(player.getInventory().getHelmet().getEnchantmentLevel(enchantment) >EnchantmentLimit){
									// Remove player's god item
									player.getInventory().setHelmet(null);
									confiscated = true;
								}
							}
							if(player.getInventory().getChestplate() != null){
								if(player.getInventory().getChestplate().getEnchantmentLevel(enchantment) >EnchantmentLimit){
									// Remove player's god item
									player.getInventory().setChestplate(null);
									confiscated = true;
								}
							}
							if(player.getInventory().getLeggings() != null){
								if(player.getInventory().getLeggings().getEnchantmentLevel(enchantment) >EnchantmentLimit){
									// Remove player's god item
									player.getInventory().setLeggings(null);
									confiscated = true;
								}
							}
							if(player.getInventory().getBoots() != null){
								if(player.getInventory().getBoots().getEnchantmentLevel(enchantment) >EnchantmentLimit){
									// Remove player's god item
									player.getInventory().setBoots(null);
									confiscated = true;
								}	
							}
						}

						// Tell player he has had items removed
						if(confiscated && message == true){
							player.sendMessage("You were in posession of an illegal god item and it has been removed!"); 
						}
					}
					// Message to the player who ran the command
					sender.sendMessage(ChatColor.GREEN + "[NGI] All of the god items have been purged!");
					//send a message to the logs
					log.info(sender.getName() + " has purged all of the god items!");
					// Returning false below makes Bukkit print the command's usage text.
					return true;
				}
			}
			sender.sendMessage(ChatColor.RED + "You do not have permission to do this");
		}
		return false; 
	}
}
