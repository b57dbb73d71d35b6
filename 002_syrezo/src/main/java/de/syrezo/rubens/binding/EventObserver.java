package de.syrezo.rubens.binding;

/**
 * An {@link EventHandler} whose handling method is named onEvent.
 *
 * @param <T> the event type
 */
public interface EventObserver<T> extends EventHandler<T> {

	void onEvent(T e);

	@Override
	default void handle(T e) {
		onEvent(e);
	}
}
