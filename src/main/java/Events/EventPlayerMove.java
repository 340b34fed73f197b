/*
 * Handles each move of a player who is in a jump-and-run, in three steps: a fall check, then
 * checkpoint progress, then a finish check. A fall is a Y level at or below the arena's lowest
 * block. It sends the player back to the arena start, or to their last checkpoint when checkpoints
 * are enabled. Checkpoint progress is an integer from 0 to 5 per player, kept through S. Only the
 * next checkpoint in order can be claimed. Reaching the end location ends the run and sends the
 * player to the main world's spawn.
 */
package Events;

import at.galsano.Data;
import at.galsano.S;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class EventPlayerMove implements Listener{
	
	/**
	 * Loaded once, when the class is initialized, from Speicherungen.yml in the plugin folder.
	 */
	public static File file = new File("plugins/JumpnRun/", "Speicherungen.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	
	@EventHandler
	public void onMove(PlayerMoveEvent e){
		Player p = e.getPlayer();
		// Players not in Data.jumpnrun skip every check below.
		if(Data.jumpnrun.contains(p)){
		    //FallCheck
			if(p.getLocation().getY() <= S.getTiefersterBlock(S.getPlayerArena(p))){
				// With checkpoints disabled there is no return here, so the checkpoint and finish
				// checks below still run in the same event.
				if(S.isCheckPointEnabled(S.getPlayerArena(p)) == false){
					S.teleporttoArena(S.getPlayerArena(p), p);
					p.sendMessage(Data.p + "§3Versuche es nochmal.");
					p.playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 10);
			} else{
					// A stored value of 0 means no checkpoint has been reached yet, so the player
					// restarts at the arena.
					if(S.getPlayerCheckPoint(p) == 0){
						S.teleporttoArena(S.getPlayerArena(p), p);
						p.sendMessage(Data.p + "§3Versuche es nochmal.");
						p.playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 10);
						// Returning ends this event, so the checkpoint and finish checks do not
						// also run against the position from before the teleport.
						return;
			} else if(S.getPlayerCheckPoint(p) == 1){
						p.teleport(S.getCheckPointLoc(S.getPlayerArena(p), 1));
						p.sendMessage(Data.p + "§3Versuche es nochmal.");
						p.playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 10);
						return;
			} else if(S.getPlayerCheckPoint(p) == 2){
						p.teleport(S.getCheckPointLoc(S.getPlayerArena(p), 2));
						p.sendMessage(Data.p + "§3Versuche es nochmal.");
						p.playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 10);
						return;
			} else if(S.getPlayerCheckPoint(p) == 3){
						p.teleport(S.getCheckPointLoc(S.getPlayerArena(p), 3));
						p.sendMessage(Data.p + "§3Versuche es nochmal.");
						p.playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 10);
						return;
			} else if(S.getPlayerCheckPoint(p) == 4){
						p.teleport(S.getCheckPointLoc(S.getPlayerArena(p), 4));
						p.sendMessage(Data.p + "§3Versuche es nochmal.");
						p.playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 10);
						return;
			} else if(S.getPlayerCheckPoint(p) == 5){
						p.teleport(S.getCheckPointLoc(S.getPlayerArena(p), 5));
						p.sendMessage(Data.p + "§3Versuche es nochmal.");
						p.playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 10);
						return;
			}
		}
		}
			
			//CheckPoint
			if(S.isCheckPointEnabled(S.getPlayerArena(p))){
				if(S.existCheckPoint(S.getPlayerArena(p), 1)){
					if(p.getLocation().distance(S.getCheckPointLoc(S.getPlayerArena(p), 1)) < 1){
						// Checkpoints are claimed strictly in order. A player at 0 standing on
						// checkpoint 2 stays at 0. Because the checks run one after another, a
						// player within one block of both checkpoint 1 and checkpoint 2 can
						// advance twice in one event.
						if(S.getPlayerCheckPoint(p) == 0){
							S.setPlayerCheckPoint(p, 1);
							p.sendMessage(Data.p + "§aDu hast CheckPoint §01§a erreicht.");
						}
					}
				} 
				if(S.existCheckPoint(S.getPlayerArena(p), 2)){
					if(p.getLocation().distance(S.getCheckPointLoc(S.getPlayerArena(p), 2)) < 1){
						if(S.getPlayerCheckPoint(p) == 1){
							S.setPlayerCheckPoint(p, 2);
							p.sendMessage(Data.p + "§aDu hast CheckPoint §02§a erreicht.");
						}
					}
				} 
				if(S.existCheckPoint(S.getPlayerArena(p), 3)){
					if(p.getLocation().distance(S.getCheckPointLoc(S.getPlayerArena(p), 3)) < 1){
						if(S.getPlayerCheckPoint(p) == 2){
							S.setPlayerCheckPoint(p, 3);
							p.sendMessage(Data.p + "§aDu hast CheckPoint §03§a erreicht.");
						}
					}
				}
				if(S.existCheckPoint(S.getPlayerArena(p), 4)){
					if(p.getLocation().distance(S.getCheckPointLoc(S.getPlayerArena(p), 4)) < 1){
						if(S.getPlayerCheckPoint(p) == 3){
							S.setPlayerCheckPoint(p, 4);
							p.sendMessage(Data.p + "§aDu hast CheckPoint §04§a erreicht.");
						}
					}
				}
				if(S.existCheckPoint(S.getPlayerArena(p), 5)){
					if(p.getLocation().distance(S.getCheckPointLoc(S.getPlayerArena(p), 5)) < 1){
						if(S.getPlayerCheckPoint(p) == 4){
							S.setPlayerCheckPoint(p, 5);
							p.sendMessage(Data.p + "§aDu hast CheckPoint §05§a erreicht.");
						}
					}
				}
			}
				//Hat das Ende erreicht
				if(p.getLocation().distance(S.getEnde(S.getPlayerArena(p))) < 1){
					// Distance under one block to the arena end, checked whether or not
					// checkpoints are enabled.
					p.sendMessage(Data.p + "§aHerzlichen Glückwunsch. Du hast das JumpnRun erfolgreich absolviert.");
					if(S.hasperm(p) == false){
						S.removePlayerArenaTime(p);
					}
					S.removePlayerArenaTime(p);
					// getPlayerArena is evaluated before the removal, so the player's arena is
					// still known at this point.
					S.removePlayerfromArena(S.getPlayerArena(p), p);
					p.teleport(Bukkit.getWorld("world").getSpawnLocation());
					// Removed last, so later move events ignore this player completely.
					Data.jumpnrun.remove(p);
				}
			}
	}
}
