// Stand-in for the Bukkit server API: a player of the stand-in server, with the permission nodes
// granted to it. Its messages print with its name before them.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

    public final Set<String> permissions = new HashSet<>();
    public Location location;
    private final String name;
    private final PrintStream out;

    public Player(String name, Location location, PrintStream out) {
        this.name = name;
        this.location = location;
        this.out = out;
    }

    /**
     * Only nodes granted exactly count here; Bukkit also applies plugin.yml defaults, child nodes
     * and operator status.
     */
    public boolean hasPermission(String node) {
        return permissions.contains(node);
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location;
    }

    public boolean teleport(Location to) {
        location = to;
        out.println(name + " is now in " + to.getWorld().getName() + " at "
                + to.getBlockX() + " " + to.getBlockY() + " " + to.getBlockZ());
        return true;
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }
}
