// Stand-in for the Bukkit server API: fired once a plug-in is enabled.
package org.bukkit.event.server;

public class PluginEnableEvent {
}
