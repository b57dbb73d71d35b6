package de.syrezo.shared.mailing;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.PostProject;
import de.syrezo.rubens.project.ShippingOptionsPanel;

/**
 * Builds the session of an opened project: the options view of its kind over its mailing project.
 */
public final class ShippingOptionsFactory {

    private ShippingOptionsFactory() {
    }

    /** Null when the project has no mailing project. */
    public static ShippingOptionsPanel create(MailingProject mailingProject, PostProject project) {
        if (mailingProject == null) {
            return null;
        }
        ShippingOptionsPanel session = mailingProject.getArea() != null ? mailingProject.getArea().createView(mailingProject)
                : new ShippingOptionsPanel(mailingProject);
        session.setSelection(project);
        return session;
    }
}
