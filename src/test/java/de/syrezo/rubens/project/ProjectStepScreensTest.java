package de.syrezo.rubens.project;

import static de.syrezo.rubens.ProgramStart.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.franking.MailingProject;
import de.syrezo.pricing.distribution.DistributionPointList;
import de.syrezo.pricing.postwurf.PostwurfRoutes;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.ProgramStart;
import de.syrezo.rubens.brochures.MainWindow;
import de.syrezo.rubens.brochures.ProjectStep;
import de.syrezo.rubens.project.presse.StatementType;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

/**
 * A project created from the main window's menu
 * Projekt > Neu opens on the step list of its kind; each step's panel opens on the project without
 * an error; a value entered in the project data step and the payment method chosen in the payment
 * step reach the project. A press project, whose project data hide the info text, takes
 * its national product and its Zeitungskennzahl in the products step; the steps after it then open
 * on a plan with a national product. In Postwurfspezial and
 * Postaktuell the counts typed into the quantity tables reach the project, and the fee step prices
 * them with totals that are the sums of its rows.
 */
class ProjectStepScreensTest {

    /** The menu entry of the press projects. */
    private static final String PRESS = "Presse Distribution/Presse International";

    /** The steps the main window lists for a new project, by the menu entry of its kind. */
    private static final Map<String, List<String>> STEPS = Map.of(
        PRESS, List.of("Produkte", "Projektdaten", "Entgelte", "Ausgabe", "Übergabe", "Maße", "Mengen", "Beilagen",
            "International", "Gebinde", "Fertigung", "Zahlung", "Datenaustausch", "Formulare"),
        "Dialogpost - National/International", List.of("Produkte", "Projektdaten", "Anschreiben", "Übergabe", "Sendung",
            "Sendung", "Varianten", "Teileinlieferung", "Paletten", "Maße", "Zahlung", "Fertigung", "Adressen", "Entgelte",
            "Datenaustausch", "Formulare"),
        "Postaktuell", List.of("Projektdaten", "Anschreiben", "Übergabe", "Auftragsdaten", "Mengen", "Mengen", "Fertigung",
            "Zahlung", "Entgelte", "Formulare"),
        "Streifbandzeitung", List.of("Projektdaten", "Details", "Versanddaten", "Bänder", "Bestellung", "Fertigung",
            "Zahlung", "Formulare"),
        "Frankierservice", List.of("Projektdaten", "Anschreiben", "Mengen", "Hinweise", "Zusatzleistungen", "Fertigung",
            "Entgelte", "Zahlung", "Formulare"),
        "Teilleistungen", List.of("Auswahl", "Projektdaten", "Auftrag", "Mengen", "Mengen", "Mengen", "Mengen", "Mengen",
            "Mengen", "Fertigung", "Formulare"),
        "Briefe International zum Kilotarif", List.of("Projektdaten", "Übergabe", "Sendung", "Mengen", "Entgelte",
            "Fertigung", "Zahlung", "Datenaustausch", "Formulare"),
        "Postwurfspezial", List.of("Projektdaten", "Anschreiben", "Übergabe", "Auftragsdaten", "Sendung", "Maße", "Versand",
            "Mengen", "Fertigung", "Entgelte", "Zahlung", "Formulare"));

    /** The kinds whose payment step offers a choice of the payment method for a new project. */
    private static final java.util.Set<String> PAYMENT_CHOICE = java.util.Set.of("Postaktuell", "Frankierservice", "Dialogpost - National/International");

    private static MainWindow frame;

    /** Errors thrown on the event thread while a step is shown. */
    private static final List<Throwable> errors = new ArrayList<>();

    @BeforeAll
    static void startProgram() throws Exception {
        frame = (MainWindow) ProgramStart.start("-stepstest");
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            synchronized (errors) {
                errors.add(e);
            }
        });
    }

    @AfterEach
    void closeProject() throws Exception {
        // The question whether to save the new project is answered no.
        errors.clear();
        SwingUtilities.invokeLater(MainWindow.getInstance()::onOpenProject);
        long end = System.currentTimeMillis() + 20_000;
        while (de.syrezo.rubens.project.ProjectManager.getInstance().getCurrentProject() != null
            && System.currentTimeMillis() < end) {
            SwingUtilities.invokeAndWait(() -> {
                for (Window window : Window.getWindows()) {
                    AbstractButton no = window.isShowing() && window instanceof JDialog ? ProgramStart.button((Container) window, javax.swing.UIManager.getString("OptionPane.noButtonText")) : null;
                    if (no != null) {
                        SwingUtilities.invokeLater(no::doClick);
                    }
                }
            });
            Thread.sleep(100);
        }
        assertNull(de.syrezo.rubens.project.ProjectManager.getInstance().getCurrentProject());
        // nothing of the closed project is left running
        Thread.sleep(200);
        idle();
        synchronized (errors) {
            assertTrue(errors.isEmpty(), errors.toString());
        }
    }

    static List<String> kinds() {
        return new ArrayList<>(new java.util.TreeSet<>(STEPS.keySet()));
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("kinds")
    void newProjectOpensEachStepOfItsKind(String kind) throws Exception {
        JMenuItem item = onEdt(() -> {
            JMenu newMenu = (JMenu) frame.getJMenuBar().getMenu(0).getItem(0);
            for (int i = 0; i < newMenu.getItemCount(); i++) {
                if (newMenu.getItem(i) != null && kind.equals(newMenu.getItem(i).getText())) {
                    return newMenu.getItem(i);
                }
            }
            return null;
        });
        assertNotNull(item, kind);
        SwingUtilities.invokeLater(item::doClick);
        ListModel<?> steps = awaitSteps();
        PostProject project = (PostProject) de.syrezo.rubens.project.ProjectManager.getInstance().getCurrentProject();
        MailingProject order = project.getMailingProject();
        assertEquals(kind, order.getArea().getName());

        List<String> names = new ArrayList<>();
        for (int i = 0; i < steps.getSize(); i++) {
            ProjectStep step = (ProjectStep) steps.getElementAt(i);
            names.add(step.getTitle());
            errors.clear();
            SwingUtilities.invokeAndWait(() -> frame.showStep(step));
            idle();
            synchronized (errors) {
                assertTrue(errors.isEmpty(), step.getTitle() + ": " + errors);
            }
            assertNoMessage(step.getTitle());
            assertTrue(onEdt(() -> step.getView().isShowing()), step.getTitle());

            if (step.getTitle().equals("Produkte") && kind.equals(PRESS)) {
                // The national product chosen and the Zeitungskennzahl typed reach the project.
                AbstractButton national = onEdt(() -> ProgramStart.button((Container) step.getView(), "National:"));
                SwingUtilities.invokeAndWait(national::doClick);
                idle();
                assertTrue(order.getProducts().contains(ProductType.POSTVERTRIEBSSTUECK), order.getProducts().toString());
                JTextField zkz = onEdt(() -> ProgramStart.field((Container) step.getView(), "ZKZ:"));
                SwingUtilities.invokeAndWait(() -> zkz.setText("A 1234"));
                assertEquals("A 1234", order.getIssueCode());
                // Presse Buch International as the international product opens the international step.
                JComboBox<?> international = onEdt(() -> comboWith((Container) step.getView(), StatementType.BRIEF));
                SwingUtilities.invokeAndWait(() -> international.setSelectedItem(StatementType.BRIEF));
                AbstractButton internationalBox = onEdt(() -> ProgramStart.button((Container) step.getView(), "International:"));
                SwingUtilities.invokeAndWait(internationalBox::doClick);
                idle();
                assertTrue(order.getProducts().contains(ProductType.PRESSE_BUCH_INTERNATIONAL), order.getProducts().toString());
            }
            if (step.getTitle().equals("International") && kind.equals(PRESS)) {
                // The count of the first add-on service reaches a position of the international press books.
                NumberSpinner count = onEdt(() -> ProgramStart.find((Container) step.getView(), NumberSpinner.class));
                assertNotNull(count);
                ProductOption option = ProductOption.valueOf(count.getName());
                SwingUtilities.invokeAndWait(() -> count.setValueTypesafe(7));
                idle();
                assertTrue(order.getShipments().findOne(p -> p.getServices().contains(option) && p.getQuantity() == 7) != null);
            }
            if (step.getTitle().equals("Gebinde") && kind.equals(PRESS)) {
                // The pallets of the national product reach the bundle list of the project.
                NumberSpinner pallets = onEdt(() -> (NumberSpinner) ProgramStart.named((Container) step.getView(), "POSTVERTRIEBSSTUECK.PAL"));
                SwingUtilities.invokeAndWait(() -> pallets.setValueTypesafe(3));
                idle();
                assertEquals(3, order.getQuantity(ProductType.POSTVERTRIEBSSTUECK, LoadCarrier.PALETTE));
            }
            if (step.getTitle().equals("Details") && kind.equals("Streifbandzeitung")) {
                // The issue number of a banded newspaper is typed in and reaches the project.
                JTextField issue = onEdt(() -> ProgramStart.field((Container) step.getView(), "Ausgabe:"));
                assertTrue(onEdt(issue::isEditable));
                SwingUtilities.invokeAndWait(() -> issue.setText("12/2026"));
                assertEquals("12/2026", order.getIssueNumber());
            }
            if (step.getTitle().equals("Versanddaten") && kind.equals("Streifbandzeitung")) {
                // The Einlieferungsstelle that the handover check asks for is typed in this step and
                // reaches the order of the delivery.
                JTextField office = onEdt(() -> ProgramStart.field((Container) step.getView(), "Einlieferungsstelle:"));
                assertNotNull(office);
                SwingUtilities.invokeAndWait(() -> office.setText("GRAST-10"));
                assertEquals("GRAST-10", order.getFirstPartDelivery().getDelivery().getDepositOffice());
            }
            if (step.getTitle().equals("Projektdaten") && !kind.equals(PRESS)) {
                // The info entered in the project data reaches the project.
                JTextArea info = onEdt(() -> ProgramStart.find((Container) step.getView(), JTextArea.class));
                SwingUtilities.invokeAndWait(() -> info.setText("Lieferung an alle Filialen"));
                assertEquals("Lieferung an alle Filialen", order.getInfo());
                // The Bezeichnung typed is the project's description, which the forms print.
                JTextField description = onEdt(() -> ProgramStart.field((Container) step.getView(), "Bezeichnung:"));
                SwingUtilities.invokeAndWait(() -> description.setText("Herbstaktion Nord"));
                assertEquals("Herbstaktion Nord", order.getDescription());
            }
            if (step.getTitle().equals("Auftragsdaten") && kind.equals("Postwurfspezial")) {
                // The order data step builds itself on the project.
                assertNotNull(onEdt(() -> ProgramStart.field((Container) step.getView(), "Auftragsnummer:")));
            }
            if (step.getTitle().equals("Mengen") && kind.equals("Postwurfspezial")) {
                // Two routing regions added with Hinzufügen, their counts and weight typed
                // into the table (one count typed over), reach the project.
                AbstractButton add = onEdt(() -> ProgramStart.button((Container) step.getView(), "Hinzufügen"));
                SwingUtilities.invokeLater(add::doClick);
                de.syrezo.rubens.project.steps.RegionDialog regions = ProgramStart.await(de.syrezo.rubens.project.steps.RegionDialog.class);
                SwingUtilities.invokeAndWait(() -> ProgramStart.find(regions, javax.swing.JList.class).setSelectionInterval(0, 1));
                SwingUtilities.invokeAndWait(regions.getOkButton()::doClick);
                idle();
                JTable table = onEdt(() -> ProgramStart.find((Container) step.getView(), JTable.class));
                type(table, 0, 1, "3000");
                type(table, 1, 1, "2500");
                type(table, 1, 1, "2000");
                type(table, 0, 3, "300");
                PostwurfRoutes routes = (PostwurfRoutes) order.getQuantities().getProductEntry(ProductType.POSTWURFSPEZIAL);
                assertEquals(5000, routes.getSendungen());
                assertEquals("300,00", text(onEdt(() -> table.getValueAt(2, 3))).replaceAll("<[^>]*>", ""));
            }
            if (step.getTitle().equals("Mengen") && kind.equals("Postaktuell")
                && onEdt(() -> ProgramStart.find((Container) step.getView(), JTable.class)) != null) {
                // Counts typed into two distribution points reach the project.
                AbstractButton add = onEdt(() -> ProgramStart.button((Container) step.getView(), "Hinzufügen"));
                SwingUtilities.invokeAndWait(add::doClick);
                SwingUtilities.invokeAndWait(add::doClick);
                JTable table = onEdt(() -> ProgramStart.find((Container) step.getView(), JTable.class));
                type(table, 0, 2, "3000");
                type(table, 1, 2, "1500");
                type(table, 1, 3, "500");
                type(table, 0, 0, "Bonn-Mitte");
                type(table, 1, 0, "Bonn-Nord");
                type(table, 0, 1, "10");
                type(table, 1, 1, "4");
                DistributionPointList points = (DistributionPointList) order.getQuantities().getByType(ProductType.POSTWURF);
                assertEquals(4500, points.getTotalSendungenA());
                assertEquals(500, points.getTotalSendungenB());
            }
            if (step.getTitle().equals("Entgelte") && (kind.equals("Postwurfspezial") || kind.equals("Postaktuell"))) {
                // The fees follow from the counts, the totals are the sums of the rows.
                List<JTable> tables = onEdt(() -> tables((Container) step.getView()));
                BigDecimal net = BigDecimal.ZERO;
                for (JTable t : tables) {
                    String first = onEdt(() -> t.getColumnName(0));
                    if (first.equals("Produkt")) {
                        // 5,000 items and 15,000 Aufzahlungen up to the minimum of 20,000, at 0.16 each
                        assertEquals(new BigDecimal("3200.00"), euros(onEdt(() -> t.getValueAt(0, 4))));
                        net = net.add(euros(onEdt(() -> t.getValueAt(0, 4))));
                    } else if (first.equals("Tarifzone")) {
                        // 3,000 + 1,500 in zone A at 108.00 and 500 in zone B at 143.00 a thousand
                        assertEquals(3, onEdt(t::getRowCount));
                        assertEquals(new BigDecimal("486.00"), euros(onEdt(() -> t.getValueAt(0, 3))));
                        assertEquals(new BigDecimal("557.50"), euros(onEdt(() -> t.getValueAt(2, 3))));
                        net = net.add(euros(onEdt(() -> t.getValueAt(2, 3))));
                    } else if (!first.equals("Gesamtentgelt") && onEdt(t::getRowCount) > 0) {
                        // the sum of the additional services
                        net = net.add(euros(onEdt(() -> t.getValueAt(t.getRowCount() - 1, 3))));
                    }
                }
                JTable costs = tables.get(tables.size() - 1);
                assertEquals(net, euros(onEdt(() -> costs.getValueAt(0, 1))));
                BigDecimal vat = net.multiply(new BigDecimal("0.19")).setScale(2, java.math.RoundingMode.HALF_UP);
                assertEquals(vat, euros(onEdt(() -> costs.getValueAt(1, 1))));
                assertEquals(net.add(vat), euros(onEdt(() -> costs.getValueAt(2, 1))));
            }
            if (step.getTitle().equals("Formulare") && kind.equals("Postaktuell")) {
                // With the counts typed and a phone given the forms can be saved; no pallet
                // count is asked that the step Fertigung, empty for Postaktuell, can't take.
                order.getCustomers().setContactPhone(new de.syrezo.booking.ContactInfo("0228 987654", de.syrezo.booking.PartyRole2.ORIGINATOR));
                // the sender and the payer with their address, the payer paying by PostCard as
                // "Abbuchung vom Konto" asks: the forms step checks every step
                de.syrezo.rubens.filters.Party payer = order.getSubmitter();
                payer.setCustomerId("1234567846");
                payer.setPostCardNumber("2512345");
                for (de.syrezo.rubens.filters.Party party : List.of(order.getOriginator(), payer)) {
                    party.setName("Muster GmbH");
                    party.setStreet("Hauptstr. 5");
                    party.setZip("53113");
                    party.setCity("Bonn");
                }
                SwingUtilities.invokeAndWait(() -> {
                    order.setSubmitter(null);
                    order.setSubmitter(payer);
                });
                SwingUtilities.invokeAndWait(() -> frame.showStep(step));
                idle();
                AbstractButton save = onEdt(() -> ProgramStart.button((Container) step.getView(), "Formulare speichern"));
                assertTrue(onEdt(save::isEnabled));
            }
            if (step.getTitle().equals("Zahlung") && PAYMENT_CHOICE.contains(kind)) {
                // Another payment method chosen reaches the project.
                JComboBox<?> methods = onEdt(() -> paymentMethods((Container) step.getView()));
                assertNotNull(methods, kind);
                assertTrue(methods.getItemCount() > 1, kind);
                Object other = methods.getItemAt(methods.getSelectedIndex() == 0 ? 1 : 0);
                SwingUtilities.invokeAndWait(() -> methods.setSelectedItem(other));
                idle();
                assertEquals(other, order.getPayment().getMethod());
            }
        }
        assertEquals(STEPS.get(kind), names);
    }

    /**
     * In a Dialogpost project with its national product chosen, the step
     * Teileinlieferung opens without an error and lists the project's part delivery, not locked.
     */
    @Test
    void partDeliveryStepOfDialogpostProjectWithProduct() throws Exception {
        JMenuItem item = onEdt(() -> {
            JMenu newMenu = (JMenu) frame.getJMenuBar().getMenu(0).getItem(0);
            for (int i = 0; i < newMenu.getItemCount(); i++) {
                if (newMenu.getItem(i) != null && "Dialogpost - National/International".equals(newMenu.getItem(i).getText())) {
                    return newMenu.getItem(i);
                }
            }
            return null;
        });
        SwingUtilities.invokeLater(item::doClick);
        ListModel<?> steps = awaitSteps();
        MailingProject order = ((PostProject) de.syrezo.rubens.project.ProjectManager.getInstance().getCurrentProject()).getMailingProject();
        ProjectStep products = (ProjectStep) steps.getElementAt(0);
        SwingUtilities.invokeAndWait(() -> frame.showStep(products));
        idle();
        AbstractButton national = onEdt(() -> ProgramStart.button((Container) products.getView(), ProductType.INFOPOST_NATIONAL.localizedName(null)));
        SwingUtilities.invokeAndWait(national::doClick);
        idle();
        assertTrue(order.getProducts().contains(ProductType.INFOPOST_NATIONAL), order.getProducts().getProductTypes().toString());

        ProjectStep partDelivery = null;
        for (int i = 0; i < steps.getSize(); i++) {
            if (((ProjectStep) steps.getElementAt(i)).getTitle().equals("Teileinlieferung")) {
                partDelivery = (ProjectStep) steps.getElementAt(i);
            }
        }
        ProjectStep step = partDelivery;
        errors.clear();
        SwingUtilities.invokeAndWait(() -> frame.showStep(step));
        idle();
        synchronized (errors) {
            assertTrue(errors.isEmpty(), errors.toString());
        }
        assertNoMessage(step.getTitle());
        javax.swing.JTable table = onEdt(() -> ProgramStart.find((Container) step.getView(), javax.swing.JTable.class));
        String delivery = order.getPartDeliveries().getDeliveryAt(0).getDisplayName();
        assertEquals(delivery, onEdt(() -> table.getValueAt(0, 0)));

        // The part delivery's dialog lets a new project choose its handover and prefill
        // its pallet plan.
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
        AbstractButton edit = onEdt(() -> ProgramStart.button((Container) step.getView(), "Bearbeiten"));
        SwingUtilities.invokeLater(edit::doClick);
        JDialog dialog = null;
        for (long end = System.currentTimeMillis() + 10_000; dialog == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
            dialog = onEdt(() -> {
                for (Window window : Window.getWindows()) {
                    if (window.isShowing() && window instanceof de.syrezo.rubens.project.discounts.PartDeliveryDialog) {
                        return (JDialog) window;
                    }
                }
                return null;
            });
        }
        assertNotNull(dialog);
        JDialog partDialog = dialog;
        assertTrue(onEdt(() -> ProgramStart.button(partDialog, "Gebindeplan vorausfüllen").isEnabled()));
        assertTrue(onEdt(() -> comboWith(partDialog, TransitDirection.EINLIEFERUNG).isEnabled()));
        SwingUtilities.invokeAndWait(partDialog::dispose);

        // Three pallets counted for the part delivery, as its dialog counts them; the
        // project saved and opened again, the step Paletten lists them and offers to edit one
        // (and the part delivery keeps its pallet plan, as its details dialog sets it)
        de.syrezo.rubens.project.ProjectManager manager = de.syrezo.rubens.project.ProjectManager.getInstance();
        ItemList plan = new ItemList();
        plan.setCount(50, plan.addArea(ZipArea.parse("LZ 0")));
        plan.setWeight(de.syrezo.quantity.Mass.ofKilograms(1200), 0);
        onEdt(() -> {
            order.getFirstPartDelivery().getDelivery().setItemList(plan);
            // the depot a pickup goes to, as the setup or "Vorbelegung" gives it
            order.getFirstPartDelivery().getDelivery().setDepot(de.syrezo.rubens.project.CollectionPoint.findById("DEPOT-50", null));
            order.setQuantityOfPart(order.getFirstPartDelivery(), ProductType.INFOPOST_NATIONAL, LoadCarrier.PALETTE, 3);
            manager.saveAs(manager.getCurrentProject(), manager.getRootDirectory(), "Paletten");
            return null;
        });
        String path = manager.getCurrentProject().getFilePath();
        onEdt(() -> {
            manager.closeProject(manager.getCurrentProject());
            manager.save((de.syrezo.rubens.app.project.Project) manager.getProjects().findProject(path));
            return null;
        });
        ListModel<?> reopened = awaitSteps();
        ItemList kept = ((PostProject) manager.getCurrentProject()).getMailingProject().getFirstPartDelivery().getDelivery().getItemList();
        assertNotNull(kept);
        assertEquals("LZ 0 50 1200", kept.getArea(0).getName() + " " + kept.getCount(0) + " " + kept.getWeight(0).kilograms().intValue());
        assertEquals("DEPOT-50", ((PostProject) manager.getCurrentProject()).getMailingProject().getFirstPartDelivery().getDelivery().getDepot().getId());
        ProjectStep pallets = null;
        for (int i = 0; i < reopened.getSize(); i++) {
            if (((ProjectStep) reopened.getElementAt(i)).getTitle().equals("Paletten")) {
                pallets = (ProjectStep) reopened.getElementAt(i);
            }
        }
        ProjectStep palletStep = pallets;
        SwingUtilities.invokeAndWait(() -> frame.showStep(palletStep));
        idle();
        org.jdesktop.swingx.JXTreeTable tree = onEdt(() -> ProgramStart.find((Container) palletStep.getView(), org.jdesktop.swingx.JXTreeTable.class));
        SwingUtilities.invokeAndWait(() -> {
            tree.expandAll();
            tree.setRowSelectionInterval(1, 1);
        });
        idle();
        synchronized (errors) {
            assertTrue(errors.isEmpty(), errors.toString());
        }
        assertTrue(onEdt(() -> String.valueOf(tree.getValueAt(0, 0))).startsWith("Platzhalter"));
        assertTrue(onEdt(() -> ProgramStart.button((Container) palletStep.getView(), "Bearbeiten...").isEnabled()));
    }

    /**
     * In a new Dialogpost project with part deliveries and "Anzahl Paletten" (typed in the part delivery's
     * dialog), the step Paletten adds two empty pallets to the placeholder, turns them into pallets for Germany (an
     * empty pallet weighs 22 kg), and moves shipments of one onto the other through the pallet's menu
     * "Sendungsmenge umverteilen".
     */
    @Test
    void shipmentsOfAPalletAreRedistributedThroughThePalletsMenu() throws Exception {
        ListModel<?> steps = newProject("Dialogpost - National/International");
        MailingProject order = ((PostProject) de.syrezo.rubens.project.ProjectManager.getInstance().getCurrentProject()).getMailingProject();
        ProjectStep products = show(steps, "Produkte");
        SwingUtilities.invokeAndWait(ProgramStart.button((Container) products.getView(), ProductType.INFOPOST_NATIONAL.localizedName(null))::doClick);
        ProjectStep handover = show(steps, "Übergabe");
        SwingUtilities.invokeAndWait(ProgramStart.button((Container) handover.getView(), "Teileinlieferung")::doClick);
        Container parts = (Container) show(steps, "Teileinlieferung").getView();
        JTable partTable = onEdt(() -> ProgramStart.find(parts, JTable.class));
        SwingUtilities.invokeAndWait(() -> partTable.setRowSelectionInterval(0, 0));
        SwingUtilities.invokeLater(ProgramStart.button(parts, "Bearbeiten")::doClick);
        JDialog partDialog = ProgramStart.await(de.syrezo.rubens.project.discounts.PartDeliveryDialog.class);
        SwingUtilities.invokeAndWait(() -> spinnerBeside(partDialog, "Anzahl Paletten:").setValueTypesafe(3));
        SwingUtilities.invokeAndWait(ProgramStart.button(partDialog, "OK")::doClick);
        idle();
        Container view = (Container) show(steps, "Paletten").getView();
        org.jdesktop.swingx.JXTreeTable tree = onEdt(() -> ProgramStart.find(view, org.jdesktop.swingx.JXTreeTable.class));
        for (int i = 0; i < 2; i++) {
            SwingUtilities.invokeAndWait(() -> tree.setRowSelectionInterval(1, 1));
            SwingUtilities.invokeAndWait(ProgramStart.button(view, "Hinzufügen")::doClick);
            clickItem("leere Palette für \"Deutschland\" hinzufügen");
        }
        SwingUtilities.invokeAndWait(() -> {
            tree.expandAll();
            tree.clearSelection();
            for (int row = 0; row < tree.getRowCount(); row++) {
                Object node = tree.getPathForRow(row).getLastPathComponent();
                if (node instanceof Consignment && !"Dummy".equals(((Consignment) node).getId())) {
                    tree.addRowSelectionInterval(row, row);
                }
            }
        });
        SwingUtilities.invokeAndWait(ProgramStart.button(view, "Umwandeln")::doClick);
        clickItem("in Deutschlandpaletten umwandeln");
        clickItem(javax.swing.UIManager.getString("OptionPane.yesButtonText"));
        ContainerGroup germany = order.getFirstPartDelivery().getBundleList().findDestination(DefaultProduct.ROOT);
        assertEquals(2, germany.countUnits());
        Consignment source = germany.getUnit(0);
        Consignment target = germany.getUnit(1);
        assertEquals("22", onEdt(() -> {
            tree.expandAll();
            for (int row = 0; row < tree.getRowCount(); row++) {
                if (tree.getPathForRow(row).getLastPathComponent() == target) {
                    return tree.getValueAt(row, 2);
                }
            }
            return null;
        }));
        onEdt(() -> {
            source.setShipmentsAt(0, 4000);
            tree.expandAll();
            for (int row = 0; row < tree.getRowCount(); row++) {
                if (tree.getPathForRow(row).getLastPathComponent() == source) {
                    java.awt.Rectangle cell = tree.getCellRect(row, 0, true);
                    tree.dispatchEvent(new java.awt.event.MouseEvent(tree, java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                        0, cell.x + 20, cell.y + 5, 1, true, java.awt.event.MouseEvent.BUTTON3));
                }
            }
            return null;
        });
        idle();
        JMenuItem redistribute = onEdt(() -> ProgramStart.menuItem(ProgramStart.find(frame.getLayeredPane(), javax.swing.JPopupMenu.class).getComponents(),
            "auf Palette \"" + target.getId() + "\""));
        assertNotNull(redistribute);
        SwingUtilities.invokeLater(redistribute::doClick);
        de.syrezo.rubens.project.ordersync.SumBalancePanel dialog = ProgramStart.await(de.syrezo.rubens.project.ordersync.SumBalancePanel.class);
        SwingUtilities.invokeAndWait(() -> spinners(dialog).get(1).setValueTypesafe(1500));
        SwingUtilities.invokeAndWait(dialog.getOkButton()::doClick);
        idle();
        synchronized (errors) {
            assertTrue(errors.isEmpty(), errors.toString());
        }
        assertEquals(2500, source.getShipmentsTotal());
        assertEquals(1500, target.getShipmentsTotal());

        // saved and opened again, the pallets read back are found in their target, as the menu needs
        de.syrezo.rubens.project.ProjectManager manager = de.syrezo.rubens.project.ProjectManager.getInstance();
        onEdt(() -> {
            manager.saveAs(manager.getCurrentProject(), manager.getRootDirectory(), "Umverteilt");
            return null;
        });
        String path = manager.getCurrentProject().getFilePath();
        onEdt(() -> {
            manager.closeProject(manager.getCurrentProject());
            manager.save((de.syrezo.rubens.app.project.Project) manager.getProjects().findProject(path));
            return null;
        });
        awaitSteps();
        de.syrezo.rubens.project.DestinationList read = ((PostProject) manager.getCurrentProject()).getMailingProject().getFirstPartDelivery().getBundleList();
        Consignment pallet = read.findItem(source.getId());
        assertEquals(2, read.findDestination(pallet.getZipArea()).countUnits());
    }

    /** Clicks the enabled button or menu item of the given text in a showing window. */
    private static void clickItem(String text) throws Exception {
        AbstractButton item = null;
        for (long end = System.currentTimeMillis() + 10_000; item == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
            item = onEdt(() -> {
                for (Window window : Window.getWindows()) {
                    AbstractButton b = window.isShowing() ? ProgramStart.button(window, text) : null;
                    if (b != null) {
                        return b;
                    }
                }
                return null;
            });
        }
        assertNotNull(item, text);
        assertTrue(onEdt(item::isEnabled), text);
        SwingUtilities.invokeLater(item::doClick);
        idle();
    }

    /** The number spinner in the row of the label of the given text. */
    private static NumberSpinner spinnerBeside(Container container, String label) {
        for (NumberSpinner spinner : spinners(container)) {
            for (Component c : spinner.getParent().getComponents()) {
                if (c instanceof javax.swing.JLabel && label.equals(((javax.swing.JLabel) c).getText())
                        && Math.abs(c.getY() - spinner.getY()) < spinner.getHeight()) {
                    return spinner;
                }
            }
        }
        return null;
    }

    /** The number spinners of the container, in the order of the components. */
    private static List<NumberSpinner> spinners(Container container) {
        List<NumberSpinner> spinners = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (c instanceof NumberSpinner) {
                spinners.add((NumberSpinner) c);
            } else if (c instanceof Container) {
                spinners.addAll(spinners((Container) c));
            }
        }
        return spinners;
    }

    /**
     * A Postzustellungsauftrag, whose kind has no order of part 001, opens from the menu
     * with the steps of the handler its kind is registered with. The description typed in the
     * project data and the quantity typed in the quantity step give the fee of the order data, and
     * stay after save, close and reopen; the forms step then lists the delivery order's
     * form and saves it with the description, the quantity and its fee. The kind's own
     * checks show in the status pane, and the forms step makes no forms while they find errors,
     * until a sender of the customer database (who pays too) and a phone number are given.
     */
    @Test
    void deliveryOrderOpensWithTheStepsOfItsHandler() throws Exception {
        JMenuItem item = onEdt(() -> {
            JMenu newMenu = (JMenu) frame.getJMenuBar().getMenu(0).getItem(0);
            for (int i = 0; i < newMenu.getItemCount(); i++) {
                if (newMenu.getItem(i) != null && "Postzustellungsauftrag".equals(newMenu.getItem(i).getText())) {
                    return newMenu.getItem(i);
                }
            }
            return null;
        });
        SwingUtilities.invokeLater(item::doClick);
        ListModel<?> steps = awaitSteps();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < steps.getSize(); i++) {
            names.add(((ProjectStep) steps.getElementAt(i)).getTitle());
        }
        assertEquals(List.of("Projektdaten", "Übergabe", "Sendung", "Mengen", "Entgelte", "Fertigung", "Zahlung", "Formulare"), names);

        ProjectStep data = (ProjectStep) steps.getElementAt(0);
        ProjectStep quantities = (ProjectStep) steps.getElementAt(3);
        ProjectStep fees = (ProjectStep) steps.getElementAt(4);
        SwingUtilities.invokeAndWait(() -> frame.showStep(data));
        JTextField description = onEdt(() -> ProgramStart.field((Container) data.getView(), "Bezeichnung:"));
        SwingUtilities.invokeAndWait(() -> description.setText("Zustellung Mai"));
        SwingUtilities.invokeAndWait(() -> frame.showStep(quantities));
        idle();
        NumberSpinner first = onEdt(() -> topmost((Container) quantities.getView()));
        SwingUtilities.invokeAndWait(() -> first.setValueTypesafe(20000));
        SwingUtilities.invokeAndWait(() -> frame.showStep(fees));
        idle();
        // the first row, "PZA 10.000 - 71.999": 20.000 items at 2,32 €
        List<Object> feeCells = onEdt(() -> cells((Container) fees.getView()));
        assertTrue(feeCells.contains("46.400,00 €"), feeCells.toString());
        ProjectStep production = (ProjectStep) steps.getElementAt(5);
        SwingUtilities.invokeAndWait(() -> frame.showStep(production));
        idle();
        NumberSpinner containers = onEdt(() -> topmost((Container) production.getView()));
        SwingUtilities.invokeAndWait(() -> containers.setValueTypesafe(9));
        idle();

        de.syrezo.rubens.project.ProjectManager manager = de.syrezo.rubens.project.ProjectManager.getInstance();
        PostProject project = (PostProject) manager.getCurrentProject();
        SwingUtilities.invokeAndWait(() -> {
            try {
                manager.saveAs(project, manager.getRootDirectory(), "Zustellung Mai");
                manager.closeProjects();
            } catch (de.syrezo.rubens.nodes.NodeException e) {
                throw new AssertionError(e);
            }
        });
        JMenuItem reopen = onEdt(() -> {
            JMenu recent = (JMenu) ProgramStart.button(frame.getJMenuBar().getMenu(0).getPopupMenu(), "Erneut öffnen");
            return recent.getItem(0);
        });
        assertEquals("Zustellung Mai", reopen.getText());
        SwingUtilities.invokeLater(reopen::doClick);
        ListModel<?> reopened = awaitSteps();
        ProjectStep dataAgain = (ProjectStep) reopened.getElementAt(0);
        ProjectStep quantitiesAgain = (ProjectStep) reopened.getElementAt(3);
        SwingUtilities.invokeAndWait(() -> frame.showStep(dataAgain));
        assertEquals("Zustellung Mai", onEdt(() -> ProgramStart.field((Container) dataAgain.getView(), "Bezeichnung:").getText()));
        SwingUtilities.invokeAndWait(() -> frame.showStep(quantitiesAgain));
        idle();
        assertEquals(20000, (int) onEdt(() -> topmost((Container) quantitiesAgain.getView()).getValueAsInt()));

        // the forms step lists the delivery order's form, and saving writes it with the order's values
        ProjectStep forms = (ProjectStep) reopened.getElementAt(7);
        SwingUtilities.invokeAndWait(() -> frame.showStep(forms));
        idle();
        JTree tree = onEdt(() -> ProgramStart.find((Container) forms.getView(), JTree.class));
        assertEquals("Einlieferungsliste Postzustellungsauftrag", onEdt(() -> String.valueOf(tree.getPathForRow(1).getLastPathComponent())));
        AbstractButton save = onEdt(() -> ProgramStart.button((Container) forms.getView(), "Formulare speichern"));
        String status = onEdt(ProjectStepScreensTest::statusText);
        assertTrue(status.contains("Zahlungspflichtiger ist ein Pflichtfeld.") && status.contains("Rückfragen"), status);
        assertFalse(onEdt(save::isEnabled));
        de.syrezo.rubens.customer.Address sender = new de.syrezo.rubens.customer.Address();
        sender.setCompany1("Zusteller KG");
        sender.setStreet("Hauptstr. 1");
        sender.setStreetZip("53113");
        sender.setStreetCity("Bonn");
        sender.setPhone("0228 12345");
        sender.setIban("DE89370400440532013000");
        sender.setBic("COBADEFFXXX");
        de.syrezo.rubens.customer.CustomerManager.getInstance().addCustomer(sender);
        // in service-provider mode, as the setup's mode step stores it, the sender is a customer of the database
        de.syrezo.rubens.AppSettings settings = de.syrezo.rubens.core.ServiceLocator.get(de.syrezo.rubens.AppSettings.class);
        de.syrezo.rubens.CustomerSettings mode = de.syrezo.rubens.core.Application.getComponent(de.syrezo.rubens.CustomerSettings.class);
        settings.setCompressed(true);
        mode.setEnabled(true);
        try {
            // the sender in the project data, the payer in the payment step
            chooseCustomer(show(reopened, "Projektdaten"), "Zusteller KG");
            chooseCustomer(show(reopened, "Zahlung"), "Zusteller KG");
        } finally {
            settings.setCompressed(false);
            mode.setEnabled(false);
        }
        show(reopened, "Formulare");
        SwingUtilities.invokeAndWait(() -> {
            JComboBox<?> phone = ProgramStart.find((Container) forms.getView(), JComboBox.class);
            ((JTextComponent) phone.getEditor().getEditorComponent()).setText("0228 12345");
            phone.getEditor().getEditorComponent().dispatchEvent(new KeyEvent(phone.getEditor().getEditorComponent(),
                KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        });
        for (long end = System.currentTimeMillis() + 5_000; !onEdt(save::isEnabled) && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
        }
        assertTrue(onEdt(save::isEnabled), onEdt(ProjectStepScreensTest::statusText));
        SwingUtilities.invokeLater(save::doClick);
        JFileChooser chooser = null;
        for (long end = System.currentTimeMillis() + 20_000; chooser == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            chooser = onEdt(() -> {
                for (Window window : Window.getWindows()) {
                    JFileChooser found = window.isShowing() ? ProgramStart.find((Container) window, JFileChooser.class) : null;
                    if (found != null) {
                        return found;
                    }
                }
                return null;
            });
        }
        assertNotNull(chooser, "no file dialog");
        File pdf = new File(System.getProperty("java.io.tmpdir"), "zustellung-formulare-" + System.nanoTime() + ".pdf");
        JFileChooser dialog = chooser;
        SwingUtilities.invokeAndWait(() -> {
            dialog.setSelectedFile(pdf);
            dialog.approveSelection();
        });
        String text = null;
        for (long end = System.currentTimeMillis() + 20_000; text == null && System.currentTimeMillis() < end; Thread.sleep(200)) {
            try (PDDocument document = PDDocument.load(pdf)) {
                text = new PDFTextStripper().getText(document);
            } catch (java.io.IOException notYet) {
                // not written yet
            }
        }
        pdf.delete();
        assertTrue(text != null && text.contains("Zustellung Mai") && text.contains("20.000") && text.contains("46.400,00"), text);
        // the Entgelte step's net, VAT and gross, and the Behälter of the production step
        assertTrue(text.contains("8.816,00") && text.contains("55.216,00") && List.of(text.split("\\R")).contains("9"), text);
    }

    /**
     * The franking chosen in the Bänder step of a banded newspaper is the one its
     * Einlieferungsliste ticks, with the Frankierservice amount of the order, its VAT and the amount to pay.
     */
    @Test
    void bandedNewspaperListPrintsTheFrankingOfTheBands() throws Exception {
        ListModel<?> steps = newProject("Streifbandzeitung");
        MailingProject order = ((PostProject) ProjectManager.getInstance().getCurrentProject()).getMailingProject();
        ProjectStep bands = show(steps, "Bänder");
        JComboBox<?> postage = onEdt(() -> comboWith((Container) bands.getView(), Franking.FRANKIERSERVICE));
        SwingUtilities.invokeAndWait(() -> postage.setSelectedItem(Franking.FRANKIERSERVICE));
        ProjectStep counts = show(steps, "Bestellung");
        type(onEdt(() -> ProgramStart.find((Container) counts.getView(), JTable.class)), 0, 1, "1000");
        String text = formText(new de.syrezo.rubens.forms.agb2024_2.streifbandzeitung.StreifbandzeitungFormularProvider().getMainForms(order).get(0), order);
        // the Frankierservice of 1.000 items: 83,00 €
        assertTrue(text.contains("service") && !text.contains("freivermerk") && List.of(text.split("\\R")).contains("83,00"), text);
        // the VAT of the taxable 883,00 in its box (the field before), and to pay the gross 1.050,77 less the 800,00 paid
        List<String> lines = List.of(text.split("\\R"));
        assertTrue(lines.get(lines.indexOf("883,00") - 1).equals("167,77") && lines.contains("250,77"), text);
    }

    /**
     * Two Frankierservice Warensendungen of the 2018 terms that differ only in their height
     * (Maxi bis 50 and bis 150 mm hoch, added in Mengen ▸ Hinzufügen) each keep their row.
     */
    @Test
    void frankierserviceQuantitiesKeepShipmentsThatDifferOnlyInHeight() throws Exception {
        ListModel<?> steps = newProject("Frankierservice");
        MailingProject order = ((PostProject) ProjectManager.getInstance().getCurrentProject()).getMailingProject();
        SwingUtilities.invokeAndWait(() -> order.setAgbVersion(de.syrezo.rubens.project.AgbVersion.AGB_2018));
        Container view = (Container) show(steps, "Mengen").getView();
        SwingUtilities.invokeLater(ProgramStart.button(view, "Hinzufügen")::doClick);
        JDialog dialog = ProgramStart.await(de.syrezo.rubens.project.shipment.AddShipmentDialog.class);
        for (String height : List.of("50", "150")) {
            SwingUtilities.invokeAndWait(() -> {
                JTree tree = ProgramStart.find(dialog, JTree.class);
                for (int row = 0; row < tree.getRowCount(); row++) {
                    tree.expandRow(row);
                    if (tree.getPathForRow(row).getLastPathComponent().toString().equals("Maxi (bis " + height + " mm hoch)")) {
                        tree.setSelectionRow(row);
                    }
                }
                spinners(dialog).get(0).setValueTypesafe(Integer.parseInt(height));
                ProgramStart.button(dialog, "Übernehmen").doClick();
            });
        }
        SwingUtilities.invokeAndWait(ProgramStart.button(dialog, "Schließen")::doClick);
        idle();
        List<Object> cells = onEdt(() -> cells(view));
        assertEquals(6, cells.size(), cells.toString());
        assertTrue(cells.get(5).toString().contains("200"), cells.toString());
    }

    /**
     * The Einlieferungsliste Presse International zum Kilotarif of a press project
     * prints the net, the VAT and the gross amount of its rows.
     */
    @Test
    void pressInternationalListPrintsTheSumsOfItsRows() throws Exception {
        ListModel<?> steps = newProject(PRESS);
        MailingProject order = ((PostProject) ProjectManager.getInstance().getCurrentProject()).getMailingProject();
        ProjectStep products = show(steps, "Produkte");
        AbstractButton international = onEdt(() -> ProgramStart.button((Container) products.getView(), "International:"));
        SwingUtilities.invokeAndWait(international::doClick);
        idle();
        // 500 items to Economy EU, as the Mengen step enters them
        onEdt(() -> {
            new de.syrezo.rubens.project.dispatch.ProjectPlan(order).setRegionCount(de.syrezo.franking.fee.Region.INTERNATIONAL_ECONOMY_EU, 500);
            return null;
        });
        de.syrezo.rubens.forms.OrderFormView list = null;
        for (de.syrezo.rubens.forms.OrderFormView form : new de.syrezo.rubens.forms.agb2024_2.presse.PresseFormularProvider().getMainForms(order)) {
            if (form.getName().contains("International zum Kilotarif")) {
                list = form;
            }
        }
        String text = formText(list, order);
        assertTrue(text.contains("123,12") && text.contains("771,12"), text);
        // the total weight of the 500 items in kilograms
        assertTrue(text.contains("15,000") && !text.contains("15000,000"), text);
    }

    /** The text of the form of the project as the forms step writes it to a PDF. */
    private static String formText(de.syrezo.rubens.forms.OrderFormView form, MailingProject order) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        onEdt(() -> {
            form.setCarrier(order);
            form.writeTo(out);
            return null;
        });
        try (PDDocument document = PDDocument.load(out.toByteArray())) {
            return new PDFTextStripper().getText(document);
        }
    }

    /**
     * In service-provider mode the project data of a new Dialogpost project offer
     * the customers of the customer database, the setup's consignor among them, as consignor and
     * sender, and the payment step offers them as payer while the payer follows the sender; the
     * choices are the sender, the consignor (Einlieferer) and the payer the forms read. A press
     * project asks for its payer only once it is to be transmitted, and shows no empty payer list
     * before.
     */
    @Test
    void customersOfTheDatabaseAreChosenAsSenderConsignorAndPayer() throws Exception {
        de.syrezo.rubens.customer.Address payerCustomer = new de.syrezo.rubens.customer.Address();
        payerCustomer.setCompany1("Zahler AG");
        payerCustomer.setStreet("Marktplatz 2");
        payerCustomer.setStreetZip("10115");
        payerCustomer.setStreetCity("Berlin");
        de.syrezo.rubens.customer.CustomerManager.getInstance().addCustomer(payerCustomer);
        de.syrezo.rubens.AppSettings settings = de.syrezo.rubens.core.ServiceLocator.get(de.syrezo.rubens.AppSettings.class);
        de.syrezo.rubens.CustomerSettings mode = de.syrezo.rubens.core.Application.getComponent(de.syrezo.rubens.CustomerSettings.class);
        de.syrezo.am.client.AmSettings am = de.syrezo.rubens.core.ServiceLocator.locate(de.syrezo.am.client.AmSettings.class);
        // service-provider mode, as the setup's mode step stores it
        settings.setCompressed(true);
        mode.setEnabled(true);
        try {
            ListModel<?> steps = newProject("Dialogpost - National/International");
            MailingProject order = ((PostProject) de.syrezo.rubens.project.ProjectManager.getInstance().getCurrentProject()).getMailingProject();
            ProjectStep data = show(steps, "Projektdaten");
            List<JComboBox<?>> boxes = onEdt(() -> combos((Container) data.getView()));
            // the sender's box stands above the consignor's
            boxes.sort(java.util.Comparator.comparingInt(c -> SwingUtilities.convertPoint(c.getParent(), c.getLocation(), data.getView()).y));
            choose(boxes.get(1), "Muster GmbH");
            choose(boxes.get(0), "Zahler AG");
            assertEquals("Muster GmbH", order.getCustomerBillingAddress().getName());
            assertEquals("Zahler AG", order.getCustomerAddress().getName());
            // a consignor that follows the sender ("<Wie Absender>") can be chosen apart again
            choose(boxes.get(0), "Muster GmbH");
            assertEquals("<Wie Absender>", onEdt(boxes.get(1)::getSelectedItem));
            assertTrue(onEdt(boxes.get(1)::isEnabled));
            choose(boxes.get(1), "Zahler AG");
            assertEquals("Zahler AG", order.getCustomerBillingAddress().getName());
            choose(boxes.get(0), "Zahler AG");

            ProjectStep payment = show(steps, "Zahlung");
            // the payer follows the sender
            JComboBox<?> payer = onEdt(() -> comboWith((Container) payment.getView(), "<Wie Absender>"));
            assertEquals("<Wie Absender>", onEdt(payer::getSelectedItem));
            choose(payer, "Muster GmbH");
            assertEquals("Muster GmbH", order.getCustomerInvoiceAddress().getName());
            closeProject();

            // Presse: the payment step asks for the payer of a project to be transmitted to the
            // order management, before that holds it; the payer stays choosable after the sender
            am.setAmEnabled(true);
            ListModel<?> press = newProject(PRESS);
            MailingProject pressOrder = ((PostProject) de.syrezo.rubens.project.ProjectManager.getInstance().getCurrentProject()).getMailingProject();
            // not yet to be transmitted: Zahlung shows no (empty) payer list
            ProjectStep unpaid = show(press, "Zahlung");
            assertNull(onEdt(() -> ProgramStart.find((Container) unpaid.getView(), de.syrezo.rubens.filters.PayerSelector.class)));
            ProjectStep pressData = show(press, "Projektdaten");
            AbstractButton transmit = onEdt(() -> ProgramStart.button((Container) pressData.getView(), "Dieses Projekt an AM übermitteln"));
            SwingUtilities.invokeAndWait(transmit::doClick);
            idle();
            List<JComboBox<?>> pressBoxes = onEdt(() -> combos((Container) pressData.getView()));
            pressBoxes.sort(java.util.Comparator.comparingInt(c -> SwingUtilities.convertPoint(c.getParent(), c.getLocation(), pressData.getView()).y));
            choose(pressBoxes.get(0), "Muster GmbH");
            ProjectStep pressPayment = show(press, "Zahlung");
            JComboBox<?> pressPayer = onEdt(() -> ProgramStart.find((Container) pressPayment.getView(), de.syrezo.rubens.filters.PayerSelector.class));
            assertTrue(onEdt(pressPayer::isEnabled));
            choose(pressPayer, "Zahler AG");
            assertEquals("Zahler AG", pressOrder.getSubmitter().getName());
        } finally {
            am.setAmEnabled(false);
            settings.setCompressed(false);
            mode.setEnabled(false);
        }
    }

    /**
     * A handover date typed into the Übergabe step and left with Tab, as with Return,
     * is the date of the project's delivery.
     */
    @Test
    void handoverDateLeftWithTabIsKept() throws Exception {
        ListModel<?> steps = newProject("Dialogpost - National/International");
        MailingProject order = ((PostProject) de.syrezo.rubens.project.ProjectManager.getInstance().getCurrentProject()).getMailingProject();
        ProjectStep handover = show(steps, "Übergabe");
        org.jdesktop.swingx.JXDatePicker picker = onEdt(() -> ProgramStart.find((Container) handover.getView(), org.jdesktop.swingx.JXDatePicker.class));
        java.util.Date date = de.syrezo.common.date.DateUtils.createDate(2027, 1, 12);
        SwingUtilities.invokeAndWait(() -> {
            picker.getEditor().setText(picker.getFormats()[0].format(date));
            try {
                // what the field does when it loses the focus
                picker.getEditor().commitEdit();
            } catch (java.text.ParseException e) {
                throw new AssertionError(e);
            }
        });
        idle();
        assertEquals(date, order.getFirstPartDelivery().getDelivery().getEffectiveDate());
    }

    /**
     * The Einlieferungsdatum of Teilleistungen typed with a two-digit year,
     * "15.08.23", is of its century and gives the project the terms of 2023_2 (it was the year 23).
     */
    @Test
    void partialServiceDateTypedWithTwoDigitsIsOfItsCentury() throws Exception {
        ListModel<?> steps = newProject("Teilleistungen");
        MailingProject order = ((PostProject) ProjectManager.getInstance().getCurrentProject()).getMailingProject();
        Container view = (Container) show(steps, "Auftrag").getView();
        SwingUtilities.invokeAndWait(() -> {
            javax.swing.JFormattedTextField field = ((javax.swing.JSpinner.DefaultEditor) ProgramStart.find(view, javax.swing.JSpinner.class).getEditor()).getTextField();
            field.setText("15.08.23");
            try {
                field.commitEdit();
            } catch (java.text.ParseException e) {
                throw new AssertionError(e);
            }
        });
        idle();
        assertEquals(de.syrezo.rubens.project.AgbVersion.AGB_2023_2, order.getAgbVersion());
    }

    /**
     * A Presse project with the national product and a quantity offers its
     * Einlieferungsliste Presse Distribution in the step Formulare; the list is offered for the
     * price groups of the project, not for an international product.
     */
    @Test
    void pressFormsStepOffersTheDistributionList() throws Exception {
        ListModel<?> steps = newProject(PRESS);
        ProjectStep products = show(steps, "Produkte");
        AbstractButton national = onEdt(() -> ProgramStart.button((Container) products.getView(), "National:"));
        SwingUtilities.invokeAndWait(national::doClick);
        idle();
        ProjectStep quantities = show(steps, "Mengen");
        NumberSpinner germany = onEdt(() -> topmost((Container) quantities.getView()));
        SwingUtilities.invokeAndWait(() -> germany.setValueTypesafe(1000));
        idle();
        ProjectStep forms = show(steps, "Formulare");
        JTree tree = onEdt(() -> ProgramStart.find((Container) forms.getView(), JTree.class));
        assertEquals("Einlieferungsliste Presse Distribution", onEdt(() -> tree.getRowCount() > 2 ? String.valueOf(tree.getPathForRow(2).getLastPathComponent()) : null));
    }

    /**
     * The Beilagen step of a Presse project with Vollbelegung adds an insert in the insert
     * dialog, copies and removes one; each row shows the quantity of the positions carrying the
     * insert, under Teilbelegung that of the combination carrying it; insert and combination are
     * kept after save, close and reopen. With the project to be transmitted to the order
     * management, it reopens unchanged with the quantity it was saved with.
     */
    @Test
    void pressSupplementsAreAddedCopiedRemovedAndKept() throws Exception {
        ListModel<?> steps = newProject(PRESS);
        ProjectStep products = show(steps, "Produkte");
        SwingUtilities.invokeAndWait(ProgramStart.button((Container) products.getView(), "National:")::doClick);
        ProjectStep quantities = show(steps, "Mengen");
        // the quantity of Deutschland, beside its weight that is entered only with a shipping plan
        SwingUtilities.invokeAndWait(() -> spinners((Container) quantities.getView()).stream().filter(Component::isEnabled)
            .findFirst().get().setValueTypesafe(1000));
        ProjectStep supplements = show(steps, "Beilagen");
        Container view = (Container) supplements.getView();
        SwingUtilities.invokeAndWait(() -> combos(view).get(0).setSelectedItem(de.syrezo.booking.Occupancy.VOLLBELEGUNG));
        SwingUtilities.invokeLater(ProgramStart.button(view, "Hinzufügen")::doClick);
        de.syrezo.rubens.project.dialogs.SupplementDialog dialog = ProgramStart.await(de.syrezo.rubens.project.dialogs.SupplementDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            ProgramStart.field(dialog, "Bezeichnung:").setText("Prospekt A");
            combos(dialog).get(0).setSelectedItem(de.syrezo.booking.InsertType.GEGENSTAND);
        });
        SwingUtilities.invokeAndWait(ProgramStart.button(dialog, "OK")::doClick);
        javax.swing.JTable table = onEdt(() -> ProgramStart.find(view, javax.swing.JTable.class));
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
        SwingUtilities.invokeAndWait(ProgramStart.button(view, "Kopieren")::doClick);
        assertEquals(List.of("Prospekt A", "1000", "Prospekt A", "1000"), onEdt(() -> cells(view)));
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(1, 1));
        SwingUtilities.invokeAndWait(ProgramStart.button(view, "Entfernen")::doClick);
        // under Teilbelegung the insert's quantity is that of the combinations carrying it
        SwingUtilities.invokeAndWait(() -> combos(view).get(0).setSelectedItem(de.syrezo.booking.Occupancy.TEILBELEGUNG));
        Container combinations = (Container) onEdt(() -> ProgramStart.named(view, "Beilagenkombinationen"));
        SwingUtilities.invokeLater(ProgramStart.button(combinations, "Hinzufügen")::doClick);
        JDialog combination = ProgramStart.await(JDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            spinners(combination).get(0).setValueTypesafe(300);
            ProgramStart.button(combination, "Prospekt A").doClick();
            ProgramStart.button(combination, "OK").doClick();
        });
        assertEquals(List.of("Prospekt A", "300", "Beilagenkombination 1", "300"), onEdt(() -> cells(view)));
        // A project to be transmitted to the order management keeps its items without
        // inserts apart from the combination's when it is reopened, and opening changes nothing
        de.syrezo.am.client.AmSettings am = de.syrezo.rubens.core.ServiceLocator.locate(de.syrezo.am.client.AmSettings.class);
        am.setCustomerEkp("1234567846");
        am.setAmEnabled(true);
        try {
            ProjectStep data = show(steps, "Projektdaten");
            SwingUtilities.invokeAndWait(ProgramStart.button((Container) data.getView(), "Dieses Projekt an AM übermitteln")::doClick);
            idle();

            de.syrezo.rubens.project.ProjectManager manager = de.syrezo.rubens.project.ProjectManager.getInstance();
            PostProject project = (PostProject) manager.getCurrentProject();
            SwingUtilities.invokeAndWait(() -> {
                try {
                    manager.saveAs(project, manager.getRootDirectory(), "Beilagen");
                    manager.closeProjects();
                } catch (de.syrezo.rubens.nodes.NodeException e) {
                    throw new AssertionError(e);
                }
            });
            JMenuItem reopen = onEdt(() -> ((JMenu) ProgramStart.button(frame.getJMenuBar().getMenu(0).getPopupMenu(), "Erneut öffnen")).getItem(0));
            SwingUtilities.invokeLater(reopen::doClick);
            ListModel<?> again = awaitSteps();
            ProjectStep reopened = show(again, "Beilagen");
            assertEquals(List.of("Prospekt A", "300", "Beilagenkombination 1", "300"), onEdt(() -> cells((Container) reopened.getView())));
            assertEquals(de.syrezo.booking.InsertType.GEGENSTAND, ((de.syrezo.franking.fee.Insert) ((PostProject) manager.getCurrentProject())
                .getMailingProject().getEnclosures().iterator().next()).getKind());
            ProjectStep counts = show(again, "Mengen");
            assertEquals(1000, onEdt(() -> spinners((Container) counts.getView()).stream().filter(Component::isEnabled)
                .findFirst().get().getValueAsInt()));
            assertFalse(onEdt(manager.getCurrentProject()::isModified));
        } finally {
            am.setAmEnabled(false);
        }
    }

    /**
     * The Zahlung step of a Presse project that is not sent to the order management asks for
     * no payment (isPaymentRequired) and offers no payment method that it would not keep.
     */
    @Test
    void pressPaymentStepWithoutTransmissionOffersNothing() throws Exception {
        ProjectStep payment = show(newProject(PRESS), "Zahlung");
        assertFalse(onEdt(() -> combos((Container) payment.getView()).get(0).isShowing()));
    }

    /**
     * The forms step lists the messages of every step; a click on one opens the step whose
     * check gives it, whether its path starts with that step's name ("Mengen.Gesamtmenge") or names
     * no step ("Titel.ZKZ", the missing Zeitungskennzahl of the products step).
     */
    @Test
    void statusMessageClickedOpensItsStep() throws Exception {
        ListModel<?> steps = newProject(PRESS);
        ProjectStep quantities = show(steps, "Mengen");
        ProjectStep products = show(steps, "Produkte");
        show(steps, "Formulare");
        clickMessage("Mengen.Gesamtmenge");
        assertTrue(onEdt(() -> quantities.getView().isShowing()));
        show(steps, "Formulare");
        clickMessage("Titel.ZKZ");
        assertTrue(onEdt(() -> products.getView().isShowing()));
    }

    /**
     * Teilleistungen lists six steps "Mengen", of which only the chosen product's shows its
     * quantities; the message of no shipments opens that one, the only one that checks them.
     */
    @Test
    void statusMessageOpensTheStepOfItsNameThatChecksIt() throws Exception {
        ListModel<?> steps = newProject("Teilleistungen");
        ProjectStep selection = show(steps, "Auswahl");
        AbstractButton product = onEdt(() -> ProgramStart.button((Container) selection.getView(),
            "Brief, Konsolidierer, Einlieferung durch den Absender"));
        SwingUtilities.invokeAndWait(product::doClick);
        idle();
        show(steps, "Formulare");
        clickMessage("Mengen.Sendungen");
        assertNotNull(onEdt(() -> ProgramStart.find((Container) ProgramStart.find(frame.getContentPane(),
            MainWindow.StepList.class).getSelectedValue().getView(), NumberSpinner.class)));
    }

    /**
     * Briefe International zum Kilotarif checks its quantities before its forms: the forms
     * step lists the quantity step's message of no shipments, and a click on it opens that step.
     */
    @Test
    void kiloTariffFormsStepListsTheQuantityMessage() throws Exception {
        ListModel<?> steps = newProject("Briefe International zum Kilotarif");
        ProjectStep quantities = show(steps, "Mengen");
        show(steps, "Formulare");
        clickMessage("Mengen.International");
        assertTrue(onEdt(() -> quantities.getView().isShowing()));
    }

    /**
     * The prepaid fee per item typed in the Zahlung step of letters at the kilo tariff is
     * kept and shown again when the step is shown anew (it showed the project's VAT).
     */
    @Test
    void kiloTariffPaymentStepKeepsThePrepaidItemFee() throws Exception {
        ListModel<?> steps = newProject("Briefe International zum Kilotarif");
        MailingProject order = ((PostProject) de.syrezo.rubens.project.ProjectManager.getInstance().getCurrentProject()).getMailingProject();
        onEdt(() -> {
            order.getFirstPartDeliveryDetails().setPostageType(de.syrezo.rubens.project.Franking.FREIMACHUNGSVERMERK);
            // with order management the step asks for the payment
            order.getOrderManagement().setActive(true);
            order.getPayment().addPrepaidFee(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL).setCalculatePrepaidItemFee(false);
            return null;
        });
        JTextField fee = (JTextField) ProgramStart.named((Container) show(steps, "Zahlung").getView(), "prepaidItemFee");
        SwingUtilities.invokeAndWait(() -> {
            fee.setText("0,80");
            fee.postActionEvent();
        });
        show(steps, "Projektdaten");
        show(steps, "Zahlung");
        assertEquals(de.syrezo.quantity.Money.parse("0,80"), order.getPayment().addPrepaidFee(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL).getPrepaidItemFee());
        String shown = onEdt(fee::getText);
        assertTrue(shown.startsWith("0,80"), shown);
    }

    /**
     * The fee per item of the international press books typed in the Zahlung
     * step of a press project is kept, shown again when the step is shown anew (it showed 0,00) and
     * is the amount already paid that the fee calculation takes off.
     */
    @Test
    void pressPaymentStepKeepsTheBookFee() throws Exception {
        ListModel<?> steps = newProject(PRESS);
        MailingProject order = ((PostProject) ProjectManager.getInstance().getCurrentProject()).getMailingProject();
        onEdt(() -> {
            order.getOrderManagement().setActive(true);
            order.getPayment().addPrepaidFee(ProductType.PRESSE_BUCH_INTERNATIONAL).setCalculatePrepaidItemFee(false);
            return null;
        });
        ProjectStep payment = show(steps, "Zahlung");
        JTextField fee = onEdt(() -> ProgramStart.field((Container) payment.getView(), "Entgelt je Sendung:"));
        SwingUtilities.invokeAndWait(() -> {
            fee.setText("0,95");
            fee.postActionEvent();
        });
        show(steps, "Projektdaten");
        show(steps, "Zahlung");
        String shown = onEdt(fee::getText);
        assertTrue(shown.startsWith("0,95"), shown);
        assertEquals(de.syrezo.quantity.Money.parse("0,95"), onEdt(() -> new de.syrezo.rubens.project.dispatch.ProjectPlan(order)
            .createProductItem(ProductType.PRESSE_BUCH_INTERNATIONAL).basePriceTotal()));
    }

    /**
     * A new Dialogpost National project (terms 2024_2) finds the fees of its period, so the
     * Entgelte step shows the piece rate of its standard letter of 20 g (it showed "<ungültig>").
     */
    @Test
    void dialogpostFeeStepShowsThePieceRateOfThePeriod() throws Exception {
        ListModel<?> steps = newProject("Dialogpost - National/International");
        ProjectStep products = show(steps, "Produkte");
        SwingUtilities.invokeAndWait(ProgramStart.button((Container) products.getView(), ProductType.INFOPOST_NATIONAL.localizedName(null))::doClick);
        Container view = (Container) show(steps, "Entgelte").getView();
        assertEquals("0,33", onEdt(() -> postageTable(view).getValueAt(0, 3)));
    }

    /**
     * In the season the surcharge table of the Entgelte step shows the
     * piece rate of its Saison row (it showed 0,00 €).
     */
    @Test
    void surchargeTableShowsThePieceRateOfTheSeason() throws Exception {
        ListModel<?> steps = newProject("Dialogpost - National/International");
        MailingProject order = ((PostProject) ProjectManager.getInstance().getCurrentProject()).getMailingProject();
        order.getFirstPartDelivery().getDelivery().setDepositDate(new java.util.GregorianCalendar(2026, 10, 2).getTime());
        ProjectStep products = show(steps, "Produkte");
        SwingUtilities.invokeAndWait(ProgramStart.button((Container) products.getView(), ProductType.INFOPOST_NATIONAL.localizedName(null))::doClick);
        // 15,000 items in the one variant, as its dialog sets them
        onEdt(() -> { ((de.syrezo.franking.fee.InfopostNationalMenge) order.getQuantities().getMenge(ProductType.INFOPOST_NATIONAL,
                order.getShipmentList().getVariant(0))).setSendungen(15000); return null; });
        Container view = (Container) show(steps, "Entgelte").getView();
        JTable surcharges = table(view, de.syrezo.rubens.project.steps.SurchargeTableModel.class);
        String rate = onEdt(() -> String.valueOf(surcharges.getValueAt(0, 2)));
        assertTrue(rate.startsWith("0,01"), rate);
    }

    /**
     * The Einlieferungsliste Dialogpost National of a project with one variant
     * prints that variant's piece rate as the Stückentgelt (it printed "<s. Anlage>").
     */
    @Test
    void dialogpostListPrintsThePieceRateOfItsOneVariant() throws Exception {
        ListModel<?> steps = newProject("Dialogpost - National/International");
        MailingProject order = ((PostProject) ProjectManager.getInstance().getCurrentProject()).getMailingProject();
        ProjectStep products = show(steps, "Produkte");
        SwingUtilities.invokeAndWait(ProgramStart.button((Container) products.getView(), ProductType.INFOPOST_NATIONAL.localizedName(null))::doClick);
        idle();
        String text = formText(new de.syrezo.rubens.forms.agb2024_2.adressiert.AdressiertFormularProvider().getMainForms(order).get(0), order);
        assertTrue(List.of(text.split("\\R")).contains("0,33"), text);
    }

    /** The table of the postage per product in the container. */
    private static JTable postageTable(Container container) {
        return table(container, de.syrezo.rubens.project.discounts.PostageTableModel.class);
    }

    /** The table in the container whose model is of the given kind. */
    private static JTable table(Container container, Class<?> model) {
        for (Component c : container.getComponents()) {
            JTable table = c instanceof JTable ? (JTable) c : c instanceof Container ? table((Container) c, model) : null;
            if (table != null && model.isInstance(table.getModel())) {
                return table;
            }
        }
        return null;
    }

    /**
     * The postage already paid on the items of Dialogpost National, entered in the Zahlung
     * step (its box "berechnet" cleared), is kept when the step is shown anew, and the project's
     * fees count it as paid ("bereits bezahlt" of the Einlieferungsliste).
     */
    @Test
    void dialogpostPaymentStepTakesThePrepaidFee() throws Exception {
        ListModel<?> steps = newProject("Dialogpost - National/International");
        MailingProject order = ((PostProject) de.syrezo.rubens.project.ProjectManager.getInstance().getCurrentProject()).getMailingProject();
        ProjectStep products = show(steps, "Produkte");
        AbstractButton national = onEdt(() -> ProgramStart.button((Container) products.getView(), ProductType.INFOPOST_NATIONAL.localizedName(null)));
        SwingUtilities.invokeAndWait(national::doClick);
        Container view = (Container) show(steps, "Zahlung").getView();
        SwingUtilities.invokeAndWait(() -> {
            AbstractButton calculated = (AbstractButton) ProgramStart.named(view, "ZahlungInfopost NationalGebuehrBerechnet");
            if (calculated.isSelected()) {
                calculated.doClick();
            }
            JTextField fee = (JTextField) ProgramStart.named(view, "ZahlungInfopost NationalGebuehr");
            fee.setText("300,00");
            fee.postActionEvent();
        });
        show(steps, "Projektdaten");
        show(steps, "Zahlung");
        String shown = onEdt(((JTextField) ProgramStart.named(view, "ZahlungInfopost NationalGebuehr"))::getText);
        assertTrue(shown.startsWith("300,00"), shown);
        assertEquals(de.syrezo.quantity.Money.parse("300,00"), new de.syrezo.rubens.project.discounts.ShippingProject(order)
            .getPriceBreakdown(ProductType.INFOPOST_NATIONAL).basePriceTotal());
    }

    /**
     * A Dialogpost National project handed over by Abholung is told nothing about
     * international pallets; it has none.
     */
    @Test
    void nationalProjectPickedUpHasNoInternationalPalletMessage() throws Exception {
        ListModel<?> steps = newProject("Dialogpost - National/International");
        MailingProject order = ((PostProject) de.syrezo.rubens.project.ProjectManager.getInstance().getCurrentProject()).getMailingProject();
        ProjectStep products = show(steps, "Produkte");
        AbstractButton national = onEdt(() -> ProgramStart.button((Container) products.getView(), ProductType.INFOPOST_NATIONAL.localizedName(null)));
        SwingUtilities.invokeAndWait(national::doClick);
        onEdt(() -> {
            // what the choice "Abholung" of the Übergabe step sets, for a project handed over in
            // part deliveries (their step checks the pickup of pallets)
            order.getFirstPartDelivery().getDelivery().setHandover(TransitDirection.ABHOLUNG);
            order.getPartDeliveries().setActive(true);
            return null;
        });
        show(steps, "Projektdaten");
        show(steps, "Teileinlieferung");
        javax.swing.JList<?> status = onEdt(() -> statusList(frame));
        for (int i = 0; status != null && i < status.getModel().getSize(); i++) {
            String message = String.valueOf(status.getModel().getElementAt(i));
            assertFalse(message.contains("nationale Paletten"), message);
        }
    }

    /**
     * The choice "Abholung" of the Übergabe step shows the pickup fields in place of the
     * Einlieferung fields; the choice "Einlieferung" shows those again.
     */
    @Test
    void handoverChoiceShowsPickupOrShipmentFields() throws Exception {
        ListModel<?> steps = newProject("Dialogpost - National/International");
        Container view = (Container) show(steps, "Übergabe").getView();
        JComboBox<?> choice = onEdt(() -> comboWith(view, TransitDirection.ABHOLUNG));
        SwingUtilities.invokeAndWait(() -> choice.setSelectedItem(TransitDirection.ABHOLUNG));
        idle();
        assertTrue(onEdt(() -> shown(view, "Ansprechpartner:")));
        assertFalse(onEdt(() -> shown(view, "Einlieferungsstelle:")));
        SwingUtilities.invokeAndWait(() -> choice.setSelectedItem(TransitDirection.EINLIEFERUNG));
        idle();
        assertTrue(onEdt(() -> shown(view, "Einlieferungsstelle:")));
        assertFalse(onEdt(() -> shown(view, "Ansprechpartner:")));
    }

    /** Whether a label with the given text is on screen in the container. */
    private static boolean shown(Container container, String text) {
        for (Component c : container.getComponents()) {
            if (c instanceof javax.swing.JLabel && text.equals(((javax.swing.JLabel) c).getText()) && c.isShowing()
                || c instanceof Container && shown((Container) c, text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A payer who pays by PostCard (customer number and a card number of the procedure 25,
     * as "Kunden-/Kartennummer" holds them) needs no bank account: Zahlung asks for no IBAN.
     */
    @Test
    void payerWithPostCardNeedsNoBankAccount() throws Exception {
        ListModel<?> steps = newProject("Dialogpost - National/International");
        MailingProject order = ((PostProject) de.syrezo.rubens.project.ProjectManager.getInstance().getCurrentProject()).getMailingProject();
        // the forms step checks the payment too: a payer with neither PostCard nor bank account
        // is listed there, before the Zahlung step was ever shown
        show(steps, "Formulare");
        javax.swing.JList<?> all = onEdt(() -> statusList(frame));
        assertTrue(onEdt(() -> java.util.stream.IntStream.range(0, all.getModel().getSize())
            .anyMatch(i -> String.valueOf(all.getModel().getElementAt(i)).contains("Postcard-Nummer oder eine Bankverbindung"))));
        de.syrezo.rubens.filters.Party payer = order.getSubmitter();
        payer.setCustomerId("1234567846");
        payer.setPostCardNumber("2512345");
        onEdt(() -> {
            order.setSubmitter(null);
            order.setSubmitter(payer);
            order.getPayment().setPaymentMethod(de.syrezo.rubens.project.PaymentMethod.ABBUCHUNG);
            return null;
        });
        show(steps, "Projektdaten");
        show(steps, "Zahlung");
        javax.swing.JList<?> status = onEdt(() -> statusList(frame));
        assertNotNull(status);
        for (int i = 0; i < status.getModel().getSize(); i++) {
            String message = String.valueOf(status.getModel().getElementAt(i));
            // "Abbuchung vom Konto" needs a valid PostCard of the payer, which it has
            assertFalse(message.contains("IBAN") || message.contains("Postcard"), message);
        }
    }

    /** Clicks the message of the given path in the status pane. */
    private static void clickMessage(String path) throws Exception {
        javax.swing.JList<?> status = onEdt(() -> statusList(frame));
        int row = -1;
        for (int i = 0; status != null && i < status.getModel().getSize(); i++) {
            if (path.equals(((de.syrezo.rubens.validation.Message) status.getModel().getElementAt(i)).getPath())) {
                row = i;
            }
        }
        assertTrue(row >= 0, "no message " + path);
        final int index = row;
        SwingUtilities.invokeAndWait(() -> {
            java.awt.Rectangle cell = status.getCellBounds(index, index);
            status.dispatchEvent(new java.awt.event.MouseEvent(status, java.awt.event.MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, cell.x + 5, cell.y + 5, 1, false, java.awt.event.MouseEvent.BUTTON1));
        });
        idle();
    }

    /** Chooses the customer of the given name with the step's topmost button "...", as a user does. */
    private static void chooseCustomer(ProjectStep step, String name) throws Exception {
        // the topmost: the sender's button stands above the consignor's
        AbstractButton choose = onEdt(() -> {
            AbstractButton topmost = null;
            for (AbstractButton b : buttons((Container) step.getView(), "...")) {
                if (b.isShowing() && (topmost == null || b.getLocationOnScreen().y < topmost.getLocationOnScreen().y)) {
                    topmost = b;
                }
            }
            return topmost;
        });
        SwingUtilities.invokeLater(choose::doClick);
        JDialog customers = null;
        for (long end = System.currentTimeMillis() + 20_000; customers == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
            customers = onEdt(() -> {
                for (Window window : Window.getWindows()) {
                    if (window.isShowing() && window instanceof de.syrezo.rubens.customer.CustomerSelectionDialog) {
                        return (JDialog) window;
                    }
                }
                return null;
            });
        }
        JDialog selection = customers;
        assertNotNull(selection, "no customer selection");
        SwingUtilities.invokeAndWait(() -> {
            JTable table = ProgramStart.find((Container) selection, JTable.class);
            for (int row = 0; row < table.getRowCount(); row++) {
                if (name.equals(table.getValueAt(row, 1))) {
                    table.setRowSelectionInterval(row, row);
                }
            }
            ProgramStart.button((Container) selection, "OK").doClick();
        });
        idle();
    }

    /** The messages the status pane shows, one a line. */
    private static String statusText() {
        javax.swing.JList<?> list = statusList(frame);
        StringBuilder text = new StringBuilder();
        for (int i = 0; list != null && i < list.getModel().getSize(); i++) {
            text.append(list.getModel().getElementAt(i)).append('\n');
        }
        return text.toString();
    }

    /** The buttons of the container with the given text. */
    private static List<AbstractButton> buttons(Container container, String text) {
        List<AbstractButton> buttons = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                buttons.add((AbstractButton) c);
            } else if (c instanceof Container) {
                buttons.addAll(buttons((Container) c, text));
            }
        }
        return buttons;
    }

    /** The list of the status pane: the one that holds messages. */
    private static javax.swing.JList<?> statusList(Container container) {
        for (Component c : container.getComponents()) {
            if (c instanceof javax.swing.JList && ((javax.swing.JList<?>) c).getModel().getSize() > 0
                && ((javax.swing.JList<?>) c).getModel().getElementAt(0) instanceof de.syrezo.rubens.validation.Message) {
                return (javax.swing.JList<?>) c;
            }
            if (c instanceof Container && statusList((Container) c) != null) {
                return statusList((Container) c);
            }
        }
        return null;
    }

    /** Opens a new project of the kind through the menu Projekt > Neu and returns its steps. */
    private static ListModel<?> newProject(String kind) throws Exception {
        JMenuItem item = onEdt(() -> {
            JMenu newMenu = (JMenu) frame.getJMenuBar().getMenu(0).getItem(0);
            for (int i = 0; i < newMenu.getItemCount(); i++) {
                if (newMenu.getItem(i) != null && kind.equals(newMenu.getItem(i).getText())) {
                    return newMenu.getItem(i);
                }
            }
            return null;
        });
        SwingUtilities.invokeLater(item::doClick);
        return awaitSteps();
    }

    /** Shows the step of the given title. */
    private static ProjectStep show(ListModel<?> steps, String title) throws Exception {
        for (int i = 0; i < steps.getSize(); i++) {
            ProjectStep step = (ProjectStep) steps.getElementAt(i);
            if (step.getTitle().equals(title)) {
                SwingUtilities.invokeAndWait(() -> frame.showStep(step));
                idle();
                return step;
            }
        }
        throw new AssertionError("no step " + title);
    }

    /** Chooses the party of the given name in the combo box, as a click in its list does. */
    private static void choose(JComboBox<?> combo, String name) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < combo.getItemCount(); i++) {
                if (combo.getItemAt(i) instanceof de.syrezo.rubens.filters.Party
                    && name.equals(((de.syrezo.rubens.filters.Party) combo.getItemAt(i)).getName())) {
                    combo.setSelectedIndex(i);
                    return;
                }
            }
            throw new AssertionError(name + " not offered");
        });
        idle();
    }

    /** The combo boxes of the container, in the order of the components. */
    private static List<JComboBox<?>> combos(Container container) {
        List<JComboBox<?>> combos = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (c instanceof JComboBox) {
                combos.add((JComboBox<?>) c);
            } else if (c instanceof Container) {
                combos.addAll(combos((Container) c));
            }
        }
        return combos;
    }

    /** The step list of the project being opened, once it is filled. */
    private static ListModel<?> awaitSteps() throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            MainWindow.StepList list = onEdt(() -> ProgramStart.find(frame.getContentPane(), MainWindow.StepList.class));
            if (list != null && list.getModel().getSize() > 0) {
                idle();
                return list.getModel();
            }
            assertNoMessage("Neu");
            Thread.sleep(100);
        }
        throw new AssertionError("no steps shown");
    }

    /** Waits until what the step started on the event thread is done. */
    private static void idle() throws Exception {
        for (int i = 0; i < 3; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> { });
        }
    }

    /** An error the program shows in a message box fails the test with its text. */
    private static void assertNoMessage(String step) throws Exception {
        String message = onEdt(() -> {
            for (Window window : Window.getWindows()) {
                JOptionPane pane = window.isShowing() && window instanceof JDialog ? ProgramStart.find((Container) window, JOptionPane.class) : null;
                if (pane != null) {
                    window.dispose();
                    return String.valueOf(pane.getMessage());
                }
            }
            return null;
        });
        assertNull(message, step);
    }


    /** The spinner of the first row of the quantity step. */
    private static NumberSpinner topmost(Container container) {
        NumberSpinner topmost = null;
        for (Component c : container.getComponents()) {
            NumberSpinner found = c instanceof NumberSpinner ? (NumberSpinner) c
                : c instanceof Container ? topmost((Container) c) : null;
            if (found != null && (topmost == null || found.getLocationOnScreen().y < topmost.getLocationOnScreen().y)) {
                topmost = found;
            }
        }
        return topmost;
    }

    /** The texts of the cells of every table in the container. */
    private static List<Object> cells(Container container) {
        List<Object> cells = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (c instanceof javax.swing.JTable) {
                javax.swing.JTable table = (javax.swing.JTable) c;
                for (int row = 0; row < table.getRowCount(); row++) {
                    for (int column = 0; column < table.getColumnCount(); column++) {
                        cells.add(String.valueOf(table.getValueAt(row, column)).replace('\u00a0', ' '));
                    }
                }
            } else if (c instanceof Container) {
                cells.addAll(cells((Container) c));
            }
        }
        return cells;
    }

    /**
     * Types the text into the cell as a user does: its first key starts the edit, the keys go into
     * the editor, Return ends the edit.
     */
    private static void type(JTable table, int row, int column, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            table.editCellAt(row, column, new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, text.charAt(0)));
            JTextComponent editor = (JTextComponent) table.getEditorComponent();
            for (char c : text.toCharArray()) {
                editor.replaceSelection(String.valueOf(c));
            }
            table.getCellEditor().stopCellEditing();
        });
        idle();
    }

    /** The tables of the step, top to bottom. */
    private static List<JTable> tables(Container container) {
        List<JTable> found = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (c instanceof JTable) {
                found.add((JTable) c);
            } else if (c instanceof Container) {
                found.addAll(tables((Container) c));
            }
        }
        found.sort(java.util.Comparator.comparingInt(t -> t.getLocationOnScreen().y));
        return found;
    }

    /** The amount a fee cell shows, such as "<html><b>3.200,00 €" or "300,00". */
    private static BigDecimal euros(Object cell) {
        return new BigDecimal(text(cell).replaceAll("<[^>]*>|[^0-9,]", "").replace(',', '.'));
    }

    /** A cell's text with plain spaces. */
    private static String text(Object cell) {
        return String.valueOf(cell).replace('\u00a0', ' ');
    }

    /** The combo box that offers the given item. */
    private static JComboBox<?> comboWith(Container container, Object item) {
        for (Component c : container.getComponents()) {
            if (c instanceof JComboBox) {
                JComboBox<?> combo = (JComboBox<?>) c;
                for (int i = 0; i < combo.getItemCount(); i++) {
                    if (item.equals(combo.getItemAt(i))) {
                        return combo;
                    }
                }
            }
            if (c instanceof Container) {
                JComboBox<?> found = comboWith((Container) c, item);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The choice of the payment method: the combo box listing payment methods. */
    private static JComboBox<?> paymentMethods(Container container) {
        for (Component c : container.getComponents()) {
            if (c instanceof JComboBox && ((JComboBox<?>) c).getItemCount() > 0
                && ((JComboBox<?>) c).getItemAt(0) instanceof PaymentMethod) {
                return (JComboBox<?>) c;
            }
            if (c instanceof Container) {
                JComboBox<?> found = paymentMethods((Container) c);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
