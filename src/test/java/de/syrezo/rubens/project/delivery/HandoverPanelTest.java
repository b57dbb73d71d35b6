/*
 * Checks three steps of the delivery screens: picking a handover date, pasting a pallet row from
 * the clipboard, and showing a pickup date. The program is started once for the class, and each
 * test builds its own project through TestProjects.create. Swing work runs inside
 * SwingUtilities.invokeAndWait. Values from that work reach the assertions through one-element
 * arrays, which are read after the call has returned. The picker helpers search the component tree
 * of a panel for its date field.
 */
package de.syrezo.rubens.project.delivery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.ProgramStart;
import de.syrezo.rubens.project.DestinationTable;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.Region;
import de.syrezo.rubens.project.TestProjects;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation.HandoverValidator;
import de.syrezo.rubens.project.warenpost.WarenpostEntry;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.GregorianCalendar;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXDatePicker;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The handover step writes the handover date the user picks into the project; the handover
 * check asks for the acceptance point that is still missing.
 */
class HandoverPanelTest {

    @BeforeAll
    static void startProgram() throws Exception {
        // BeforeAll runs this once, before any test of the class, so each test uses the one
        // started program.
        TestProjects.start();
    }

    /**
     * Depth-first search that returns the first JXDatePicker it meets, or null if there is none.
     * When a nested container holds a picker, that container is searched a second time to return
     * the picker.
     */
    private static JXDatePicker picker(Container parent) {
        for (Component c : parent.getComponents()) {
            if (c instanceof JXDatePicker) {
                return (JXDatePicker) c;
            }
            if (c instanceof Container && picker((Container) c) != null) {
                return picker((Container) c);
            }
        }
        return null;
    }

    /**
     * Reduces a date to its day of the year in the default calendar, so two dates compare equal
     * whatever their time of day.
     */
    private static int dayOf(Date date) {
        Calendar c = new GregorianCalendar();
        c.setTime(date);
        return c.get(Calendar.DAY_OF_YEAR);
    }

    @Test
    void pickedDateGoesIntoTheProject() throws Exception {
        ProjectPanelController project = TestProjects.create(new WarenpostEntry());
        Calendar day = new GregorianCalendar();
        // Fourteen days from now, keeping the current time of day.
        day.add(Calendar.DAY_OF_MONTH, 14);
        // A one-element array, because the lambda can only capture an effectively final variable
        // but still has to hand the date out.
        Date[] handover = new Date[1];
        SwingUtilities.invokeAndWait(() -> {
            HandoverPanel panel = new HandoverPanel(project.getShipmentModel());
            panel.attachProject(project);
            panel.activate(null);
            JXDatePicker date = picker(panel);
            // typed into the date field and confirmed
            date.getEditor().setText(date.getFormats()[0].format(day.getTime()));
            try {
                // commitEdit parses the editor text into the picker's date. Its checked
                // ParseException is rethrown as an AssertionError because a Runnable lambda cannot
                // throw it.
                date.commitEdit();
            } catch (java.text.ParseException e) {
                throw new AssertionError(e);
            }
            // Read after the commit and before perform, so it holds exactly what the picker shows.
            handover[0] = date.getDate();
            panel.perform();
        });
        PostOrder delivery = project.getProject().getFirstPartDelivery().getPostOrder();
        // Only the day is compared, so the time of day that the calendar carried does not matter.
        assertEquals(day.get(Calendar.DAY_OF_YEAR), dayOf(handover[0]));
        // The project must hold the same date the picker held, not only the same day.
        assertEquals(handover[0], delivery.getEffectiveDate());

        // Only the EINLIEFERUNG section is checked. The new project has no acceptance point, so
        // the message naming the missing Einlieferungsstelle must appear in the report's text.
        String messages = new HandoverValidator().validateHandover(null, EnumSet.of(CheckSection.EINLIEFERUNG),
                delivery, true).toString();
        assertTrue(messages.contains("Es ist keine Einlieferungsstelle angegeben."), messages);
    }

    @Test
    void pastedPalletRowWithANegativeCountIsSkipped() throws Exception {
        DestinationTable plan = new DestinationTable();
        int row = plan.indexOfTarget(Region.fromString("Priority"));
        // Two pallets of 100 kg are set beforehand, so the asserts can show that the paste left
        // the row unchanged.
        plan.setPalletCount(2, row);
        plan.setWeight(Mass.ofKilograms(100), row);
        // Tab-separated clipboard text: target, pallet count -1, weight 50.
        ProgramStart.copyPlainText("Priority\t-1\t50\n");
        SwingUtilities.invokeAndWait(() -> {
            PalletPlanDialog dialog = new PalletPlanDialog(new JFrame(), plan, new ArrayList<>());
            ProgramStart.button(dialog.contentPanel, "Einfügen aus Zwischenablage").doClick();
            dialog.dispose();
        });
        // The negative count makes the row be skipped, so both the count and the weight keep their
        // earlier values.
        assertEquals(2, plan.getPalletCount(row));
        assertEquals(100, plan.getWeight(row).kilograms().intValue());
    }

    private static JXDatePicker pickupPicker(PickupPanel panel) {
        // nameComponents gives the editors their names, which the name search below relies on.
        // Only direct children of the panel are searched.
        panel.nameComponents("Test");
        for (Component c : panel.getComponents()) {
            if (c instanceof JXDatePicker && ((JXDatePicker) c).getEditor().getName().contains("Abholdatum")) {
                return (JXDatePicker) c;
            }
        }
        return null;
    }

    @Test
    void orderWithoutPickupDateShowsAnEmptyPickerAfterOneWithADate() throws Exception {
        PartDelivery dated = TestProjects.create(new WarenpostEntry()).getProject().getFirstPartDelivery();
        ProjectPanelController undatedProject = TestProjects.create(new WarenpostEntry());
        PartDelivery undated = undatedProject.getProject().getFirstPartDelivery();
        // Only this second order loses its pickup date.
        undated.getPostOrder().setPickupDate(null);
        Calendar day = new GregorianCalendar();
        day.add(Calendar.DAY_OF_MONTH, 3);
        Date[] shown = new Date[1];
        SwingUtilities.invokeAndWait(() -> {
            PickupPanel panel = new PickupPanel(true);
            panel.setPickup(dated, null);
            // The same panel first shows one order with a null project, then the order without a
            // date. This checks that the picker does not keep the earlier order's date.
            panel.setPickup(undated, undatedProject);
            // Read before the user picks a day, so it records what the picker showed on its own.
            shown[0] = pickupPicker(panel).getDate();
            // the user then picks a day for the new order
            pickupPicker(panel).setDate(day.getTime());
        });
        assertNull(shown[0]);
        // No perform is called, yet setting the picker's date reaches the order's pickup date.
        assertEquals(day.get(Calendar.DAY_OF_YEAR), dayOf(undated.getPostOrder().getPickupDate()));
    }
}
