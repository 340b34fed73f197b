// Bukkit API stand-in (stubs/), not the real server.
package org.bukkit;

public interface World {
	String getName();
	Location getSpawnLocation();
}
