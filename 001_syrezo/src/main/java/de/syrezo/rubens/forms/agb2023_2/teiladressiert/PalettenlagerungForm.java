/*
 * Fills the pallet storage order for Postwurfspezial. writeDocument builds a PlPdfForm template,
 * lets the inherited addSections fill it, and writes it to the stream. The overridden hooks add
 * the delivery date, the pallet count and the pallet weight to the pickup section, and supply an
 * order number as the description.
 */
package de.syrezo.rubens.forms.agb2023_2.teiladressiert;

import de.syrezo.pricing.postwurf.PostwurfRoutes;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.forms.Abholung;
import de.syrezo.rubens.forms.agb2023_2.AgbProductForm;
import de.syrezo.rubens.forms.agb2023_2.templates.PlPdfForm;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;

class PalettenlagerungForm extends AgbProductForm {

    static private final String DISPLAY_NAME = "Auftrag Palettenlagerung Postwurfspezial";

    @Override
    protected void fillPostalFields(Abholung section) {
        super.fillPostalFields(section);
        if (mailingData != null) {
            // The delivery date is written only when the shipment definition has one; otherwise
            // the field keeps what the superclass put there.
            if (mailingData.getShipmentDefinition().getDeliveryDate() != null) {
                section.setZustellung(NumberFormatter.format(mailingData.getShipmentDefinition().getDeliveryDate()));
            }
            // Postwurfspezial quantities are expected to be PostwurfRoutes; any other type makes
            // this cast throw ClassCastException.
            PostwurfRoutes quantity = (PostwurfRoutes) mailingData.getQuantities().forProduct(getFormatType());
            section.setPalettenAnzahl(NumberFormatter.formatCount(quantity.getPaletten()));
            // The weight is written as a plain decimal of the Mass value.
            section.setPalettenGewicht(NumberFormatter.formatDecimal(quantity.getGewicht().getValue().doubleValue()));
        }
    }

    /**
     * Prefers the order number from the mailing data, then the one from the shipment, and returns
     * null when neither exists.
     */
    @Override
    protected String getDescription() {
        String description = null;
        if (mailingData != null) {
            description = mailingData.getShipmentDefinition().getOrderNumber();
        } else if (shipment != null) {
            description = shipment.getOrderNumber();
        }
        return description;
    }

    @Override
    public void writeDocument(OutputStream stream) throws PdfException {
        // The cast depends on the inherited createTarget producing a PlPdfForm.
        PlPdfForm document = (PlPdfForm) buildTarget();
        addSections(document);
        document.writeTo(stream);
    }

    @Override
    public String getName() {
        return DISPLAY_NAME;
    }

    @Override
    public String getHeader() {
        return "Postwurfspezial";
    }

    @Override
    protected ProductType getFormatType() {
        return ProductType.POSTWURFSPEZIAL;
    }
}
