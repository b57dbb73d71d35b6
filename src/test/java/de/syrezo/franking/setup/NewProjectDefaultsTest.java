package de.syrezo.franking.setup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.InstallationSettings;
import de.syrezo.rubens.TestApplication;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.data.DefaultSettings;
import de.syrezo.rubens.customer.CustomerManager;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.AdvertisingStatus;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.PostProject;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectKind;
import de.syrezo.rubens.project.ProjectManager;
import de.syrezo.rubens.project.ShipmentDefinition;
import de.syrezo.rubens.project.TestProjects;
import de.syrezo.rubens.util.dates.DateUtils;

import java.util.Date;
import java.util.EnumSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The defaults a new project gets from its kind's setup, the project made as "Projekt ▸ Neu"
 * makes it; the parties preset in the settings (Vorbelegung) come with the base setup.
 */
class NewProjectDefaultsTest {

    @BeforeAll
    static void start() throws Exception {
        TestProjects.start();
        new ProjectManager();
    }

    private static MailingProject newProject(ProjectKind kind) throws Exception {
        PostProject project = (PostProject) ProjectManager.getInstance().open(kind);
        return project.getMailingProject();
    }

    private static String day(Date date) {
        return String.format("%tF", date);
    }

    /** Postwurfspezial: the letter's defaults of the shipment definition, then the product's own. */
    @Test
    void postwurfspezialGetsItsShipmentDefinitionDefaults() throws Exception {
        MailingProject project = newProject(ProcessType.SECOND);
        ShipmentDefinition definition = project.getShipmentDefinition();
        assertEquals(day(DateUtils.addDays(new Date(), 3)), day(definition.getDeliveryDate()));
        assertEquals(AdvertisingStatus.WERBLICH, definition.getAdvertising());
        assertTrue(definition.getOptions().isEmpty());
        assertTrue(definition.getVariants().isEmpty());
        // the product's defaults that come after the base setup stay
        assertEquals(PaymentMethod.ABBUCHUNG, project.getPayment().getMethod());
    }

    /** Letters by kilo tariff: the international services and the delivery date in three days. */
    @Test
    void internationalLettersGetTheirServices() throws Exception {
        ShipmentDefinition definition = newProject(ProcessType.SEVENTH).getShipmentDefinition();
        assertEquals(day(DateUtils.addDays(new Date(), 3)), day(definition.getDeliveryDate()));
        assertEquals(EnumSet.of(ProductOption.EINSCHREIBEN, ProductOption.EIGENHAENDIG, ProductOption.RUECKSCHEIN,
                ProductOption.NACHNAHME_INTERNATIONAL, ProductOption.EILSENDUNG_INTERNATIONAL), definition.getOptions());
    }

    /** Frankierservice: its letters, national and international, and vario shipments. */
    @Test
    void frankierserviceGetsItsLetters() throws Exception {
        MailingProject project = newProject(ProcessType.FIFTH);
        assertEquals(EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL, ProductType.ZUSTELLUNGSAUFTRAG),
                project.getProducts().getTypes());
        assertEquals(Franking.FRANKIERSERVICE, project.getFirstPartDeliveryDetails().getPostageType());
        assertTrue(project.getShipmentList().isVario());
    }

    /**
     * Vorbelegung: a lettershop's consignor and payer are those of the settings; an end user's
     * customer is every party.
     */
    @Test
    void presetPartiesReachTheNewProject() throws Exception {
        // the customer database reads the settings of the data directory, as after the setup
        DefaultSettings store = TestApplication.get().getStore();
        store.lockDataDir();
        store.exportSettings();
        store.unlockDir();
        Address consignor = new Address();
        consignor.setCompany1("Einlieferer GmbH");
        Address payer = new Address();
        payer.setCompany1("Zahler AG");
        CustomerManager.getInstance().addCustomer(consignor);
        CustomerManager.getInstance().addCustomer(payer);
        InstallationSettings settings = TestApplication.get().getSettings();
        settings.setEnabled(true);
        settings.setLimit(consignor.getDatabaseId());
        settings.setOffset(payer.getDatabaseId());
        settings.setCount(consignor.getDatabaseId());
        try {
            MailingProject project = newProject(ProcessType.FIRST);
            assertEquals("Einlieferer GmbH", project.getCustomerBillingAddress().getName());
            assertEquals("Zahler AG", project.getCustomerInvoiceAddress().getName());

            settings.setEnabled(false);
            project = newProject(ProcessType.FIFTH);
            for (Party party : new Party[] { project.getCustomerAddress(), project.getCustomerBillingAddress(),
                    project.getCustomerInvoiceAddress(), project.getCustomerDeliveryAddress() }) {
                assertEquals("Einlieferer GmbH", party.getName());
            }
        } finally {
            settings.setLimit(0);
            settings.setOffset(0);
            settings.setCount(0);
        }
    }
}
