/*
 * Brochure entry for quantities. A subclass builds its content panel on the first activation, and
 * perform throws the panel away again. attachProject binds the page to a project and registers a
 * listener on the project's product list. While a panel exists, every product change pushes the
 * selected products into it as sections. attachProject must run before activate, because the
 * listener needs the project. perform refreshes and drops the panel, so the next activate builds a
 * fresh one.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.brochure.EntryContext;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.common.progress.ProgressIndicator;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.validation.CheckSection;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumSet;

import javax.swing.ImageIcon;

/**
 * Entry in der Brochure, die die Anzahl der bestellten Sendungen erfasst.
 *
 */
public abstract class AbstractQuantityPage extends de.syrezo.rubens.brochure.SimpleEntry {
	private static final long serialVersionUID = 1L;
	protected ProjectPanelController project;
	private OptionPanel panel;

	/**
	 * Does nothing while no panel exists, that is between perform and the next activate.
	 */
	private final PropertyChangeListener propertyListener = new PropertyChangeListener() {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			if (panel != null) {
				panel.setSections(project.getProject().getProducts().getSelectedProducts());
			}
		}
	};

	public AbstractQuantityPage() {
		super("Mengen");
	}

	/**
	 * {@inheritDoc} <hr>
	 * Die Prozedur geht davon aus, dass die Struktur des Editors bereits existiert.
	 * Es wird dann nur das Modell gesetzt.
	 */
	@Override
	public void attachProject(ProjectPanelController project) {
		// Unregisters from the previous project's products first, so the page never listens to two
		// projects at once.
		if (this.project != null) {
			detachListener();
		}

		if (project != null) {
			this.project = project;
			attachListener();
			setActive(true);
		} else {
			this.project = null;
			setActive(false);
		}
	}

	@Override
	public void activate(EntryContext context) {
		// An existing panel is reused. If createPanel returns null, the field stays null and the
		// next activate tries again.
		if (panel == null) {
			ProgressIndicator.start();

			panel = createPanel();
			if (panel != null) {
				GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
				builder.add(panel, GuiTableLayoutBuilder.HorizontalAlignment.FILL,
						GuiTableLayoutBuilder.VerticalAlignment.FILL).letCurrentColumnGrow().letCurrentRowGrow();
				builder.layout(this);
			}
			ProgressIndicator.stop();
		}
	}

	protected abstract OptionPanel createPanel();

	@Override
	public void perform() {
		if (panel != null) {
			panel.refresh();
			remove(panel);
			panel = null;
		}
	}

	@Override
	public ImageIcon getIcon() {
		return IconUtil.loadIcon("images/x28/mengen.png");
	}

	@Override
	public ImageIcon getLargeIcon() {
		return IconUtil.loadIcon("images/steps/mengen.jpg");
	}

	@Override
	public EnumSet<CheckSection> getRequiredRights() {
		return EnumSet.of(CheckSection.MENGEN, CheckSection.ENTGELTE);
	}

	protected void attachListener() {
		project.getProject().getProducts().addPropertyChangeListener(propertyListener);
	}

	protected void detachListener() {
		project.getProject().getProducts().removePropertyChangeListener(propertyListener);
	}

}
