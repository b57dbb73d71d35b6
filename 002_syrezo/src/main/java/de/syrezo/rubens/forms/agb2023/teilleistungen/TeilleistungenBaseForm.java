package de.syrezo.rubens.forms.agb2023.teilleistungen;

import de.syrezo.postage.booking.BookingItem;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.forms2.Form;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.forms.DocumentForm;
import de.syrezo.rubens.forms.FormData;
import de.syrezo.rubens.forms.agb2023.layout.fields.BasicFields;
import de.syrezo.rubens.forms.agb2023.layout.fields.CommonFields;
import de.syrezo.rubens.forms.agb2023.layout.fields.DetailFields;
import de.syrezo.rubens.forms.agb2023.layout.fields.ItemFields;
import de.syrezo.rubens.forms.agb2023.layout.fields.OtherFields;
import de.syrezo.rubens.forms.agb2023.layout.fields.PriceFields;
import de.syrezo.rubens.forms.agb2023.layout.fields.ProductFields;
import de.syrezo.rubens.forms.agb2023.layout.fields.RangeFields;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;

import java.util.Date;

/**
 * Shared fill helpers; data comes from the constructor and is replaced when setProject gets a
 * non-null FormData.
 */
abstract class TeilleistungenBaseForm<T extends Form> extends DocumentForm<T> {

    protected TeilleistungenData data;

    TeilleistungenBaseForm(TeilleistungenData data) {
        this.data = data;
    }

    @Override
    public String getName() {
        return "Teilleistungen";
    }

    protected void fillBasic(BasicFields element) {
        fillItem(element, data.getFrom());
    }

    protected void fillRange(RangeFields element) {
        // The recipient block stays empty when it equals the sender, so one address is not printed
        // twice. A null recipient reaches fillItem, which then writes nothing.
        if (data.getTo() == null || !data.getTo().equals(data.getFrom())) {
            fillItem(element, data.getTo());
        }
    }

    protected void fillOther(OtherFields element) {
        fillItem(element, data.getReference());
    }

    protected void fillDetail(DetailFields fields) {
        fields.setDetailLabel(data.getLabel2());
        fillCommon(fields);
    }

    /**
     * Writes only the label; DetailFields get it too through fillDetail.
     */
    protected void fillCommon(CommonFields element) {
        element.setCommonLabel(data.getLabel3());
    }

    @Override
    protected Date getDate() {
        return data.getDate();
    }

    /**
     * A null address leaves every field unset, including the customer and card numbers.
     */
    protected void fillProduct(ProductFields element, Address address) {
        if (address != null) {
            fillItem(element, address);
            element.setPostCustomerNumber(address.getPostCustomerNumber());
            element.setPostCardNumber(address.getPostCardNumber());
        }
    }

    /**
     * Null leaves the four lines as they were.
     */
    protected void fillItem(ItemFields element, Address address) {
        if (address != null) {
            element.setLine1(address.toString());
            element.setLine2(address.getPrimaryStreet());
            element.setLine3(address.getZipCityWithCountry());
            element.setLine4(address.getCountryName());
        }
    }

    protected void fillPrice(PriceFields element, ShipmentFormat deliveryMode) {
        // Looks up Infopost national with no franking given.
        fillPriceFields(element, data.findPrice(ProductType.INFOPOST_NATIONAL, deliveryMode));
    }

    /**
     * A null booking leaves all fields unset. Otherwise the count is always written, while price
     * and extra are written only when not null.
     */
    protected void fillPriceFields(PriceFields element, BookingItem booking) {
        if (booking != null) {
            element.setCount(formatInteger(booking.getCount()));

            // VARIO bookings show the variant marker in place of the product label.
            if (booking.hasOption(ProductVariant.VARIO)) {
                element.setLabel("<s. Var.>");
            }
            else {
                element.setLabel(formatLabel(booking.getProduct().getLabel()));
            }

            if (booking.getPrice() != null) {
                // Money.INVALID prints the variant marker, not an amount.
                if (Money.INVALID.equals(booking.getPrice())) {
                    element.setPrice1("<s. Var.>");
                }
                else {
                    element.setPrice1(formatAmount(booking.getPrice()));
                }
            }

            if (booking.getExtra() != null) {
                if (Money.INVALID.equals(booking.getExtra())) {
                    element.setPrice2("<s. Var.>");
                }
                else {
                    element.setPrice2(formatAmount(booking.getExtra()));
                }
            }
        }
    }

    @Override
    public void setProject(FormData form) {
        // The superclass runs first; a null form keeps the current data.
        super.setProject(form);

        if (form != null) {
            this.data = new EmptyTeilleistungenData(form);
        }
    }

}
