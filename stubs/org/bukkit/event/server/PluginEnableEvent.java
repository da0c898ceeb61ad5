// Stand-in for the Bukkit server API.
package org.bukkit.event.server;

public class PluginEnableEvent {
}
