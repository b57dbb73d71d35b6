/*
 * Lists DV-franked national letters by sender, 35 rows per page. initPages builds an ordered list
 * of distinct (originator, clearance number) keys across all formats. Each page consumes up to 35
 * keys from a shared iterator. For each key a row shows the quantity of every format (0 where no
 * shipment exists), the customer number, the city and the clearance number. The totals at the
 * bottom sum only the rows of the current page.
 */
package de.syrezo.rubens.forms.agb2023_2.teilleistungen;

import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.DvLetterRowsSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.RecipientNameSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.RecipientSection;
import de.syrezo.rubens.forms.agb2023_2.templates.tlbr.TlbrDvBundle;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShipmentKey;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;

import java.io.OutputStream;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * Sender list of DV-franked letters.
 */
class DvFrankedLetterList extends ShipmentFormatForm {

    /**
     * Number of rows on one sheet.
     */
    private static final int ROWS_PER_PAGE = 35;

    DvFrankedLetterList(final TeilleistungenContext data) {
        super(data);
    }

    @Override
    public void writeDocument(OutputStream out) throws PdfException {
        TlbrDvBundle form = (TlbrDvBundle) getDocument();
        fillRecipient(form.getSection(RecipientNameSection.class));
        fillDate(form.getSection(DateField.class));
        addRecipient(form.getSection(RecipientSection.class));
        fillRows(form.getSection(DvLetterRowsSection.class));
        form.writeTo(out);
    }

    @Override
    protected void addRecipient(final RecipientSection data) {
        // Unlike BaseForm, it fills the recipient block even when the secondary address equals the
        // primary one.
        addItem(data, context.secondaryAddress());
    }

    /**
     * Both fields are null until initPages runs. letters keeps the keys in first-seen order, and
     * itRow is shared by all pages.
     */
    private Collection<ShipmentKey> letters;
    private Iterator<ShipmentKey> itRow;

    @Override
    protected boolean hasMultiplePages() {
        // Example: 35 keys fit on one page, while 36 spill onto a second.
        return letters.size() > ROWS_PER_PAGE;
    }

    @Override
    protected void initPages() {
        letters = new LinkedList<>();

        for (final ShipmentFormat format : formats) {
            final Collection<ShipmentPosition> shipments = context.listShipments(
                    ProductType.BRIEF_NATIONAL, format, Franking.DV_FREIMACHUNG);
            for (final ShipmentPosition shipment : shipments) {
                final ShipmentKey key = new ShipmentKey(shipment.getOriginator(), shipment.getClearanceNumber());
                // Duplicates are detected through ShipmentKey equality. For example, the same
                // originator and clearance number found under STANDARD and GROSS yields a single
                // row.
                if (!letters.contains(key)) {
                    letters.add(key);
                }
            }
        }

        itRow = letters.iterator();
    }

    @Override
    protected boolean hasNextPage() {
        return itRow.hasNext();
    }

    private void fillRows(final DvLetterRowsSection data) {
        // Created afresh for each page, so the totals below cover only this page's rows.
        final Map<ShipmentFormat, Integer> numQuantities = new EnumMap<>(ShipmentFormat.class);

        for (int row = 0; row < ROWS_PER_PAGE && itRow.hasNext(); ++row) {
            final ShipmentKey key = itRow.next();
            String clearanceNumber = null;

            for (final ShipmentFormat format : formats) {
                final ShipmentPosition shipment = context.findShipmentByAddress(ProductType.BRIEF_NATIONAL,
                        format, Franking.DV_FREIMACHUNG, key.getOriginator(), key.getClearanceNumber());
                int numShipments = 0;
                if (shipment != null) {
                    if (StringUtils.isNullOrEmpty(clearanceNumber)) {
                        clearanceNumber = shipment.getClearanceNumber();
                    }
                    numShipments = shipment.getQuantity();
                    // Adds to the format's page total. Example: STANDARD quantities 120 on row 0
                    // and 80 on row 1 give 200.
                    numQuantities.put(format, numQuantities.containsKey(format)
                                    ? numShipments + numQuantities.get(format) : numShipments);
                }
                // Written even when no shipment matched, so every format column of the row shows a
                // number, 0 if absent.
                data.setQuantity(row, format, NumberFormatter.format(numShipments));
            }

            data.setCustomerNumber(row, key.getOriginator().getCustomerNumber());
            data.setPlace(row, key.getOriginator().getCity());
            data.setClearanceNumber(row, key.getClearanceNumber());
        }

        for (final ShipmentFormat format : formats) {
            // Formats without any shipment on this page get a total of 0.
            data.setTotal(format, NumberFormatter.format(numQuantities.containsKey(format) ? numQuantities.get(format) : 0));
        }

    }

    @Override
    public String getTitle() {
        return "Absenderliste DV-freigemachte Briefe";
    }

    @Override
    public boolean isAvailable() {
        // True whenever any DV-franked national letter exists, in any format. The provider adds
        // this form on a different condition, hasRecipientAddress.
        return !context.listShipments(
                ProductType.BRIEF_NATIONAL, null, Franking.DV_FREIMACHUNG).isEmpty();
    }

    protected TlbrDvBundle createDocument() {
        return new TlbrDvBundle();
    }

    @Override
    protected FormTemplate createTarget() {
        return createDocument();
    }
}
