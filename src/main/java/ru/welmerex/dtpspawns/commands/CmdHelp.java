/*
 * Handles /dtpspawns help by choosing a command list: the console list for a null player, the
 * admin list for admins or cmd.* holders, and the player list for cmd.help holders; anyone else
 * gets the permission error.
 */
package ru.welmerex.dtpspawns.commands;

import org.bukkit.entity.Player;

import ru.welmerex.dtpspawns.Func;
import ru.welmerex.dtpspawns.MsgUtils;
import ru.welmerex.dtpspawns.configs.CfgVars;

public class CmdHelp {
    public static void main(Player p) {
        if (p == null) {
            MsgUtils.sendMsgs(p, CfgVars.COMMANDS_LIST_CONSOLE);
        } else {
            if (Func.isAdmin(p) || Func.checkPerm(p, "cmd.*")) {
                MsgUtils.sendMsgs(p, CfgVars.COMMANDS_LIST_ADMIN);
            } else {
                if (Func.checkPerm(p, "cmd.help")) {
                    MsgUtils.sendMsgs(p, CfgVars.COMMANDS_LIST_PLAYER);
                }else {
                    MsgUtils.sendMsg(p, CfgVars.ERROR_PERMS);
                }
            }
        }
    }
}
