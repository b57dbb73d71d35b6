/*
 * Prints the Frankierservice letter report as a paged table, with one row per routing region and
 * one column per delivery mode. prepare looks up the national letter shipment with Frankierservice
 * franking for each delivery mode and keeps its destinations by mode. It then collects every
 * region that has a nonzero count in at least one of those modes. The row iterator it creates is
 * shared state: hasNextRow and each write call read from it, so prepare has to run before either.
 * Each write fills the note, the two address blocks, up to 22 table rows and the date, then writes
 * the form to the stream.
 */
package de.syrezo.rubens.forms.agb2024.teilleistungen;

import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.pdf.FormException;
import de.syrezo.rubens.forms2.Form;
import de.syrezo.rubens.forms.DatumForm;
import de.syrezo.rubens.forms.agb2024.layout.elements.FrankierserviceForm;
import de.syrezo.rubens.forms.agb2024.layout.elements.NoteElement;
import de.syrezo.rubens.forms.agb2024.layout.elements.PrimaryAmountElement;
import de.syrezo.rubens.forms.agb2024.layout.elements.RowTable;
import de.syrezo.rubens.forms.agb2024.layout.elements.SecondaryAmountElement;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.booking.Destinations;
import de.syrezo.postage.booking.Shipment;
import de.syrezo.franking.fee.ShipmentFormat;

import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Frankierservice Teilleistungen Report.
 */
class FrankierserviceBriefReport extends PagedReport {

    /**
     * Regions to print, in the order of RoutingRegion.REGIONS, each at most once.
     */
    private final List<RoutingRegion> selectedItems;
    /**
     * Advanced by fillRows, so each write continues with the region after the last one printed on
     * the previous page.
     */
    private Iterator<RoutingRegion> rowIterator;
    /**
     * Holds destinations per delivery mode; a mode with no matching shipment has no entry, and
     * fillRows leaves its cells blank.
     */
    private Map<ShipmentFormat, Destinations> resultsByType;

    FrankierserviceBriefReport(TeilleistungenSource source) {
        super(source);
        selectedItems = new LinkedList<>();
    }

    @Override
    protected boolean hasNextRow() {
        return rowIterator.hasNext();
    }

    // more regions than rows on one page
    @Override
    protected boolean isOverflow() {
        // 22 matches the row limit in fillRows; for example 30 regions give true, and the rows are
        // printed as 22 on one page and 8 on the next.
        return selectedItems.size() > 22;
    }

    @Override
    protected void prepare() {
        resultsByType = new EnumMap<>(ShipmentFormat.class);
        for (ShipmentFormat type : deliveryModes) {
            Shipment posting = source.findPostingOfType(ProductType.BRIEF_NATIONAL, type, Franking.FRANKIERSERVICE);
            if (posting != null) {
                resultsByType.put(type, posting.getDestinations());
            }
        }

        // every region with letters in at least one delivery mode, each once
        for (RoutingRegion region : RoutingRegion.REGIONS) {
            for (ShipmentFormat type : deliveryModes) {
                Destinations results = resultsByType.get(type);
                // The contains check stops a region that has letters in several modes from being
                // added twice, and looping over REGIONS first keeps their order.
                if (results != null && results.countFor(region) != 0 && !selectedItems.contains(region)) {
                    selectedItems.add(region);
                }
            }
        }
        rowIterator = selectedItems.iterator();
    }

    @Override
    public void write(OutputStream os) throws FormException {
        // The cast relies on the form being the FrankierserviceForm built by createDocument
        // through createForm.
        FrankierserviceForm doc 
                = (FrankierserviceForm) getForm();

        NoteElement noteArea = doc.getElement(NoteElement.class);
        fillNote(noteArea);

        PrimaryAmountElement eepBlock
                = doc.getElement(PrimaryAmountElement.class);
        fillPrimaryAmount(eepBlock);

        SecondaryAmountElement eezBlock
                = doc.getElement(SecondaryAmountElement.class);
        fillSecondaryAmount(eezBlock);

        RowTable table = doc.getElement(RowTable.class);
        fillRows(table);

        DatumForm dateBlock = doc.getElement(DatumForm.class);
        fillDate(dateBlock);

        doc.write(os);
    }

    private void fillRows(RowTable table) {
        // Stops after 22 rows or when the regions run out, whichever comes first.
        for (int row = 0; row < 22 && rowIterator.hasNext(); row++) {
            RoutingRegion na = rowIterator.next();
            for (ShipmentFormat type : deliveryModes) {
                Destinations results = resultsByType.get(type);

                // A mode without a shipment leaves its cell unset; a mode with a shipment prints
                // the formatted count for this region, which may be zero.
                if (results != null) {
                    table.setCell(row, type,
                                  Formats.formatNumber(results.countFor(na)));
                }
            }

            table.setRowCode(row, Formats.formatTwoDigits(na.getCode()));
        }
    }

    @Override
    public String getTitle() {
        return "Frankierservice Teilleistungen Brief BZA";
    }

    @Override
    public boolean isPaged() {
        return true;
    }

    protected FrankierserviceForm createDocument() {
        return new FrankierserviceForm();
    }

    @Override
    protected Form createForm() {
        return createDocument();
    }
}
