/*
 * Builds the Frankierservice list for BRIEF_NATIONAL letters, one row per routing region with a
 * quantity for each shipment format. preparePages reads the Frankierservice position of each
 * format, keeps its shipping schedule per format, and gathers the regions that have a nonzero
 * count in any schedule. Each writeDocument call then fills up to 22 more regions from a shared
 * iterator, and hasMorePages reports whether regions remain. Pages must therefore be written in
 * order, after preparePages.
 */
package de.syrezo.rubens.forms.agb2024.teilleistungen;

import de.syrezo.franking.Destinations;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.agb2024.pdf.partial.AlternateAddressPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.FrankierserviceTable;
import de.syrezo.rubens.forms.agb2024.pdf.partial.PostageTextPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.SenderAddressPart;
import de.syrezo.rubens.forms.agb2024.products.tlbr.TlbrBzaFsForms;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.RoutingRegion;

import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class FrankierserviceBriefForm extends AbstractBriefListForm<FormTemplate> {

    /**
     * Regions to print, in REGIONS order, each listed once.
     */
    private final List<RoutingRegion> products = new LinkedList<>();

    private Iterator<RoutingRegion> iterator;

    /**
     * Shipping schedule per format; formats with no Frankierservice position have no entry.
     */
    private Map<ShipmentFormat, Destinations> resultsByType;

    FrankierserviceBriefForm(TeilleistungenContext data) {
        super(data);
    }

    @Override
    protected boolean hasMorePages() {
        return iterator.hasNext();
    }

    @Override
    protected boolean hasMultiplePages() {
        // 22 is the number of rows per page; for example, 30 regions give one full page and a
        // second page of 8 rows.
        return products.size() > 22;
    }

    @Override
    protected void preparePages() {
        resultsByType = new EnumMap<>(ShipmentFormat.class);

        for (final ShipmentFormat shipmentType : formats) {
            final ShipmentPosition item = context.findItemByType(ProductType.BRIEF_NATIONAL, shipmentType, Franking.FRANKIERSERVICE);

            if (item != null) {
                resultsByType.put(shipmentType, item.getShippingSchedule());
            }
        }

        // collect every region that has a count for at least one format
        for (final RoutingRegion product : RoutingRegion.REGIONS) {
            for (final ShipmentFormat shipmentType : formats) {
                final Destinations schedule = resultsByType.get(shipmentType);

                // The contains check keeps a region that counts in several formats from being
                // listed twice.
                if ((schedule != null) && (schedule.getAmountByKey(product) != 0) && !products.contains(product)) {
                    products.add(product);
                }
            }
        }

        iterator = products.iterator();
    }

    @Override
    public void writeDocument(OutputStream stream) throws PdfException {

        final TlbrBzaFsForms document = (TlbrBzaFsForms) getDocument();

        formatAmount(document.getPart(PostageTextPart.class));

        addReferenceInfo(document.getPart(SenderAddressPart.class));
        addDeliveryInfo(document.getPart(AlternateAddressPart.class));

        fillFrankierserviceRows(document.getPart(FrankierserviceTable.class));

        fillDate(document.getPart(DateField.class));

        document.writeTo(stream);
    }

    private void fillFrankierserviceRows(FrankierserviceTable formsTable) {
        // Stops after 22 rows or when the regions run out; the iterator keeps its place for the
        // next page.
        for (int row = 0; (row < 22) && iterator.hasNext(); row++) {
            final RoutingRegion product = iterator.next();

            for (final ShipmentFormat shipmentType : formats) {
                final Destinations schedule = resultsByType.get(shipmentType);
                // A format without a schedule prints 0 for every region.
                final int quantity = (schedule != null) ? schedule.getAmountByKey(product) : 0;
                formsTable.setQuantity(row, shipmentType, NumberFormatter.format(quantity));
            }
            formsTable.setRegion(row, NumberFormatter.format(product.getCode()));
        }
    }

    @Override
    public String getName() {
        return "Frankierservice Teilleistungen Brief BZA";
    }

    @Override
    public boolean isAvailable() {
        // Always true here; the provider decides whether to offer the form at all, and requires
        // Standard or customer items plus Frankierservice items.
        return true;
    }

    protected TlbrBzaFsForms createDocument() {
        return new TlbrBzaFsForms();
    }

    @Override
    protected FormTemplate createTarget() {
        return createDocument();
    }

}
