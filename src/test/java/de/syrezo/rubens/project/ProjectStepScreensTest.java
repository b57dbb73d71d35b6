package de.syrezo.rubens.project;

import static de.syrezo.rubens.ProgramStart.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.franking.MailingProject;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.ProgramStart;
import de.syrezo.rubens.brochures.MainWindow;
import de.syrezo.rubens.brochures.ProjectStep;
import de.syrezo.rubens.project.presse.StatementType;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

/**
 * Issue 13 (jobs 19-39 in the main window): a project created from the main window's menu
 * Projekt > Neu opens on the step list of its kind; each step's panel opens on the project without
 * an error; a value entered in the project data step and the payment method chosen in the payment
 * step reach the project. A press project (job 22), whose project data hide the info text, takes
 * its national product and its Zeitungskennzahl in the products step; the steps after it then open
 * on a plan with a national product.
 */
class ProjectStepScreensTest {

    /** The menu entry of the press projects. */
    private static final String PRESS = "Presse Distribution/Presse International";

    /** The steps the main window lists for a new project, by the menu entry of its kind. */
    private static final Map<String, List<String>> STEPS = Map.of(
        PRESS, List.of("Produkte", "Projektdaten", "Entgelte", "Ausgabe", "Übergabe", "Maße", "Mengen", "Beilagen",
            "International", "Gebinde", "Fertigung", "Zahlung", "Datenaustausch", "Formulare"),
        "Dialogpost - National/International", List.of("Produkte", "Projektdaten", "Anschreiben", "Übergabe", "Sendung",
            "Sendung", "Varianten", "Teileinlieferung", "Maße", "Zahlung", "Fertigung", "Adressen", "Entgelte",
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
     * Jobs 19 and 32: in a Dialogpost project with its national product chosen, the step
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
