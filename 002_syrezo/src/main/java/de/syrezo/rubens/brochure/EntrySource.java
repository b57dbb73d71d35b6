/*
 * Supplies the data behind an adapted entry: title, activity, rights, the content object, and what
 * runs on activation and on perform.
 */
package de.syrezo.rubens.brochure;

import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

public interface EntrySource<E extends EntryContent>
{
    boolean isActive();

    String getTitle();

    E getValue();

    void activate(EntryContext entryContext);

    void perform();
    
    EnumSet<CheckSection> getRequiredRights();

    EnumSet<CheckSection> getRights();

}
