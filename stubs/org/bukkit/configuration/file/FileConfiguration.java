// Stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private boolean copyDefaults;

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean value) {
		copyDefaults = value;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public int getInt(String path) {
		return values.getOrDefault(path, defaults.get(path)) instanceof Number n ? n.intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return values.getOrDefault(path, defaults.get(path)) instanceof Boolean b && b;
	}

	/**
	 * Keeps earlier values and only adds the new ones, while Bukkit's loadFromString first removes
	 * all the values it held.
	 */
	public void loadFromString(String yaml) {
		Map<String, Object> map = new Yaml().load(yaml);
		if (map != null) {
			values.putAll(map);
		}
	}

	public String saveToString() {
		Map<String, Object> map = new LinkedHashMap<>(copyDefaults ? defaults : Map.of());
		map.putAll(values);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(map);
	}
}
