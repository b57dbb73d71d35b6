/*
 * Opens a SEVENTH-type project through the ProjectManager singleton and wraps its MailingProject
 * in a LetterProject. It checks which add-ons are offered and the prices that follow from the
 * kilo-tariff quantity of the first region plus 50 Einschreiben. It also checks that the price is
 * unchanged after the project is written to and read back from an XML file through XmlFileStore.
 */
package de.syrezo.rubens.project.kilotarif.international.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Region;
import de.syrezo.pricing.kilotarif.BriefKilotarifMenge;
import de.syrezo.quantity.Mass;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.PostProject;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectManager;
import de.syrezo.rubens.project.TestProjects;
import de.syrezo.rubens.xml.XmlFileStore;

import java.io.File;
import java.nio.file.Files;
import java.util.EnumSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The shipment step of letters at the kilo tariff offers every add-on the product allows,
 * the fees follow the quantities and the counts of the chosen services, and the weight entered
 * per region survives saving.
 */
class KilotarifServicesTest {

    @BeforeAll
    static void startProgram() throws Exception {
        TestProjects.start();
        // The manager is constructed once before the test, which reaches it afterwards only
        // through ProjectManager.getInstance().
        new ProjectManager();
    }

    @Test
    void servicesAreOfferedAndPricedByTheirCounts() throws Exception {
        MailingProject project = ((PostProject) ProjectManager.getInstance().open(ProcessType.SEVENTH)).getMailingProject();
        LetterProject letter = new LetterProject(project);
        // Einschreiben ticked, Rückschein unticked: Rückschein is still offered
        project.getShipmentDefinition().setOptions(EnumSet.of(ProductOption.EINSCHREIBEN));
        // RUECKSCHEIN was not set, yet it must be among the empty items, so the offer does not
        // depend on which options are ticked.
        assertTrue(letter.getEmptyItems().containsAll(EnumSet.of(ProductOption.EINSCHREIBEN, ProductOption.RUECKSCHEIN)));

        // The quantity is looked up for the kilo-tariff product, the project's first shipment and
        // the first region the letter offers, so the price below covers that region alone.
        Region region = letter.getRateClasses().iterator().next();
        BriefKilotarifMenge quantity = (BriefKilotarifMenge) project.getQuantities()
                .findMengeFor(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL, project.getFirstShipment(), region);
        quantity.setSendungen(200);
        quantity.setWeight(Mass.ofKilograms(10));
        letter.setSendungen(ProductOption.EINSCHREIBEN, 50);

        // 29530 cents is 295.30 for 200 items weighing 10 kg. The 17500 cents for options spread
        // over 50 Einschreiben come to 350 cents each.
        assertEquals(Money.ofCents(29530), letter.getPriceDisplay());
        assertEquals(Money.ofCents(17500), letter.getOptions());
        // The total must equal price minus discount plus options, delivery and surcharge, whatever
        // those last three amount to here.
        assertEquals(letter.getPriceDisplay().subtract(letter.getDiscountDisplay()).add(letter.getOptions())
                .add(letter.getDeliveryDisplay()).add(letter.getSurchargeDisplay()), letter.getTotalDisplay());

        // The temporary file is removed when the JVM exits.
        File file = Files.createTempFile("kilotarif", ".srv").toFile();
        file.deleteOnExit();
        XmlFileStore.write(project, "projekt", file);
        LetterProject reopened = new LetterProject(XmlFileStore.read(MailingProject.class, "projekt", file));
        // The same price after reading proves that the item count and the weight of the region
        // both came back from the file.
        assertEquals(Money.ofCents(29530), reopened.getPriceDisplay());
    }
}
