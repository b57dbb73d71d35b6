/*
 * Produces the consolidator sender list, six shipments per page. initPages reads all
 * INFOPOST_NATIONAL shipments once into a collection and one iterator, which every page then draws
 * from. Each writeDocument call fills up to six rows (product row, customer number, originator
 * name), sums quantity and total rate for that page only, and then writes these page totals.
 * hasNextPage reports whether shipments remain in the iterator.
 */
package de.syrezo.rubens.forms.agb2023_2.teilleistungen;

import de.syrezo.quantity.Money;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.ConsolidatorSenderTemplate;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.CountrySection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.ProductRow;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.SenderRowsSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.SenderSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.TotalsSection;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;

import java.io.OutputStream;
import java.util.Collection;
import java.util.Iterator;

/**
 * Consolidator sender list.
 */
class ConsolidatorSenderList extends BaseForm {

    ConsolidatorSenderList(TeilleistungenContext data) {
        super(data);
    }

    @Override
    protected boolean hasNextPage() {
        // Relies on initPages having created the iterator; it is null before that.
        return shipmentIterator.hasNext();
    }

    @Override
    protected boolean hasMultiplePages() {
        // Six rows fit on one page. For example, 13 shipments give pages of 6, 6 and 1 rows.
        return shipments.size() > 6;
    }

    @Override
    protected void initPages() {
        // Format and franking are passed as null, and the list is built once, so all pages share
        // one ordering.
        shipments = context.listShipments(ProductType.INFOPOST_NATIONAL, null, null);
        shipmentIterator = shipments.iterator();
    }

    protected ConsolidatorSenderTemplate senderLabel() {
        return new ConsolidatorSenderTemplate();
    }

    @Override
    public void writeDocument(final OutputStream out) throws PdfException {
        ConsolidatorSenderTemplate label = (ConsolidatorSenderTemplate) getDocument();
        formatAmount(label.getSection(CountrySection.class));
        fillSender(label.getSection(SenderSection.class));
        fillName(label.getSection(SenderRowsSection.class));
        writeTotals(label.getSection(TotalsSection.class));
        label.writeTo(out);
    }

    private Collection<ShipmentPosition> shipments;
    private Iterator<ShipmentPosition> shipmentIterator;

    /**
     * Per-page running totals. fillName resets and fills them, and writeTotals reads them, so
     * fillName must run first on each page.
     */
    private int totalCount;
    private Money totalAmount;

    private void fillName(SenderRowsSection data) {
        totalCount = 0;
        totalAmount = Money.ZERO;

        // six sender rows per page
        for (int row = 0; row < 6; ++row) {
            if (shipmentIterator.hasNext()) {
                final ShipmentPosition shipment = shipmentIterator.next();
                // The row type is chosen from the shipment's format before the shared row-filling
                // logic runs.
                final ProductRow rowData = ProductRow.forFormat(shipment.getFormat());
                addShipmentRow(rowData, shipment);
                data.addRow(rowData);

                // The same row index places the originator's customer number and name next to the
                // product row added just above.
                data.setShortName(row, shipment.getOriginator().getCustomerNumber());
                data.setName(row, shipment.getOriginator().toString());

                // Example: shipments of 100 and 250 on one page give a total quantity of 350.
                totalCount += shipment.getQuantity();
                totalAmount = totalAmount.add(shipment.getTotalRate());
            }
        }
    }

    private void writeTotals(TotalsSection data) {
        // A zero count or a zero amount leaves the totals field blank rather than printing 0.
        if (totalCount != 0) {
            data.setTotalQuantity(formatInt(totalCount));
        }
        if (!Money.ZERO.equals(totalAmount)) {
            if (Money.VARIABLE.equals(totalAmount)) {
                data.setTotalAmount("<s. Var.>");
            } else {
                data.setTotalAmount(formatValue(totalAmount));
            }
        }
    }

    @Override
    public String getTitle() { return "Absenderliste Teilleistungen BZE " + settings.localizedName(getProject()) + " Konsolidierer"; }

    @Override
    public boolean isAvailable() {
        return context.isConsolidator();
    }

    @Override
    protected FormTemplate createTarget() {
        return senderLabel();
    }
}
