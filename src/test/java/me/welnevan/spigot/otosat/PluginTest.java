package me.welnevan.spigot.otosat;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.BeforeAll;

import standin.StandInServer;

/**
 * Enables the plug-in from target/classes by its plugin.yml on a new stand-in server with Vault,
 * after clearing plugins/ (the working directory is target/, one JVM a test class).
 */
abstract class PluginTest {
    static StandInServer server;
    static Main plugin;

    @BeforeAll
    static void enable() throws Exception {
        if (new File("plugins").exists()) {
            try (Stream<Path> files = Files.walk(Paths.get("plugins"))) {
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        server = new StandInServer(true);
        plugin = (Main) server.load(new File("classes"));
    }

    /** Sets a config.yml value in the plug-in and on disk. */
    static void config(String path, Object value) throws IOException {
        FileConfiguration config = plugin.getConfig();
        config.set(path, value);
        config.save(new File(plugin.getDataFolder(), "config.yml"));
    }

    @SuppressWarnings("deprecation")
    static double balance(String player) {
        return Main.getEconomy().getBalance(player);
    }

    static String last(List<String> lines) {
        return lines.get(lines.size() - 1);
    }
}
