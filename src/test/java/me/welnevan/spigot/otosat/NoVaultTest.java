package me.welnevan.spigot.otosat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInServer;

class NoVaultTest {

    @Test
    void withoutVaultThePluginDisablesItselfUnbound() throws Exception {
        StandInServer server = new StandInServer(false);
        Main plugin = (Main) server.load(new File("classes"));
        assertFalse(plugin.isEnabled());
        assertNull(plugin.getCommand("autosell").getExecutor());
        StandInPlayer player = server.join("Ann", "autosell.pickUpSell");
        assertTrue(Listeners.map.isEmpty());
        server.dispatchCommand(player, "autosell");
        // A disabled plug-in and a null executor each stop dispatchCommand from matching the
        // command, so it falls through to this reply.
        assertEquals("Unknown command: autosell", player.messages.get(0));
    }
}
