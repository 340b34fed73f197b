// Bukkit API stand-in (stubs/), not the real server.
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name) { super(name); }
	public void setExecutor(CommandExecutor e) { executor = e; }
	public CommandExecutor getExecutor() { return executor; }
}
