/*
 * Contract for an item in the entry list. It has a name, a description, icons and a component to
 * display. Its active flag decides whether it is visible, it has hooks to activate or perform it,
 * and it names the rights it needs.
 */
package de.syrezo.rubens.brochure;

import de.syrezo.rubens.binding.PropertyModel;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public interface Entry extends PropertyModel
{
	/**
	 * EntryList listens under this property name, so implementations must fire active changes with
	 * it for the filter to update.
	 */
	public static final String ACTIVE_PROPERTY = "active";

	boolean isActive();

	void attachProject(ProjectPanelController panel);

	String getDescription();

	String getName();

	ImageIcon getIcon();

	ImageIcon getLargeIcon();

	JComponent getComponent();

	DetailPanel getFrame();

	void activate(EntryContext entryContext);

	void perform();

	EnumSet<CheckSection> getRequiredRights();

	EnumSet<CheckSection> getRights();
}
