package de.syrezo.rubens.brochures;

import de.syrezo.rubens.common.ui.DialogHost;
import de.syrezo.rubens.common.ui.Localizable;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A step of the project window: a panel showing part of the open project. The window tells the
 * step about the project and when it is shown or left; the step says which sections of the
 * project it shows and whether it can be used at the moment.
 */
public abstract class FormPanel extends JPanel implements Localizable, ProjectStep {

	private static final long serialVersionUID = 1L;

	/** Name of the property fired when the step is enabled or disabled. */
	public static final String STEP_ENABLED = "stepEnabled";

	private boolean stepEnabled = true;

	/** Set while the step is shown inside a scroll pane. */
	private JScrollPane scrollPane;

	/** A step with the given name, shown as its title. */
	protected FormPanel(String name) {
		setName(name);
	}

	/** The icon of the step in the list of steps. */
	public abstract ImageIcon getIcon();

	/** The picture shown with the step; by default its icon. */
	public ImageIcon getStepIcon() {
		return getIcon();
	}

	/** The project the step shows; null when no project is open. Steps that show it override this. */
	public void setProject(ShippingOptionsPanel project) {
		orderChanged(project);
	}

	/** The open project's order changed; steps that take the project under this name override it. */
	public void orderChanged(ShippingOptionsPanel project) {
	}

	/** The title shown above the step: its name. */
	@Override
	public String getTitle() {
		return getName();
	}

	/** The step shows itself, inside a scroll pane when it is scrollable. */
	@Override
	public JComponent getView() {
		return scrollPane != null ? scrollPane : this;
	}

	/** A scrollable step is shown in a scroll pane, for content taller than the window. */
	protected void setScrollable(boolean scrollable) {
		if (scrollable && scrollPane == null) {
			scrollPane = new JScrollPane(this);
			scrollPane.setBorder(null);
		} else if (!scrollable) {
			scrollPane = null;
		}
	}

	/** Shown in the given window, the step is activated with the window's dialogs and actions. */
	@Override
	public void attach(final StepHost host) {
		projectOpened(new ProjectEvent() {

			@Override
			public JFrame getProject() {
				return host.asView();
			}

			@Override
			public DialogHost getDialogHost() {
				return host.asView();
			}

			@Override
			public boolean save() {
				return host.saveBeforeClose();
			}

			@Override
			public void openAdditionalForms() {
				host.openAdditionalForms();
			}
		});
	}

	/** The step is shown. */
	public void activate(ProjectEvent event) {
	}

	/** A project was opened while the step is shown. */
	public void projectOpened(ProjectEvent event) {
		activate(event);
	}

	/** The step is left. */
	public void deactivate() {
	}

	/** The open project was closed; steps that hold on to it let go of it here. */
	public void projectClosed() {
	}

	/** Whether the step is marked in the list of steps, e.g. while it waits for input; by default no step is. */
	public boolean isHighlighted() {
		return false;
	}

	/** Shows the step's values again. */
	protected void updateView() {
		revalidate();
		repaint();
	}

	/** The sections of the project the step shows. */
	public EnumSet<CheckSection> getContentTypes() {
		return EnumSet.noneOf(CheckSection.class);
	}

	public EnumSet<CheckSection> getVisibleFields() {
		return getContentTypes();
	}

	/** The validation of the step covers the sections it checks (by default the ones it shows). */
	@Override
	public EnumSet<CheckSection> getKey() {
		return getVisibleFields();
	}

	@Override
	public void localize(String... keys) {
	}

	public boolean isStepEnabled() {
		return stepEnabled;
	}

	/** A disabled step is not offered; listeners of STEP_ENABLED are told. */
	protected void setStepEnabled(boolean enabled) {
		boolean old = stepEnabled;
		stepEnabled = enabled;
		firePropertyChange(STEP_ENABLED, old, enabled);
	}

	public boolean isStepVisible() {
		return isStepEnabled();
	}
}
