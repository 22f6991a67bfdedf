/* Stand-in for Bukkit's BlockState. */
package org.bukkit.block;

public interface BlockState {
    boolean update(boolean force);
}
