/*
 * Handles join signs in two steps. When a sign is written with [JumpnRun] on its first line, only
 * holders of jumpnrun.admin may create it, and the arena named on the second line must exist;
 * otherwise the change is cancelled. Right-clicking such a sign later makes the player run
 * /jumpnrun join with that second line.
 */
package Events;

import at.galsano.Data;
import at.galsano.S;

import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class EventSign implements Listener{
	
	@EventHandler
	public void onSignChange(SignChangeEvent e){
		// Ein Beitrittsschild: [JumpnRun] in Zeile 1, die Arena in Zeile 2
		if(e.getLine(0).equalsIgnoreCase("[JumpnRun]")){
			Player p = e.getPlayer();
			// The name is matched without case only for the check and the message, so "sign" is
			// accepted for arena Sign while the sign keeps the typed text.
			String Arena = S.getKorrektArenenName(e.getLine(1));
			if(!S.hasperm(p)){
				p.sendMessage(Data.p + "§cDu darfst keine JumpnRun Schilder erstellen.");
				e.setCancelled(true);
			} else if(!S.existArena(Arena)){
				p.sendMessage(Data.p + "§8Die Arena " + Arena + "§8 existiert nicht.");
				e.setCancelled(true);
			} else{
				p.sendMessage(Data.p + "§8Du hast ein Schild für die Arena " + Arena + "§8 erstellt.");
			}
		}
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		// Rechtsklick auf ein Beitrittsschild: wie /jumpnrun join <Arena>
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock().getState() instanceof Sign){
			Sign s = (Sign) e.getClickedBlock().getState();
			if(s.getLine(0).equalsIgnoreCase("[JumpnRun]")){
				// performCommand takes the command without a slash; the second line goes to the
				// join command as written on the sign.
				e.getPlayer().performCommand("jumpnrun join " + s.getLine(1));
			}
		}
	}
}
