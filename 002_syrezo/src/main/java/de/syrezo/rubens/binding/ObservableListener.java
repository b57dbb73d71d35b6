package de.syrezo.rubens.binding;

/**
 * An {@link EventHandler} whose handling method is named onProjectChange.
 *
 * @param <T> the event type
 */
public interface ObservableListener<T> extends EventHandler<T> {

	void onProjectChange(T e);

	@Override
	default void handle(T e) {
		onProjectChange(e);
	}
}
