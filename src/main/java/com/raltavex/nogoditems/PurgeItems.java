/*
 * Runs as a repeating task that removes from every online player any inventory or armor item with
 * an enchantment level above the configured EnchantmentLimit. It reads the limit and the message
 * flag from the plugin's cfg through the AutomaticRemover it was built with, so a reload that
 * replaces cfg applies on the next run. Each player is checked in turn and told if anything was
 * taken, then one console line is logged.
 */
package com.raltavex.nogoditems;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class PurgeItems extends BukkitRunnable{
	private Logger log = Logger.getLogger("Minecraft");
	private final MainClass.AutomaticRemover remover;
	public PurgeItems(MainClass.AutomaticRemover remover) {this.remover = remover;}
	/**
	 * Shared across players; it is reset to false at the start of each player's check.
	 */
	boolean confiscated = false;
	@Override
	// Scheduled repeatedly by AutomaticRemover every TimeBetweenChecks seconds.
	public void run() {
		int EnchantmentLimit = remover.plugin.cfg.getInt("EnchantmentLimit");
		boolean message = remover.plugin.cfg.getBoolean("message");
		for (Player player : Bukkit.getOnlinePlayers()) {
			confiscated = false;
			for(ItemStack item : player.getInventory().getContents()) {
				for(Enchantment enchantment : Enchantment.values()) {
					if(player.getInventory().getContents() != null){
						if(item != null){
							// The test is strictly greater: with the default limit 5, a level-5
							// enchantment stays and level 6 is removed.
							if(item.getEnchantmentLevel(enchantment) > EnchantmentLimit){
								// Remove player's god item
								player.getInventory().remove(item);
								confiscated = true;
							}
						}
					}
				}
			}
			// Each armor slot is read again for every enchantment, so once a slot is cleared it
			// returns null and is skipped.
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
			if(confiscated && message==true){
				player.sendMessage("You were in posession of an illegal god item and it has been removed!");
			}
		}
		// Send message to console
		log.info("All of the god items have been purged!");
	}

}
