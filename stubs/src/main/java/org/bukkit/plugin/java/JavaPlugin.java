// Stand-in for the Bukkit server API: the base of a plug-in. It reads plugin.yml when it is
// constructed, so the server must be set in Bukkit before the plug-in is created.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

    private final PluginDescriptionFile description = new PluginDescriptionFile();
    private final File dataFolder = new File(getServer().getPluginsFolder(), description.getName());
    private final Map<String, PluginCommand> commands = new HashMap<>();

    protected JavaPlugin() {
        description.getCommands().forEach((name, keys) ->
                commands.put(name, new PluginCommand(name, String.valueOf(keys.get("usage")))));
    }

    public void onEnable() {
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    /** Null for a name that plugin.yml doesn't declare. */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    /** Copies a resource of the plug-in's jar into the data folder. */
    public void saveResource(String resourcePath, boolean replace) {
        String path = resourcePath.replace('\\', '/');
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found");
            }
            File out = new File(dataFolder, path);
            // An existing file is kept without a word here; Bukkit logs a warning that it already
            // exists.
            if (replace || !out.exists()) {
                out.getParentFile().mkdirs();
                Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            Bukkit.getConsoleSender().sendMessage("Could not save " + path + ": " + e.getMessage());
        }
    }
}
