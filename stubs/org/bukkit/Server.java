// Stand-in for a Bukkit server: holds the online players, the listeners and the scheduled tasks.
package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	/** Each task's next tick and its period. */
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private long ticks;

	public Server() {
		Bukkit.server = this;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void runTaskTimer(Runnable task, long delay, long period) {
		tasks.put(task, new long[] {ticks + delay, period});
	}

	/** Runs the tasks due in this tick, then advances one tick. */
	public synchronized void tick() {
		for (Map.Entry<Runnable, long[]> task : tasks.entrySet()) {
			if (task.getValue()[0] <= ticks) {
				task.getKey().run();
				task.getValue()[0] += task.getValue()[1];
			}
		}
		ticks++;
	}
}
