package de.syrezo.rubens.project.dispatch.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.am.client.AmSettings;
import de.syrezo.common.date.DateUtils;
import de.syrezo.franking.Destinations;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Region;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.ProgramStart;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.TestProjects;
import de.syrezo.rubens.project.ZipArea;
import de.syrezo.rubens.project.ordersync.ProjectAmState;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.validation.Message;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The copies typed in the quantities step of a press project stay when the step is left and
 * entered again, and stay with the project for the next plan made on it (as on reopening); a
 * dispatch plan is typed in and checked row by row.
 */
class QuantityStepTest {

    @BeforeAll
    static void startProgram() throws Exception {
        TestProjects.start();
    }

    private static MailingProject pressProject() {
        Date date = DateUtils.createDate(2024, 9, 2);
        MailingProject project = new MailingProject(ProcessType.FOURTH);
        project.getFirstPartDelivery().getDelivery().setDate(date);
        project.setAgbVersion(AgbVersion.forDate(date));
        project.getProducts().add(ProductType.POSTVERTRIEBSSTUECK);
        return project;
    }

    /** The quantity of Deutschland: the first field of the first row as the step lays it out. */
    private static NumberSpinner germanCopies(QuantityStep step) {
        QuantityView view = step.getView();
        view.setSize(800, 600);
        view.doLayout();
        NumberSpinner first = null;
        for (Component c : view.getComponents()) {
            if (c instanceof NumberSpinner && (first == null || c.getY() < first.getY()
                    || c.getY() == first.getY() && c.getX() < first.getX())) {
                first = (NumberSpinner) c;
            }
        }
        return first;
    }

    @Test
    void copiesShowAgainWhenTheStepIsEnteredAgain() throws Exception {
        QuantityStep step = new QuantityStep(new OrderStep(pressProject()));
        SwingUtilities.invokeAndWait(() -> {
            step.activate();
            germanCopies(step).setValue(8000);
            step.deactivate();
            step.activate();
            assertEquals(8000, germanCopies(step).getValueAsInt());
        });
    }

    /**
     * The weight of Deutschland follows its copies and the piece weight; it is only shown, and shown
     * again when the step is entered again.
     */
    @Test
    void germanWeightShowsAgainWhenTheStepIsEnteredAgain() throws Exception {
        MailingProject project = pressProject();
        QuantityStep step = new QuantityStep(new OrderStep(project));
        SwingUtilities.invokeAndWait(() -> {
            step.activate();
            germanCopies(step).setValue(1000);
            step.deactivate();
            step.activate();
            NumberSpinner weight = germanWeight(step);
            assertEquals(new OrderStep(project).getRegionPrice(Region.DEUTSCHLAND).getGrams().intValue(), weight.getValueAsInt());
            assertTrue(weight.getValueAsInt() > 0);
            assertTrue(!weight.isEnabled());
        });
    }

    /** The weight of Deutschland: the field right of its quantity. */
    private static NumberSpinner germanWeight(QuantityStep step) {
        NumberSpinner copies = germanCopies(step);
        NumberSpinner next = null;
        for (Component c : step.getView().getComponents()) {
            if (c instanceof NumberSpinner && c.getY() == copies.getY() && c.getX() > copies.getX()
                    && (next == null || c.getX() < next.getX())) {
                next = (NumberSpinner) c;
            }
        }
        return next;
    }

    @Test
    void copiesStayWithTheProject() throws Exception {
        MailingProject project = pressProject();
        QuantityStep step = new QuantityStep(new OrderStep(project));
        SwingUtilities.invokeAndWait(() -> {
            step.activate();
            germanCopies(step).setValue(8000);
            step.deactivate();
        });
        assertEquals(8000, new OrderStep(project).getRegionCount(Region.DEUTSCHLAND));
    }

    @Test
    void dispatchPlanWithMoreBundlesThanCopiesIsRefused() {
        OrderStep plan = new OrderStep(pressProject());
        Destinations destinations = new Destinations();
        int row = destinations.ensureKey(ZipArea.of("04109"));
        destinations.setPrecision(row, 1500);
        destinations.setRank(row, 2000);
        plan.setRegionSpec(Region.DEUTSCHLAND, destinations);

        List<String> texts = new ArrayList<>();
        for (Message message : plan.getRules().validate(EnumSet.of(CheckSection.MENGEN))) {
            texts.add(message.getMessage());
        }
        assertTrue(texts.contains("Es sind mehr Bunde als Sendungen angegeben."), texts.toString());
    }

    @Test
    void rowAddedToTheDispatchPlanIsTypedIn() throws Exception {
        Destinations destinations = new Destinations();
        SwingUtilities.invokeAndWait(() -> {
            var dialog = new DispatchPlanDialog((JFrame) null, destinations, false) {
                JPanel panel() {
                    return getContentPanel();
                }
            };
            ProgramStart.button(dialog.panel(), "Hinzufügen").doClick();
            JTable table = ProgramStart.find(dialog.panel(), JTable.class);
            // the new row is drawn empty before its target is typed
            assertEquals("", table.getValueAt(0, 0));
            table.setValueAt("53113", 0, 0);
            table.setValueAt(2500, 0, 2);
            dialog.dispose();
        });
        assertEquals("PLZ 53113", destinations.getKey(0).toString());
        assertEquals(2500, destinations.totalAmount());
    }
    /**
     * With "Alle Länder" ticked a foreign weight is count × piece weight, which the step
     * keeps whatever is typed; so its field is offered for typing only while the box is not ticked.
     */
    @Test
    void foreignWeightIsNotTypedWithAllCountries() throws Exception {
        MailingProject project = pressProject();
        project.getProducts().add(ProductType.PRESSE_BUCH_INTERNATIONAL);
        QuantityStep step = new QuantityStep(new OrderStep(project));
        SwingUtilities.invokeAndWait(() -> {
            step.activate();
            // a new project's foreign weights follow count and piece weight: "Alle Länder" is ticked
            AbstractButton allCountries = ProgramStart.button(step.getView(), "Alle Länder");
            assertTrue(allCountries.isSelected());
            assertFalse(anyForeignWeightEnabled(step));
            allCountries.doClick();
            assertTrue(anyForeignWeightEnabled(step));
            allCountries.doClick();
            assertFalse(anyForeignWeightEnabled(step));
        });
    }

    /** Whether a weight field below that of Deutschland takes input. */
    private static boolean anyForeignWeightEnabled(QuantityStep step) {
        NumberSpinner german = germanWeight(step);
        for (Component c : step.getView().getComponents()) {
            if (c instanceof NumberSpinner && c.getX() == german.getX() && c.getY() > german.getY() && c.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    /** A Gebinde count typed and set back to 0 no longer keeps the project from going to AM as a new order. */
    @Test
    void bundleCountSetBackToZeroLetsTheProjectGoToOrderManagement() {
        MailingProject project = pressProject();
        project.setOrderManagement(new ProjectAmState());
        OrderStep plan = new OrderStep(project);
        AmSettings am = ServiceLocator.get(AmSettings.class);
        am.setCustomerEkp("1234567846");
        am.setAmEnabled(true);
        Dialogs.setSilent(true);
        try {
            plan.setCount(ProductType.POSTVERTRIEBSSTUECK, LoadCarrier.BUND, 40);
            assertFalse(plan.canChangeDeposit(true));
            plan.setCount(ProductType.POSTVERTRIEBSSTUECK, LoadCarrier.BUND, 0);
            assertTrue(plan.canChangeDeposit(true));
        } finally {
            Dialogs.setSilent(false);
            am.setAmEnabled(false);
        }
    }
}
