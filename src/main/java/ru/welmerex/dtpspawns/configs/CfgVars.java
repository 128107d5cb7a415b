/*
 * Holds the plugin's settings and message texts in public static fields filled from the cached
 * YAML files. load, called at the end of CfgUtils.main, reads config.yml first because its lang
 * value decides which messages file is read. It then copies each message key into its field and
 * finally fetches spawns.yml. Each field keeps its value until the next load overwrites it.
 */
package ru.welmerex.dtpspawns.configs;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

import ru.welmerex.dtpspawns.Main;

public class CfgVars {
	
	static String fsep = File.separator;
	
// Configs
	public static YamlConfiguration config;
	/**
	 * Messages file for the language chosen by LANG.
	 */
	public static YamlConfiguration messages;
	public static YamlConfiguration spawns;
	
// Vars
	public static boolean DEBUG;
	/**
	 * Prefix from config.yml with &r appended, e.g. "&6[Spawns]" becomes "&6[Spawns]&r";
	 * Main.PREFIX is taken when config.yml is unavailable.
	 */
	public static String PREFIX;
	public static String LANG;
	/**
	 * getInt yields 0 when the delay key is absent.
	 */
	public static int DELAY;
	
// Messages
	// System
	public static String SYS_OS;
	public static String SYS_SERVER;
	public static String SYS_VERSION;
	public static String SYS_AUTHORS;
	public static String SYS_URL;
	
	// Errors, warnings
	public static String INCORRECT_ARG;
	public static String INCORRECT_CONFIG;
	public static String NOT_ENOUGH_ARGS;
	public static String FORBIDDEN_CHARS;
	public static String UNKNOW_CMD;
	
	public static String PLUGIN_RELOADED;
	public static String ERROR_PERMS;
	public static String CMD_ONLY_PLAYER;
	public static String CONFIG_NOTFOUND;
	
	public static String SPAWN_POINT_ADDED;
	public static String SPAWN_POINT_SET;
	public static String SPAWN_POINT_NOTFOUND;
	public static String TELEPORTATION;
	public static String TELEPORTATION_ERROR;
	public static String SPAWN_POSITION_NOTFOUND;
	public static String SPAWN_POINT_DELETED;
	
	public static String RANDOM_SPAWN_ENABLED;
	public static String RANDOM_SPAWN_DISABLED;
	public static String TELEPORTATION_DELAY;
	
	/**
	 * List fields come from getStringList, which gives an empty list for a missing key, while the
	 * String fields are null when their key is missing.
	 */
	public static List<String> PLUGIN_INFO;
	
	public static List<String> COMMANDS_LIST_PLAYER;
	public static List<String> COMMANDS_LIST_ADMIN;
	public static List<String> COMMANDS_LIST_CONSOLE;
	
	public static void load () {
		
		// config.yml
		config = CfgUtils.get("config.yml");
		// getBoolean yields false when the debug key is absent.
		DEBUG = config.getBoolean("debug");
		if (config == null) {
			PREFIX = Main.PREFIX;
		} else {
			PREFIX = config.getString("prefix") + "&r";
		}
		LANG = config.getString("lang");
		DELAY = config.getInt("delay");
		
		// messages/en.yml, etc...
		
		messages = CfgUtils.get("messages" + fsep + LANG + ".yml");
		
		// System
		SYS_OS = messages.getString("sys_os");
		SYS_SERVER = messages.getString("sys_server");
		SYS_VERSION = messages.getString("sys_version");
		SYS_AUTHORS = messages.getString("sys_authors");
		SYS_URL = messages.getString("sys_url");
		
		
		// Errors, warnings
		INCORRECT_ARG = messages.getString("incorrect_arg");
		INCORRECT_CONFIG = messages.getString("incorrect_config");
		CONFIG_NOTFOUND = messages.getString("config_notfound");
		NOT_ENOUGH_ARGS = messages.getString("not_enough_args");
		FORBIDDEN_CHARS = messages.getString("forbidden_chars");
		UNKNOW_CMD = messages.getString("unknow_cmd");
		
		PLUGIN_RELOADED = messages.getString("plugin_reloaded");
		ERROR_PERMS = messages.getString("error_perms");
		CMD_ONLY_PLAYER = messages.getString("cmd_only_player");
		
		PLUGIN_INFO = messages.getStringList("plugin_info");
		COMMANDS_LIST_PLAYER = messages.getStringList("commands_list_player");
		COMMANDS_LIST_ADMIN = messages.getStringList("commands_list_admin");
		COMMANDS_LIST_CONSOLE = messages.getStringList("commands_list_console");
		
		SPAWN_POINT_ADDED = messages.getString("spawn_point_added");
		SPAWN_POINT_SET = messages.getString("spawn_point_set");
		SPAWN_POINT_NOTFOUND = messages.getString("spawn_point_notfound");
		TELEPORTATION = messages.getString("teleportation");
		TELEPORTATION_ERROR = messages.getString("teleportation_error");
		SPAWN_POSITION_NOTFOUND = messages.getString("spawn_position_notfound");
		SPAWN_POINT_DELETED = messages.getString("spawn_point_deleted");
		
		RANDOM_SPAWN_ENABLED = messages.getString("random_spawn_enabled");
		RANDOM_SPAWN_DISABLED = messages.getString("random_spawn_disabled");
		TELEPORTATION_DELAY = messages.getString("teleportation_delay");
		
	// spawns.yml
		spawns = CfgUtils.get("spawns.yml");
	}
}
