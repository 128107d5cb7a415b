/*
 * Drives the plug-in end to end through TestServer: commands are typed as the console or as a
 * named player, config.yml and spawns.yml are edited on disk and reloaded between steps, and the
 * tests assert on the printed text and on spawns.yml read back with SnakeYAML. One server is
 * started in enable and shared by every test, so each test first writes the spawns it needs, and a
 * test that changes config.yml puts the value back in a finally block. The player admin holds
 * dtpspawns.admin from the start, while other players are made on first mention with no node, so
 * "as nobody" always meets a player without permissions. The delay is set to 1 before any test
 * runs.
 */
package ru.welmerex.dtpspawns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** One plug-in for the whole class: CfgUtils keeps the first Main of the JVM. */
class DTPSpawnsTest {

    /**
     * The word before any space is also the suffix of that command's node, which the permission
     * test builds as dtpspawns.cmd.<name>; delspawn carries the index 0 because without a number
     * it answers Not enough arguments.
     */
    static final String[] PLAYER_COMMANDS = {"setspawn", "addspawn", "spawn", "spawnlist", "delspawn 0", "randomspawn"};

    /**
     * Static, so JUnit makes one temporary folder for the whole class, and the shared server keeps
     * the plug-in's data folder in it.
     */
    @TempDir
    static Path plugins;
    static TestServer server;
    static String enabled;

    @BeforeAll
    static void enable() throws Exception {
        server = new TestServer(plugins);
        // With no lines, run dispatches nothing and only returns what onEnable printed while the
        // server was being constructed.
        enabled = server.run();
        // Every test may count on a delay of 1; the one test that sets 0 restores 1 in its finally
        // block.
        config("delay", "1");
        // The perm line also creates admin, since the server makes a player the first time it is
        // named.
        server.run("perm admin dtpspawns.admin");
    }

    static Path data(String file) {
        // The folder name matches plugin.yml's name, which JavaPlugin puts under the plugins
        // folder.
        return plugins.resolve("DTPSpawns").resolve(file);
    }

    /** Sets a key of config.yml on disk and reloads from the console. */
    static void config(String key, String value) throws IOException, InterruptedException {
        Path config = data("config.yml");
        // The multiline regex swaps the whole line that starts with the key, a colon and a space,
        // so config("delay", "0") turns "delay: 1" into "delay: 0"; a key that is not in the file
        // leaves it unchanged.
        Files.writeString(config, Files.readString(config).replaceAll("(?m)^" + key + ": .*$", key + ": " + value));
        server.run("dtpspawns reload");
    }

    /** Writes spawns.yml and reloads from the console. */
    static void spawns(String yaml) throws IOException, InterruptedException {
        Files.writeString(data("spawns.yml"), yaml);
        server.run("dtpspawns reload");
    }

    static Map<String, Object> spawnsOnDisk() throws IOException {
        // SnakeYAML gives the list as a List of strings and random_spawn as a Boolean, so tests
        // can compare the result directly with Map.of and List.of.
        return new Yaml().load(Files.readString(data("spawns.yml")));
    }

    static String where(String player) {
        Location at = server.server.player(player).getLocation();
        // Block coordinates are floored, so a player at 10.7 70 -3.2 reads as 10 70 -4.
        return at.getWorld().getName() + " " + at.getBlockX() + " " + at.getBlockY() + " " + at.getBlockZ();
    }

    @Test
    void enableWritesItsFilesAndPrintsVersionAuthorsAndUrl() {
        for (String file : new String[] {"config.yml", "spawns.yml", "messages/en.yml", "messages/ua.yml", "messages/ru.yml"}) {
            assertTrue(Files.isRegularFile(data(file)), file);
        }
        assertTrue(enabled.contains("[DTPSpawns] Version: 1.0"), enabled);
        assertTrue(enabled.contains("[DTPSpawns] Authors: welmerex"), enabled);
        assertTrue(enabled.contains("[DTPSpawns] URL: https://example.org/dtpspawns"), enabled);
        // The OS line appears only with debug on, as DebugEnableTest shows, and the config written
        // on first enable leaves it off.
        assertFalse(enabled.contains("OS: "), enabled);
        // PluginDescriptionFile gives the text null for a key that plugin.yml lacks, so this
        // catches a printed field with nothing behind it.
        assertFalse(enabled.contains("null"), enabled);
    }

    @Test
    void dtpspawnsShowsThePluginInfoAndRefusesAnUnknownArgument() throws Exception {
        assertTrue(server.run("dtpspawns").contains("DTPSpawns - spawn points for your server"));
        // Plain dtpspawns needs no node: a player with none still gets the info, with its name
        // before it.
        assertTrue(server.run("as nobody dtpspawns").contains("[nobody] [DTPSpawns] DTPSpawns - spawn points"));
        assertTrue(server.run("dtpspawns what").contains("Incorrect argument: what"));
    }

    @Test
    void helpListsWhatEachKindOfSenderMayUse() throws Exception {
        String console = server.run("dtpspawns help");
        assertTrue(console.contains("dtpspawns reload - reload the files"), console);
        // The console's help lists the console commands but none of the player-only ones.
        assertFalse(console.contains("/setspawn"), console);

        assertTrue(server.run("as admin dtpspawns help").contains("/delspawn <number> - delete a spawn point"));
        // Player.hasPermission matches exact nodes only, so this passes only if the plug-in itself
        // asks for the node dtpspawns.cmd.*.
        assertTrue(server.run("perm boss dtpspawns.cmd.*", "as boss dtpspawns help").contains("/setspawn"));

        // helper holds only the help node, yet the list shows /spawn while it leaves out
        // /setspawn.
        String player = server.run("perm helper dtpspawns.cmd.help", "as helper dtpspawns help");
        assertTrue(player.contains("/spawn - teleport to the spawn"), player);
        assertFalse(player.contains("/setspawn"), player);

        // Unlike plain dtpspawns, help needs a node.
        assertTrue(server.run("as nobody dtpspawns help").contains("You don't have permission"));
    }

    @Test
    void reloadRereadsSpawnsAndLanguageFromDisk() throws Exception {
        spawns("list:\n- world, 1, 2, 3\n");
        assertTrue(server.run("as admin spawnlist").contains("0. world, 1, 2, 3"));

        assertTrue(server.run("as nobody dtpspawns reload").contains("You don't have permission"));
        Path config = data("config.yml");
        // Edited directly rather than through config(), so that the reload comes from a player who
        // holds only dtpspawns.cmd.reload.
        Files.writeString(config, Files.readString(config).replace("lang: en", "lang: ua"));
        try {
            server.run("perm reloader dtpspawns.cmd.reload", "as reloader dtpspawns reload");
            // The refusal now comes from the ua messages, which proves the player's reload read
            // the new lang.
            assertTrue(server.run("as nobody setspawn").contains("У вас немає дозволу"));
        } finally {
            // Puts English back even if an assertion fails, since the other tests match English
            // text.
            config("lang", "en");
        }
        assertTrue(server.run("as nobody setspawn").contains("You don't have permission"));
    }

    @Test
    void setspawnReplacesEntryZeroWithTheBlockPosition() throws Exception {
        spawns("list:\n- world, 1, 2, 3\n- world, 4, 5, 6\n");
        // setspawn stores the floored block 10, 70, -4 of world_nether over entry 0 and keeps
        // entry 1; random_spawn was not in the file, yet the saved file holds it as true.
        assertTrue(server.run("tp admin world_nether 10.7 70 -3.2", "as admin setspawn").contains("Spawn point set"));
        assertEquals(Map.of("list", List.of("world_nether, 10, 70, -4", "world, 4, 5, 6"), "random_spawn", true), spawnsOnDisk());

        spawns("list: []\nrandom_spawn: false\n");
        // With an empty list setspawn creates entry 0 instead of failing, and keeps random_spawn
        // false.
        server.run("tp admin world 1 2 3", "as admin setspawn");
        assertEquals(Map.of("list", List.of("world, 1, 2, 3"), "random_spawn", false), spawnsOnDisk());
    }

    @Test
    void addspawnAppendsTheBlockPosition() throws Exception {
        spawns("list:\n- world, 1, 2, 3\n");
        // "World" still resolves because Server.getWorld lowercases the name, and the entry is
        // stored as world.
        assertTrue(server.run("tp admin World 5 6 7", "as admin addspawn").contains("Spawn point added"));
        assertEquals(Map.of("list", List.of("world, 1, 2, 3", "world, 5, 6, 7"), "random_spawn", true), spawnsOnDisk());
    }

    @Test
    void spawnTeleportsToEntryZeroAfterTheDelay() throws Exception {
        spawns("list:\n- world_nether, 1, 2, 3\n- world, 4, 5, 6\nrandom_spawn: false\n");
        // admin starts away from both entries, so its final position shows that the teleport
        // happened.
        server.run("tp admin world 100 64 100");
        String printed = server.run("as admin spawn");
        // The regex requires the waiting message before the teleported message; run returns only
        // after the delayed task has run.
        assertTrue(printed.matches("(?s).*Teleporting in a few seconds.*Teleported to the spawn.*"), printed);
        assertEquals("world_nether 1 2 3", where("admin"));
    }

    @Test
    void spawnPicksARandomEntryWhenRandomSpawnIsOnAndWaitsNotWhenDelayIsZero() throws Exception {
        spawns("list:\n- world_nether, 1, 2, 3\n- world, 4, 5, 6\nrandom_spawn: true\n");
        config("delay", "0");
        try {
            // Twenty players each run spawn once; if each pick is even between the two entries,
            // the chance that all 20 land on the same one is 2 × (1/2)^20, about 1 in 524288.
            String[] lines = new String[20];
            for (int i = 0; i < lines.length; i++) {
                lines[i] = "as player" + i + " spawn";
                // Granted straight on the Player object, which player() creates if needed, rather
                // than through twenty perm lines.
                server.server.player("player" + i).permissions.add("dtpspawns.cmd.spawn");
            }
            String printed = server.run(lines);
            assertTrue(printed.contains("now in world_nether at 1 2 3"), printed);
            assertTrue(printed.contains("now in world at 4 5 6"), printed);
            assertFalse(printed.contains("Teleporting in a few seconds"), printed);
        } finally {
            config("delay", "1");
        }
    }

    @Test
    void spawnFindsNoPointInAnEmptyListOrWithoutRandomSpawn() throws Exception {
        spawns("list: []\nrandom_spawn: false\n");
        // An empty list finds no point, and so does a single entry when random_spawn is missing.
        assertTrue(server.run("as admin spawn").contains("Spawn point not found"));
        spawns("list:\n- world, 4, 5, 6\n");
        assertTrue(server.run("as admin spawn").contains("Spawn point not found"));
    }

    @Test
    void spawnlistNumbersTheEntriesFromZero() throws Exception {
        spawns("list:\n- world, 1, 2, 3\n- world_nether, 4, 5, 6\n");
        String printed = server.run("as admin spawnlist");
        // Entries are numbered from 0 in file order, straight after the header line.
        assertTrue(printed.contains("SPAWNLIST =======\n0. world, 1, 2, 3\n1. world_nether, 4, 5, 6\n"), printed);

        spawns("list: []\n");
        assertTrue(server.run("as admin spawnlist").contains("Spawn point not found"));
        spawns("random_spawn: true\n");
        // A file without the list key counts as an incorrect spawns.yml, while an empty list
        // counts as no point.
        assertTrue(server.run("as admin spawnlist").contains("Incorrect config: spawns.yml"));
    }

    @Test
    void delspawnRemovesTheNumberedEntry() throws Exception {
        spawns("list:\n- world, 1, 2, 3\n- world, 4, 5, 6\n- world, 7, 8, 9\nrandom_spawn: true\n");
        assertTrue(server.run("as admin delspawn 1").contains("Spawn point deleted"));
        // Deleting entry 1 moves the later entry down and leaves random_spawn as it was.
        assertEquals(Map.of("list", List.of("world, 1, 2, 3", "world, 7, 8, 9"), "random_spawn", true), spawnsOnDisk());
    }

    @Test
    void delspawnNeedsANumberWithinTheList() throws Exception {
        spawns("list:\n- world, 1, 2, 3\n- world, 4, 5, 6\n");
        assertTrue(server.run("as admin delspawn").contains("Not enough arguments"));
        // Index 2 is one past the last of two entries; neither refusal changes the list on disk.
        assertTrue(server.run("as admin delspawn 2").contains("No spawn point at this position"));
        assertEquals(List.of("world, 1, 2, 3", "world, 4, 5, 6"), spawnsOnDisk().get("list"));
    }

    @Test
    void randomspawnTogglesTheKeyAndNeedsItToExist() throws Exception {
        spawns("list:\n- world, 1, 2, 3\nrandom_spawn: false\n");
        // Each call flips the key and saves the file, which the assertions after each call read
        // back.
        assertTrue(server.run("as admin randomspawn").contains("Random spawn enabled"));
        assertEquals(true, spawnsOnDisk().get("random_spawn"));
        assertTrue(server.run("as admin randomspawn").contains("Random spawn disabled"));
        assertEquals(false, spawnsOnDisk().get("random_spawn"));

        spawns("list:\n- world, 1, 2, 3\n");
        // With the key missing, randomspawn does not create it; it names the file and the key.
        assertTrue(server.run("as admin randomspawn").contains("Incorrect config: spawns.yml#random_spawn"));
    }

    @Test
    void playerCommandsRefuseTheConsoleAndPlayersWithoutTheirNode() throws Exception {
        spawns("list:\n- world, 1, 2, 3\nrandom_spawn: false\n");
        for (String command : PLAYER_COMMANDS) {
            assertTrue(server.run(command).contains("Only a player can use this command"), command);
            assertTrue(server.run("as nobody " + command).contains("You don't have permission"), command);
            // The node's suffix is the command without delspawn's index.
            String name = command.split(" ")[0];
            String own = server.run("perm only_" + name + " dtpspawns.cmd." + name, "as only_" + name + " " + command);
            // Holding just that command's node must get a player past the permission check,
            // whatever the command answers next.
            assertFalse(own.contains("You don't have permission"), command);
        }
    }

    @Test
    void argumentsWithOtherCharactersThanLettersDigitsAndUnderscoreAreRefusedWithTheUsage() throws Exception {
        spawns("list:\n- world, 1, 2, 3\n");
        String printed = server.run("as admin delspawn -1");
        // The minus sign is refused before "-1" is read as a number, the usage line follows
        // directly, and the entry stays on disk.
        assertTrue(printed.contains("Forbidden characters in the argument: -1\n[admin] /delspawn <number>"), printed);
        assertEquals(List.of("world, 1, 2, 3"), spawnsOnDisk().get("list"));
        // A dot is forbidden too, and dtpspawns arguments from the console get the same check.
        assertTrue(server.run("dtpspawns re.load").contains("Forbidden characters in the argument: re.load"));
    }
}
