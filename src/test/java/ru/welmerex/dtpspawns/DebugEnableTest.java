/*
 * Starts its own server on a data folder that already holds a config.yml with debug on, a custom
 * prefix and lang ru. It checks that enabling prints the OS, the text Server.getBukkitVersion
 * returns and the plug-in version, in Russian after that prefix, and that the existing file stays
 * exactly as written.
 */
package ru.welmerex.dtpspawns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DebugEnableTest {

    @Test
    void debugAlsoPrintsOsAndServerVersionAndAnExistingConfigIsKept(@TempDir Path plugins) throws Exception {
        Path config = Files.createDirectories(plugins.resolve("DTPSpawns")).resolve("config.yml");
        String written = "debug: true\nprefix: '> '\nlang: ru\ndelay: 0\n";
        Files.writeString(config, written);

        String printed = new TestServer(plugins).run();

        // os.name comes from the JVM running the test, so this matches on any system.
        assertTrue(printed.contains("> ОС: " + System.getProperty("os.name")), printed);
        assertTrue(printed.contains("> Сервер: stand-in"), printed);
        assertTrue(printed.contains("> Версия: 1.0"), printed);
        assertEquals(written, Files.readString(config));
    }
}
