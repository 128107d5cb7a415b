/*
 * Sends '&' colour-coded text with a prefix to a player, or to the server console when the player
 * is null. The prefix comes from CfgVars once its config has been loaded, and falls back to the
 * built-in Main.PREFIX before that.
 */
package ru.welmerex.dtpspawns;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import ru.welmerex.dtpspawns.configs.CfgVars;

public class MsgUtils {

    static String PREFIX;

    public static String getPrefix() {
        if (CfgVars.config == null) {
            return Main.PREFIX;
        } else {
            return CfgVars.PREFIX;
        }
    }

    public static void sendMsg(Player p, String msg) {
        if (p == null) {
            // Both prefix and message are translated together, so configured text such as "&c"
            // turns red.
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', getPrefix()+msg));
        } else {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', getPrefix()+msg));
        }
    }

    public static void sendMsgs(Player p, List<String> msg) {
        if (p == null) {
            for (String line:msg) {
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', getPrefix()+line));
            }
        } else {
            for (String line:msg) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', getPrefix()+line));
            }
        }
    }

}
