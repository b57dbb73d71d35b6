/*
 * Wraps a pallet list panel in a step entry that is active only while the attached controller
 * reports gebindeVisible as true, following changes through a property listener. attachProject
 * moves that listener to the new controller and builds a fresh inner panel for its project.
 * activate clears the panel, attaches it to the controller and reloads it, and perform clears it,
 * so both need a project attached.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.rubens.brochure.EntryContext;
import de.syrezo.rubens.brochure.SimpleEntry;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.validation.CheckSection;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumSet;

import javax.swing.ImageIcon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PalletsPanel extends SimpleEntry
{
	private static final long serialVersionUID49 = 1L;

	private static final Logger log = LoggerFactory.getLogger(PalletsPanel.class);

	private ProjectPanelController project;

	private PalletListPanel palletPanel;

	private final ProjectContext source;

	private final PropertyChangeListener visibilityListener = new VisibilityListener();

	public PalletsPanel(ProjectContext registry2)
	{
		super("Paletten");

		this.source = registry2;
	}

	/**
	 * The listener is removed from the old controller before it is dropped, so that controller no
	 * longer toggles this panel. Visibility is recomputed in every case, and a null controller
	 * leaves the step inactive.
	 */
	@Override
	public void attachProject(ProjectPanelController projectPanelController)
	{
		if (project != null)
		{
			project.removePropertyChangeListener("gebindeVisible", visibilityListener);

			project = null;
			palletPanel = null;

			removeAll();
		}

		if (projectPanelController != null)
		{
			project = projectPanelController;

			project.addPropertyChangeListener("gebindeVisible", visibilityListener);

			palletPanel = new PalletListPanel(source, projectPanelController.getProject());

			addPalletPanel();
		}

		updateVisibility();
	}

	@Override
	public void activate(EntryContext callback)
	{
		reloadPallets();
	}

	@Override
	public void perform()
	{
		clearPallets();
	}

	@Override
	public ImageIcon getIcon()
	{
		return IconUtil.loadIcon("images/x28/palette.png");
	}

	@Override
	public EnumSet<CheckSection> getRequiredRights()
	{
		return EnumSet.of(CheckSection.GEBINDE, CheckSection.TEILEINLIEFERUNG);
	}

	/**
	 * Errors while installing the layout or adding the panel are logged, not thrown.
	 */
	private void addPalletPanel()
	{
		try
		{
			setLayout(new BorderLayout());

			add(palletPanel, BorderLayout.CENTER);
		}
		catch (Exception ex)
		{
			log.error(ex.getMessage(), ex);
		}

	}

	/**
	 * Clearing first keeps rows from an earlier load out of the new list.
	 */
	private void reloadPallets()
	{
		clearPallets();

		palletPanel.attach(project);

		palletPanel.loadPallets();
	}

	private void clearPallets()
	{
		palletPanel.clearPallets();
	}

	private void updateVisibility()
	{
		setActive(project != null && project.isGebindeVisible());
	}

	private class VisibilityListener implements PropertyChangeListener
	{
		@Override
		public void propertyChange(PropertyChangeEvent evt)
		{
			updateVisibility();
		}
	}
}
