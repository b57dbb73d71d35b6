package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.rubens.brochure.EntryContext;

/**
 * Presenter of an entry view: reads the items of the {@link PostageController} into its view and
 * writes the edits back.
 */
abstract class AbstractPresenter {

	protected final PostageController controller;

	/**
	 * The view; null until {@link #getView()} first runs.
	 */
	protected AbstractView view;

	private EntryContext context;

	protected AbstractPresenter(PostageController controller) {
		this.controller = controller;
	}

	protected abstract AbstractView createView();

	/**
	 * The view, created and built on the first call.
	 */
	public AbstractView getView() {
		if (view == null) {
			view = createView();
			view.init();
		}
		return view;
	}

	/**
	 * Keeps the context and makes sure the view exists; subclasses then fill it.
	 */
	public void load(EntryContext context) {
		this.context = context;
		getView();
	}

	/**
	 * Forgets the loaded context; subclasses empty their view.
	 */
	public void clear() {
		this.context = null;
	}

	public EntryContext getContext() {
		return context;
	}

	/**
	 * Lays the view out again, if it exists.
	 */
	public void refresh() {
		if (view != null) {
			view.revalidate();
			view.repaint();
		}
	}

	/**
	 * Names the components of the view; nothing happens while no view exists.
	 */
	public void nameComponents(String... componentName) {
		if (view != null) {
			view.nameComponents(componentName);
		}
	}
}
