/*
 * Renders a container slip as a PDF. It gathers the shipment's title, number, recipient, date and
 * four position records into a ContainerSlipData object, then hands that object together with the
 * inherited formData to an AgbLabelLayout for rendering. Subclasses can change the container-type
 * heading through getUpperTitle().
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.project.ShipmentType;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Renders a container slip as PDF.
 */
public abstract class AbstractContainerSlipForm extends AbstractFormDocument {

    public static final String TITLE = "Beh\u00e4lterleitzettel";

    @Override
    public String getDocumentName() {
        return TITLE;
    }

    @Override
    public String toString() {
        return getDocumentName();
    }

    @Override
    protected void writeDocument(OutputStream out) throws PdfException {
        AgbLabelLayout model = new AgbLabelLayout(formData, buildData(), false);
        model.render(out);
    }

    /**
     * The amount is set only for non-bundle shipments. The recipient's string form and phone fill
     * the container name and date fields when a recipient exists.
     */
    private ContainerSlipData buildData() {
        ContainerSlipData data = new ContainerSlipData();

        data.setContainerType(getUpperTitle());
        data.setSachet(ShipmentType.SACHET.equals(getPostalProduct()));
        data.setTitle(getTitle());
        data.setNumber(getDescription());
        if (null != getRecipient()) {
            data.setContainerName(getRecipient().toString());
            data.setContainerDate(getRecipient().getPhone());
        }
        if (!shipment.isBundle()) {
            data.setAmount(NumberFormatter.format(getDate()));
        }
        data.setBundled(shipment.isBundle());

        // the slip always has four positions
        List<ShipmentRecord> records = new ArrayList<>();
        // Each of the four records gets the same content: the shipment's region when it is present
        // and valid, otherwise the shipment's label text.
        for (int i = 0; i < 4; ++i) {
            ShipmentRecord record = new ShipmentRecord();
            Region region = shipment.getRegion();
            if (region != null && region.isValid()) {
                record.setProduct(region);
            } else {
                record.setDescription(shipment.getLabelText());
            }
            records.add(record);
        }
        data.setPositions(records);
        // The printed flag mirrors the read-only state of the document.
        data.setPrinted(isReadOnly());

        return data;
    }

    /**
     * Gets the preferred upper/left corner title.
     *
     * @return the preferred title for this document
     */
    protected String getUpperTitle() {
        return getProductName().toUpperCase();
    }
}
