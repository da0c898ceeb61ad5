// Stand-in for the Bukkit server API; slots 36 to 39 are boots, leggings, chestplate, helmet.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {
	private final ItemStack[] items = new ItemStack[40];

	public ItemStack[] getContents() {
		return Arrays.copyOf(items, 36);
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	/**
	 * Matches only this exact instance, while Bukkit removes every stack of the same type and
	 * amount.
	 */
	public void remove(ItemStack item) {
		for (int i = 0; i < 36; i++) {
			if (item.equals(items[i])) {
				items[i] = null;
			}
		}
	}

	public ItemStack getBoots() { return items[36]; }
	public void setBoots(ItemStack item) { items[36] = item; }
	public ItemStack getLeggings() { return items[37]; }
	public void setLeggings(ItemStack item) { items[37] = item; }
	public ItemStack getChestplate() { return items[38]; }
	public void setChestplate(ItemStack item) { items[38] = item; }
	public ItemStack getHelmet() { return items[39]; }
	public void setHelmet(ItemStack item) { items[39] = item; }
}
