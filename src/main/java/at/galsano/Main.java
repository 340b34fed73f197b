/*
 * Plugin entry point. On enable it registers the jumpnrun command and the six listeners, creates
 * Speicherungen.yml on first start, and schedules the periodic arena time update. On disable it
 * sends every player still in a run to the spawn of "world". It also strips the per-player session
 * sections from Speicherungen.yml, so that state does not survive a restart.
 */
package at.galsano;

import Commands.CommandJumpnrun;

import Events.EventCommandPreprocess;
import Events.EventEntityDamage;
import Events.EventFoodLevelChange;
import Events.EventPlayerMove;
import Events.EventQuit;
import Events.EventSign;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public void onEnable(){
		
		loadCommands();
		loadEvents();
		createSpeicherung();
		setDelayTime();
		//Console Ausgaben
		getServer().getConsoleSender().sendMessage("§6[JumpnRun]§7 //\\-----------------------------------------------//\\");
		getServer().getConsoleSender().sendMessage("§6[JumpnRun]§8 Status: ON ");
		getServer().getConsoleSender().sendMessage("§6[JumpnRun]§8 Version: 1.0.4  ");
		getServer().getConsoleSender().sendMessage("§6[JumpnRun]§8 Developed by ExampleDev ");
		getServer().getConsoleSender().sendMessage("§6[JumpnRun]§8 Visit us at www.jumpsite.example!  ");
		getServer().getConsoleSender().sendMessage("§6[JumpnRun]§8 config.yml successfully re/loaded!  "); 
		getServer().getConsoleSender().sendMessage("§6[JumpnRun]§7 //\\-----------------------------------------------//\\");
	}
	
	public void onDisable(){
		//Teleport alle Spieler ins "world" zurück
		for(Player injr : Data.jumpnrun){
			// Data.jumpnrun itself is not cleared here. Only the players are messaged and moved.
			injr.sendMessage(Data.p + "Das Plugin wurde neu geladen, und du wurdest zum Spawn teleportiert.");
			injr.teleport(Bukkit.getWorld("world").getSpawnLocation());
		}
		File file = new File("plugins/JumpnRun/", "Speicherungen.yml");
		// Read fresh from disk, so the save below writes the file's current contents minus the
		// cleared sections.
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		// Setting a path to null removes that section from the YAML.
		cfg.set("JumpnRun.Spieler", null);
		cfg.set("JumpnRun.SpielerIngameDelay", null);
		cfg.set("JumpnRun.SpielermustDelayIngame", null);
		cfg.set("JumpnRun.SpielermustDelay", null);
		cfg.set("JumpnRun.SpielerDelay", null);
		System.out.println("[JumpenRun] Status: OFF ");
		try {
			// A failed save is only printed, and shutdown goes on.
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}
	
	public void loadCommands(){
		getCommand("jumpnrun").setExecutor(new CommandJumpnrun());
	}
	
	public void loadEvents(){
		getServer().getPluginManager().registerEvents(new EventPlayerMove(), this);
		getServer().getPluginManager().registerEvents(new EventEntityDamage(), this);
		getServer().getPluginManager().registerEvents(new EventCommandPreprocess(), this);
		getServer().getPluginManager().registerEvents(new EventFoodLevelChange(), this);
		getServer().getPluginManager().registerEvents(new EventQuit(), this);
		getServer().getPluginManager().registerEvents(new EventSign(), this);
	}
	
	public void createSpeicherung(){
		//Erstellt eine neue Speicherungen.yml
		File folder = new File("plugins/JumpnRun/");
		File file = new File(folder, "Speicherungen.yml");
		// Uses the config instance held by CommandJumpnrun, so Firststart is added to whatever
		// that instance already contains.
		FileConfiguration cfg = CommandJumpnrun.cfg;
		// The first-start stamp is written only when the folder is absent. An existing folder
		// skips this step, even if the YAML file is not in it.
		if(folder.exists()){
		} else {
			folder.mkdir();
			cfg.set("JumpnRun.Firststart", S.getUhrzeit() + ", " + S.getDatum());
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setDelayTime(){
		// Delays are in ticks: at 20 ticks per second the first run comes after 200 ticks (10 s),
		// then one every 20*60 = 1200 ticks (60 s).
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this,new Runnable() {
					public void run() {
						S.updateArenaTime();
					}}, 200, 20*60);
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
					public void run() {
						
					}}, 20, 20);
		
	}
	
	public void loadConfig(){
		// copyDefaults merges the default values bundled with the plugin into the loaded config
		// before it is written out.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
}
