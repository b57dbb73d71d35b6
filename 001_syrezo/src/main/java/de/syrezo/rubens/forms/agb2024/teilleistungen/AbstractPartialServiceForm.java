/*
 * Base for the Teilleistungen forms: it holds a TeilleistungenContext and copies its addresses,
 * reference number, postage text, date and position values into the parts of a form page.
 * Subclasses take the page from getDocument, call these fill helpers part by part, and then write
 * the page. The context comes from the constructor, but setFormData replaces it with an
 * EmptyPriceAdapter over the given form data, so every later fill reads from that data.
 */
package de.syrezo.rubens.forms.agb2024.teilleistungen;

import de.syrezo.quantity.Money;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.ConsignmentForm;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.agb2024.pdf.partial.AddressPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.AlternateAddressPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.ContactAddressPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.PostageTextPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.ReferencePart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.ReturnAddressPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.SenderAddressPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.ServiceLineRow;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.label.print.FormTemplate;

import java.util.Date;

abstract class AbstractPartialServiceForm<T extends FormTemplate> extends FormDocumentFiller<T> {

    /**
     * Source of every value written; setFormData may swap it after construction.
     */
    protected TeilleistungenContext context;

    AbstractPartialServiceForm(TeilleistungenContext data) {
        context = data;
    }

    @Override
    public String getHeader() {
        return "Teilleistungen";
    }

    /** The form of the page being written, built afresh for each page. */
    protected T getDocument() {
        return buildTarget();
    }

    protected void addReferenceInfo(SenderAddressPart referenceInfo) {
        fillSenderBlockData(referenceInfo, context.getSenderAddress());
    }

    protected void addDeliveryInfo(AlternateAddressPart deliveryInfo) {
        // Fills the delivery block only when the alternate address differs from the sender
        // address; a null alternate address passes this test but leaves the block empty, because
        // fillSenderBlockData ignores null.
        if ((context.getAlternateAddress() == null) || !context.getAlternateAddress().equals(context.getSenderAddress())) {
            fillSenderBlockData(deliveryInfo, context.getAlternateAddress());
        }
    }

    protected void fillSender(ReturnAddressPart sender) {
        fillSenderBlockData(sender, context.getReturnAddress());
    }

    protected void fillRecipient(ReferencePart recipient) {
        recipient.setReferenceNumber(context.getReferenceNumber());

        // The part passed in must also be a PostageTextPart, otherwise this cast throws
        // ClassCastException.
        formatAmount((PostageTextPart) recipient);
    }

    protected void formatAmount(PostageTextPart amount) {
        amount.setPostageText(context.getPostageText());
    }

    @Override
    protected Date getDefaultDate() {
        return context.getDate();
    }

    protected void addStampDetails(ContactAddressPart stampInfo, Party sender) {
        // With a null sender nothing is written, not even the customer number or contact details.
        if (sender != null) {
            fillSenderBlockData((AddressPart) stampInfo, sender);

            stampInfo.setCustomerNumber(sender.getCustomerNumber());
            stampInfo.setContactDetails(sender.getContactDetails());
        }
    }

    protected void fillSenderBlockData(AddressPart formsTable, Party sender) {
        if (sender != null) {
            // The name line takes the Party's toString value.
            formsTable.setName(sender.toString());
            formsTable.setAddressLine1(sender.getAddressLine1());
            formsTable.setAddressLine2(sender.getAddressLine2());
            formsTable.setAddressLine3(sender.getAddressLine3());
        }
    }

    protected void addServiceLine(ServiceLineRow row, ShipmentFormat format) {
        // Always looks up the INFOPOST_NATIONAL position of the given format; when there is none,
        // fillLineValues leaves the row blank.
        fillLineValues(row, context.findItem(ProductType.INFOPOST_NATIONAL, format));
    }

    // "<s. Var.>" refers to the variants list where a value differs between positions
    protected void fillLineValues(ServiceLineRow row, ShipmentPosition item) {
        if (item != null) {
            row.setQuantity(formatInt(item.getQuantity()));
            // For VARIO positions the size cell points to the variants list; otherwise it shows
            // the weight in grams, formatted as a decimal.
            if (item.hasVariant(ProductVariant.VARIO)) {
                row.setSize("<s. Var.>");
            } else {
                row.setSize(formatDecimal(item.getSize().getWeight().grams().doubleValue()));
            }

            // A null rate leaves its cell empty; Money.VARIOUS is printed as the placeholder
            // rather than as an amount.
            if (item.getSingleRate() != null) {
                if (Money.VARIOUS.equals(item.getSingleRate())) {
                    row.setSingleRate("<s. Var.>");
                } else {
                    row.setSingleRate(formatValue(item.getSingleRate()));
                }
            }

            if (item.getTotalRate() != null) {
                if (Money.VARIOUS.equals(item.getTotalRate())) {
                    row.setTotalRate("<s. Var.>");
                } else {
                    row.setTotalRate(formatValue(item.getTotalRate()));
                }
            }
        }
    }

    @Override
    public void setFormData(ConsignmentForm formData) {
        // The parent gets the form data first; null form data keeps the context from the
        // constructor.
        super.setFormData(formData);
        if (formData != null) {
            context = new EmptyPriceAdapter(formData);
        }
    }
}
