// Stand-in for Fabric API's Event.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Fabric's Event is abstract with invoker(). This one only exposes its listeners, so callers loop
 * over them.
 */
public record Event<T>(List<T> listeners) {
	public Event() {
		this(new ArrayList<>());
	}

	public void register(T listener) {
		listeners.add(listener);
	}
}
