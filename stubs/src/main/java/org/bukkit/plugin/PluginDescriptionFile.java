// Stand-in for the Bukkit server API: the plug-in's plugin.yml, read from the classpath.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

    private final Map<String, Object> values;

    public PluginDescriptionFile() {
        try (InputStream in = PluginDescriptionFile.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            values = new Yaml().load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getName() {
        return String.valueOf(values.get("name"));
    }

    public String getVersion() {
        return String.valueOf(values.get("version"));
    }

    @SuppressWarnings("unchecked")
    public List<String> getAuthors() {
        return (List<String>) values.get("authors");
    }

    /**
     * A missing website key gives the text "null" here, where Bukkit gives null.
     */
    public String getWebsite() {
        return String.valueOf(values.get("website"));
    }

    public String getMain() {
        return String.valueOf(values.get("main"));
    }

    /** Each declared command's name with its keys, such as usage. */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        return (Map<String, Map<String, Object>>) values.get("commands");
    }
}
