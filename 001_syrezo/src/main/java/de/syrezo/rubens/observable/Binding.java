package de.syrezo.rubens.observable;

import java.util.function.Supplier;

/**
 * A binding of a component to a property of a model, made by {@link Binder}. It listens from the
 * start; activating it (activate, attach, start, bind, refresh, update) shows the model's current
 * value in the component, releasing it (release, detach, stop, unbind) removes its listeners. A
 * released binding listens again when it is activated.
 */
public class Binding {

	private final Supplier<de.syrezo.rubens.binding.Binding> factory;
	private de.syrezo.rubens.binding.Binding core;

	Binding(Supplier<de.syrezo.rubens.binding.Binding> factory) {
		this.factory = factory;
		this.core = factory.get();
	}

	public void activate() {
		if (core == null) {
			core = factory.get();
		}
		core.modelChanged();
	}

	public void attach() {
		activate();
	}

	public void start() {
		activate();
	}

	public void bind() {
		activate();
	}

	public void refresh() {
		activate();
	}

	public void update() {
		activate();
	}

	public void release() {
		if (core != null) {
			core.unbind();
			core = null;
		}
	}

	public void detach() {
		release();
	}

	public void stop() {
		release();
	}

	public void unbind() {
		release();
	}
}
