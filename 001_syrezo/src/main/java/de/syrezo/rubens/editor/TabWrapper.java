package de.syrezo.rubens.editor;

import de.syrezo.rubens.common.ui.DialogHost;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.brochures.ProjectStep;
import de.syrezo.rubens.brochures.StepHost;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Shows a {@link Tab} as a step of the main window. While the step is shown the tab is active and
 * filled from the project; when it is left the tab is deactivated and reset.
 */
public class TabWrapper implements ProjectStep {

	private final Tab tab;

	private final JPanel empty = new JPanel();

	private boolean active;

	public TabWrapper(Tab tab) {
		this.tab = tab;
	}

	@Override
	public String getName() {
		return tab.getTitle();
	}

	@Override
	public String getTitle() {
		return tab.getTitle();
	}

	@Override
	public JComponent getView() {
		return tab.isAvailable() ? tab.getModel().getComponent() : empty;
	}

	/**
	 * A tab reaches its project through its controller, which holds the order.
	 */
	@Override
	public void setProject(ShippingOptionsPanel project) {
	}

	@Override
	public void attach(final StepHost host) {
		if (active || !tab.isAvailable()) {
			return;
		}
		ProjectEvent event = new ProjectEvent() {

			public JFrame getProject() {
				return host instanceof JFrame ? (JFrame) host : null;
			}

			public DialogHost getDialogHost() {
				return host.asView();
			}

			public boolean save() {
				return host.saveBeforeClose();
			}

			public void openAdditionalForms() {
				host.openAdditionalForms();
			}
		};
		// The content is built before the tab fills it.
		tab.getModel().getComponent();
		tab.activate(event);
		tab.projectChanged(event);
		active = true;
	}

	@Override
	public void deactivate() {
		if (active) {
			tab.deactivate();
			tab.reset();
			active = false;
		}
	}

	@Override
	public EnumSet<CheckSection> getContentTypes() {
		return tab.getContentTypes();
	}

	/**
	 * A tab that is not available shows nothing of the project, so its sections are not checked on
	 * its step.
	 */
	@Override
	public EnumSet<CheckSection> getKey() {
		return tab.isAvailable() ? tab.getAllowedTypes() : EnumSet.noneOf(CheckSection.class);
	}
}
