// Bukkit API stand-in (stubs/), not the real server.
package org.bukkit.plugin;

public interface Plugin {
}
