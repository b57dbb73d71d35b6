package de.syrezo.rubens.binding;

/**
 * Interface for handling all events published to an event bus.
 * 
 * @param <T> the type of event to handle.
 */
public interface EventHandler<T> {

	/**
	 * Called once for each published payload of the subscribed class.
	 */
	void handle(T e);

}
