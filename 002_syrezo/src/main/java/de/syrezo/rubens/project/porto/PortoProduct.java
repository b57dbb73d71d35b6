package de.syrezo.rubens.project.porto;

import de.syrezo.booking.EnclosureListener;
import de.syrezo.booking.Order;
import de.syrezo.project.setup.AbstractProjectTask;
import de.syrezo.project.setup.ProjectMetadataFiller;
import de.syrezo.rubens.project.PostOrder;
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

        /**
         * The handover of a partial-service order is that of its default shipment, which the terms
         * period is resolved from; it gets the planned dates before the period is set.
         */
        @Override
        public void execute(Order order) {
            PostOrder handover = new PostOrder();
            new ProjectMetadataFiller().fillProject(handover);
            order.getDefaultShipment().addPostOrder(handover);
            super.execute(order);
        }
    }
}
