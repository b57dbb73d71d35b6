package de.syrezo.rubens.project;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.syrezo.g.booking.Order;
import de.syrezo.g.booking.OrderFactory;
import de.syrezo.rubens.ProgramStart;
import de.syrezo.rubens.ProjectRegistry;
import de.syrezo.rubens.brochure.Entry;
import de.syrezo.rubens.nodes.ProjectManager;
import de.syrezo.rubens.project.fees.ProjectStep;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Named;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

/**
 * Jobs 19, 20 and 36: every active step of a new project of each type is entered and left, the
 * fees step ("Entgelte") among them, in the editor the project kind creates with the project's
 * context as its shipment model (no window of part 002 hosts this editor, so the steps are driven
 * here as the step list would).
 */
class ProjectStepsActivateTest {

    @BeforeAll
    static void startProgram() throws Exception {
        ProgramStart.start("-stepstest");
    }

    @AfterEach
    void close() throws Exception {
        ProjectManager.getInstance().closeProject(true);
    }

    static Stream<Named<ProjectStep>> handlers() {
        return ProjectRegistry.getHandlers().stream().map(handler -> Named.of(handler.getProject().getName(), handler));
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("handlers")
    void everyStepIsEnteredAndLeft(ProjectStep handler) throws Exception {
        ProjectManager manager = ProjectManager.getInstance();
        manager.open(manager.findProject(handler.getProject()));
        ProjectStorage storage = (ProjectStorage) manager.getOpenProject();
        Order order = storage.getLoadedProject();
        ProjectContext context = handler.createTask(order);
        ProjectPanelController editor = OrderFactory.toDocument(order, storage);
        editor.setShipmentModel(context);
        context.getEntries().attachProject(editor);
        List<String> failed = new ArrayList<>();
        for (Entry entry : context.getEntries()) {
            // the step list shows active steps only
            if (entry.isActive()) {
                SwingUtilities.invokeAndWait(() -> {
                    try {
                        entry.activate(null);
                        entry.perform();
                    } catch (RuntimeException e) {
                        failed.add(entry.getName() + ": " + e);
                    }
                });
            }
        }
        assertEquals(List.of(), failed);
    }
}
