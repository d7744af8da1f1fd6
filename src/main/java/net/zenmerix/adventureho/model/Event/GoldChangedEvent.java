/*
 * Fieldless marker that adjustGold posts on EventBus after each gold change.
 */
package net.zenmerix.adventureho.model.Event;

public class GoldChangedEvent {
	public GoldChangedEvent() {}
}
