/*
 * Adds the STREIFBANDZEITUNG product to each newly created mailing project, after the base setup's
 * own projectCreated handling has run.
 */
package de.syrezo.rubens.project.newspaper;

import de.syrezo.franking.MailingProjectListener;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.setup.BaseProjectSetup;
import de.syrezo.rubens.project.ProductType;

/**
 * Voreinstellungen für die Streifbandzeitung.
 */
public class NewspaperBand extends BaseProjectSetup implements MailingProjectListener {

    private void addNewspaperBand(MailingProject project) {
        project.getProducts().add(ProductType.STREIFBANDZEITUNG);
    }

    @Override
    public void projectCreated(MailingProject project) {
        super.projectCreated(project);
        addNewspaperBand(project);
    }
}
