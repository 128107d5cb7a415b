/*
 * Handles /addspawn by appending the player's current block position to the "list" entry of the
 * loaded spawns config and saving it to spawns.yml. Console senders are refused, and only admins
 * or holders of cmd.* or cmd.addspawn may use it.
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

public class CmdAddSpawn {
    public static void main(Player p) {
        if (p == null) {
            MsgUtils.sendMsg(p, CfgVars.CMD_ONLY_PLAYER);
        } else {
            if (Func.isAdmin(p) || Func.checkPerm(p, "cmd.*") || Func.checkPerm(p, "cmd.addspawn")) {
                YamlConfiguration cfg = CfgVars.spawns;
                if (cfg == null) {
                    MsgUtils.sendMsg(p, CfgVars.CONFIG_NOTFOUND+"spawns.yml");
                } else {
                    World world = p.getWorld();
                    // The world name is stored in lowercase, giving entries such as "world, 10,
                    // 64, -5".
                    String worldName = world.getName().toLowerCase();
                    Location loc = p.getLocation();
                    // getStringList yields an empty list when "list" is absent, so the first call
                    // creates the list.
                    List<String> spawns = cfg.getStringList("list");
                    // CmdSpawn reports no spawn point while random_spawn is missing, so it is
                    // seeded as true here.
                    if(!cfg.contains("random_spawn")) {
                        cfg.set("random_spawn", true);
                    }
                    spawns.add(worldName+", "+loc.getBlockX()+", "+loc.getBlockY()+", "+loc.getBlockZ());
                    cfg.set("list", spawns);
                    // cfg is the same object as CfgVars.spawns, so the change is live in memory
                    // and then written to the file.
                    CfgUtils.save(cfg, "spawns.yml");
                    MsgUtils.sendMsg(p, CfgVars.SPAWN_POINT_ADDED);
                }
            } else {
                MsgUtils.sendMsg(p, CfgVars.ERROR_PERMS);
            }
        }
    }
}
