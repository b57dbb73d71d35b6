/*
 * Wraps an EntrySource as an Entry. Title, rights, activity and perform come from the source.
 * Icons, description and component come from the content object, which is fetched from the source
 * once, when the adapter is built. Activation first initializes that content and then hands the
 * context to the source. The adapter offers no detail panel and ignores project attachment.
 */
package de.syrezo.rubens.brochure;

import de.syrezo.rubens.binding.ObservableBean;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class EntryAdapter extends ObservableBean implements Entry
{
    private final EntrySource<? extends EntryContent> source;
    /**
     * Taken once in the constructor, so content the source returns later is never seen here.
     */
    private final EntryContent content;

    public EntryAdapter(EntrySource<? extends EntryContent> source)
    {
        this.source = source;
        this.content = source.getValue();
    }

    @Override
    public ImageIcon getIcon()
    {
        return this.content.getIcon();
    }

    @Override
    public DetailPanel getFrame()
    {
        return null;
    }

    @Override
    public JComponent getComponent()
    {
        return this.content.getComponent();
    }

    @Override
    public ImageIcon getLargeIcon()
    {
        return this.content.getLargeIcon();
    }

    @Override
    public String getName()
    {
        return this.source.getTitle();
    }

    @Override
    public String getDescription()
    {
        return this.content.getDescription();
    }

    @Override
    public EnumSet<CheckSection> getRequiredRights()
    {
        return this.source.getRequiredRights();
    }

    @Override
    public EnumSet<CheckSection> getRights()
    {
        return this.source.getRights();
    }

    @Override
    public boolean isActive()
    {
        return this.source.isActive();
    }

    @Override
    public void perform()
    {
        this.source.perform();
    }

    @Override
    public void activate(EntryContext entryContext)
    {
        // A null content is skipped. Otherwise its initialize hook runs before the source is
        // activated.
        if (this.content != null)
            this.content.initialize();

        this.source.activate(entryContext);
    }

    @Override
    public void attachProject(ProjectPanelController projectPanel)
    {
        // nicht unterstützt
    }

    @Override
    public String toString()
    {
        // Lists that render entries by toString show the source's title.
        return getName();
    }
}
