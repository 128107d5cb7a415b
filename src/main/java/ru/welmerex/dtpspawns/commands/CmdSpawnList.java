/*
 * Handles /spawnlist by showing every spawns entry, numbered from zero, in a single message; the
 * numbers are the indexes that /delspawn takes, and args is not read.
 */
package ru.welmerex.dtpspawns.commands;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import ru.welmerex.dtpspawns.Func;
import ru.welmerex.dtpspawns.MsgUtils;
import ru.welmerex.dtpspawns.configs.CfgVars;

public class CmdSpawnList {
    public static void main(Player p, String[] args) {
        if (p == null) {
            MsgUtils.sendMsg(p, CfgVars.CMD_ONLY_PLAYER);
        } else {
            if (Func.isAdmin(p) || Func.checkPerm(p, "cmd.*") || Func.checkPerm(p, "cmd.spawnlist")) {
                YamlConfiguration cfg = CfgVars.spawns;
                if (cfg == null) {
                    MsgUtils.sendMsg(p, CfgVars.CONFIG_NOTFOUND+"spawns.yml");
                } else {
                    // A missing "list" key counts as an incorrect config, while a present but
                    // empty list means no spawn points.
                    if (cfg.contains("list")) {
                        if (cfg.getStringList("list").size() > 0) {
                            String text = "======= &bSPAWNLIST &f=======\n";
                            int i = 0;
                            for (String key : cfg.getStringList("list")) {
                                // Each entry becomes its own line, such as "0. world, 10, 64, -5",
                                // where index 0 is the main spawn.
                                text += i + ". " + key + "\n";
                                i++;
                            }
                            // The whole text goes out in one sendMsg call, so the prefix appears
                            // only once, before the header.
                            MsgUtils.sendMsg(p, text);
                        } else {
                            MsgUtils.sendMsg(p, CfgVars.SPAWN_POINT_NOTFOUND);
                        }
                    } else {
                        MsgUtils.sendMsg(p, CfgVars.INCORRECT_CONFIG+"spawns.yml");
                    }
                }
            } else {
                MsgUtils.sendMsg(p, CfgVars.ERROR_PERMS);
            }
        }
    }
}
