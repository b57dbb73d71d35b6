/*
 * Builds the sender list of DV-franked BRIEF_NATIONAL letters, one row per distinct pair of
 * originator and clearance number, 35 rows per page. preparePages collects these pairs across all
 * formats. Each writeDocument call fills the next rows from a shared iterator with the quantity
 * per format, the originator's customer number and display name, and the clearance number, then
 * adds per-format totals for that page. The reference number, postage text, date and alternate
 * address complete the page.
 */
package de.syrezo.rubens.forms.agb2024.teilleistungen;

import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.agb2024.pdf.partial.AlternateAddressPart;
import de.syrezo.rubens.forms.agb2024.products.tlbr.TlbrDvForms;
import de.syrezo.rubens.forms.agb2024.pdf.partial.ReferencePart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.DvEntriesTable;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShipmentKey;

import java.io.OutputStream;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

class SenderListDvFranked extends AbstractBriefListForm<FormTemplate> {

    /**
     * Rows per page; also the threshold for hasMultiplePages.
     */
    private static final int pageSize = 35;

    private Iterator<ShipmentKey> entryIterator;

    private Collection<ShipmentKey> entries;

    SenderListDvFranked(TeilleistungenContext data) {
        super(data);
    }

    @Override
    public void writeDocument(OutputStream stream) throws PdfException {

        final TlbrDvForms document = (TlbrDvForms) getDocument();

        // The ReferencePart of TlbrDvForms must also be a PostageTextPart, since fillRecipient
        // fills the postage text through it.
        fillRecipient(document.getPart(ReferencePart.class));

        fillDate(document.getPart(DateField.class));

        addDeliveryInfo(document.getPart(AlternateAddressPart.class));

        fillEntries(document.getPart(DvEntriesTable.class));

        document.writeTo(stream);
    }

    @Override
    protected void addDeliveryInfo(AlternateAddressPart deliveryInfo) {
        // Unlike the base rule, the alternate address is written even when it equals the sender
        // address; a null address leaves the block empty.
        fillSenderBlockData(deliveryInfo, context.getAlternateAddress());
    }

    @Override
    protected boolean hasMultiplePages() {
        return (entries.size() > pageSize);
    }

    @Override
    protected void preparePages() {
        entries = new LinkedList<>();

        for (final ShipmentFormat format : formats) {
            for (final ShipmentPosition item : context.findItems(ProductType.BRIEF_NATIONAL, format, Franking.DV_FREIMACHUNG)) {
                // Keys are ordered by first appearance, format by format; the contains check,
                // going by ShipmentKey's equals, drops a pair already seen under another format.
                final ShipmentKey key = new ShipmentKey(item.getOriginator(), item.getClearanceNumber());
                if (!entries.contains(key)) {
                    entries.add(key);
                }
            }
        }
        entryIterator = entries.iterator();
    }

    @Override
    protected boolean hasMorePages() {
        return entryIterator.hasNext();
    }

    private void fillEntries(DvEntriesTable entriesTable) {
        // The totals map is local to this call, so each page shows the sums of its own rows only.
        final Map<ShipmentFormat, Integer> formatTotals = new EnumMap<>(ShipmentFormat.class);

        for (int row = 0; (row < pageSize) && entryIterator.hasNext(); row++) {
            final ShipmentKey key = entryIterator.next();

            String clearanceNumber = null;
            for (final ShipmentFormat format : formats) {
                // Looks up the position of this format for the row's originator and clearance
                // number; when there is none, the cell shows 0.
                final ShipmentPosition item = context.findItemByAddress(ProductType.BRIEF_NATIONAL, format, Franking.DV_FREIMACHUNG,
                        key.getOriginator(), key.getClearanceNumber());

                int itemQuantity = 0;
                if (item != null) {
                    if (StringUtils.isEmpty(clearanceNumber)) {
                        clearanceNumber = item.getClearanceNumber();
                    }

                    itemQuantity = item.getQuantity();
                    // Adds to the running total; for example, 100 and then 40 Standard letters on
                    // one page give a Standard total of 140.
                    formatTotals.put(format, formatTotals.containsKey(format) ? (itemQuantity + formatTotals.get(format)) : itemQuantity);
                }

                entriesTable.setQuantity(row, format, NumberFormatter.format(itemQuantity));
            }

            entriesTable.setCustomerNumber(row, key.getOriginator().getCustomerNumber());
            entriesTable.setDisplayName(row, key.getOriginator().getDisplayName());
            entriesTable.setClearanceNumber(row, key.getClearanceNumber());
        }

        for (final ShipmentFormat format : formats) {
            // Formats with no quantity on this page print a total of 0.
            final long totalQuantity = formatTotals.containsKey(format) ? formatTotals.get(format) : 0;
            entriesTable.setTotal(format, NumberFormatter.format(totalQuantity));
        }
    }

    @Override
    public String getName() {
        return "Absenderliste DV-freigemachte Briefe";
    }

    @Override
    public boolean isAvailable() {
        // Available when at least one DV-franked BRIEF_NATIONAL position is found with a null
        // format.
        return !context.findItems(ProductType.BRIEF_NATIONAL, null, Franking.DV_FREIMACHUNG).isEmpty();
    }

    protected TlbrDvForms createDocument() {
        return new TlbrDvForms();
    }

    @Override
    protected FormTemplate createTarget() {
        return createDocument();
    }
}
