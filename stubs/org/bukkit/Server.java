// Stand-in for a Bukkit server and its plug-in manager, with a console.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final Map<String, Player> players = new LinkedHashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	/** Next tick and period. */
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private final Map<String, Map<String, String>> commands;
	private final JavaPlugin plugin;
	private long ticks;

	public Server(File folder) throws ReflectiveOperationException {
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, String>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
		callEvent(new PluginEnableEvent(plugin));
	}

	/**
	 * Matches handlers only by their first parameter type and ignores priority and cancelled
	 * state, unlike Bukkit.
	 */
	public void callEvent(Object event) throws ReflectiveOperationException {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getDeclaredMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.setAccessible(true);
					method.invoke(listener, event);
				}
			}
		}
	}

	/**
	 * Returns the server itself, while Bukkit's getPluginManager returns a separate PluginManager.
	 */
	public Server getPluginManager() {
		return this;
	}

	/**
	 * The plugin argument is ignored here, while Bukkit registers the listener under that plugin.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	/**
	 * Tasks are keyed by the Runnable, so scheduling the same one again replaces its timing,
	 * whereas Bukkit's scheduler adds a separate task.
	 */
	public void runTaskTimer(Runnable task, long delay, long period) {
		tasks.put(task, new long[] {ticks + delay, period});
	}

	public synchronized void tick() {
		for (Map.Entry<Runnable, long[]> task : tasks.entrySet()) {
			if (task.getValue()[0] <= ticks) {
				task.getKey().run();
				task.getValue()[0] += task.getValue()[1];
			}
		}
		ticks++;
	}

	/** Runs a console line; false once the server has stopped. */
	public synchronized boolean console(String line) {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
		case "join" -> players.put(words[1], new Player(words[1], Set.of(Arrays.copyOfRange(words, 2, words.length))));
		case "give" -> {
			ItemStack item = new ItemStack(words[3]);
			for (int i = 4; i + 1 < words.length; i += 2) {
				item.addUnsafeEnchantment(Enchantment.valueOf(words[i]), Integer.parseInt(words[i + 1]));
			}
			var inventory = players.get(words[1]).getInventory();
			inventory.setItem(words[2].equals("inventory") ? Arrays.asList(inventory.getContents()).indexOf(null)
					: 36 + List.of("boots", "leggings", "chestplate", "helmet").indexOf(words[2]), item);
		}
		case "inv" -> {
			String text = words[1] + ":";
			for (int i = 0; i < 40; i++) {
				var item = players.get(words[1]).getInventory().getItem(i);
				if (item != null) {
					text += " " + item;
				}
			}
			System.out.println(text);
		}
		case "as" -> dispatch(players.get(words[1]), Arrays.copyOfRange(words, 2, words.length));
		case "stop" -> {
			plugin.onDisable();
			return false;
		}
		default -> dispatch(new CommandSender("CONSOLE", null), words);
		}
		return true;
	}

	private void dispatch(CommandSender sender, String[] words) {
		Map<String, String> command = commands.get(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else if (!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.get("usage").replace("<command>", words[0]));
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		server.tick();
		Thread ticker = new Thread(() -> {
			try {
				while (true) {
					Thread.sleep(50);
					server.tick();
				}
			} catch (InterruptedException e) {
			}
		});
		ticker.setDaemon(true);
		ticker.start();
		Scanner in = new Scanner(System.in);
		while (server.console(in.hasNextLine() ? in.nextLine() : "stop")) {
		}
	}
}
