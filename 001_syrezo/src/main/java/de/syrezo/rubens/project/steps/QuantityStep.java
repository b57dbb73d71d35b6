/*
 * Builds the "Mengen" workflow step: on activate it creates the quantity panel that the subclass
 * provides and fills the step with it, and on deactivate it disposes and removes the panel. While
 * a project is set, a listener on the project's context passes the profile to the panel on every
 * property change. setProject moves that listener from the old context to the new one and enables
 * the step only when a project is present.
 */
package de.syrezo.rubens.project.steps;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.common.progress.ProgressIndicator;
import de.syrezo.rubens.common.ui.Icons;
import de.syrezo.rubens.brochures.FormPanel;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.view.quantity.QuantityPanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumSet;

import javax.swing.ImageIcon;

/**
 * Workflow-Schritt zur Angabe der Mengen.
 */
public abstract class QuantityStep extends FormPanel {

	private static final long serialVersionUID = 1L;

	protected ShippingOptionsPanel project;
	private QuantityPanel contentPanel;
	/**
	 * Handler zur Beobachtung von Änderungen am Projekt.
	 */
	private final PropertyChangeListener projectListener = new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// The panel is null between deactivate and the next activate, and events that arrive
			// then are ignored.
			if (contentPanel != null) {
				contentPanel.update(project.getProfile());
			}
		}
	};

	/**
	 * Erstellt einen neuen Mengen-Schritt.
	 */
	public QuantityStep() {
		super("Mengen");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setProject(ShippingOptionsPanel project) {
		// The listener is detached from the old context first, otherwise that context would keep
		// calling it after the switch.
		if (this.project != null) {
			detachListener();
		}
		if (project != null) {
			this.project = project;
			attachListener();
			setStepEnabled(true);
		} else {
			this.project = null;
			setStepEnabled(false);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void activate(ProjectEvent event) {
		// The panel is created only once per activation cycle; a further activate without a
		// deactivate keeps the existing panel.
		if (contentPanel == null) {
			ProgressIndicator.begin();
			contentPanel = createContentPanel();
			// A subclass may return null, and then nothing is laid out.
			if (contentPanel != null) {
				GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
				builder.add(contentPanel, GuiTableLayoutBuilder.HorizontalAlignment.FILL,
						GuiTableLayoutBuilder.VerticalAlignment.FILL).letCurrentColumnGrow().letCurrentRowGrow();
				builder.layout(this);
			}
			ProgressIndicator.end();
		}
	}

	/**
	 * Erstellt den Angabebereich.
	 * 
	 * @return Inhaltsbereich
	 */
	protected abstract QuantityPanel createContentPanel();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void deactivate() {
		if (contentPanel != null) {
			contentPanel.dispose();
			// The panel is removed and the field reset so the next activate builds a new one.
			this.remove(contentPanel);
			contentPanel = null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ImageIcon getIcon() {
		return Icons.load("images/x28/mengen.png");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ImageIcon getStepIcon() {
		return Icons.load("images/steps/mengen.jpg");
	}

	@Override
	public EnumSet<CheckSection> getContentTypes() {
		return EnumSet.of(CheckSection.MENGEN, CheckSection.ENTGELTE);
	}

	/**
	 * Lauscht am Projekt.
	 */
	protected void attachListener() {
		// Requires project to be set; setProject calls this only after assigning a project that is
		// not null.
		project.getContext().addPropertyChangeListener(projectListener);
	}

	/**
	 * Beendet das Lauschen am Projekt.
	 */
	protected void detachListener() {
		project.getContext().removePropertyChangeListener(projectListener);
	}

}
