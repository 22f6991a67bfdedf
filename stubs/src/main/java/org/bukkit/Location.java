/* Stand-in for Bukkit's Location: a place in a world. The stand-in server has no coordinates, so
   it holds nothing. */
package org.bukkit;

public class Location {
}
