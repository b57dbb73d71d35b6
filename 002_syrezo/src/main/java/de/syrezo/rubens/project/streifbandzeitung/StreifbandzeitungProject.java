package de.syrezo.rubens.project.streifbandzeitung;

import de.syrezo.booking.EnclosureListener;
import de.syrezo.project.setup.AbstractProjectTask;
import de.syrezo.rubens.project.ProductKind;
import de.syrezo.rubens.project.ProductType;

/**
 * Project type for newspapers sent in a wrapper band.
 */
public class StreifbandzeitungProject extends ProductKind {

    public StreifbandzeitungProject() {
        super("Streifbandzeitung", "STREIFBANDZEITUNG",
                "de.syrezo.rubens.forms.agb%s.streifbandzeitung.StreifbandzeitungFormularProvider",
                ProductType.STREIFBANDZEITUNG);
    }

    /**
     * A new project gets the parties and payment every project starts with.
     */
    @Override
    public EnclosureListener createTemplate() {
        return new Setup();
    }

    private static final class Setup extends AbstractProjectTask implements EnclosureListener {
    }
}
