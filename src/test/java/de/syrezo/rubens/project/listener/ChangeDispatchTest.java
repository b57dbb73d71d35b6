package de.syrezo.rubens.project.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.ProgramStart;
import de.syrezo.rubens.brochures.MainWindow;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.PostProject;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProjectManager;
import de.syrezo.rubens.project.steps.ShipmentsPanel;
import de.syrezo.rubens.util.dates.DateUtils;

import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXDatePicker;

import org.junit.jupiter.api.Test;

/**
 * The open project's changes reach the handlers the program starts for it, and mark it changed,
 * so that closing it asks whether to save.
 */
class ChangeDispatchTest {

    @Test
    void changeOfTheHandoverDateResolvesTheTermsAndMarksTheProjectChanged() throws Exception {
        MainWindow frame = (MainWindow) ProgramStart.start("-dispatchtest");
        SwingUtilities.invokeAndWait(() -> frame.getController().openProject(ProcessType.FIRST));
        PostProject project = (PostProject) ProjectManager.getInstance().getCurrentProject();
        MailingProject order = project.getMailingProject();
        PostOrder delivery = order.getFirstPartDelivery().getDelivery();
        SwingUtilities.invokeAndWait(() -> project.setDirty(false));
        assertFalse(project.isDirty());

        SwingUtilities.invokeAndWait(() -> delivery.setDepositDate(DateUtils.createDate(2023, 3, 1)));
        long end = System.currentTimeMillis() + 10_000;
        while (order.getAgbVersion() != AgbVersion.AGB_2023 && System.currentTimeMillis() < end) {
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertEquals(AgbVersion.AGB_2023, order.getAgbVersion());
        assertTrue(project.isDirty());

        // The date typed into the handover step's field and left with Tab (the editor
        // commits its value, no action event) reaches the order and picks its terms period.
        ShipmentsPanel form = new ShipmentsPanel(true);
        SwingUtilities.invokeAndWait(() -> {
            form.bind(delivery, null);
            for (java.awt.Component field : form.getComponents()) {
                if (field instanceof JXDatePicker) {
                    ((JXDatePicker) field).getEditor().setValue(DateUtils.createDate(2024, 8, 13));
                }
            }
        });
        end = System.currentTimeMillis() + 10_000;
        while (order.getAgbVersion() != AgbVersion.AGB_2024_2 && System.currentTimeMillis() < end) {
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertEquals(AgbVersion.AGB_2024_2, order.getAgbVersion());
    }
}
