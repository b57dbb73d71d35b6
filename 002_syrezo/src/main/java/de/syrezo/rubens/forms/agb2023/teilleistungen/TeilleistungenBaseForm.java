/*
 * Shared base for the Teilleistungen forms, which copies values from a TeilleistungenData into
 * template sections. Address sections go through fillItem, which skips a null address. Price rows
 * go through fillPriceFields, which writes the placeholder "<s. Var.>" for VARIO bookings and for
 * prices equal to Money.INVALID. importFrom can swap the data for an EmptyTeilleistungenData built
 * from the given FormData. Any fill that runs after that swap sees only the form's addresses and
 * date and no prices.
 */
package de.syrezo.rubens.forms.agb2023.teilleistungen;

import de.syrezo.postage.booking.Shipment;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.forms2.Form;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.forms.BaseForm;
import de.syrezo.rubens.forms.FormData;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.SenderSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.NoteSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.DescriptionSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.AddressSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.ReturnAddressSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.ProductRow;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.ContactAddressSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.RecipientSection;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;

import java.util.Date;

/**
 * Shared fill helpers; data comes from the constructor and is replaced when importFrom gets a
 * non-null FormData.
 */
abstract class TeilleistungenBaseForm<T extends Form> extends BaseForm<T> {

    /**
     * Subclasses read this field directly; importFrom may replace it, so they should not keep
     * their own copy.
     */
    protected TeilleistungenData data;

    TeilleistungenBaseForm(TeilleistungenData data) {
        this.data = data;
    }

    @Override
    public String getCategory() {
        return "Teilleistungen";
    }

    protected void fillBasic(SenderSection element) {
        fillItem(element, data.getFrom());
    }

    protected void fillRange(RecipientSection element) {
        // When getTo is null, fillItem writes nothing, so the recipient appears only when it is
        // present and differs from the sender. For example, a recipient equal to the sender leaves
        // the section blank.
        if (data.getTo() == null || !data.getTo().equals(data.getFrom())) {
            fillItem(element, data.getTo());
        }
    }

    protected void fillOther(ReturnAddressSection element) {
        fillItem(element, data.getReference());
    }

    protected void fillDetail(DescriptionSection fields) {
        fields.setDescription(data.getDisplayName());
        fillCommon(fields);
    }

    /**
     * Writes only the label; DescriptionSections get it too through fillDetail.
     */
    protected void fillCommon(NoteSection element) {
        // A null note is passed through unchanged, as EmptyTeilleistungenData returns.
        element.setNote(data.getHandoverNote());
    }

    @Override
    protected Date getDocumentDate() {
        return data.getDate();
    }

    protected void fillProduct(ContactAddressSection element, Address address) {
        // A null address also leaves the customer number and card number as they were.
        if (address != null) {
            fillItem(element, address);
            element.setCustomerNumber(address.getPostCustomerNumber());
            element.setCardNumber(address.getPostCardNumber());
        }
    }

    /**
     * Null leaves the four fields as they were.
     */
    protected void fillItem(AddressSection element, Address address) {
        if (address != null) {
            element.setName(address.toString());
            element.setStreet(address.getPrimaryStreet());
            element.setCity(address.getZipCityWithCountry());
            element.setCountry(address.getCountryName());
        }
    }

    protected void fillPrice(ProductRow element, ShipmentFormat deliveryMode) {
        // Looks up INFOPOST_NATIONAL without a franking; a null result leaves the row untouched.
        fillPriceFields(element, data.findPrice(ProductType.INFOPOST_NATIONAL, deliveryMode));
    }

    protected void fillPriceFields(ProductRow element, Shipment booking) {
        if (booking != null) {
            // The quantity is always written when a booking exists; the other three fields each
            // have their own condition.
            element.setQuantity(formatNumber(booking.getCount()));

            // VARIO bookings show the variant marker in place of the piece weight.
            if (booking.hasOption(ProductVariant.VARIO)) {
                element.setSize("<s. Var.>");
            }
            else {
                element.setSize(formatValue(booking.getItemDimensions().getWeight()));
            }

            // A null price leaves the single rate as it was, while Money.INVALID shows the
            // placeholder instead of an amount.
            if (booking.getPrice() != null) {
                if (Money.INVALID.equals(booking.getPrice())) {
                    element.setSingleRate("<s. Var.>");
                }
                else {
                    element.setSingleRate(formatMoney(booking.getPrice()));
                }
            }

            // The total follows the same rule as the single rate, checked independently, so one
            // can be a placeholder while the other shows an amount.
            if (booking.getTotalPrice() != null) {
                if (Money.INVALID.equals(booking.getTotalPrice())) {
                    element.setTotalRate("<s. Var.>");
                }
                else {
                    element.setTotalRate(formatMoney(booking.getTotalPrice()));
                }
            }
        }
    }

    @Override
    public void importFrom(FormData form) {
        // The superclass import runs first; a null form keeps the current data.
        super.importFrom(form);

        if (form != null) {
            // Each non-null import builds a new wrapper, discarding project-backed data for the
            // fills that follow.
            this.data = new EmptyTeilleistungenData(form);
        }
    }

}
