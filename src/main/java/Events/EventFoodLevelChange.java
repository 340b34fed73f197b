/*
 * Cancels food level changes for any entity in Data.jumpnrun, so players keep their food level
 * while in a run.
 */
package Events;

import at.galsano.Data;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;

public class EventFoodLevelChange implements Listener{
	
	@EventHandler
	public void onFoodLevelChange(FoodLevelChangeEvent e){
		// Im JumpnRun gibt es keinen Hunger.
		if(Data.jumpnrun.contains(e.getEntity())){
			e.setCancelled(true);
		}
	}
}
