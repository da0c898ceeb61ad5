// Stand-in for the Bukkit server API: a few of the enchantments.
package org.bukkit.enchantments;

public enum Enchantment {
	PROTECTION, SHARPNESS, EFFICIENCY, UNBREAKING, MENDING
}
