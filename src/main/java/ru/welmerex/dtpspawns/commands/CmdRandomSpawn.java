/*
 * Handles /randomspawn by flipping the boolean random_spawn in the spawns config, which CmdSpawn
 * reads to choose between a random entry and the first entry, and then saves spawns.yml. Unlike
 * add and set, a missing key is reported as an incorrect config rather than created.
 */
package ru.welmerex.dtpspawns.commands;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import ru.welmerex.dtpspawns.Func;
import ru.welmerex.dtpspawns.MsgUtils;
import ru.welmerex.dtpspawns.configs.CfgUtils;
import ru.welmerex.dtpspawns.configs.CfgVars;

public class CmdRandomSpawn {
    public static void main(Player p) {
        if (p == null) {
            MsgUtils.sendMsg(p, CfgVars.CMD_ONLY_PLAYER);
        } else {
            if (Func.isAdmin(p) || Func.checkPerm(p, "cmd.*") || Func.checkPerm(p, "cmd.randomspawn")) {
                YamlConfiguration cfg = CfgVars.spawns;
                if (cfg == null) {
                    MsgUtils.sendMsg(p, CfgVars.CONFIG_NOTFOUND + "spawns.yml");
                } else {
                    if (!cfg.contains("random_spawn")) {
                        // The "#random_spawn" suffix tells the reader which key is missing.
                        MsgUtils.sendMsg(p, CfgVars.INCORRECT_CONFIG+"spawns.yml#random_spawn");
                    } else {
                        // A true value becomes false and RANDOM_SPAWN_DISABLED is sent, and the
                        // reverse for false; in both cases the new value is saved once below.
                        boolean rspawn = cfg.getBoolean("random_spawn");
                        if (rspawn) {
                            cfg.set("random_spawn", false);
                            MsgUtils.sendMsg(p, CfgVars.RANDOM_SPAWN_DISABLED);
                        } else {
                            cfg.set("random_spawn", true);
                            MsgUtils.sendMsg(p, CfgVars.RANDOM_SPAWN_ENABLED);
                        }
                        CfgUtils.save(cfg, "spawns.yml");
                    }
                }
            } else {
                MsgUtils.sendMsg(p, CfgVars.ERROR_PERMS);
            }
        }
    }
}
