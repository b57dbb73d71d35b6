package de.syrezo.rubens.project.newspaper;

import de.syrezo.postal.franking.FrankingConfigurer;
import de.syrezo.franking.MailingProject;
import de.syrezo.postal.franking.defaults.FrankingBase;
import de.syrezo.rubens.project.ProductType;

/**
 * Voreinstellungen für die Streifbandzeitung.
 */
public class NewspaperBand extends FrankingBase implements FrankingConfigurer {

    private void addNewspaperBand(MailingProject project) {
        project.getProducts().add(ProductType.STREIFBANDZEITUNG);
    }

    @Override
    public void configure(MailingProject project) {
        // Base defaults go first. STREIFBANDZEITUNG is then added on top of whatever products they
        // set.
        super.configure(project);
        addNewspaperBand(project);
    }
}
