/*
 * Builds a paged form that lists national letter counts per routing region for franking-service
 * bookings. loadPrices must run first: for each delivery mode in deliveryModes it looks up the
 * BRIEF_NATIONAL shipment with FRANKIERSERVICE and keeps its destinations. It then collects every
 * region that has a non-zero count in any mode, and opens the pending cursor. Each writeTo fills
 * the shared sections, and fillPage takes up to 22 regions from pending. Repeated writeTo calls
 * therefore continue where the previous page stopped, and hasMore reports whether regions remain.
 */
package de.syrezo.rubens.forms.agb2023.teilleistungen;

import de.syrezo.postage.booking.Shipment;
import de.syrezo.booking.Destinations;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.pdf.FormException;
import de.syrezo.rubens.forms2.Form;
import de.syrezo.rubens.forms.DatumForm;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.SenderSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.TemplateDocument;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.NoteSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.RegionRowsSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.RecipientSection;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.RoutingRegion;

import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class BriefBzaForm extends FormBase {

    /**
     * Distinct regions with at least one booked piece, in RoutingRegion.VALUES order; loadPrices
     * fills it and its size drives hasFullPage.
     */
    private final List<RoutingRegion> entries;
    /**
     * Cursor shared by all pages; it stays null until loadPrices runs, so hasMore or writeTo
     * called earlier would fail.
     */
    private Iterator<RoutingRegion> pending;
    /**
     * Holds a key only for modes where a shipment was found; a missing key means the mode has no
     * booking and its column stays empty.
     */
    private Map<ShipmentFormat, Destinations> pricesByProduct;

    BriefBzaForm(TeilleistungenData data) {
        super(data);
        this.entries = new LinkedList<>();
    }

    @Override
    protected boolean hasMore() {
        return pending.hasNext();
    }

    @Override
    protected boolean hasFullPage() {
        // True only when the regions exceed one page, e.g. 23 regions gives true and 22 gives
        // false.
        return entries.size() > 22;
    }

    @Override
    protected void loadPrices() {
        this.pricesByProduct = new EnumMap<>(ShipmentFormat.class);
        for (ShipmentFormat deliveryMode : deliveryModes) {
            Shipment booking = data.findPriceFor(ProductType.BRIEF_NATIONAL, deliveryMode, Franking.FRANKIERSERVICE);
            // Modes without a booking get no map entry, so the null checks below skip them.
            if (booking == null) continue;

            pricesByProduct.put(deliveryMode, booking.getDestinations());
        }

        for (RoutingRegion routingRegion : RoutingRegion.VALUES) {
            for (ShipmentFormat deliveryMode : deliveryModes) {
                Destinations destinations = pricesByProduct.get(deliveryMode);

                // A region booked in several modes is added only once, and regions with zero
                // pieces in every mode never appear.
                if (destinations != null && destinations.countFor(routingRegion) != 0) {
                    if (!entries.contains(routingRegion)) {
                        entries.add(routingRegion);
                    }
                }
            }
        }

        // The iterator is created after the list is complete; adding to entries afterwards would
        // make the LinkedList iterator throw ConcurrentModificationException.
        this.pending = entries.iterator();
    }

    @Override
    public void writeTo(OutputStream stream) throws FormException {
        TemplateDocument document = (TemplateDocument) getDocument();
        fillCommon(document.getElement(NoteSection.class));
        fillBasic(document.getElement(SenderSection.class));
        fillRange(document.getElement(RecipientSection.class));
        // fillPage advances the shared cursor, so this call writes the next slice of regions
        // rather than the first.
        fillPage(document.getElement(RegionRowsSection.class));
        fillDatum(document.getElement(DatumForm.class));
        document.write(stream);
    }

    private void fillPage(RegionRowsSection fields) {
        int i = 0;

        // one page holds at most 22 regions
        while (i < 22 && pending.hasNext()) {
            RoutingRegion routingRegion = pending.next();

            for (ShipmentFormat deliveryMode : deliveryModes) {
                Destinations destinations = pricesByProduct.get(deliveryMode);
                // A booked mode writes its formatted count even when it is zero for this region,
                // because the region qualified through another mode.
                if (destinations != null) {
                    fields.setCount(i, deliveryMode, Formats.formatNumber((long) destinations.countFor(routingRegion)));
                }
            }
            // The row index i ties the region code to the counts written above for the same row.
            fields.setRegion(i, Formats.formatTwoDigits(routingRegion.getCode()));
            ++i;
        }
    }

    @Override
    public String getTitle() {
        return "Frankierservice Teilleistungen Brief BZA";
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    protected TemplateDocument createDocument() {
        return new TemplateDocument();
    }

    @Override
    protected Form newDocument() {
        return createDocument();
    }

}
