/*
 * Checks that a failed data folder turns the plug-in off: enabling prints the failure and the
 * disabled notice but never reaches the version lines, and afterwards Server.dispatch answers
 * every command, from a player or the console, as unknown, even for a player holding
 * dtpspawns.admin.
 */
package ru.welmerex.dtpspawns;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EnableFailureTest {

    @Test
    void pluginDisablesItselfWhenItsDataFolderCannotBeCreated(@TempDir Path dir) throws Exception {
        // A plain file where the plugins folder should be: nothing can be created inside it.
        TestServer server = new TestServer(Files.createFile(dir.resolve("plugins")));
        String printed = server.run("perm admin dtpspawns.admin", "as admin setspawn", "dtpspawns");

        assertTrue(printed.contains("Failed to create a directory"), printed);
        assertTrue(printed.contains("The plugin is disabled"), printed);
        assertFalse(printed.contains("Version"), printed);
        assertTrue(printed.contains("[admin] Unknown command: setspawn"), printed);
        assertTrue(printed.contains("Unknown command: dtpspawns"), printed);
    }
}
