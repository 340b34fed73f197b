// Bukkit API stand-in (stubs/), not the real server.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
