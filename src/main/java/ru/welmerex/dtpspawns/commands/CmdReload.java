/*
 * Handles /dtpspawns reload for admins and cmd.reload or cmd.* holders, while the console reloads
 * without any permission check.
 */
package ru.welmerex.dtpspawns.commands;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import ru.welmerex.dtpspawns.Func;
import ru.welmerex.dtpspawns.Main;
import ru.welmerex.dtpspawns.MsgUtils;
import ru.welmerex.dtpspawns.configs.CfgUtils;
import ru.welmerex.dtpspawns.configs.CfgVars;

public class CmdReload {
    
    static void main(Player p) {
        if (p != null) {
            if (Func.isAdmin(p) || Func.checkPerm(p, "cmd.reload") || Func.checkPerm(p, "cmd.*")) {
                action(p);
            }
            else {
                MsgUtils.sendMsg(p, CfgVars.ERROR_PERMS);
            }
        }
        else {
            action(p);
        }
    }

    static void action(Player p) {
        // CfgUtils.main runs on a scheduler thread, so PLUGIN_RELOADED is sent straight away,
        // before the reload has finished.
        Bukkit.getScheduler().runTaskAsynchronously( Main.getInstance(), () -> { CfgUtils.main(); });
        MsgUtils.sendMsg(p, CfgVars.PLUGIN_RELOADED);
    }

}
