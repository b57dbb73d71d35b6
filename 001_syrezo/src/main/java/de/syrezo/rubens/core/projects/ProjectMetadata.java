/*
 * A plain holder of six values with a getter and a setter each; nothing is checked, and a value
 * never set stays null. AbstractProjectManager.getMetadata fills the type, the name, the
 * description (only when the details are a ProjectHeader) and the date of change, but not the
 * owner or the expiry.
 */
package de.syrezo.rubens.core.projects;

import java.util.Date;

/**
 * What the project list shows of a project without opening it.
 */
public class ProjectMetadata {

    private String type;
    private String name;
    private String description;
    private String owner;
    /**
     * The Date setters keep the given object itself, so a later change to that Date is seen here
     * too.
     */
    private Date lastModified;
    private Date expiry;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public Date getExpiry() {
        return expiry;
    }

    public void setExpiry(Date expiry) {
        this.expiry = expiry;
    }
}
