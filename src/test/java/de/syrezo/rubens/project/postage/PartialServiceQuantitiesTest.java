package de.syrezo.rubens.project.postage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.franking.Destinations;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.TestApplication;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.customer.CustomerManager;
import de.syrezo.rubens.data.DefaultSettings;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProcessingDirection;
import de.syrezo.rubens.project.PostProject;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectManager;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.project.TestProjects;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.xml.XmlFileStore;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The quantities of a partial-service project, kept in its shipment positions,
 * are found again when a quantities step asks the controller for its positions, and after the
 * project is saved and read again.
 */
class PartialServiceQuantitiesTest {

    @BeforeAll
    static void startProgram() throws Exception {
        TestProjects.start();
        new ProjectManager();
    }

    @Test
    void enteredQuantitiesAreFoundAgainAndSurviveSaving() throws Exception {
        // a new partial-service project as "Teilleistungen" makes it, Infopost with BZE
        MailingProject project = ((PostProject) ProjectManager.getInstance().open(ProcessType.SIXTH)).getMailingProject();
        ShippingController controller = new ShippingController(project);
        project.getProducts().add(ProductType.INFOPOST_NATIONAL);
        controller.addPosition(ProductType.INFOPOST_NATIONAL, ShipmentFormat.STANDARD).setQuantity(250);
        controller.addPosition(ProductType.INFOPOST_NATIONAL, ShipmentFormat.GROSS).setQuantity(40);

        // the step entered again asks for the same positions
        assertSame(controller.addPosition(ProductType.INFOPOST_NATIONAL, ShipmentFormat.STANDARD),
                controller.addPosition(ProductType.INFOPOST_NATIONAL, ShipmentFormat.STANDARD));
        assertEquals(250, controller.findPosition(ProductType.INFOPOST_NATIONAL, ShipmentFormat.STANDARD).getQuantity());
        assertEquals(290, controller.findPosition(ProductType.INFOPOST_NATIONAL, null).getQuantity());

        File file = Files.createTempFile("teilleistung", ".srv").toFile();
        file.deleteOnExit();
        XmlFileStore.write(project, "projekt", file);
        ShippingController reopened = new ShippingController(XmlFileStore.read(MailingProject.class, "projekt", file));
        assertEquals(40, reopened.addPosition(ProductType.INFOPOST_NATIONAL, ShipmentFormat.GROSS).getQuantity());
    }

    /**
     * The weight check of the Infopost quantities step compares each format's typed weight
     * with its limit; weights within the limits give no message, so the forms can be written.
     */
    @Test
    void weightsWithinTheFormatLimitsGiveNoMessage() throws Exception {
        MailingProject project = ((PostProject) ProjectManager.getInstance().open(ProcessType.SIXTH)).getMailingProject();
        ShippingController controller = new ShippingController(project);
        project.getProducts().add(ProductType.INFOPOST_NATIONAL);
        controller.addPosition(ProductType.INFOPOST_NATIONAL, ShipmentFormat.POSTKARTE).setSize(ItemDimensions.of(148, 105, 1, 5));
        controller.addPosition(ProductType.INFOPOST_NATIONAL, ShipmentFormat.STANDARD).setSize(ItemDimensions.of(220, 110, 3, 20))
                .setQuantity(500);
        assertTrue(controller.getRules().collectRules(EnumSet.of(CheckSection.MENGEN)).isEmpty(),
                () -> controller.getRules().collectRules(EnumSet.of(CheckSection.MENGEN)).toString());
    }

    /**
     * The sender list of DV-franked letters keeps each sender's position and, in the
     * position without sender, their sum (DvFreimachungController.computeTotals); the forms and
     * the checks that ask without a sender count that sum once.
     */
    @Test
    void dvLettersOfTheSenderListAreCountedOnceWithoutASender() throws Exception {
        MailingProject project = ((PostProject) ProjectManager.getInstance().open(ProcessType.SIXTH)).getMailingProject();
        ShippingController controller = new ShippingController(project);
        // "Brief, Konsolidierer, Einlieferung durch den Absender"
        project.getProducts().remove(ProductType.INFOPOST_NATIONAL);
        project.getProducts().add(ProductType.BRIEF_NATIONAL);
        project.getDefaultShipment().getOrder().setProcessing(ProcessingDirection.BZE);
        project.setConsolidator(true);
        Party sender = new Party();
        sender.setName("Muster Versand GmbH");
        // two rows of the sender list, as ShipmentGroups makes them, and their sum
        controller.addPositionUnchecked(ProductType.BRIEF_NATIONAL, ShipmentFormat.STANDARD, Franking.DV_FREIMACHUNG, sender)
                .setQuantity(100);
        controller.addPositionUnchecked(ProductType.BRIEF_NATIONAL, ShipmentFormat.STANDARD, Franking.DV_FREIMACHUNG, sender)
                .setQuantity(50);
        controller.addPosition(ProductType.BRIEF_NATIONAL, ShipmentFormat.STANDARD, Franking.DV_FREIMACHUNG).setQuantity(150);

        assertEquals(150, controller.findTeilleistung(ProductType.BRIEF_NATIONAL, ShipmentFormat.STANDARD,
                Franking.DV_FREIMACHUNG, null, null).getQuantity());
        assertEquals(150, controller.findTeilleistung(ProductType.BRIEF_NATIONAL, ShipmentFormat.STANDARD,
                Franking.DV_FREIMACHUNG, sender, null).getQuantity());
        // 150 standard letters are fewer than the 250 a delivery needs
        assertTrue(controller.getRules().collectRules(EnumSet.of(CheckSection.MENGEN)).toString()
                .contains("mindestens 250 Sendungen"));
    }

    /**
     * The Bezugsnummer typed in the DV sender list is the sender's settlement number: it
     * clears the check of the number, and the list's form, offered to the consolidator's project,
     * prints it in the sender's row.
     */
    @Test
    void bezugsnummerOfTheSenderListIsCheckedAndPrinted() throws Exception {
        MailingProject project = ((PostProject) ProjectManager.getInstance().open(ProcessType.SIXTH)).getMailingProject();
        ShippingController controller = new ShippingController(project);
        // the radio button "Brief, Konsolidierer, Einlieferung durch den Absender", whose DV letters have the sender list
        controller.getModel();
        controller.toggleBzeCustoms();
        Party sender = new Party();
        sender.setName("Muster Versand GmbH");
        sender.setCustomerId("1234567846");
        // a row of the sender list as the user fills it in
        ShipmentGroups groups = new ShipmentGroups(controller, EnumSet.of(ShipmentFormat.STANDARD));
        int group = groups.createGroup(sender);
        groups.setGroupReference(group, "4711");
        groups.setGroupWeight(group, ShipmentFormat.STANDARD, 6000);
        // and their sum in the position without sender, as the list's OK button leaves it
        controller.addPosition(ProductType.BRIEF_NATIONAL, ShipmentFormat.STANDARD, Franking.DV_FREIMACHUNG).setQuantity(6000);

        assertFalse(controller.getRules().collectRules(EnumSet.of(CheckSection.MENGEN)).toString()
                .contains("Entgeltabrechnungs-Nr."));
        String text = formText(project, f -> "Absenderliste DV-freigemachte Briefe".equals(f.getName()));
        assertTrue(text.contains("4711") && text.contains("1234567846") && text.contains("6.000"), text);
    }

    /** The sender list of DV-franked letters of the 2023_2 and 2024 terms lists the senders, each with its counts, and their sum. */
    @Test
    void dvSenderListOfTheTerms2023_2And2024ListsTheSenders() throws Exception {
        for (AgbVersion version : List.of(AgbVersion.AGB_2023_2, AgbVersion.AGB_2024)) {
            MailingProject project = ((PostProject) ProjectManager.getInstance().open(ProcessType.SIXTH)).getMailingProject();
            project.setAgbVersion(version);
            ShippingController controller = new ShippingController(project);
            controller.getModel();
            controller.toggleBzeCustoms();
            Party sender = new Party();
            sender.setCustomerId("1234567846");
            ShipmentGroups groups = new ShipmentGroups(controller, EnumSet.of(ShipmentFormat.STANDARD, ShipmentFormat.POSTKARTE));
            int group = groups.createGroup(sender);
            groups.setGroupWeight(group, ShipmentFormat.STANDARD, 6000);
            groups.setGroupWeight(group, ShipmentFormat.POSTKARTE, 260);
            controller.addPosition(ProductType.BRIEF_NATIONAL, ShipmentFormat.STANDARD, Franking.DV_FREIMACHUNG).setQuantity(6000);
            controller.addPosition(ProductType.BRIEF_NATIONAL, ShipmentFormat.POSTKARTE, Franking.DV_FREIMACHUNG).setQuantity(260);

            String text = formText(project, f -> "Absenderliste DV-freigemachte Briefe".equals(f.getName()));
            // the sender's row prints its count per format (standard, kompakt,
            // gross, maxi, postkarte), and the sum follows
            assertTrue(text.contains("1234567846") && text.contains(version == AgbVersion.AGB_2023_2 ? "6.000 0 0 0 260" : "6.000 0 0 0 260\n6.000 0 0 0 260"), text);
        }
    }

    /**
     * In the list of "Infopost, Konsolidierer" a row added gets the project's sender and
     * its Absender cell takes another one, and the consolidator's sender list is written with it.
     */
    @Test
    void senderChosenInTheInfopostListIsWrittenToTheSenderList() throws Exception {
        MailingProject project = ((PostProject) ProjectManager.getInstance().open(ProcessType.SIXTH)).getMailingProject();
        ShippingController controller = new ShippingController(project);
        project.getProducts().add(ProductType.INFOPOST_NATIONAL);
        project.getDefaultShipment().getOrder().setProcessing(ProcessingDirection.BZE);
        project.setConsolidator(true);
        Party projectSender = new Party();
        projectSender.setName("Muster GmbH");
        project.setOriginator(projectSender);
        // a customer of the customer database, whom the Absender cell offers
        DefaultSettings store = TestApplication.get().getStore();
        store.lockDataDir();
        store.exportSettings();
        store.unlockDir();
        Address customer = new Address();
        customer.setCompany1("Beispiel Versand AG");
        customer.setPostCustomerNumber("1234567846");
        CustomerManager.getInstance().addCustomer(customer);

        PostageItemsModel model = (PostageItemsModel) new PostageItemsPresenter(controller).getContent();
        model.init();
        List<Component> parts = new ArrayList<>(List.of(model.getComponents()));
        JTable table = null;
        for (int i = 0; i < parts.size(); i++) {
            Component c = parts.get(i);
            if (c instanceof JButton && "Einlieferung hinzufügen".equals(((JButton) c).getText())) {
                ((JButton) c).doClick();
            } else if (c instanceof JTable) {
                table = (JTable) c;
            } else if (c instanceof Container) {
                parts.addAll(List.of(((Container) c).getComponents()));
            }
        }
        assertEquals("Einlieferung 1", table.getValueAt(0, 0));
        assertSame(projectSender, table.getValueAt(0, 1));
        assertTrue(table.isCellEditable(0, 1));
        JComboBox<?> senders = (JComboBox<?>) ((DefaultCellEditor) table.getColumnModel().getColumn(1).getCellEditor()).getComponent();
        table.setValueAt(senders.getItemAt(senders.getItemCount() - 1), 0, 1);
        table.setValueAt(300, 0, 3);

        String text = formText(project, f -> f.getName().startsWith("Absenderliste"));
        assertTrue(text.contains("Beispiel Versand AG") && text.contains("1234567846"), text);
        // the row's count, weight, single and total rate reach their boxes
        assertTrue(text.contains("300 20 0,30 90,00"), text);
    }

    /** The Frankierservice list of letters picked up prints each region's count per format (also of the 2024 terms). */
    @Test
    void frankingServiceLetterListShowsTheRegionCounts() throws Exception {
        for (AgbVersion version : List.of(AgbVersion.AGB_2024_2, AgbVersion.AGB_2024)) {
            MailingProject project = ((PostProject) ProjectManager.getInstance().open(ProcessType.SIXTH)).getMailingProject();
            project.setAgbVersion(version);
            // "Brief, Abholung"; the shipping plan of the standard letters: 1200 to Leitregion 10
            project.getProducts().remove(ProductType.INFOPOST_NATIONAL);
            project.getProducts().add(ProductType.BRIEF_NATIONAL);
            project.getDefaultShipment().getOrder().setProcessing(ProcessingDirection.BZA);
            Destinations plan = new Destinations();
            plan.ensureKey(RoutingRegion.fromCode((byte) 10));
            plan.setAmountByKey(RoutingRegion.fromCode((byte) 10), 1200);
            new ShippingController(project).addPosition(ProductType.BRIEF_NATIONAL, ShipmentFormat.STANDARD, Franking.FRANKIERSERVICE)
                    .setQuantity(1200).setShippingSchedule(plan);
            // and of the postcards: 5400 to Leitregion 10, 300 to Leitregion 52, which has only postcards
            Destinations postcards = new Destinations();
            postcards.ensureKey(RoutingRegion.fromCode((byte) 10));
            postcards.setAmountByKey(RoutingRegion.fromCode((byte) 10), 5400);
            postcards.ensureKey(RoutingRegion.fromCode((byte) 52));
            postcards.setAmountByKey(RoutingRegion.fromCode((byte) 52), 300);
            new ShippingController(project).addPosition(ProductType.BRIEF_NATIONAL, ShipmentFormat.POSTKARTE, Franking.FRANKIERSERVICE)
                    .setQuantity(5700).setShippingSchedule(postcards);

            String text = formText(project, f -> "Frankierservice Teilleistungen Brief BZA".equals(f.getName()));
            // the 2024 list prints a row per region: its code and the counts of standard, kompakt, gross, maxi and postkarte
            assertTrue(text.contains(version == AgbVersion.AGB_2024 ? "10 1.200 0 0 0 5.400\n52 0 0 0 0 300" : "1.200\n5.400\n0\n300"), text);
        }
    }

    /** The Dialogpost customer list leaves a format without letters empty. */
    @Test
    void formatWithoutLettersStaysEmptyOnTheList() throws Exception {
        MailingProject project = ((PostProject) ProjectManager.getInstance().open(ProcessType.SIXTH)).getMailingProject();
        ShippingController controller = new ShippingController(project);
        // "Infopost, Einlieferung durch den Absender": 3000 standard letters, the postcards' row left at 0
        project.getProducts().add(ProductType.INFOPOST_NATIONAL);
        controller.calculateRates(controller.addPosition(ProductType.INFOPOST_NATIONAL, ShipmentFormat.STANDARD).setQuantity(3000));
        controller.calculateRates(controller.addPosition(ProductType.INFOPOST_NATIONAL, ShipmentFormat.POSTKARTE));

        String text = formText(project, f -> "Einlieferungsliste Teilleistungen BZE Dialogpost Kunde".equals(f.getName()));
        // one weight (20 g): the standard letters'; none for the postcards and the large letters
        assertEquals(1, text.lines().filter("20"::equals).count(), text);
    }

    /** The text of the project's form that the filter picks, as the forms step writes it. */
    private static String formText(MailingProject project, Predicate<OrderFormView> form) throws Exception {
        OrderFormView list = project.getArea().createForm(project.getAgbVersion()).getMainForms(project).stream()
                .filter(form).findFirst().orElseThrow();
        list.setCarrier(project);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        list.writeTo(out);
        try (PDDocument document = PDDocument.load(out.toByteArray())) {
            return new PDFTextStripper().getText(document);
        }
    }
}
