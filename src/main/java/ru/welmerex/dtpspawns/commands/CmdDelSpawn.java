/*
 * Handles /delspawn <index> by removing the entry at a zero-based index from the spawns "list" and
 * saving spawns.yml. The index matches the numbering that /spawnlist prints. Checks run in a fixed
 * order: player sender, permission, argument present, config loaded, list key present, list not
 * empty, index within range.
 */
package ru.welmerex.dtpspawns.commands;

import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import ru.welmerex.dtpspawns.Func;
import ru.welmerex.dtpspawns.MsgUtils;
import ru.welmerex.dtpspawns.configs.CfgUtils;
import ru.welmerex.dtpspawns.configs.CfgVars;

public class CmdDelSpawn {
    public static void main(Player p, String[] args) {
        if (p == null) {
            MsgUtils.sendMsg(p, CfgVars.CMD_ONLY_PLAYER);
        } else {
            if (Func.isAdmin(p) || Func.checkPerm(p, "cmd.*") || Func.checkPerm(p, "cmd.delspawn")) {
                if (args.length == 0) {
                    MsgUtils.sendMsg(p, CfgVars.NOT_ENOUGH_ARGS);
                } else {
                    YamlConfiguration cfg = CfgVars.spawns;
                    if (cfg == null) {
                        MsgUtils.sendMsg(p, CfgVars.CONFIG_NOTFOUND + "spawns.yml");
                    } else {
                        if (!cfg.contains("list")) {
                            MsgUtils.sendMsg(p, CfgVars.INCORRECT_CONFIG+"spawns.yml");
                        } else {
                            List<String> spawns = cfg.getStringList("list");
                            if (spawns.size() == 0) {
                                MsgUtils.sendMsg(p, CfgVars.SPAWN_POINT_NOTFOUND);
                            } else {
                                // With three entries, an index of 3 or more gives
                                // SPAWN_POSITION_NOTFOUND, while 0 to 2 reach the removal.
                                int pos = Integer.parseInt(args[0]);
                                if (pos > spawns.size() - 1) {
                                    MsgUtils.sendMsg(p, CfgVars.SPAWN_POSITION_NOTFOUND);
                                } else {
                                    // Removing index 0 removes the main spawn used when
                                    // random_spawn is off, so the next entry shifts into that
                                    // place.
                                    spawns.remove(pos);
                                    cfg.set("list", spawns);
                                    CfgUtils.save(cfg, "spawns.yml");
                                    MsgUtils.sendMsg(p, CfgVars.SPAWN_POINT_DELETED);
                                }
                            }
                        }
                    }
                }
            } else {
                MsgUtils.sendMsg(p, CfgVars.ERROR_PERMS);
            }
        }
    }
}
