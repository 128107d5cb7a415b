/*
 * Creates, caches, loads and saves the plugin's YAML files inside the plugin data folder. main
 * walks the files list in order. It creates each missing entry, making directories with mkdirs and
 * extracting bundled files from the plugin jar. It then loads every entry into mapConfigs and
 * finally has CfgVars read its values from that cache. Every method builds its File from the data
 * folder plus the given relative name, and several of them overwrite the shared path field.
 */
package ru.welmerex.dtpspawns.configs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.configuration.file.YamlConfiguration;

import ru.welmerex.dtpspawns.Main;
import ru.welmerex.dtpspawns.MsgUtils;

public class CfgUtils {
	
	/**
	 * Shared by check, create, load and save; each call overwrites it, so it only holds the last
	 * file touched.
	 */
	private static File path;
	private static YamlConfiguration cfgFile;
	static String fsep = File.separator;
	private static Main plug = Main.getInstance();
	
	/**
	 * Keyed by the relative name given to get and load, e.g. "config.yml", or "messages/en.yml"
	 * where the separator is a slash.
	 */
	public static HashMap <String, YamlConfiguration> mapConfigs = new HashMap <> ();
	
	/**
	 * Order matters: the "messages" directory is listed before the files inside it, so it exists
	 * when they are written. Names without a dot are created as directories.
	 */
	static String[] files = {
			"messages",
			"config.yml",
			"spawns.yml",
			"messages" + fsep + "en.yml",
			"messages" + fsep + "ua.yml",
			"messages" + fsep + "ru.yml"
	};
	
	public static boolean main() {
		for (String key: files) {
			if (!check(key)) {
				// On the first entry that cannot be created, main returns false, so later entries
				// stay unloaded and CfgVars.load does not run.
				if (!create(key)) {
					MsgUtils.sendMsg(null, "&cFailed to create a directory: &e" + plug.getDataFolder().getAbsolutePath() + fsep + key);
					return false;
				}
			}
			// Either branch leaves the freshly loaded object under the key, so running main again
			// refreshes every entry.
			if (mapConfigs.containsKey(key)) {
				mapConfigs.replace(key, load(key));
			} else {
				mapConfigs.put(key, load(key));
			}
		}
		CfgVars.load();
		return true;
	}
	
	public static YamlConfiguration get(String cfgName) {
		// On a cache miss the file is loaded only if it exists; otherwise an error is sent and
		// null is returned without caching, so a later call tries again.
		if (!mapConfigs.containsKey(cfgName)) {
			if (check(cfgName)) {
				mapConfigs.put(cfgName, load(cfgName));
				return mapConfigs.get(cfgName);
			} else {
				MsgUtils.sendMsg(null, "&cConfig loading error: &e" + plug.getDataFolder().getAbsolutePath() + fsep + cfgName);
				return null;
			}
		} else {
			return mapConfigs.get(cfgName);
		}
	}
	
	public static boolean check(String cfgName) {
		path = new File(plug.getDataFolder(), cfgName);
		if (!path.exists()) {
			return false;
		}
		return true;
	}
	
	public static boolean create(String cfgName) {
		path = new File(plug.getDataFolder(), cfgName);
		// A name containing a dot counts as a file. Listed files are extracted from the plugin jar
		// with saveResource, replacing any existing copy, and then checked for existence; unlisted
		// ones become empty files.
		if (cfgName.contains(".")) {
			if (Arrays.asList(files).contains(cfgName)) {
				plug.saveResource(cfgName, true);
				if (!check(cfgName)) {
					return false;
				}
			} else {
				try {
					path.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}
		} else {
			// mkdirs returns false when the directory already exists as well as when creation
			// fails.
			if (!path.mkdirs()) {
				return false;
			}
		}
		return true;
	}
	
	public static boolean copy(String cfgName1, String cfgName2) {
		Path from = new File(plug.getDataFolder(), cfgName1).toPath();
		Path to = new File(plug.getDataFolder(), cfgName2).toPath();
		if (check(cfgName1)) {
			try {
				// Without copy options this throws if the target already exists, which ends up in
				// the false branch below.
				Files.copy(from, to);
			} catch (IOException e) {
				MsgUtils.sendMsg(null, "&cCan't copy file: &e" + from.toString() + " &c-> &e" + to.toString());
				return false;
			}
		} else {
			MsgUtils.sendMsg(null, "&cCan't copy file. File not found: &e" + from.toString());
			return false;
		}
		return true;
	}
	
	public static YamlConfiguration load(String cfgName) {
		path = new File(plug.getDataFolder(), cfgName);
		// loadConfiguration returns an empty configuration for a missing or unreadable file, so
		// load never returns null and a missing file is only reported.
		cfgFile = YamlConfiguration.loadConfiguration(path);
		if (!path.exists()) {
			MsgUtils.sendMsg(null, "&cConfig loading error: &e" + path.toString());
		}
		return cfgFile;
	}
	
	public static void save(YamlConfiguration cfgFile, String cfgName) {
		path = new File(plug.getDataFolder(), cfgName);
		try {
			// Failures are reported and swallowed, so callers get no sign that saving failed.
			cfgFile.save(path);
		} catch (IOException e) {
			MsgUtils.sendMsg(null, "&cCan't save config: &e" + path.toString());
		}
	}
}
