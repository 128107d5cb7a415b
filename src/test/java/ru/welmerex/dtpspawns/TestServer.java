/*
 * Lets tests read the server's output as a string: the constructor enables the plug-in while
 * everything printed goes into a byte buffer, and each run feeds lines to the server, blocks until
 * they and the tasks they queue have finished, then empties the buffer.
 */
package ru.welmerex.dtpspawns;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.bukkit.Server;

/** The stand-in server started on a plugins folder, which enables the plug-in, and what it prints. */
class TestServer {

    final ByteArrayOutputStream output = new ByteArrayOutputStream();
    final Server server;

    TestServer(Path plugins) throws ReflectiveOperationException {
        server = new Server(plugins.toFile(), new PrintStream(output, true, StandardCharsets.UTF_8));
    }

    /**
     * Runs the lines as if typed to the server, waits for the tasks they start, and returns what
     * the server printed since the last call, without colour codes.
     */
    String run(String... lines) throws InterruptedException {
        server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
        // Drops § and the character after it, so a coloured "§aSpawn point set" compares as "Spawn
        // point set".
        String printed = output.toString(StandardCharsets.UTF_8).replaceAll("\u00A7.", "");
        output.reset();
        return printed;
    }
}
