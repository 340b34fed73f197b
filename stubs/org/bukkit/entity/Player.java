// Bukkit API stand-in (stubs/), not the real server.
package org.bukkit.entity;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {
	void playEffect(Location location, Effect effect, int data);
	boolean performCommand(String command);
}
