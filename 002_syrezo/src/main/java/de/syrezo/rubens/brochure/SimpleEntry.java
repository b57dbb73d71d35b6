/*
 * A bare Entry that is its own Swing panel and holds a name, a fixed description and an active
 * flag. Only setActive fires a property change, under the active property, which is what EntryList
 * needs to show or hide the entry. It has no icons, detail panel or rights. Its activate, perform,
 * project attachment and event bus hooks do nothing.
 */
package de.syrezo.rubens.brochure;

import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class SimpleEntry extends JPanel implements Entry
{
    private static final long serialVersionUID = 1L;

    private String name;
    private final String description;
    
    private boolean active;

    public SimpleEntry()
    {
        // The empty name also becomes the description, through the one-argument constructor.
        this("");
    }

    public SimpleEntry(String name)
    {
        // The description defaults to the name, so toString shows the name unless a separate
        // description is given.
        this(name, name);
    }

    public SimpleEntry(String name, String description)
    {
        this.name = name;
        this.description = description;
        // New entries start inactive, so an EntryList hides them until setActive(true) is called.
        this.active = false;
    }

    @Override
    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        final boolean oldActive = this.active;
        this.active = active;
        // Swing sends no event when the old and new boolean values are equal, so setting the same
        // value again leaves listeners untouched.
        firePropertyChange(Entry.ACTIVE_PROPERTY, oldActive, active);
    }

    @Override
    public void attachProject(ProjectPanelController controller)
    {
        // leer implementiert
    }

    @Override
    public String getName()
    {
        return name;
    }

    /**
     * Replaces the name the entry is shown under.
     */
    public void setTitle(String title)
    {
        // getName returns this field, not the component name set through setName. No property
        // change is fired, so list views are not told of the new title.
        this.name = title;
    }

    @Override
    public String getDescription()
    {
        return description;
    }

    @Override
    public ImageIcon getIcon()
    {
        return null;
    }

    @Override
    public ImageIcon getLargeIcon()
    {
        return null;
    }

    @Override
    public JComponent getComponent()
    {
        return this;
    }

    @Override
    public DetailPanel getFrame()
    {
        return null;
    }

    @Override
    public void activate(EntryContext entryContext)
    {
    }

    @Override
    public void perform()
    {

    }

    @Override
    public EnumSet<CheckSection> getRequiredRights()
    {
        // A fresh empty set on each call, so a caller may modify it without affecting other
        // entries.
        return EnumSet.noneOf(CheckSection.class);
    }

    @Override
    public EnumSet<CheckSection> getRights()
    {
        return getRequiredRights();
    }

    @Override
    public String toString()
    {
        // Shows the description, whereas EntryAdapter shows the name.
        return description;
    }

	@Override
	public void setEventBus(EventBus eventBus)
	{
	}
}
