// Bukkit API stand-in (stubs/), not the real server.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class SignChangeEvent extends Event implements Cancellable {
	private final Player player;
	private final String[] lines;

	/**
	 * Unlike Bukkit, no sign block is taken or stored.
	 */
	public SignChangeEvent(Player player, String[] lines) { this.player = player; this.lines = lines; }
	public Player getPlayer() { return player; }
	public String getLine(int index) { return lines[index]; }
}
