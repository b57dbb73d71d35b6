/*
 * Keeps the project's customer addresses in step with its sender and with edits made in the
 * customer manager. A sender change is refused and rolled back when the project has order
 * management and the customer number differs. Otherwise each of the billing, invoice and delivery
 * addresses that still equalled the old sender follows the new one; the billing address does so
 * only outside offers. A change of payer switches DPGMRECHNUNG payment to BAR_EC for a German or
 * missing invoice address. The inner listener, registered once in the constructor, asks the user
 * before applying a changed customer to the open project.
 */
package de.syrezo.rubens.project.listener;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.rubens.common.ui.AppContext;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.filters.SenderException;
import de.syrezo.rubens.project.PaymentMethod;

import java.beans.PropertyChangeEvent;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

class SenderChangeHandler implements ChangeHandler {

    /**
     * Set on every opening, since this handler always applies, and read by the customer listener.
     */
    private MailingProject currentShipment = null;
    /**
     * True while the old party is passed back to the project, so sender events raised during that
     * call are ignored.
     */
    private boolean updating = false;

    SenderChangeHandler() {
        try {
            // A failed registration is only reported; the handler still processes property events.
            PartyManager.getInstance().addListener(new CustomerChangeListener());
        } catch (SenderException e) {
            ServiceLocator.getExceptionHandler().exceptionThrown(e);
        }
    }

    @Override
    public boolean shouldApply(MailingProject shipment) {
        this.currentShipment = shipment;
        return true;
    }

    @Override
    public void onDetach(MailingProject currentShipment) {
        this.currentShipment = null;
    }

    @Override
    public void propertyChange(MailingProject s, PropertyChangeEvent e) {
        if (updating) {
            return;
        }

        if ("absender".equals(e.getPropertyName())) {
            Party p = (Party) e.getNewValue();
            Party o = (Party) e.getOldValue();
            // A null old value means a first sender, which is accepted without the customer number
            // check; o is only used after that check.
            if (s.hasOrderManagement() && null != e.getOldValue() && !o.hasSameCustomerNumber(p)) {
                final String message = "Die Post-Kundennummer des Absenders darf beim Datenaustausch mit der Deutschen Post nicht geändert werden.\n"
                                       + "Die Änderungen werden daher nicht ins Projekt übernommen.";
                Dialogs.showMessage(AppContext.getCurrent().getFrame(), message, JOptionPane.ERROR_MESSAGE);
                try {
                    updating = true;
                    s.addCustomerAddress(o);
                } finally {
                    updating = false;
                }
            } else {
                if (s.isOffer()) {
                    // keine weitere Sonderbehandlung
                } else {
                    // An address follows the new sender when it equalled the old one, with both
                    // being null counted as equal; for example, with no billing address and no
                    // previous sender, the first sender is applied to it.
                    if (s.getCustomerBillingAddress() == null && e.getOldValue() == null
                        || s.getCustomerBillingAddress() != null
                           && s.getCustomerBillingAddress().equals(e.getOldValue())) {
                        s.removeCustomerAddressAll(p);
                    }
                }
                if (s.getCustomerInvoiceAddress() == null && e.getOldValue() == null
                    || s.getCustomerInvoiceAddress() != null
                       && s.getCustomerInvoiceAddress().equals(e.getOldValue())) {
                    s.replaceCustomerAddressAll(p);
                }
                if (s.getCustomerDeliveryAddress() == null && e.getOldValue() == null
                    || s.getCustomerDeliveryAddress() != null
                       && s.getCustomerDeliveryAddress().equals(e.getOldValue())) {
                    s.deleteCustomerAddress(p);
                }
            }
        }

        if ("zahlungspflichtiger".equals(e.getPropertyName())) {
            // Only DPGMRECHNUNG is switched, and only when there is no invoice address or its
            // country is Germany.
            if (PaymentMethod.DPGMRECHNUNG.equals(s.getPayment().getPaymentMethod())) {
                if (s.getCustomerInvoiceAddress() == null ||
                    CountryCodes.GERMANY.equals(s.getCustomerInvoiceAddress().getCountry())) {
                    s.getPayment().setPaymentMethod(PaymentMethod.BAR_EC);
                }
            }
        }
    }

    private final class CustomerChangeListener implements PartyListener {
        @Override
        public void onPartyAdded(Party c) {
            // nothing
        }

        @Override
        public void onPartyRemoved(Party p) {
            // nothing
        }

        @Override
        public void onPartyChanged(Party p) {
            // Party changes arriving while no project is open are ignored.
            if (null != currentShipment) {
                // pruefe, die drei Arten von Adressen
                Party thisOne = null;
                // When the party equals several addresses the later checks win, so thisOne ends up
                // as the invoice address before the billing address before the customer address.
                if (p.equals(currentShipment.getCustomerAddress())) {
                    thisOne = currentShipment.getCustomerAddress();
                }
                if (p.equals(currentShipment.getCustomerBillingAddress())) {
                    thisOne = currentShipment.getCustomerBillingAddress();
                }
                if (p.equals(currentShipment.getCustomerInvoiceAddress())) {
                    thisOne = currentShipment.getCustomerInvoiceAddress();
                }
                if (thisOne != null) {
                    // wurde etwas geändert?
                    if (!p.hasChangesFrom(thisOne)) {
                        return;
                    }
                    String c = "<html>Der Kunde \"{0}\" im aktuell geöffneten Projekt wurde geändert.<br><br>Möchten Sie die Änderungen in das Projekt übernehmen?</html>";
                    String d = MessageFormat.format(c, p);
                    // Option 0 is Yes; each address that equals the party then takes the new data.
                    if (Dialogs.showOptionDialog(AppContext
                                                         .getCurrent().getFrame(),
                                                 d, "Änderungen übernehmen", JOptionPane
                                                         .YES_NO_OPTION,
                                                 JOptionPane.QUESTION_MESSAGE) == 0) {
                        if (p.equals(currentShipment.getCustomerAddress())) {
                            currentShipment.addCustomerAddress(p);
                        }
                        if (p.equals(currentShipment.getCustomerBillingAddress())) {
                            currentShipment.removeCustomerAddressAll(p);
                        }
                        if (p.equals(currentShipment.getCustomerInvoiceAddress())) {
                            currentShipment.replaceCustomerAddressAll(p);
                        }
                    }
                }
            }
        }
    }
}
