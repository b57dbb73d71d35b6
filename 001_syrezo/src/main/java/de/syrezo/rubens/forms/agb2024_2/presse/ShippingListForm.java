/*
 * Produces the shipping list (Versandliste) PDF by filling a DeliveryListWriter created from
 * formData and writing it to the output stream. setCarrier takes the title, code, issue number,
 * delivery date and originator address from the shipment, or from mailingData when there is no
 * shipment. It then packs the address parts into up to five sender lines. Domestic destinations
 * are attached only on the mailingData path, and availability requires an active project with
 * German destinations.
 */
package de.syrezo.rubens.forms.agb2024_2.presse;

import de.syrezo.franking.Destinations;
import de.syrezo.franking.fee.Region;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.ProcessType;

import java.io.OutputStream;

class ShippingListForm extends AbstractFormDocument {

    /**
     * Supplies the active flag and the German destinations used by isAvailable and by the
     * mailingData branch of setCarrier.
     */
    private final PresseDataSource projectData;

    public ShippingListForm(PresseDataSource projectData) {
        this.projectData = projectData;
    }

    @Override
    public void writeDocument(OutputStream os) throws PdfException {
        DeliveryListWriter writer = new DeliveryListWriter(formData);
        setCarrier(writer);
        writer.write(os);
    }

    /**
     * Fills sender, reference and address lines of the delivery list.
     */
    protected void setCarrier(DeliveryListWriter writer) {
        Party name = null;

        if (shipment != null) {
            writer.setTitle(shipment.getServiceName());
            writer.setCode(shipment.getPhone());

            writer.setIssueNumber(shipment.getEdition());
            writer.setDeliveryDate(shipment.getShippingDate());
            // The shipment path never sets destinations, unlike the mailingData branch below.
            name = shipment.getOriginAddress();
        }
        else if (mailingData != null) {
            writer.setTitle(mailingData.getTitle());
            writer.setCode(mailingData.getIssueCode());

            writer.setIssueNumber(mailingData.getIssueNumber());
            writer.setDeliveryDate(mailingData.getFirstPartDelivery().getOrder().getEndDate());

            writer.setDestinations(getDomesticShipping());

            name = mailingData.getOriginator();
        }

        if (name != null) {
            fillAddresses(writer, name);
        }

        // The barcode is enabled even when neither source exists and no lines were written.
        writer.setBarcodeEnabled(true);
    }

    /**
     * Uses the plain name when the second line is empty, otherwise the three formatted lines. The
     * city is added only for a non-primary party, and the remark always comes last. The running
     * counter assigns each written part to the next free sender line.
     */
    private void fillAddresses(DeliveryListWriter nr, Party name) {
        int count = 1;
        if (StringUtils.isEmpty(name.getSecondLine())) {
            count = writeLine(nr, name.getName(), count);
        }
        else {
            count = writeLine(nr, name.getLine1(), count);
            count = writeLine(nr, name.getLine2(), count);
            count = writeLine(nr, name.getLine3(), count);
        }
        String remark = name.getRemark();
        if (name.isPrimary()) {
            writeLine(nr, remark, count);
        }
        else {
            count = writeLine(nr, name.getCity(), count);
            writeLine(nr, remark, count);
        }
    }

    private int writeLine(DeliveryListWriter nr, String text, int count) {
        if (!StringUtils.isEmpty(text)) {
            switch (count) {
                case 1:
                    nr.setSenderLine1(text);
                    break;
                case 2:
                    nr.setSenderLine2(text);
                    break;
                case 3:
                    nr.setSenderLine3(text);
                    break;
                case 4:
                    nr.setSenderLine4(text);
                    break;
                case 5:
                    nr.setSenderLine5(text);
                    break;
                default:
                    return count + 1;
            }
            return count + 1;
        }
        return count;
    }

    @Override
    public String getHeader() {
        return ProcessType.Kind.getName();
    }

    @Override
    public String getTitle() {
        return "Versandliste";
    }

    @Override
    public boolean isAvailable() {
        // Both conditions are checked on projectData, independent of whether a shipment or
        // mailingData is loaded.
        return projectData.isActive() && getDomesticShipping() != null;
    }

    private Destinations getDomesticShipping() {
        return projectData.getCountryForm(Region.DEUTSCHLAND);
    }
}
