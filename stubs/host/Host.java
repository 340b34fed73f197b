// Stand-in host (stubs/), not a real Bukkit server: it loads the plug-in named in plugin.yml as a
// server does and drives it with lines read from standard input (README lists them).
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.*;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Host implements Server, PluginManager, BukkitScheduler, ConsoleCommandSender {
	record Task(Runnable task, long period, long[] next) {}

	private final PrintStream out;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, HostPlayer> players = new HashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final Map<String, String[]> signs = new HashMap<>();
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
	private final List<Task> tasks = new ArrayList<>();
	private long tick;
	private final World world = new World() {
		public String getName() { return "world"; }
		public Location getSpawnLocation() { return new Location(this, 0, 64, 0, 0, 0); }
	};

	Host(PrintStream out) { this.out = out; }

	public static void main(String[] args) throws Exception {
		run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), System.out);
	}

	/** Starts the plug-in, runs each input line, and stops it at the end of the input. */
	public static void run(BufferedReader in, PrintStream out) throws Exception {
		Host h = new Host(out);
		Bukkit.setServer(h);
		new File("plugins").mkdirs();
		Map<String, Object> yml = new Yaml().load(Host.class.getResourceAsStream("/plugin.yml"));
		for (Object c : ((Map<?, ?>) yml.get("commands")).keySet()) h.commands.put((String) c, new PluginCommand((String) c));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init((String) yml.get("name"));
		plugin.onEnable();
		for (String line; (line = in.readLine()) != null;) {
			try {
				if (!line.isBlank()) h.line(line.trim().split(" +"));
			} catch (RuntimeException e) {
				out.println("error: " + e);
			}
		}
		plugin.onDisable();
	}

	private void line(String[] a) {
		String rest = String.join(" ", Arrays.copyOfRange(a, 1, a.length));
		if (a[0].equals("op")) ops.add(a[1]);
		else if (a[0].equals("wait")) {
			// Time moves only on wait lines, 1200 ticks per minute, running each due task; a real
			// server ticks 20 times a second by itself.
			for (long end = tick + 1200L * Integer.parseInt(a[1]); tick < end;) {
				tick++;
				for (Task t : new ArrayList<>(tasks)) if (tick >= t.next[0]) { t.next[0] += t.period; t.task.run(); }
			}
		} else if (a[0].equals("console") && rest.startsWith("/")) dispatch(this, rest.substring(1));
		else {
			HostPlayer p = players.computeIfAbsent(a[0], HostPlayer::new);
			String at = a.length > 4 ? a[2] + " " + a[3] + " " + a[4] : "";
			switch (a[1]) {
				case "move" -> {
					p.loc = new Location(world, Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]),
							a.length > 6 ? Float.parseFloat(a[5]) : p.loc.getYaw(), a.length > 6 ? Float.parseFloat(a[6]) : p.loc.getPitch());
					fire(new PlayerMoveEvent(p));
				}
				case "damage" -> fire(new EntityDamageEvent(p));
				case "hunger" -> fire(new FoodLevelChangeEvent(p));
				case "sign" -> {
					String[] l = { "", "", "", "" }, given = String.join(" ", Arrays.copyOfRange(a, 5, a.length)).split("\\|");
					System.arraycopy(given, 0, l, 0, Math.min(4, given.length));
					if (!fire(new SignChangeEvent(p, l))) {
						signs.put(at, l);
						out.println("sign " + at + ": " + String.join("|", l));
					}
				}
				case "click" -> fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK,
						() -> signs.containsKey(at) ? (Sign) i -> signs.get(at)[i] : new BlockState() {}));
				case "quit" -> {
					fire(new PlayerQuitEvent(p));
					players.remove(a[0]);
				}
				default -> {
					if (!rest.startsWith("/")) throw new IllegalArgumentException("unknown line");
					if (!fire(new PlayerCommandPreprocessEvent(p, rest))) dispatch(p, rest.substring(1));
				}
			}
		}
	}

	private boolean dispatch(CommandSender s, String line) {
		String[] w = line.split(" +");
		PluginCommand c = commands.get(w[0].toLowerCase());
		if (c == null) {
			s.sendMessage("Unknown command.");
			return false;
		}
		// A false result sends no usage text here, unlike Bukkit, which then sends the usage from
		// plugin.yml.
		return c.getExecutor().onCommand(s, c, w[0], Arrays.copyOfRange(w, 1, w.length));
	}

	/** Calls each handler that takes the event; true when the event ends cancelled. */
	private boolean fire(Event e) {
		for (Map.Entry<Listener, Method> h : handlers) {
			if (!h.getValue().getParameterTypes()[0].isInstance(e)) continue;
			try {
				h.getValue().invoke(h.getKey(), e);
			} catch (ReflectiveOperationException x) {
				// A handler exception ends the line with an error here; Bukkit logs it and goes on
				// with the other handlers.
				throw new RuntimeException(x.getCause());
			}
		}
		// Unlike Bukkit, each cancelled event is also printed, which the tests count.
		if (e instanceof Cancellable c && c.isCancelled()) {
			out.println("cancelled " + e.getClass().getSimpleName());
			return true;
		}
		return false;
	}

	public void registerEvents(Listener l, Plugin plugin) {
		for (Method m : l.getClass().getMethods()) if (m.isAnnotationPresent(EventHandler.class)) handlers.add(Map.entry(l, m));
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable r, long delay, long period) {
		tasks.add(new Task(r, period, new long[] { tick + delay }));
		return tasks.size();
	}

	public ConsoleCommandSender getConsoleSender() { return this; }
	public PluginManager getPluginManager() { return this; }
	public BukkitScheduler getScheduler() { return this; }
	public World getWorld(String name) { return name.equals("world") ? world : null; }
	public PluginCommand getPluginCommand(String name) { return commands.get(name); }
	public String getName() { return "console"; }
	public boolean hasPermission(String name) { return true; }
	public void sendMessage(String m) { out.println("console: " + m.replaceAll("§.", "")); }

	class HostPlayer implements Player {
		final String name;
		Location loc = world.getSpawnLocation();

		HostPlayer(String name) { this.name = name; }
		public String getName() { return name; }
		public boolean hasPermission(String perm) { return ops.contains(name); }
		public void sendMessage(String m) { out.println(name + ": " + m.replaceAll("§.", "")); }
		public Location getLocation() { return loc.clone(); }
		public void playEffect(Location l, Effect effect, int data) {}
		public boolean performCommand(String command) { return dispatch(this, command); }

		public boolean teleport(Location l) {
			loc = l.clone();
			out.println(name + " teleported to " + l.getWorld().getName() + " " + l.getX() + " " + l.getY() + " " + l.getZ() + " " + l.getYaw() + " " + l.getPitch());
			return true;
		}
	}
}
