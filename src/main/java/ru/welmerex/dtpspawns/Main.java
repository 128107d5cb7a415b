/*
 * Plugin entry point that stores the singleton, loads the configuration through CfgUtils.main and,
 * only when that returns true, registers commands and prints version, author and website lines to
 * the console, plus OS and server version when debug is on. When loading returns false, the plugin
 * disables itself instead.
 */
package ru.welmerex.dtpspawns;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import ru.welmerex.dtpspawns.commands.Commands;
import ru.welmerex.dtpspawns.configs.CfgUtils;
import ru.welmerex.dtpspawns.configs.CfgVars;

public class Main extends JavaPlugin {

    private static Main instance;

    public static String PREFIX = "&b[&aDTP&fSpawns&b] &f";

    /**
     * These fields are filled when the plugin object is constructed, before onEnable runs; AUTHORS
     * joins the author list with commas, so two authors "a" and "b" become "a,b".
     */
    List<String> GETAUTHORS = getDescription().getAuthors();
    String VERSION = getDescription().getVersion();
    String NAME = getDescription().getName();
    String URL = getDescription().getWebsite();
    String SERVER = Bukkit.getBukkitVersion();
    String OS = System.getProperty("os.name");
    String AUTHORS = String.join(",", GETAUTHORS);

    @Override
    public void onEnable() {
        // Must be set before Commands.register, which reaches the plugin through getInstance().
        instance = this;
        if (CfgUtils.main()) {
            Commands.register();
            if (CfgVars.DEBUG) {
                // A null player routes the message to the server console.
                MsgUtils.sendMsg(null, CfgVars.SYS_OS+OS);
                MsgUtils.sendMsg(null, CfgVars.SYS_SERVER+SERVER);
            }
            MsgUtils.sendMsg(null, CfgVars.SYS_VERSION+VERSION);
            MsgUtils.sendMsg(null, CfgVars.SYS_AUTHORS+AUTHORS);
            MsgUtils.sendMsg(null, CfgVars.SYS_URL+URL);
        } else {
            pluginDisable();
        }
    }

    public void pluginDisable() {
        MsgUtils.sendMsg(null, "&cThe plugin is disabled because an error occurred during its operation. Contact the developer");
        getServer().getPluginManager().disablePlugin(instance);
    }


    public static Main getInstance() {
        return instance;
    }
}
