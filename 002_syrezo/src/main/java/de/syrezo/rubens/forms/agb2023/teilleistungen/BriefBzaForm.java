package de.syrezo.rubens.forms.agb2023.teilleistungen;

import de.syrezo.postage.booking.BookingItem;
import de.syrezo.g.booking.Destinations;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.pdf.FormException;
import de.syrezo.rubens.forms2.Form;
import de.syrezo.rubens.forms.DatumForm;
import de.syrezo.rubens.forms.agb2023.layout.fields.BasicFields;
import de.syrezo.rubens.forms.agb2023.layout.fields.BriefDocument;
import de.syrezo.rubens.forms.agb2023.layout.fields.CommonFields;
import de.syrezo.rubens.forms.agb2023.layout.fields.PageFields;
import de.syrezo.rubens.forms.agb2023.layout.fields.RangeFields;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.RoutingRegion;

import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Lists Brief national Frankierservice counts per routing region, 22 regions to a page; entries
 * and pending are only set up by loadPrices.
 */
class BriefBzaForm extends FormBase {

    private final List<RoutingRegion> entries;
    /**
     * Shared across pages: each fillPage advances it, so the next page starts where the last one
     * stopped.
     */
    private Iterator<RoutingRegion> pending;
    private Map<ShipmentFormat, Destinations> pricesByProduct;

    BriefBzaForm(TeilleistungenData data) {
        super(data);
        this.entries = new LinkedList<>();
    }

    @Override
    protected boolean hasMore() {
        // Needs loadPrices to have run first, since pending is null until then.
        return pending.hasNext();
    }

    @Override
    protected boolean hasFullPage() {
        // True once the regions need more than one page, e.g. 23 regions give a second page with a
        // single row.
        return entries.size() > 22;
    }

    @Override
    protected void loadPrices() {
        this.pricesByProduct = new EnumMap<>(ShipmentFormat.class);
        for (ShipmentFormat deliveryMode : deliveryModes) {
            BookingItem booking = data.findPriceFor(ProductType.BRIEF_NATIONAL, deliveryMode, Franking.FRANKIERSERVICE);
            // Modes with no booking are left out of the map, so later lookups return null for
            // them.
            if (booking == null) continue;

            pricesByProduct.put(deliveryMode, booking.getDestinations());
        }

        // Rows follow RoutingRegion.VALUES order; a region appears once, even if several modes
        // count it, and only if at least one mode has a nonzero count.
        for (RoutingRegion routingRegion : RoutingRegion.VALUES) {
            for (ShipmentFormat deliveryMode : deliveryModes) {
                Destinations destinations = pricesByProduct.get(deliveryMode);

                if (destinations != null && destinations.countFor(routingRegion) != 0) {
                    if (!entries.contains(routingRegion)) {
                        entries.add(routingRegion);
                    }
                }
            }
        }

        this.pending = entries.iterator();
    }

    @Override
    public void writeTo(OutputStream stream) throws FormException {
        BriefDocument document = (BriefDocument) getDocument();
        fillCommon(document.getElement(CommonFields.class));
        fillBasic(document.getElement(BasicFields.class));
        fillRange(document.getElement(RangeFields.class));
        // fillPage consumes regions, so hasMore afterwards reports whether another page remains.
        fillPage(document.getElement(PageFields.class));
        fillDatum(document.getElement(DatumForm.class));
        document.write(stream);
    }

    private void fillPage(PageFields fields) {
        int i = 0;

        // one page holds at most 22 regions
        while (i < 22 && pending.hasNext()) {
            RoutingRegion routingRegion = pending.next();

            for (ShipmentFormat deliveryMode : deliveryModes) {
                Destinations destinations = pricesByProduct.get(deliveryMode);
                // A mode without bookings leaves that cell of the row blank.
                if (destinations != null) {
                    fields.setPageValue(i, deliveryMode, Formats.formatNumber((long) destinations.countFor(routingRegion)));
                }
            }
            fields.setPageLabel(i, Formats.formatTwoDigits(routingRegion.getCode2()));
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

    protected BriefDocument createDocument() {
        return new BriefDocument();
    }

    @Override
    protected Form newDocument() {
        return createDocument();
    }

}
