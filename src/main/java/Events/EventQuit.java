/*
 * Clears a quitting runner's run time, saved player entry and place in Data.jumpnrun, so they can
 * join again on return; no waiting time is set.
 */
package Events;

import at.galsano.Data;
import at.galsano.S;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class EventQuit implements Listener{
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e){
		Player p = e.getPlayer();
		// Wer im JumpnRun den Server verlässt, verlässt auch das JumpnRun.
		if(Data.jumpnrun.contains(p)){
			S.removePlayerArenaTime(p);
			S.removePlayerfromArena(S.getPlayerArena(p), p);
			Data.jumpnrun.remove(p);
		}
	}
}
