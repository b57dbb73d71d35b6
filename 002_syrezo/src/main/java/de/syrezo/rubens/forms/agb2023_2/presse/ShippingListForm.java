/*
 * Produces a shipping list by filling a ShippingListWriter with header data and writing it to the
 * given stream. Header data comes from booking when it is set, otherwise from order. The chosen
 * address is then mapped onto up to five numbered lines. The form is available only when the
 * ShipmentSource is ready and has destinations for Region.DEUTSCHLAND, and those destinations are
 * written only on the order path.
 */
package de.syrezo.rubens.forms.agb2023_2.presse;

import de.syrezo.franking.fee.Region;
import de.syrezo.booking.Destinations;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.forms.BaseForm;
import de.syrezo.rubens.pdf.FormException;
import de.syrezo.rubens.project.ProductRegistry;

import java.io.OutputStream;

class ShippingListForm extends BaseForm {

    private final ShipmentSource source;

    public ShippingListForm(ShipmentSource source) {
        this.source = source;
    }

    @Override
    public void writeTo(OutputStream target)
            throws FormException {
        // fillHeader ends with finish(true), which runs before the writer's output goes to target.
        ShippingListWriter w = new ShippingListWriter(registry);
        fillHeader(w);
        w.writeTo(target);
    }

    /**
     * Fills the header fields of {@code w} with booking or order data.
     *
     * @param w  ShippingListWriter
     */
    protected void fillHeader(ShippingListWriter w) {
        // When neither booking nor order is set, no fields or address lines are written, but
        // finish(true) is still called.
        Address address = null;
        if (booking != null) {
            w.writeCustomerNumber(booking.getCustomerNumber());
            w.writeCompanyNumber(booking.getCompanyNumber());
            w.writeCompanyName_noZ(booking.getCompanyName());
            w.writeRegion(booking.getRegion());
            address = booking.getAddress();
        } else if (order != null) {
            w.writeCustomerNumber(order.getPostCustomerNumber());
            w.writeCompanyNumber(order.getPostCardNumber());
            w.writeCompanyName_noZ(order.getPostIdentifier());
            w.writeRegion(order.getProduct().getConfig().getRegion());
            w.writeDestinations(getDeutschlandDestinations());
            address = order.getAddress();
        }
        if (address != null) {
            fillRecords(w, address);
        }
        w.finish(true);
    }

    private void fillRecords(ShippingListWriter w, Address address) {
        int index = 1;
        if (StringUtils.isEmpty(address.getCompanyLine())) {
            index = writeField(w, address.getSummary(), index);
        } else {
            index = writeField(w, address.getCompany1(), index);
            index = writeField(w, address.getCompany2(), index);
            index = writeField(w, address.getCompany3(), index);
        }
        String line = address.getZipCityWithCountry();
        if (address.hasLargeRecipient()) {
            writeField(w, line, index);
        } else {
            index = writeField(w, address.getPrimaryStreet(), index);
            writeField(w, line, index);
        }
    }

    private int writeField(ShippingListWriter w, String line, int index) {
        if (!StringUtils.isEmpty(line)) {
            switch (index) {
            case 1:
                w.writeLine1(line);
                break;
            case 2:
                w.writeLine2(line);
                break;
            case 3:
                w.writeLine3(line);
                break;
            case 4:
                w.writeLine4(line);
                break;
            case 5:
                w.writeLine5_noZ(line);
                break;
            default:
                return index+1;
            }
            return index+1;
        }
        return index;
    }

    @Override
    public String getFormType() {
        return ProductRegistry.ruleD.getId();
    }

    @Override
    public boolean isAvailable() {
        // Both conditions are required: a ready source with no Deutschland destinations makes the
        // form unavailable.
        return source.isReady() && (getDeutschlandDestinations() != null);
    }

    private Destinations getDeutschlandDestinations() {
        return source.findDestinations(Region.DEUTSCHLAND);
    }

    @Override
    public String getTitle() {
        return "Versandliste";
    }
}
