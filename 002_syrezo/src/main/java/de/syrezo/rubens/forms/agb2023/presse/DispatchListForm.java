/*
 * Builds the dispatch-list PDF: writeTo creates a DispatchListPdf from the inherited document
 * info, fills its header and address lines, then writes it to the stream. Header data comes from
 * the inherited product if set, otherwise from the inherited order, and that source's address is
 * packed into up to five address lines. The form is offered only when its DispatchSource is
 * enabled and has destinations for Germany.
 */
package de.syrezo.rubens.forms.agb2023.presse;

import de.syrezo.booking.Destinations;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.pdf.FormException;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.forms.BaseForm;
import de.syrezo.rubens.project.ProductRegistry;

import java.io.OutputStream;

/**
 * Erzeugt die Versandliste <br>
 * <br>
 *
 */
class DispatchListForm extends BaseForm {

    /**
     * Supplies the enabled flag checked by isAvailable and the Germany destinations placed in the
     * header.
     */
    private final DispatchSource source;

    public DispatchListForm(DispatchSource source) {
        this.source = source;
    }

    @Override
    public void writeTo(OutputStream outputStream) throws FormException {

        DispatchListPdf pdf = new DispatchListPdf(info);

        fillHeader(pdf);

        pdf.write(outputStream);
    }

    protected void fillHeader(DispatchListPdf pdf) {

        // Stays null when neither product nor order is set, so then only the completion flag is
        // written.
        Address address = null;
        if(product != null) {
            pdf.setOrderNumber(product.getOrderNumber());
            pdf.setCustomerOrderNumber(product.getCustomerOrderNumber());
            pdf.setOrderDate(product.getOrderDate());
            pdf.setProductName(product.getProductName());
            address = product.getAddress();

        } else if(order != null) {
            // Only this branch sets destinations; a product takes precedence, so with both set no
            // destinations are written.
            pdf.setOrderNumber(order.getOrderNumber());
            pdf.setCustomerOrderNumber(order.getCustomerOrderNumber());
            pdf.setOrderDate(order.getOrderDate());
            pdf.setProductName(order.getProject().getProduct().getName());
            pdf.setDestinations(getCarrier());
            address = order.getAddress();

        }

        if(address != null) {
            fillDetails(pdf, address);
        }

        // Set on every call, even when no header data or address was found.
        pdf.setComplete(true);
    }

    private void fillDetails(DispatchListPdf pdf, Address address) {

        int field = 1;

        if(TextUtil.isEmpty(address.getCompany())) {
            field = writeField(pdf, address.getFullName(), field);
        } else {
            field = writeField(pdf, address.getCompanyLine1(), field);
            field = writeField(pdf, address.getCompanyLine2(), field);
            field = writeField(pdf, address.getContactName(), field);
        }

        final String cityLine = address.getCityLine();
        // A post-office-box address skips the street, so the city line follows the name lines
        // directly.
        if(address.isPostOfficeBox()) {
            writeField(pdf, cityLine, field);

        } else {
            field = writeField(pdf, address.getStreet(), field);
            writeField(pdf, cityLine, field);
        }
    }

    /**
     * Schreibt einen nicht leeren Text in die Adresszeile <b>field</b> (1 bis 5)
     * und liefert die Nummer der nächsten freien Zeile.
     */
    private int writeField(DispatchListPdf pdf, String text, int field) {

        if(!TextUtil.isEmpty(text)){
            switch(field) {
                case 1:
                    pdf.setAddressLine1(text);
                    break;
                case 2:
                    pdf.setAddressLine2(text);
                    break;
                case 3:
                    pdf.setAddressLine3(text);
                    break;
                case 4:
                    pdf.setAddressLine4(text);
                    break;
                case 5:
                    pdf.setAddressLine5(text);
                    break;
                default:
                    break;
            }
            return ++field;
        }

        return field;
    }

    @Override
    public String getFileName() {
        return ProductRegistry.ruleD.getName();
    }

    @Override
    public boolean isAvailable() {
        // The same Germany lookup feeds setDestinations in the order header, so a missing entry
        // makes the form unavailable.
        return source.isEnabled() && getCarrier() != null;
    }

    private Destinations getCarrier() {
        return source.getDestinations(Region.DEUTSCHLAND);
    }

    @Override
    public String getTitle() {
        return "Versandliste";
    }

}
