/*
 * Builds a project from a new Zustellungsauftrag entry and takes its first selected product. It
 * records the container check before the step runs, then activates ProductionStep on the event
 * thread. There it sets 3 pallets and 2 containers and calls perform, which writes them into the
 * project. The test then reads the counts back from the project and runs the same check again to
 * show that its message has gone.
 */
package de.syrezo.rubens.project.steps.production;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.TestProjects;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.zustellungsauftrag.ZustellungsauftragEntry;

import java.util.EnumSet;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The production step writes the pallets and containers the user enters per product into
 * the project; the production check reports a product without containers.
 */
class ProductionStepTest {

    @BeforeAll
    static void startProgram() throws Exception {
        TestProjects.start();
    }

    @Test
    void enteredPalletsGoIntoTheProject() throws Exception {
        ProjectContext project = TestProjects.create(new ZustellungsauftragEntry()).getShipmentModel();
        // This needs at least one selected product; with none, next() throws
        // NoSuchElementException.
        ProductType product = project.getProducts().getSelectedProducts().iterator().next();
        // This is taken before the step exists, so it shows the project's check with no containers
        // entered.
        String before = project.getValidator().validate(EnumSet.of(CheckSection.SIMPLE_GEBINDE)).toString();

        ProductionStep production = new ProductionStep(project);
        SwingUtilities.invokeAndWait(() -> {
            // activate comes first and perform last. The values set in between sit on the step
            // until perform writes them into the project.
            production.activate(null);
            production.getValue().setPaletteCount(product, 3);
            production.getValue().setContainerCount(product, 2);
            production.perform();
        });
        // The counts are read from the project, not from the step, which shows that perform wrote
        // them through.
        assertEquals(3, project.getLoadCarrierCount(product, LoadCarrier.PALETTE));
        assertEquals(2, project.getLoadCarrierCount(product, LoadCarrier.BEHAELTER));

        // the production check asks for the containers until they are given
        String after = project.getValidator().validate(EnumSet.of(CheckSection.SIMPLE_GEBINDE)).toString();
        // The same message must appear before and be gone after, so the only change is the entered
        // containers.
        assertTrue(before.contains("Es wurde keine Behälteranzahl eingegeben."), before);
        assertFalse(after.contains("Es wurde keine Behälteranzahl eingegeben."), after);
    }
}
