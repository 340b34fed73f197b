// Bukkit API stand-in (stubs/), not the real server.
package org.bukkit.entity;

import org.bukkit.Location;

public interface Entity {
	Location getLocation();
	boolean teleport(Location location);
}
