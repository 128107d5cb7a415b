/*
 * Handles /spawn by reading the spawns list, choosing one entry, parsing its world and integer
 * coordinates and teleporting the player there. When random_spawn is true, any entry may be chosen
 * with equal chance; when it is false, the first entry, the one CmdSetSpawn writes, is used. The
 * wait of CfgVars.DELAY seconds happens on an asynchronous scheduler task, so the server thread
 * keeps running, and the teleport is then scheduled back onto the main thread.
 */
package ru.welmerex.dtpspawns.commands;

import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import ru.welmerex.dtpspawns.Func;
import ru.welmerex.dtpspawns.Main;
import ru.welmerex.dtpspawns.MsgUtils;
import ru.welmerex.dtpspawns.configs.CfgVars;

public class CmdSpawn {
    public static void main(Player p) {
        if (p == null) {
            MsgUtils.sendMsg(p, CfgVars.CMD_ONLY_PLAYER);
        } else {
            if (Func.isAdmin(p) || Func.checkPerm(p, "cmd.*") || Func.checkPerm(p, "cmd.spawn")) {
                YamlConfiguration cfg = CfgVars.spawns;
                if (cfg != null) {
                    List<String> spawns = cfg.getStringList("list");
                    if (spawns.size() > 0) {
                        // A missing random_spawn key is reported as no spawn point, even when
                        // entries exist.
                        if (cfg.contains("random_spawn")) {
                            int num;
                            if (cfg.getBoolean("random_spawn")) {
                                Random rand = new Random();
                                // nextInt(size) returns 0 to size-1, so three entries give 0, 1 or
                                // 2.
                                num = rand.nextInt(spawns.size());
                            } else {
                                num = 0;
                            }
                            // Entry format: "world, x, y, z"
                            String[] c = spawns.get(num).split(", ");
                            // An entry with fewer than four parts, such as "world, 10, 64", is
                            // reported as no spawn point.
                            if (c.length >= 4) {
                                // A world name that does not resolve ends the command without any
                                // message.
                                World world = Bukkit.getWorld(c[0]);
                                if (world != null) {
                                    // Coordinates are parsed as integers and widened to double, so
                                    // x "10" becomes 10.0, the block corner.
                                    double x = Integer.parseInt(c[1]);
                                    double y = Integer.parseInt(c[2]);
                                    double z = Integer.parseInt(c[3]);
                                    Location loc = new Location(world, x, y, z);
                                    Bukkit.getScheduler().runTaskAsynchronously(Main.getInstance(), () -> {
                                        if (CfgVars.DELAY != 0) {
                                            MsgUtils.sendMsg(p, CfgVars.TELEPORTATION_DELAY);
                                            try {
                                                // DELAY is in seconds, so a value of 3 becomes a
                                                // 3000 ms sleep on this worker thread.
                                                Thread.sleep(CfgVars.DELAY * 1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Teleport must run on the main server thread
                                        Bukkit.getScheduler().runTask(Main.getInstance(), () -> {
                                            // teleport returns false when the move is refused, and
                                            // the player then gets TELEPORTATION_ERROR.
                                            if (p.teleport(loc)) {
                                                MsgUtils.sendMsg(p, CfgVars.TELEPORTATION);
                                            } else {
                                                MsgUtils.sendMsg(p, CfgVars.TELEPORTATION_ERROR);
                                            }
                                        });
                                    });
                                }
                            } else {
                                MsgUtils.sendMsg(p, CfgVars.SPAWN_POINT_NOTFOUND);
                            }
                        } else {
                            MsgUtils.sendMsg(p, CfgVars.SPAWN_POINT_NOTFOUND);
                        }
                    } else {
                        MsgUtils.sendMsg(p, CfgVars.SPAWN_POINT_NOTFOUND);
                    }
                } else {
                    MsgUtils.sendMsg(p, CfgVars.CONFIG_NOTFOUND+"spawns.yml");
                }
            } else {
                MsgUtils.sendMsg(p, CfgVars.ERROR_PERMS);
            }
        }
    }
}
