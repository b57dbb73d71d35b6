/*
 * Builds a Zustellungsauftrag project through TestProjects and clears its payment method. The test
 * then checks that validating all sections finds errors and that the project's status reports the
 * first of them with one "status" event. It also checks that the ZAHLUNGSART section alone reports
 * the missing payment method until one is set.
 */
package de.syrezo.rubens.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.zustellungsauftrag.ZustellungsauftragEntry;
import de.syrezo.rubens.validation.MessageList;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A project is checked section by section by its project type's checks, and its status
 * tells the first error the checks find.
 */
class ProjectStatusTest {

    @BeforeAll
    static void startProgram() throws Exception {
        // Runs once before any test of the class, ahead of TestProjects.create.
        TestProjects.start();
    }

    @Test
    void statusShowsTheFirstErrorOfTheChecks() {
        ProjectContext project = TestProjects.create(new ZustellungsauftragEntry()).getShipmentModel();
        List<PropertyChangeEvent> events = new ArrayList<>();
        // Registered before the changes, so every status event they cause is counted; exactly one
        // is expected.
        project.addPropertyChangeListener("status", events::add);

        project.setPaymentMethod(null);
        project.refresh();
        MessageList all = project.getValidator().validate(EnumSet.allOf(CheckSection.class));
        assertTrue(all.hasErrors());
        assertFalse(project.getStatus().isSuccess());
        // The status message matches the first error of the full validation, so the order of the
        // messages matters.
        assertEquals(all.getErrors().get(0).getMessage(), project.getStatus().getMessage());
        assertEquals(1, events.size());

        // a section's check reports only its own mistakes: the missing payment type
        MessageList payment = project.getValidator().validate(EnumSet.of(CheckSection.ZAHLUNGSART));
        // The message list's text is also the failure message, so a mismatch shows what was
        // actually reported.
        assertTrue(payment.toString().contains("Es ist keine Zahlungsart ausgewählt."), payment.toString());
        project.setPaymentMethod(PaymentMethod.BAR_EC);
        // Setting BAR_EC clears the section's error; the validator is asked again without a
        // refresh.
        assertFalse(project.getValidator().validate(EnumSet.of(CheckSection.ZAHLUNGSART)).hasErrors());
    }
}
