/*
 * Builds the consolidator's sender list for INFOPOST_NATIONAL positions, six positions per page.
 * preparePages fetches the positions once and sets up an iterator. Each writeDocument call fills
 * the next six rows with the position values and the originator's customer number and name, then
 * writes the totals of exactly those rows. hasMorePages follows the same iterator, so pages come
 * out in order.
 */
package de.syrezo.rubens.forms.agb2024.teilleistungen;

import de.syrezo.quantity.Money;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.agb2024.pdf.partial.ConsolidatorSenderListDocument;
import de.syrezo.rubens.forms.agb2024.pdf.partial.PostageTextPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.ReturnAddressPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.SenderRowsTable;
import de.syrezo.rubens.forms.agb2024.pdf.partial.ServiceLineRow;
import de.syrezo.rubens.forms.agb2024.pdf.partial.TotalsRow;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;
import java.util.Collection;
import java.util.Iterator;

class SenderListConsolidator extends AbstractBriefListForm<FormTemplate> {

    private Collection<ShipmentPosition> items;

    private Iterator<ShipmentPosition> iterator;

    /**
     * Holds the summed quantities of the current page's positions and is reset for each page.
     */
    private int totalWeight;

    private Money totalAmount;

    SenderListConsolidator(TeilleistungenContext data) {
        super(data);
    }

    @Override
    protected boolean hasMorePages() {
        return iterator.hasNext();
    }

    @Override
    protected boolean hasMultiplePages() {
        // Six matches the rows per page: for example, 8 positions give a page of six and a page of
        // two.
        return (items.size() > 6);
    }

    @Override
    protected void preparePages() {
        items = context.findItems(ProductType.INFOPOST_NATIONAL, null, null);
        iterator = items.iterator();
    }

    protected ConsolidatorSenderListDocument senderLabel() {
        return new ConsolidatorSenderListDocument();
    }

    @Override
    public void writeDocument(OutputStream stream) throws PdfException {

        final ConsolidatorSenderListDocument document = (ConsolidatorSenderListDocument) getDocument();

        formatAmount(document.getPart(PostageTextPart.class));
        fillSender(document.getPart(ReturnAddressPart.class));

        fillSenderRows(document.getPart(SenderRowsTable.class));

        // Must follow fillSenderRows, which computes the totals for this page.
        fillTotals(document.getPart(TotalsRow.class));

        document.writeTo(stream);
    }

    // one page holds at most six sender rows
    private void fillSenderRows(SenderRowsTable formsTable) {
        // Totals cover only the current page, so they restart at zero.
        totalWeight = 0;
        totalAmount = Money.ZERO;

        for (int i = 0; i < 6; i++) {
            if (iterator.hasNext()) {
                final ShipmentPosition item = iterator.next();
                // The row type is chosen from the position's format before its values are filled.
                final ServiceLineRow row = ServiceLineRow.forFormat(item.getFormat());

                fillLineValues(row, item);

                formsTable.addRow(row);
                formsTable.setSenderNumber(i, item.getOriginator().getCustomerNumber());
                formsTable.setSenderName(i, item.getOriginator().toString());

                totalWeight += item.getQuantity();
                // The page amount adds each position's total rate; for example, 12.50 and 7.50
                // give 20.00.
                totalAmount = totalAmount.add(item.getTotalRate());
            }
        }
    }

    private void fillTotals(TotalsRow totalsRow) {
        // A zero quantity or a zero amount leaves its totals cell empty; a VARIOUS amount prints
        // the placeholder.
        if (totalWeight != 0) {
            totalsRow.setTotalQuantity(formatInt(totalWeight));
        }
        if (!Money.ZERO.equals(totalAmount)) {
            if (Money.VARIOUS.equals(totalAmount)) {
                totalsRow.setTotalAmount("<s. Var.>");
            } else {
                totalsRow.setTotalAmount(formatValue(totalAmount));
            }
        }
    }

    @Override
    public String getName() {
        return "Absenderliste Teilleistungen BZE " + settings.localizedName(getProject()) + " Konsolidierer";
    }

    @Override
    public boolean isAvailable() {
        return context.hasBriefPages();
    }

    @Override
    protected FormTemplate createTarget() {
        return senderLabel();
    }
}
