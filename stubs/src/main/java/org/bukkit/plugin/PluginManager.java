// Stand-in for the Bukkit server API: the server's part that turns plug-ins off.
package org.bukkit.plugin;

import org.bukkit.plugin.java.JavaPlugin;

public interface PluginManager {

    void disablePlugin(JavaPlugin plugin);
}
