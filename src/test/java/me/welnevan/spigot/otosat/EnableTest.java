/*
 * Checks what PluginTest's enabling leaves behind: config.yml and both lang files written to
 * plugins/G-AutoSell, the default prices loaded into Main.money, each of the three commands bound
 * to a Commands executor, a java_version chart printed by the Metrics stub, and the plug-in marked
 * enabled.
 */
package me.welnevan.spigot.otosat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class EnableTest extends PluginTest {

    @Test
    void enableWritesFilesReadsPricesAndBindsCommands() {
        for (String file : new String[] {"config.yml", "lang-en.yml", "lang-tr.yml"}) {
            assertTrue(new File("plugins/G-AutoSell", file).isFile(), file);
        }
        assertEquals("{4=1, 264=100, 265=20, 266=40}", new TreeMap<>(Main.money).toString());
        for (String command : new String[] {"aswand", "autoselladmin", "autosell"}) {
            assertTrue(plugin.getCommand(command).getExecutor() instanceof Commands, command);
        }
        // This JDK's version (17) falls under "Other".
        assertTrue(server.consoleLog.contains("[Metrics] java_version: {Other={" + System.getProperty("java.version") + "=1}}"));
        assertTrue(plugin.isEnabled());
    }
}
