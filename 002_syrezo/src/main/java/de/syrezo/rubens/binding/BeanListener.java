package de.syrezo.rubens.binding;

/**
 * An {@link EventHandler} whose handling method is named onChange.
 *
 * @param <T> the event type
 */
public interface BeanListener<T> extends EventHandler<T> {

	void onChange(T e);

	@Override
	default void handle(T e) {
		onChange(e);
	}
}
