package de.syrezo.rubens.project.dispatch;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.syrezo.common.date.DateUtils;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.ShipmentItem;
import de.syrezo.franking.fee.Insert;
import de.syrezo.booking.Occupancy;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Mass;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.TestProjects;

import java.util.Date;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The fees of a press project's international book shipments, as the press forms take them
 * from the project's plan (ProjectPlan.createProductItem), under the terms of 2 September 2024.
 */
class PressFeesTest {

    @BeforeAll
    static void startProgram() throws Exception {
        TestProjects.start();
    }

    @Test
    void pressBooksAbroadPayPerPieceAndPerKilogramOfTheirRegion() {
        Date date = DateUtils.createDate(2024, 9, 2);
        MailingProject project = new MailingProject(ProcessType.FOURTH);
        project.getFirstPartDelivery().getDelivery().setDate(date);
        project.setAgbVersion(AgbVersion.forDate(date));
        project.getProducts().add(ProductType.PRESSESENDUNG);
        project.getProducts().add(ProductType.PRESSE_BUCH_INTERNATIONAL);
        // as the press step enters them: pieces and their total weight per region
        ShipmentPosition eu = new ShipmentPosition().setQuantity(10).setTransportService(Region.INTERNATIONAL_PRIORITY_EU);
        eu.setTotalWeight(Mass.ofKilograms(3.5));
        ShipmentPosition world = new ShipmentPosition().setQuantity(4).setTransportService(Region.INTERNATIONAL_ECONOMY_NON_EU);
        world.setTotalWeight(Mass.ofKilograms(1.25));
        project.getShipments().add(eu);
        project.getShipments().add(world);

        PressInternationalSection fees = (PressInternationalSection) new ProjectPlan(project)
                .createProductItem(ProductType.PRESSE_BUCH_INTERNATIONAL);
        // Terms 2024: 1.15 a piece and 8.20 a kilogram within the EU (priority), 1.05 a piece and
        // 9.20 a kilogram outside it (economy)
        assertEquals(Money.ofCents(1150), fees.itemBase(Region.INTERNATIONAL_PRIORITY_EU));
        assertEquals(Money.ofCents(2870), fees.itemDiscount(Region.INTERNATIONAL_PRIORITY_EU));
        assertEquals(Money.ofCents(420), fees.itemBase(Region.INTERNATIONAL_ECONOMY_NON_EU));
        assertEquals(Money.ofCents(1150), fees.itemDiscount(Region.INTERNATIONAL_ECONOMY_NON_EU));
    }

    @Test
    void unnamedPositionsWithTheSameInsertsMakeOneGroup() {
        MailingProject project = new MailingProject(ProcessType.FOURTH);
        project.getProducts().add(ProductType.PRESSESENDUNG);
        Insert insert = new Insert();
        project.getEnclosures().addInsert(insert);
        project.getEnclosures().setOccupancy(Occupancy.TEILBELEGUNG);
        // two unnamed positions of different regions, both with the same insert
        project.getShipments().add(new ShipmentPosition().setQuantity(300).setTransportService(Region.DEUTSCHLAND)
                .addInsert(new ShipmentItem(insert)));
        project.getShipments().add(new ShipmentPosition().setQuantity(200).setTransportService(Region.EUROPA)
                .addInsert(new ShipmentItem(insert)));

        // one insert combination plus the group without inserts
        assertEquals(2, new ProjectPlan(project).getAllocationTotal());
    }
}
