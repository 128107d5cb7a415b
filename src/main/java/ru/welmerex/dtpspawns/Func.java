/*
 * Permission helpers that build node names under the shared "dtpspawns." prefix; each command
 * class grants access when isAdmin or one of its checkPerm nodes is true.
 */
package ru.welmerex.dtpspawns;

import org.bukkit.entity.Player;

public class Func {

    public static String PERM = "dtpspawns.";

    public static boolean checkPerm(Player p, String cmd) {
        if (p.hasPermission(PERM + cmd)) {
            return true;
        }
        return false;
    }

    public static boolean isAdmin(Player p) {
        if (p.hasPermission("*")
                || p.hasPermission(PERM + "*")
                || p.hasPermission(PERM + "admin")) {
            return true;
        }
        return false;
    }

}
