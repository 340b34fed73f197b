// Bukkit API stand-in (stubs/), not the real server.
package org.bukkit.event;

/** The cancelled flag lives here for brevity; only events that implement Cancellable use it. */
public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
