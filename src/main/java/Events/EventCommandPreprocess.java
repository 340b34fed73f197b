/*
 * Stops every command of a player in Data.jumpnrun unless its first word is /jumpnrun in any case,
 * so "/JumpnRun leave x" passes and "/spawn" is cancelled with a message.
 */
package Events;

import at.galsano.Data;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class EventCommandPreprocess implements Listener{
	
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e){
		Player p = e.getPlayer();
		// Im JumpnRun ist nur /jumpnrun erlaubt.
		if(Data.jumpnrun.contains(p) && !e.getMessage().split(" ")[0].equalsIgnoreCase("/jumpnrun")){
			p.sendMessage(Data.p + "§cIm JumpnRun kannst du nur /jumpnrun benutzen.");
			e.setCancelled(true);
		}
	}
}
