// Bukkit API stand-in (stubs/), not the real server.
package org.bukkit.configuration.file;

/** No defaults are kept in this stand-in, so there are none to copy. */
public class FileConfigurationOptions {
	public FileConfigurationOptions copyDefaults(boolean value) { return this; }
}
