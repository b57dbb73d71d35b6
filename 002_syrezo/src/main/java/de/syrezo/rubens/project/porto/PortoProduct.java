package de.syrezo.rubens.project.porto;

import de.syrezo.g.booking.EnclosureListener;
import de.syrezo.project.setup.AbstractProjectTask;
import de.syrezo.rubens.project.ProductKind;
import de.syrezo.rubens.project.ProductType;

/**
 * Project type for letters the customer pre-sorts or consolidates, charged as partial services.
 */
public class PortoProduct extends ProductKind {

    public PortoProduct() {
        super("Teilleistungen", "TEILLEISTUNG",
                "de.syrezo.rubens.forms.agb%s.teilleistungen.TeilleistungenFormularProvider",
                ProductType.INFOPOST_NATIONAL, ProductType.BRIEF_NATIONAL);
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
