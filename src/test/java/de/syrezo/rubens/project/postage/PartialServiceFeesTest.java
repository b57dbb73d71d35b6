package de.syrezo.rubens.project.postage;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.TestProjects;
import de.syrezo.rubens.project.format.ItemDimensions;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Fees of partial services: the partial-service project has no fee step; its quantities step
 * (ProductPricesPresenter) has each position priced by {@link ShippingController#calculateRates}
 * with the postage calculation of its terms. The fee tables hold the Dialogpost prices up to the
 * terms of 2014.
 */
class PartialServiceFeesTest {

    @BeforeAll
    static void startProgram() throws Exception {
        TestProjects.start();
    }

    @Test
    void partialServicePositionsArePricedPerItemByTheirTerms() {
        MailingProject project = new MailingProject(ProcessType.SIXTH);
        project.setAgbVersion(AgbVersion.AGB_2014);
        project.getProducts().add(ProductType.INFOPOST_NATIONAL);
        ShippingController controller = new ShippingController(project);
        // as the quantities step enters them: a standard item of 20 g, 10,000 of them
        ShipmentPosition position = controller.addPosition(ProductType.INFOPOST_NATIONAL, ShipmentFormat.STANDARD);
        position.setSize(ItemDimensions.of(220, 110, 3, 20));
        controller.calculateRates(position.setQuantity(10000));

        // 0.25 net a standard item up to 20 g
        assertEquals(Money.ofCents(25), position.getSingleRate());
        assertEquals(Money.ofCents(250000), position.getTotalRate());
        // the lists print the single rate of the format's letters from their summary
        assertEquals(Money.ofCents(25), controller.findTeilleistung(ProductType.INFOPOST_NATIONAL, ShipmentFormat.STANDARD,
                null, null, null).getSingleRate());
    }

}
