package de.syrezo.rubens.project.fees;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.booking.Order;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.TestProjects;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation.PaymentValidator;
import de.syrezo.rubens.project.zustellungsauftrag.ZustellungsauftragEntry;
import de.syrezo.rubens.validation.MessageList;

import java.util.EnumSet;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The payment step shows the payment types of the project and writes the one the user
 * picks into the project; the payment check refuses a type the franking does not allow.
 */
class PaymentStepTest {

    @BeforeAll
    static void startProgram() throws Exception {
        TestProjects.start();
    }

    @Test
    void pickedPaymentTypeGoesIntoTheProjectAndIsChecked() throws Exception {
        ProjectContext project = TestProjects.create(new ZustellungsauftragEntry()).getShipmentModel();
        Order order = project.getOrder();
        project.setPaymentMethod(PaymentMethod.BAR_EC);

        // as the project type's step list builds it
        PaymentStep payment = new PaymentStep(project, project, project, project, null);
        SwingUtilities.invokeAndWait(() -> {
            payment.activate(null);
            @SuppressWarnings("unchecked")
            JComboBox<PaymentMethod> type = (JComboBox<PaymentMethod>) payment.getValue().getPaymentTypeField()
                    .getComponent();
            assertEquals(PaymentMethod.BAR_EC, type.getSelectedItem());
            assertEquals(project.getPaymentMethods().size(), type.getItemCount());
            type.setSelectedItem(PaymentMethod.VERRECHNUNGSSCHECK);
            payment.perform();
        });
        assertEquals(PaymentMethod.VERRECHNUNGSSCHECK, project.getPaymentMethod());

        // DV-Freimachung is paid by direct debit only: choosing it switches the payment type, and
        // the payment check refuses another one
        order.getFirstPartDeliveryDetails().setFranking(Franking.DV_FREIMACHUNG);
        assertEquals(PaymentMethod.ABBUCHUNG, project.getPaymentMethod());
        project.setPaymentMethod(PaymentMethod.BAR_EC);
        MessageList messages = new PaymentValidator(order).validate(EnumSet.of(CheckSection.ZAHLUNGSART));
        assertTrue(messages.toString().contains("nur in Verbindung mit der Zahlungsart"), messages.toString());
        project.setPaymentMethod(PaymentMethod.ABBUCHUNG);
        assertTrue(new PaymentValidator(order).validate(EnumSet.of(CheckSection.ZAHLUNGSART)).isEmpty());
    }

    /**
     * A payer with a valid Kunden- and Kartennummer and no IBAN passes the
     * delivery order's checks paying cash and by Abbuchung, as in Presse; a wrong card number is
     * still refused.
     */
    @Test
    void payerWithCustomerAndCardNumberPaysCashOrByDirectDebit() throws Exception {
        ProjectContext project = TestProjects.create(new ZustellungsauftragEntry()).getShipmentModel();
        de.syrezo.rubens.customer.Address payer = new de.syrezo.rubens.customer.Address();
        payer.setCompany1("Zahler AG");
        payer.setStreet("Marktplatz 2");
        payer.setStreetZip("10115");
        payer.setStreetCity("Berlin");
        payer.setPostCustomerNumber("1234567846");
        payer.setPostCardNumber("2512345");
        // as the payment step's payer list sets it
        project.setSettings(payer);
        EnumSet<CheckSection> sections = EnumSet.of(CheckSection.ZAHLUNGSART, CheckSection.ZAHLUNGSPFLICHTIGER);
        project.setPaymentMethod(PaymentMethod.BAR_EC);
        assertTrue(project.createValidator().validate(sections).isEmpty(), project.createValidator().validate(sections).toString());
        project.setPaymentMethod(PaymentMethod.ABBUCHUNG);
        assertTrue(project.createValidator().validate(sections).isEmpty(), project.createValidator().validate(sections).toString());
        payer.setPostCardNumber("2512");
        assertTrue(project.createValidator().validate(sections).toString().contains("Postcard-Nummer"));
    }
}
