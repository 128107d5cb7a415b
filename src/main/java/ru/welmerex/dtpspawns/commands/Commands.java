/*
 * Routes each plugin command to its handler class. register binds an executor to each command
 * name. onCommand turns the sender into a Player, or null for the console, screens the arguments
 * and then dispatches on the command name. The handlers receive null for console senders and
 * decide for themselves whether to accept them.
 */
package ru.welmerex.dtpspawns.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.welmerex.dtpspawns.Main;
import ru.welmerex.dtpspawns.MsgUtils;
import ru.welmerex.dtpspawns.configs.CfgVars;

public class Commands implements CommandExecutor {

    public static void register() {
        // Each binding gets a new Commands instance; the class has no fields, so the instances
        // behave identically.
        Main.getInstance().getCommand("dtpspawns").setExecutor(new Commands());
        Main.getInstance().getCommand("setspawn").setExecutor(new Commands());
        Main.getInstance().getCommand("addspawn").setExecutor(new Commands());
        Main.getInstance().getCommand("spawn").setExecutor(new Commands());
        Main.getInstance().getCommand("spawnlist").setExecutor(new Commands());
        Main.getInstance().getCommand("delspawn").setExecutor(new Commands());
        Main.getInstance().getCommand("randomspawn").setExecutor(new Commands());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        Player p = null;

        if (sender instanceof Player) {
            p = (Player) sender;
        }

        // Only letters, digits and underscores are accepted in arguments
        for (String arg:args) {
            // A blank argument is reported with INCORRECT_ARG but does not stop the loop or the
            // command.
            if (arg == null || arg.trim().isEmpty()) {
                MsgUtils.sendMsg(p, CfgVars.INCORRECT_ARG+arg);
            } else {
                if (!arg.matches("[A-Za-z0-9_]+")) {
                    MsgUtils.sendMsg(p, CfgVars.FORBIDDEN_CHARS+arg);
                    // Returning false makes Bukkit show the command's usage text after
                    // FORBIDDEN_CHARS; an argument like "a-b" fails here on the hyphen.
                    return false;
                }
            }
        }

        if (cmd.getName().equalsIgnoreCase("dtpspawns")) {
            if (args.length > 0) {
                if (args[0].equalsIgnoreCase("help")) {
                    CmdHelp.main(p);
                } else if (args[0].equalsIgnoreCase("reload")) {
                    CmdReload.main(p);
                } else {
                    MsgUtils.sendMsg(p, CfgVars.INCORRECT_ARG+args[0]);
                }
            } else {
                // With no arguments, /dtpspawns prints the PLUGIN_INFO lines instead of help.
                MsgUtils.sendMsgs(p, CfgVars.PLUGIN_INFO);
            }
        } else if (cmd.getName().equalsIgnoreCase("setspawn")) {
            CmdSetSpawn.main(p);
        } else if (cmd.getName().equalsIgnoreCase("spawn")) {
            CmdSpawn.main(p);
        }
        else if (cmd.getName().equalsIgnoreCase("addspawn")) {
            CmdAddSpawn.main(p);
        }
        else if (cmd.getName().equalsIgnoreCase("spawnlist")) {
            // Only spawnlist and delspawn are passed the arguments; the other handlers take the
            // player alone.
            CmdSpawnList.main(p, args);
        }
        else if (cmd.getName().equalsIgnoreCase("delspawn")) {
            CmdDelSpawn.main(p, args);
        }
        else if (cmd.getName().equalsIgnoreCase("randomspawn")) {
            CmdRandomSpawn.main(p);
        }
        else {
            // Reached only for a name bound to this executor that no branch above matches;
            // returning false shows its usage text.
            MsgUtils.sendMsg(p, CfgVars.UNKNOW_CMD+cmd.getName());
            return false;
        }
        return true;
    }
}
