/*
 * Writes a container slip PDF. Headline, sachet flag, title, description, recipient, date and four
 * destination items are collected into a SlipData, which SlipWriter renders together with the form
 * data and a project template source. The shipment must be non-null when writing, since its bundle
 * flag, region and label text are read unconditionally.
 */
package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.TemplateSource;
import de.syrezo.rubens.project.ShipmentType;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class ContainerSlipForm extends AbstractFormDocument {

    public static final String CONTAINER_SLIP_TITLE = "Behälterleitzettel";

    @Override
    public String getName() {
        return CONTAINER_SLIP_TITLE;
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    protected void writeDocument(OutputStream stream) throws PdfException {
        SlipWriter writer = new SlipWriter(formData,
                new TemplateSource(getProject()),
                buildSlipData());
        writer.write(stream);
    }

    /**
     * Builds four items from the same shipment, so all four carry the same region, or the same
     * label text when the region is missing or invalid.
     */
    private SlipData buildSlipData() {
        SlipData data = new SlipData();
        data.setHeadline(getUpperTitle());
        ShipmentType product = getPostalProduct();
        // True only for the SACHET product.
        data.setSachet(ShipmentType.SACHET.equals(product));
        data.setTitle(getTitle());
        data.setDescription(getDescription());
        if (getRecipient() != null) {
            data.setRecipientName(getRecipient().toString());
            data.setRecipientLocation(getRecipient().getCity());
        }
        // Bundled (dateless) shipments get no date, but the flag is still passed on.
        if (!shipment.isBundle()) {
            data.setDate(NumberFormatter.format(getDate()));
        }
        data.setDateless(shipment.isBundle());

        List<SlipItem> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            SlipItem item = new SlipItem();
            Region region = shipment.getRegion();
            if (region != null && region.isValid()) {
                item.setRegion(region);
            } else {
                item.setArea(shipment.getLabelText());
            }
            list.add(item);
        }
        data.setItems(list);
        data.setReadOnly(isReadOnly());
        return data;
    }

    /**
     * The slip's heading; by default the form's header.
     */
    protected String getHeading() {
        return getHeader();
    }

    /**
     * Upper-cases with the default locale; override getHeading to change the text.
     */
    protected String getUpperTitle() {
        return getHeading().toUpperCase();
    }


}
