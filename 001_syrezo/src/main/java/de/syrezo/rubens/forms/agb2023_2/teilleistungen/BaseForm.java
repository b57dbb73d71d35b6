/*
 * Fills the performed-service template sections from a shared TeilleistungenContext. It covers the
 * address blocks, country, recipient name, report date and product rows built from shipment
 * positions. Subclasses call these fillers from their own writeDocument. Paging is set up lazily:
 * isMerged runs initPages and then asks hasMultiplePages, so the collections that paged subclasses
 * read are built at that point. A non-null ConsignmentForm passed to setFormData replaces the
 * context with one built from that form.
 */
package de.syrezo.rubens.forms.agb2023_2.teilleistungen;

import de.syrezo.quantity.Money;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.ConsignmentForm;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.AddressSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.ContactAddressSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.CountrySection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.HeaderSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.ProductRow;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.RecipientNameSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.RecipientSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.SenderSection;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.label.print.FormTemplate;

import java.util.Date;

/**
 * BZE Teilleistung protocol base template.
 */
abstract class BaseForm<T extends FormTemplate> extends FormDocumentFiller<T> {

    /**
     * Source of every value written by the fillers. It is set by the constructor and swapped out
     * by setFormData, so a form always reads from the context it was given last.
     */
    protected TeilleistungenContext context;

    BaseForm(final TeilleistungenContext data) {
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

    /** Gathers the rows of all pages; runs before the first page is written. */
    protected void initPages() {
    }

    protected boolean hasMultiplePages() {
        return false;
    }

    @Override
    protected boolean isMerged() {
        // The order matters: paged subclasses compute hasMultiplePages from collections that only
        // initPages creates, and calling it first would dereference a null field.
        initPages();
        return hasMultiplePages();
    }

    protected void addHeader(final HeaderSection data) {
        addItem(data, context.primaryAddress());
    }

    protected void addRecipient(final RecipientSection data) {
        // The recipient block stays empty when it would repeat the primary (header) address. A
        // null secondary address also passes this check, but addItem then writes nothing.
        if (context.secondaryAddress() == null || !context.secondaryAddress().equals(context.primaryAddress())) {
            addItem(data, context.secondaryAddress());
        }
    }

    protected void fillSender(final SenderSection data) {
        addItem(data, context.tertiaryAddress());
    }

    protected void fillRecipient(final RecipientNameSection data) {
        data.setRecipientName(context.recipientName());
        // Filling the recipient name also fills the country on the same section, since
        // RecipientNameSection is passed on as a CountrySection.
        formatAmount(data);
    }

    protected void formatAmount(final CountrySection data) {
        data.setSenderCountry(context.senderCountry());
    }

    @Override
    protected Date getDefaultDate() {
        return context.reportDate();
    }

    /**
     * Writes the four address lines through fillSenderBlockData, then customer number and phone. A
     * null party leaves every field of the section untouched.
     */
    protected void addItem(final ContactAddressSection data, final Party address) {
        if (address != null) {
            BaseForm.this.fillSenderBlockData(data, address);
            data.setCustomerNumber(address.getCustomerNumber());
            data.setPhone(address.getPhone());
        }
    }

    protected void fillSenderBlockData(final AddressSection data, final Party address) {
        if (address != null) {
            // The party's toString supplies the printed name.
            data.setName(address.toString());
            data.setStreet(address.getStreet());
            data.setPostalCode(address.getPostalCode());
            data.setCity(address.getCity());
        }
    }

    protected void addProductRow(final ProductRow productCell, final ShipmentFormat format) {
        // The lookup is always for INFOPOST_NATIONAL, and only the format varies. A null result
        // leaves the row blank.
        final ShipmentPosition shipment = context.findShipment(ProductType.INFOPOST_NATIONAL, format);
        addShipmentRow(productCell, shipment);
    }

    protected void addShipmentRow(final ProductRow row, final ShipmentPosition shipment) {
        if (shipment != null) {
            row.setQuantity(formatInt(shipment.getQuantity()));
            // For VARIO shipments the size column shows the placeholder instead of a weight.
            // Otherwise the weight in grams is printed as a decimal, e.g. 20 g becomes
            // formatDecimal(20.0).
            if (shipment.hasVariant(ProductVariant.VARIO)) {
                row.setSize("<s. Var.>");
            } else {
                row.setSize(formatDecimal(shipment.getSize().getWeight().grams().doubleValue()));
            }
            // A null rate leaves the column blank. The Money.VARIABLE value is printed as the
            // placeholder, not as an amount. The total rate below follows the same rule.
            if (shipment.getSingleRate() != null) {
                if (Money.VARIABLE.equals(shipment.getSingleRate())) {
                    row.setSingleRate("<s. Var.>");
                } else {
                    row.setSingleRate(formatValue(shipment.getSingleRate()));
                }
            }
            if (shipment.getTotalRate() != null) {
                if (Money.VARIABLE.equals(shipment.getTotalRate())) {
                    row.setTotalRate("<s. Var.>");
                } else {
                    row.setTotalRate(formatValue(shipment.getTotalRate()));
                }
            }
        }
    }

    @Override
    public void setFormData(ConsignmentForm data) {
        super.setFormData(data);
        // With null form data the previous context is kept.
        if (data != null) {
            context = new EmptyTeilleistungen(data);
        }
    }
}
