/*
 * Prints, per routing region, how many franking-service national letters of each format are
 * shipped, at 22 regions per page. initPages takes the shipping schedule of each format's
 * FRANKIERSERVICE shipment. It then keeps, in the order of RoutingRegion.REGIONS, every region
 * whose count is non-zero in at least one format. Each page consumes up to 22 regions from a
 * shared iterator and writes the region code plus one count per format.
 */
package de.syrezo.rubens.forms.agb2023_2.teilleistungen;

import de.syrezo.franking.Destinations;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.CountrySection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.HeaderSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.RecipientSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.RegionRowsSection;
import de.syrezo.rubens.forms.agb2023_2.templates.tlbr.TlbrBzaFsBundle;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;

import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * FrankingService letters: sheet of regional shipment counts.
 */
class FrankingServiceLetterList extends ShipmentFormatForm {

    FrankingServiceLetterList(final TeilleistungenContext context) {
        super(context);
    }

    @Override
    protected boolean hasNextPage() {
        return productIterator.hasNext();
    }

    @Override
    protected boolean hasMultiplePages() {
        // Example: 23 regions with mail give two pages of 22 and 1 rows.
        return regions.size() > 22;
    }

    /**
     * regions is created once and never cleared. The contains check in initPages keeps a region
     * from being added twice.
     */
    private final List<RoutingRegion> regions = new LinkedList<>();
    private Iterator<RoutingRegion> productIterator;
    /**
     * Holds only formats that have a franking-service shipment. Formats without one are absent,
     * not mapped to an empty schedule.
     */
    private Map<ShipmentFormat, Destinations> countsByClass;

    @Override
    protected void initPages() {
        countsByClass = new EnumMap<>(ShipmentFormat.class);
        for (ShipmentFormat format : formats) {
            ShipmentPosition data = context.findShipmentByType(ProductType.BRIEF_NATIONAL, format, Franking.FRANKIERSERVICE);
            if (data != null) {
                countsByClass.put(format, data.getShippingSchedule());
            }
        }

        for (RoutingRegion region : RoutingRegion.REGIONS) {
            for (ShipmentFormat format : formats) {
                Destinations data = countsByClass.get(format);
                if (data != null) {
                    // A region with zero mail in every format is left off the sheet.
                    if (data.getAmountByKey(region) != 0 && !regions.contains(region)) {
                        regions.add(region);
                    }
                }
            }
        }

        productIterator = regions.iterator();
    }

    @Override
    public void writeDocument(final OutputStream out) throws PdfException {
        TlbrBzaFsBundle document = (TlbrBzaFsBundle) getDocument();
        formatAmount(document.getSection(CountrySection.class));
        addHeader(document.getSection(HeaderSection.class));
        addRecipient(document.getSection(RecipientSection.class));
        fillRows(document.getSection(RegionRowsSection.class));
        fillDate(document.getSection(DateField.class));
        document.writeTo(out);
    }

    private void fillRows(final RegionRowsSection data) {
        // 22 region rows per page
        for (int row = 0; row < 22 && productIterator.hasNext(); ++row) {
            RoutingRegion region = productIterator.next();
            for (ShipmentFormat format : formats) {
                Destinations counts = countsByClass.get(format);
                if (counts != null) {
                    // A format without a schedule leaves its cell blank, while a region with zero
                    // mail in a scheduled format prints 0.
                    data.setCount(row, format, NumberFormatter.format(counts.getAmountByKey(region)));
                }
            }
            data.setRegion(row, NumberFormatter.formatNumber(region.getCode()));
        }
    }

    @Override
    public String getTitle() {
        return "Frankierservice Teilleistungen Brief BZA";
    }

    @Override
    public boolean isAvailable() {
        // Always available. Whether the form appears at all is decided by the provider's
        // condition.
        return true;
    }

    protected TlbrBzaFsBundle createDocument() {
        return new TlbrBzaFsBundle();
    }

    @Override
    protected FormTemplate createTarget() {
        return createDocument();
    }
}
