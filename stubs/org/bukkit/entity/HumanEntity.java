// Bukkit API stand-in (stubs/), not the real server.
package org.bukkit.entity;

public interface HumanEntity extends Entity {
}
