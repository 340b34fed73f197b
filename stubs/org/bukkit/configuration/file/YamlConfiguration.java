// Bukkit API stand-in (stubs/), not the real server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	/** A missing or unreadable file gives an empty configuration. */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration c = new YamlConfiguration();
		if (file.isFile()) {
			try (Reader r = Files.newBufferedReader(file.toPath())) {
				Object o = new Yaml().load(r);
				if (o instanceof Map) c.root.putAll((Map<String, Object>) o);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return c;
	}
}
