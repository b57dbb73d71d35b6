package de.syrezo.rubens.binding;

/**
 * An {@link EventHandler} whose handling method is named onPropertyChanged.
 *
 * @param <T> the event type
 */
public interface ChangeListener<T> extends EventHandler<T> {

	void onPropertyChanged(T e);

	@Override
	default void handle(T e) {
		onPropertyChanged(e);
	}
}
