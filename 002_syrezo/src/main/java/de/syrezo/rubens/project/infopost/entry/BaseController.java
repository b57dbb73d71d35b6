package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.rubens.brochure.EntryContext;
import de.syrezo.rubens.brochure.EntrySource;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

/**
 * Base of the postage controllers: holds the {@link PostageStore} they edit and creates their
 * view on first use. As an {@link EntrySource} the controller is a step of the project: activating
 * it loads the store into the view, leaving it resets the controller.
 */
abstract class BaseController<E extends PanelView> implements EntrySource<E> {

	/**
	 * The store the controller reads and writes.
	 */
	protected final PostageStore store;

	/**
	 * The view, created by {@link #createView()} on the first {@link #getPanel()}.
	 */
	protected PanelView panel;

	/**
	 * Constructs {@link BaseController}.
	 * @param store
	 *            to use
	 */
	protected BaseController(PostageStore store) {
		this.store = store;
	}

	/**
	 * Creates the view of this controller.
	 */
	protected abstract PanelView createView();

	/**
	 * The view of this controller; created once.
	 */
	public PanelView getPanel() {
		if (panel == null) {
			panel = createView();
		}
		return panel;
	}

	/**
	 * Loads the values of the store into the view when the step is shown.
	 */
	public abstract void setSettings(EntryContext settings);

	/**
	 * Called when the step is left; subclasses drop what they keep from the last activation.
	 */
	public void reset() {
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public String getTitle() {
		return getPanel().getDescription();
	}

	@SuppressWarnings("unchecked")
	@Override
	public E getValue() {
		return (E) getPanel();
	}

	@Override
	public void activate(EntryContext entryContext) {
		setSettings(entryContext);
	}

	@Override
	public void perform() {
		reset();
	}

	@Override
	public EnumSet<CheckSection> getRequiredRights() {
		return EnumSet.of(CheckSection.MENGEN);
	}

	@Override
	public EnumSet<CheckSection> getRights() {
		return getRequiredRights();
	}
}
