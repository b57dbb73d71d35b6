package de.syrezo.rubens.updates;

import de.syrezo.rubens.version.VersionRule;

import java.net.URL;
import java.util.Date;

/**
 * Holds the data of a feed item.
 */
public class UpdateItem implements NewsEntry {

    /**
     * Everything except the requirement pair is set once in the constructor, and any of it may be
     * null; error entries pass null date and link.
     */
    private Date date;
    private String title;
    private String description;
    private URL link;
    private VersionRule requirementModule;
    private String requirementCaption;

    /**
     * Create a new news entry.
     * @param title The title of the entry.
     * @param description The contents of the entry.
     * @param date The creation date of the entry.
     * @param link An optional link to the source website for the entry.
     */
    public UpdateItem(String title,
            String description,
            Date date,
            URL link) {

        this.title = title;
        this.description = description;
        this.date = date;
        this.link = link;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getText() {
        return description;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTitle() {
        return title;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Date getDate() {
        return date;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public URL getUrl() {
        return link;
    }

    /**
     * Caption and rule are set together; the parser calls this only when both are present.
     */
    public void setRequirement(String requirementCaption, VersionRule requirementModule) {
        this.requirementCaption = requirementCaption;
        this.requirementModule = requirementModule;
    }

    /**
     * Null means the entry has no prerequisite.
     */
    public VersionRule getRequirementModule() {
        return requirementModule;
    }

    public String getRequirementCaption() {
        return requirementCaption;
    }
}
