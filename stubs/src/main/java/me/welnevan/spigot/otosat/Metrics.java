/* Stand-in for the bStats 1.x Metrics class the plug-in uses. The bStats server can't be reached:
   a chart's values are computed and printed to the console, and nothing is sent. */
package me.welnevan.spigot.otosat;

import java.util.Map;
import java.util.concurrent.Callable;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

    public Metrics(JavaPlugin plugin) {
    }

    public void addCustomChart(DrilldownPie chart) {
        try {
            Bukkit.getConsoleSender().sendMessage("[Metrics] " + chart.chartId + ": " + chart.callable.call());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class DrilldownPie {
        private final String chartId;
        private final Callable<Map<String, Map<String, Integer>>> callable;

        public DrilldownPie(String chartId, Callable<Map<String, Map<String, Integer>>> callable) {
            this.chartId = chartId;
            this.callable = callable;
        }
    }
}
