// Bukkit API stand-in (stubs/), not the real server.
package org.bukkit.block;

public interface Sign extends BlockState {
	String getLine(int index);
}
