/*
 * Builds the data for a pallet slip from the current form and its shipment, then renders it to
 * PDF. writeDocument calls createSlipData, which copies recipient and sender address parts,
 * reference, quantity, amount and flags into a PalletSlipData. It also adds one PalletPosition for
 * each palette-type unit of the shipment. writeDocument then passes that data, the form data and a
 * TemplateSource for the project to PalletSlipWriter. Subclasses choose the product type through
 * getFormatType and may override getHeading, which feeds the upper-cased label.
 */
package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.label.print.TemplateSource;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;
import java.util.Objects;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class PalletSlipForm extends AbstractFormDocument {

    protected static final String PALLET_SLIP_TITLE = "Palettenleitzettel";

    @SuppressWarnings("nls")

    @Override
    public void writeDocument(OutputStream target) throws PdfException {
        // The slip data is rebuilt on every call, so changes made to the form between writes
        // appear in the next document.
        PalletSlipWriter writer = new PalletSlipWriter(formData, new TemplateSource(getProject()), createSlipData());
        writer.write(target);
    }

    protected PalletSlipData createSlipData() {
        PalletSlipData data = new PalletSlipData();
        data.setPriority(isReadOnly());
        Party recipient = getRecipient();
        if (recipient != null) {
            data.setRecipientName(recipient.getName());
            data.setRecipientStreet(recipient.getStreet() + recipient.getHouseNumber());
            data.setRecipientCity(recipient.getCity());
            data.setRecipientZip(recipient.getZip());
            // Objects.toString with a null default keeps a missing country as null instead of
            // turning it into text.
            data.setRecipientCountry(Objects.toString(recipient.getCountry(), null));
        }
        Party sender = getSender();
        if (sender != null) {
            data.setSenderName(sender.getName());
            data.setSenderStreet(sender.getStreet() + sender.getHouseNumber());
            data.setSenderCity(sender.getCity());
            data.setSenderZip(sender.getZip());
            data.setSenderCountry(Objects.toString(sender.getCountry(), null));
        }
        data.setReference(getTitle());
        data.setQuantity(getDescription());
        // Bundled (pickup) shipments get no amount, so amount stays null for them.
        if (!shipment.isBundle()) {
            data.setAmount(NumberFormatter.formatDate(getDate()));
        }
        data.setPickup(shipment.isBundle());
        data.setSettings(getFormatType());
        data.setLabel(getUpperTitle());
        data.setSachet(ShipmentType.SACHET.equals(getPostalProduct()));
        data.setDescription(shipment.getDescription());
        List<PalletPosition> positions = new ArrayList<>();
        // Only units of type LoadCarrier.PALETTE become positions. Each palette needs a packaging
        // type and a gross weight in kilograms, because both are dereferenced directly.
        Collection<Consignment> palettes = shipment.getUnitsOfType(LoadCarrier.PALETTE);
        if (!CollectionUtils.isEmpty(palettes)) {
            for (Consignment palette : palettes) {
                PalletPosition position = new PalletPosition();
                position.setNumber(palette.getNumber());
                position.setTypeName(palette.getPackagingType().getLabel());
                position.setQuantity(NumberFormatter.format(palette.getQuantity(), true));
                position.setWeight(NumberFormatter.format(palette.getGrossWeight().getKilograms().doubleValue()));
                position.setDestination(Objects.toString(palette.getTarget(), null));
                // Pairs the palette's own number with palettes.size(). With four palettes, for
                // example, every slip text ends in the formatted count 4.
                position.setSlipText("Zettel " + palette.getNumber() + " von " + NumberFormatter.format(palettes.size()));
                positions.add(position);
            }
        }
        // Set even when no palettes exist, so the data carries an empty list rather than a null
        // one.
        data.setPositions(positions);
        return data;
    }

    /**
     * The slip's heading; by default the form's header.
     */
    protected String getHeading() {
        return getHeader();
    }

    protected String getUpperTitle() {
        // getHeading must not return null here, because toUpperCase is called on its result
        // directly.
        return getHeading().toUpperCase();
    }

    @Override
    protected abstract ProductType getFormatType();

    @SuppressWarnings("nls")

    @Override
    public String getName() {
        return PALLET_SLIP_TITLE;
    }

}
