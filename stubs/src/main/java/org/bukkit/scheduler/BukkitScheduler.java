// Stand-in for the Bukkit server API: runs tasks on the server's main thread or on another one.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public interface BukkitScheduler {

    /**
     * Returns void in this stub, unlike Bukkit, which returns the scheduled BukkitTask.
     */
    void runTask(JavaPlugin plugin, Runnable task);

    void runTaskAsynchronously(JavaPlugin plugin, Runnable task);
}
