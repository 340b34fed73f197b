/*
 * Keeps the plug-in's arenas and players in one YAML configuration under JumpnRun. ArenenListe
 * names the arenas; Arenen.<name> holds Start, Ende, numbered CheckPoint keys, the CheckPoints
 * switch and Zeit; Spieler.<player> holds the joined arena and the reached checkpoint. Run times
 * live in SpielerIngameDelay, and waiting times in SpielerDelay with their names in
 * SpielermustDelay, all counted down by updateArenaTime. Each public method that changes the
 * configuration saves it before it returns. Membership in Data.jumpnrun is left to the callers,
 * except that updateArenaTime drops players whose time ran out.
 */
package at.galsano;

import Commands.CommandJumpnrun;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class S {
	
	// Die eine geladene Speicherungen.yml, die auch /jumpnrun list und Main lesen
	static FileConfiguration cfg = CommandJumpnrun.cfg;
	
	static void save(){
		try {
			// A failed write is only printed; the values stay changed in memory and the caller
			// goes on.
			cfg.save(CommandJumpnrun.file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	static String arena(String Arena){
		// The trailing dot lets callers append a key directly: arena("Cp") + "CheckPoint5" gives
		// JumpnRun.Arenen.Cp.CheckPoint5.
		return "JumpnRun.Arenen." + Arena + ".";
	}
	
	static String spieler(Player p){
		return "JumpnRun.Spieler." + p.getName() + ".";
	}
	
	static void setLoc(String path, Location loc){
		// A location is stored as six keys under path, with the world kept by name; getLoc
		// rebuilds it from the same keys.
		cfg.set(path + ".Welt", loc.getWorld().getName());
		cfg.set(path + ".X", loc.getX());
		cfg.set(path + ".Y", loc.getY());
		cfg.set(path + ".Z", loc.getZ());
		cfg.set(path + ".Yaw", loc.getYaw());
		cfg.set(path + ".Pitch", loc.getPitch());
		save();
	}
	
	// null, solange der Punkt nicht gesetzt ist
	static Location getLoc(String path){
		// Only the Welt key decides whether the point is set.
		if(cfg.getString(path + ".Welt") == null){
			return null;
		}
		// If no world of that name is loaded, the Location is built with a null world.
		return new Location(Bukkit.getWorld(cfg.getString(path + ".Welt")), cfg.getDouble(path + ".X"), cfg.getDouble(path + ".Y"),
				cfg.getDouble(path + ".Z"), (float) cfg.getDouble(path + ".Yaw"), (float) cfg.getDouble(path + ".Pitch"));
	}
	
	public static boolean hasperm(Player p){
		return p.hasPermission("jumpnrun.admin");
	}
	
	public static String getUhrzeit(){
		return new SimpleDateFormat("HH:mm:ss").format(new Date());
	}
	
	public static String getDatum(){
		return new SimpleDateFormat("dd.MM.yyyy").format(new Date());
	}
	
	//Arenen
	public static void createArena(String Arena){
		List<String> arenen = cfg.getStringList("JumpnRun.ArenenListe");
		// A name is added even if it is already listed, so a second call stores it twice; the list
		// must be written back with set to take effect.
		arenen.add(Arena);
		cfg.set("JumpnRun.ArenenListe", arenen);
		save();
	}
	
	public static boolean existArena(String Arena){
		// The match is case-sensitive: with "Pos" listed, "pos" gives false, while
		// getKorrektArenenName("pos") gives "Pos".
		return cfg.getStringList("JumpnRun.ArenenListe").contains(Arena);
	}
	
	// Der gespeicherte Name, der ohne Groß- und Kleinschreibung passt, sonst der Name wie angegeben
	public static String getKorrektArenenName(String Arena){
		for(String name : cfg.getStringList("JumpnRun.ArenenListe")){
			// The first listed name that matches wins.
			if(name.equalsIgnoreCase(Arena)){
				return name;
			}
		}
		return Arena;
	}
	
	public static void deleteArena(String Arena){
		List<String> arenen = cfg.getStringList("JumpnRun.ArenenListe");
		// remove drops only the first exact match; the next set then deletes the arena's whole
		// section, points and time included.
		arenen.remove(Arena);
		cfg.set("JumpnRun.ArenenListe", arenen);
		cfg.set("JumpnRun.Arenen." + Arena, null);
		save();
	}
	
	public static void setStart(String Arena, Player p){
		setLoc(arena(Arena) + "Start", p.getLocation());
	}
	
	public static Location getStart(String Arena){
		return getLoc(arena(Arena) + "Start");
	}
	
	public static void setEnde(String Arena, Player p){
		setLoc(arena(Arena) + "Ende", p.getLocation());
	}
	
	public static Location getEnde(String Arena){
		return getLoc(arena(Arena) + "Ende");
	}
	
	public static void setCheckPointStatus(String Arena, String status){
		// The status is kept as a string, and isCheckPointEnabled accepts only exactly "true", so
		// "TRUE" or "false" both mean off.
		cfg.set(arena(Arena) + "CheckPoints", status);
		save();
	}
	
	public static boolean isCheckPointEnabled(String Arena){
		return "true".equals(cfg.getString(arena(Arena) + "CheckPoints"));
	}
	
	public static void setCheckPoint(String Arena, int CheckPoint, Player p){
		// Any number is accepted here, but getTiefersterBlock only looks at checkpoints 1 to 5.
		setLoc(arena(Arena) + "CheckPoint" + CheckPoint, p.getLocation());
	}
	
	public static boolean existCheckPoint(String Arena, int CheckPoint){
		return getCheckPointLoc(Arena, CheckPoint) != null;
	}
	
	public static Location getCheckPointLoc(String Arena, int CheckPoint){
		return getLoc(arena(Arena) + "CheckPoint" + CheckPoint);
	}
	
	public static void setArenaTime(String Arena, int Zeit){
		cfg.set(arena(Arena) + "Zeit", Zeit);
		save();
	}
	
	// Der Block unter dem tiefsten Punkt aus Start, Ende und den gesetzten CheckPoints
	public static int getTiefersterBlock(String Arena){
		// Start and Ende must both be set, or getBlockY is called on null. Example: start y 65,
		// end y 70, checkpoint y 66 gives 65, so 64 is returned.
		int tiefster = Math.min(getStart(Arena).getBlockY(), getEnde(Arena).getBlockY());
		for(int i = 1; i <= 5; i++){
			if(existCheckPoint(Arena, i)){
				tiefster = Math.min(tiefster, getCheckPointLoc(Arena, i).getBlockY());
			}
		}
		return tiefster - 1;
	}
	
	//Spieler
	public static void teleporttoArena(String Arena, Player p){
		p.teleport(getStart(Arena));
	}
	
	public static void addPlayertoArena(String Arena, Player p){
		cfg.set(spieler(p) + "Arena", Arena);
		// Progress starts at checkpoint 0, below the first numbered one; the save inside
		// setPlayerCheckPoint also writes the Arena key set just before.
		setPlayerCheckPoint(p, 0);
	}
	
	public static void removePlayerfromArena(String Arena, Player p){
		// Drops the whole player section; the run time and Data.jumpnrun are cleared separately by
		// the callers here.
		cfg.set("JumpnRun.Spieler." + p.getName(), null);
		save();
	}
	
	public static String getPlayerArena(Player p){
		return cfg.getString(spieler(p) + "Arena");
	}
	
	public static int getPlayerCheckPoint(Player p){
		return cfg.getInt(spieler(p) + "CheckPoint");
	}
	
	public static void setPlayerCheckPoint(Player p, int CheckPoint){
		cfg.set(spieler(p) + "CheckPoint", CheckPoint);
		save();
	}
	
	//Zeit: SpielerIngameDelay hält die Minuten des Laufs, SpielerDelay die Wartezeit der Spieler in SpielermustDelay
	public static void setPlayerArenaTime(Player p){
		// A Zeit of 0 or unset stores nothing, so the run has no limit, because updateArenaTime
		// only counts down stored times.
		int Zeit = cfg.getInt(arena(getPlayerArena(p)) + "Zeit");
		if(Zeit > 0){
			cfg.set("JumpnRun.SpielerIngameDelay." + p.getName(), Zeit);
			save();
		}
	}
	
	public static void removePlayerArenaTime(Player p){
		cfg.set("JumpnRun.SpielerIngameDelay." + p.getName(), null);
		save();
	}
	
	public static boolean canJoin(Player p){
		// A player with no stored waiting time reads as 0 and may join.
		return getRestZeit(p) <= 0;
	}
	
	public static int getRestZeit(Player p){
		return cfg.getInt("JumpnRun.SpielerDelay." + p.getName());
	}
	
	// Einmal pro Minute: jede Wartezeit und jeder Lauf mit Zeit verliert eine Minute
	public static void updateArenaTime(){
		// Waits are counted down before expired runs add new ones, so a fresh wait of 2 stays 2 in
		// this call instead of dropping to 1.
		List<String> wartende = cfg.getStringList("JumpnRun.SpielermustDelay");
		// The loop runs over a copy because finished names are removed from wartende inside it.
		for(String name : new ArrayList<String>(wartende)){
			int Zeit = cfg.getInt("JumpnRun.SpielerDelay." + name) - 1;
			// A wait that reaches 0 is stored as null, which deletes the key.
			cfg.set("JumpnRun.SpielerDelay." + name, Zeit > 0 ? Zeit : null);
			if(Zeit <= 0){
				wartende.remove(name);
			}
		}
		// A copy again, since expired players are removed from Data.jumpnrun inside the loop.
		for(Player p : new ArrayList<Player>(Data.jumpnrun)){
			// Players without a stored run time read as 0 and are left alone.
			int Zeit = cfg.getInt("JumpnRun.SpielerIngameDelay." + p.getName());
			if(Zeit > 1){
				cfg.set("JumpnRun.SpielerIngameDelay." + p.getName(), Zeit - 1);
			} else if(Zeit == 1){
				// The arena is read first because removePlayerfromArena deletes the entry that
				// holds it.
				String Arena = getPlayerArena(p);
				p.sendMessage(Data.p + "§8Deine Zeit in der Arena " + Arena + " ist abgelaufen.");
				Data.jumpnrun.remove(p);
				removePlayerArenaTime(p);
				removePlayerfromArena(Arena, p);
				// Needs a loaded world named world; otherwise getWorld gives null here.
				p.teleport(Bukkit.getWorld("world").getSpawnLocation());
				// The wait equals the arena's Zeit, so after a 2-minute run the player waits 2
				// minutes.
				cfg.set("JumpnRun.SpielerDelay." + p.getName(), cfg.getInt(arena(Arena) + "Zeit"));
				wartende.add(p.getName());
			}
		}
		// An empty list is stored as null so the key disappears from the file.
		cfg.set("JumpnRun.SpielermustDelay", wartende.isEmpty() ? null : wartende);
		save();
	}
	
}
