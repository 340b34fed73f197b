// Bukkit API stand-in (stubs/), not the real server.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Only five of the Bukkit Server interface's many methods are declared here.
 */
public interface Server {
	ConsoleCommandSender getConsoleSender();
	PluginManager getPluginManager();
	BukkitScheduler getScheduler();
	World getWorld(String name);
	PluginCommand getPluginCommand(String name);
}
