/*
 * Handles /setspawn by writing the player's block position as the first entry of the spawns list,
 * replacing any entry already there, and saving spawns.yml. Its access checks and the "world, x,
 * y, z" entry format are the same as in CmdAddSpawn.
 */
package ru.welmerex.dtpspawns.commands;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import ru.welmerex.dtpspawns.Func;
import ru.welmerex.dtpspawns.MsgUtils;
import ru.welmerex.dtpspawns.configs.CfgUtils;
import ru.welmerex.dtpspawns.configs.CfgVars;

public class CmdSetSpawn {
    public static void main(Player p) {
        if (p == null) {
            MsgUtils.sendMsg(p, CfgVars.CMD_ONLY_PLAYER);
        } else {
            if (Func.isAdmin(p) || Func.checkPerm(p, "cmd.*") || Func.checkPerm(p, "cmd.setspawn")) {
                YamlConfiguration cfg = CfgVars.spawns;
                if (cfg == null) {
                    MsgUtils.sendMsg(p, CfgVars.CONFIG_NOTFOUND+"spawns.yml");
                } else {
                    World world = p.getWorld();
                    String worldName = world.getName().toLowerCase();
                    Location loc = p.getLocation();
                    List<String> spawns = cfg.getStringList("list");
                    // Seeds random_spawn as true when absent, because CmdSpawn reports no spawn
                    // point while the key is missing.
                    if(!cfg.contains("random_spawn")) {
                        cfg.set("random_spawn", true);
                    }
                    // The main spawn point is always the first entry of the list
                    if(spawns.size() > 0) {
                        // Overwrites index 0 in place, so [A, B] becomes [new, B] and the count
                        // stays the same.
                        spawns.set(0, worldName+", "+loc.getBlockX()+", "+loc.getBlockY()+", "+loc.getBlockZ());
                    } else {
                        // On an empty list the new entry becomes the only element.
                        spawns.add(0, worldName+", "+loc.getBlockX()+", "+loc.getBlockY()+", "+loc.getBlockZ());
                    }
                    // The edited list is stored back under "list" before saving, so the config
                    // holds the change.
                    cfg.set("list", spawns);
                    CfgUtils.save(cfg, "spawns.yml");
                    MsgUtils.sendMsg(p, CfgVars.SPAWN_POINT_SET);
                }
            } else {
                MsgUtils.sendMsg(p, CfgVars.ERROR_PERMS);
            }
        }
    }
}
