// Bukkit API stand-in (stubs/), not the real server.
package org.bukkit.event;

public interface Listener {
}
