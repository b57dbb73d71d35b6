package de.syrezo.rubens.brochure;

import de.syrezo.rubens.brochures.ProjectStep;
import de.syrezo.rubens.brochures.StepHost;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.swing.HelpFrame;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.swing.JComponent;

/**
 * Shows an {@link Entry} as a step of the main window. The entry is activated while the step is
 * shown and performed when it is left; the window it is shown in is its entry context.
 */
public class EntryStep implements ProjectStep
{
	private final Entry entry;

	private boolean active;

	public EntryStep(Entry entry)
	{
		this.entry = entry;
	}

	@Override
	public String getName()
	{
		return entry.getName();
	}

	@Override
	public String getTitle()
	{
		return entry.getName();
	}

	@Override
	public JComponent getView()
	{
		return entry.getComponent();
	}

	/**
	 * The entry reaches its project through the controller its list attached.
	 */
	@Override
	public void setProject(ShippingOptionsPanel project)
	{
	}

	@Override
	public void attach(final StepHost host)
	{
		if (active) {
			return;
		}
		entry.activate(new EntryContext() {

			@Override
			public void clear()
			{
				host.openAdditionalForms();
			}

			@Override
			public void select(int index)
			{
				host.selectStep(index);
			}

			@Override
			public List<Entry> getEntries()
			{
				List<Entry> entries = new ArrayList<Entry>();
				for (ProjectStep step : host.getSteps()) {
					if (step instanceof EntryStep) {
						entries.add(((EntryStep) step).entry);
					}
				}
				return entries;
			}

			@Override
			public HelpFrame getPanel()
			{
				return null;
			}

			@Override
			public boolean isReady()
			{
				return host.saveBeforeClose();
			}
		});
		active = true;
	}

	@Override
	public void deactivate()
	{
		if (active) {
			entry.perform();
			active = false;
		}
	}

	@Override
	public EnumSet<CheckSection> getContentTypes()
	{
		return entry.getRights();
	}

	@Override
	public EnumSet<CheckSection> getKey()
	{
		return entry.getRequiredRights();
	}

	@Override
	public String toString()
	{
		return getName();
	}
}
