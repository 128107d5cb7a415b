// Stand-in for the Bukkit server API: the server itself, not a Minecraft server. It loads the
// plug-in that plugin.yml names, enables it, and runs the lines typed to it on its main thread:
// "<command> [args]" from the console, "as <player> <command> [args]", "perm <player> <node>",
// "tp <player> <world> <x> <y> <z>", and "stop" (or the end of input).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server implements BukkitScheduler, PluginManager {

    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final BlockingQueue<Runnable> mainThread = new LinkedBlockingQueue<>();
    private final AtomicInteger pending = new AtomicInteger();
    private final File pluginsFolder;
    private final PrintStream out;
    private final CommandSender console;
    private final JavaPlugin plugin;
    private boolean enabled = true;

    public Server(File pluginsFolder, PrintStream out) throws ReflectiveOperationException {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
        this.console = out::println;
        for (String name : new String[] {"world", "world_nether"}) {
            worlds.put(name, new World(name));
        }
        Bukkit.setServer(this);
        plugin = Class.forName(new PluginDescriptionFile().getMain()).asSubclass(JavaPlugin.class)
                .getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        new Server(new File("plugins"), out).run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /** Runs each line on this thread until "stop" or the end of input, then waits for running tasks. */
    public void run(BufferedReader in) throws InterruptedException {
        pending.incrementAndGet();
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
                    String command = line.trim();
                    if (!command.isEmpty()) {
                        runTask(plugin, () -> dispatch(command));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                pending.decrementAndGet();
            }
        });
        reader.setDaemon(true);
        reader.start();
        while (pending.get() > 0) {
            Runnable task = mainThread.poll(10, TimeUnit.MILLISECONDS);
            if (task != null) {
                try {
                    task.run();
                } finally {
                    pending.decrementAndGet();
                }
            }
        }
    }

    private void dispatch(String line) {
        String[] words = line.split("\\s+");
        CommandSender sender = console;
        try {
            int at = 0;
            switch (words[0]) {
                case "perm" -> {
                    player(words[1]).permissions.add(words[2]);
                    return;
                }
                case "tp" -> {
                    player(words[1]).location = new Location(getWorld(words[2]), Double.parseDouble(words[3]),
                            Double.parseDouble(words[4]), Double.parseDouble(words[5]));
                    return;
                }
                case "as" -> {
                    sender = player(words[1]);
                    at = 2;
                }
                default -> { }
            }
            String label = words[at];
            PluginCommand command = plugin.getCommand(label.toLowerCase());
            if (!enabled || command == null || command.getExecutor() == null) {
                sender.sendMessage("Unknown command: " + label);
            } else if (!command.getExecutor().onCommand(sender, command, label,
                    Arrays.copyOfRange(words, at + 1, words.length))) {
                sender.sendMessage(command.getUsage().replace("<command>", label));
            }
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            e.printStackTrace();
        }
    }

    /** A player is created on first mention, in "world" at 0 64 0, with no permission. */
    public Player player(String name) {
        return players.computeIfAbsent(name, n -> new Player(n, new Location(worlds.get("world"), 0, 64, 0), out));
    }

    public World getWorld(String name) {
        return worlds.get(name.toLowerCase());
    }

    public File getPluginsFolder() {
        return pluginsFolder;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /**
     * A fixed text here, where Bukkit gives the version of the API that the running server
     * implements.
     */
    public String getBukkitVersion() {
        return "stand-in";
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public void disablePlugin(JavaPlugin plugin) {
        enabled = false;
        out.println("Disabling " + plugin.getDescription().getName());
    }

    @Override
    public void runTask(JavaPlugin plugin, Runnable task) {
        pending.incrementAndGet();
        mainThread.add(task);
    }

    @Override
    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        // A new thread for each task, and run waits for it to end; Bukkit returns a BukkitTask and
        // makes nobody wait.
        pending.incrementAndGet();
        new Thread(() -> {
            try {
                task.run();
            } finally {
                pending.decrementAndGet();
            }
        }).start();
    }
}
