// Bukkit API stand-in (stubs/), not the real server.
package org.bukkit;

public enum Effect { ENDER_SIGNAL }
