/*
 * Cancels every damage event whose entity is in Data.jumpnrun, so a player in a run takes no
 * damage from any cause.
 */
package Events;

import at.galsano.Data;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class EventEntityDamage implements Listener{
	
	@EventHandler
	public void onDamage(EntityDamageEvent e){
		// Im JumpnRun gibt es keinen Schaden.
		if(Data.jumpnrun.contains(e.getEntity())){
			e.setCancelled(true);
		}
	}
}
