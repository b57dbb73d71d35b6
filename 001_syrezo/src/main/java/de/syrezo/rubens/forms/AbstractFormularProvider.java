/*
 * Base for form providers that turn a MailingProject into order form views and consignment data.
 * addForm binds a view to the mailing, stamps it with a note unless the mailing is an offer, and
 * keeps it only when complete. createData builds a ConsignmentForm in a fixed sequence: project
 * and party names, the SCHNELL-dependent depositor, the three addresses, the order reference, and
 * the per-load-carrier item lists gathered over all part deliveries. Subclasses supply the form
 * lists named in FormularProvider.
 */
package de.syrezo.rubens.forms;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.core.address.AddressException;
import de.syrezo.rubens.core.address.AddressFormatter;
import de.syrezo.rubens.crypto.LiteralCodec;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.ProductOption;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractFormularProvider
        implements
        FormularProvider
{

    private static final Logger LOG = LoggerFactory.getLogger(AbstractFormularProvider.class);

    /**
     * Sets the carrier, clears the form data and sets the note before the isComplete check, so
     * that check sees the state just set. An incomplete form is dropped without any message.
     */
    protected void addForm(List<OrderFormView> list, OrderFormView formular, MailingProject mailing)
    {
        formular.setCarrier(mailing);
        formular.setFormData(null);
        applyStamp(formular, !mailing.isOffer());

        if (formular.isComplete())
        {
            list.add(formular);
        }
    }

    /**
     * Always stamps, whatever the mailing; addForm instead skips the stamp for offers.
     */
    protected static OrderFormView applyDefaultStamp(OrderFormView formular)
    {
        return applyStamp(formular, true);
    }

    protected static OrderFormView applyStamp(OrderFormView formular, boolean isStamped)
    {
        // A stamped form gets the decoded literal as its note; an unstamped form gets a null note.
        // The same view object is returned for chaining.
        formular.setNote(isStamped ? LiteralCodec.decode("b6\u00c3?,zy}GA") : null);
        return formular;
    }

    @Override
    public ConsignmentForm createData(MailingProject project)
    {

        final ConsignmentForm ausgabe = new ConsignmentForm();
        ausgabe.setProject(project.getAgbVersion());
        ausgabe.setConsignorName(project.getDescription());
        // Consignee and product code come from the first part delivery only.
        ausgabe.setConsigneeName(project.getFirstPartDelivery().getDelivery().getName());
        ausgabe.setProductCode(project.getFirstPartDelivery().getDelivery().getServiceTier());

        //Einlieferung
        if (project.getShipmentDefinition().getOptions().contains(ProductOption.SCHNELL))
        {
            // Only with the SCHNELL product option is the form active and the depositor taken from
            // the issue code. Otherwise the depositor is left as it was.
            ausgabe.setActive(true);
            ausgabe.setDepositor(project.getIssueCode());
        } else
        {
            ausgabe.setActive(false);
        }

        // The three fill steps write disjoint parts of the form, so their order does not change
        // the result.
        fillAddresses(project, ausgabe);
        fillCustomNumber(project, ausgabe);
        fillLists(project, ausgabe);

        return ausgabe;
    }

    /**
     * Visits PALETTE, BEHAELTER and BUND in enum order. A non-empty list is stored. An empty one
     * removes the carrier's collection, so no empty collection remains on the form.
     */
    private void fillLists(MailingProject project, ConsignmentForm ausgabe)
    {
        for (LoadCarrier p : EnumSet.of(
                LoadCarrier.PALETTE,
                LoadCarrier.BEHAELTER,
                LoadCarrier.BUND))
        {
            List<Consignment> list = collectItems(project, p);

            if (list.isEmpty())
            {
                ausgabe.removeCollection(p);
            } else
            {
                ausgabe.putCollection(p, list);
            }
        }
    }

    /**
     * Concatenates the matching entries of every part delivery in delivery order. A null project
     * or a part delivery without a bundle list contributes nothing, and the result is an empty
     * list rather than null.
     */
    private List<Consignment> collectItems(MailingProject project, LoadCarrier especie)
    {
        List<Consignment> list = new ArrayList<Consignment>();

        if (project != null)
        {
            for (PartialDelivery pd : project.getPartDeliveries())
            {
                if (pd.getBundleList() != null)
                {
                    list.addAll(pd.getBundleList().getEntries(especie));
                }
            }
        }

        return list;
    }

    private void fillCustomNumber(MailingProject project, ConsignmentForm ausgabe)
    {

        // Without order management or an order number the reference stays unset.
        if (project.hasOrderManagement() && project.hasOrderNumber())
        {
            ausgabe.setReference(project.getOrderNumber().format(25));
        }

    }

    /**
     * Maps the customer address to origin, billing to destination and invoice to return. Each one
     * is formatted only when it is non-null and complete; otherwise null is set. An
     * AddressException is logged and not rethrown. It also skips the remaining steps: if
     * formatting the customer address fails, the destination and return addresses are left
     * untouched.
     */
    private void fillAddresses(MailingProject project, ConsignmentForm ausgabe)
    {
        try
        {
            ausgabe.setOriginAddress(
                    (project.getCustomerAddress() != null && project.getCustomerAddress().isComplete()) ? AddressFormatter
                            .format(project.getCustomerAddress()) : null);

            ausgabe.setDestinationAddress(
                    (project.getCustomerBillingAddress() != null && project.getCustomerBillingAddress().isComplete())
                            ? AddressFormatter.format(project
                                    .getCustomerBillingAddress()) : null);

            ausgabe.setReturnAddress(
                    (project.getCustomerInvoiceAddress() != null && project.getCustomerInvoiceAddress().isComplete())
                            ? AddressFormatter.format(project
                                    .getCustomerInvoiceAddress()) : null);
        } catch (AddressException e)
        {
            LOG.error(e.getMessage(), e);
        }
    }
}
