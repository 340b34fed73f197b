// Bukkit API stand-in (stubs/), not the real server.
package org.bukkit.event.block;

public enum Action { RIGHT_CLICK_BLOCK }
