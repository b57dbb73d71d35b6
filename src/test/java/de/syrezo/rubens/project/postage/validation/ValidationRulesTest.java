package de.syrezo.rubens.project.postage.validation;

import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.PostProject;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectManager;
import de.syrezo.rubens.project.TestProjects;
import de.syrezo.rubens.project.postage.ShippingController;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The checks of a partial-service ("Teilleistungen") project. */
class ValidationRulesTest {

    @BeforeAll
    static void startProgram() throws Exception {
        TestProjects.start();
        new ProjectManager();
    }

    /**
     * "Brief, Abholung" without a sender is told so in the status pane, so Formulare stays
     * held back (its lists print the sender's number and failed on a project without one).
     */
    @Test
    void projectWithoutSenderIsToldTheSenderIsMissing() throws Exception {
        MailingProject project = ((PostProject) ProjectManager.getInstance().open(ProcessType.SIXTH)).getMailingProject();
        ShippingController controller = new ShippingController(project);
        project.getProducts().remove(ProductType.INFOPOST_NATIONAL);
        project.getProducts().add(ProductType.BRIEF_NATIONAL);
        controller.setOriginator(null);
        String messages = controller.getRules().collectRules(EnumSet.of(CheckSection.ABSENDER)).toString();
        assertTrue(messages.contains("Absender ist ein Pflichtfeld."), messages);
    }
}
