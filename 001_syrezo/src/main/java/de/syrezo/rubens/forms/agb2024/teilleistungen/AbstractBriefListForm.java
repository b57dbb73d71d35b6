package de.syrezo.rubens.forms.agb2024.teilleistungen;

import de.syrezo.quantity.Money;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.forms.agb2024.pdf.partial.BriefProductPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.BriefRow;
import de.syrezo.rubens.forms.agb2024.pdf.partial.BriefTotalsPart;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.project.ProductType;

import java.util.EnumSet;

/**
 * Base for the national letter lists. A list may run over several pages: preparePages gathers its
 * rows before the first page, and while hasMorePages holds another page is written and all pages
 * are merged.
 */
abstract class AbstractBriefListForm<T extends FormTemplate> extends AbstractPartialServiceForm<T> {

    /** The letter formats of the lists, in column order. */
    protected final EnumSet<ShipmentFormat> formats = EnumSet.of(ShipmentFormat.STANDARD, ShipmentFormat.KOMPAKT,
            ShipmentFormat.GROSS, ShipmentFormat.MAXI, ShipmentFormat.POSTKARTE);

    protected AbstractBriefListForm(TeilleistungenContext data) {
        super(data);
    }

    /** Gathers the rows of all pages; runs before the first page is written. */
    protected void preparePages() {
    }

    protected boolean hasMultiplePages() {
        return false;
    }

    protected boolean hasMorePages() {
        return false;
    }

    @Override
    protected boolean isMerged() {
        preparePages();
        return hasMultiplePages();
    }

    @Override
    protected boolean hasNextPage() {
        return hasMorePages();
    }

    protected void fillSection(BriefProductPart part) {
        part.setTitle(context.getTitle());
        part.setOrderNumber(context.getOrderNumber());
    }

    protected void fillSection(BriefRow row) {
        fillLineValues(row, context.findItem(ProductType.BRIEF_NATIONAL, row.getFormat()));
    }

    /**
     * Sums the national letter lines of all formats. Zero totals leave the fields blank; a total
     * that differs between variants prints the variants placeholder.
     */
    protected void fillSection(BriefTotalsPart totals) {
        int quantity = 0;
        Money amount = Money.ZERO;
        for (ShipmentFormat format : ShipmentFormat.values()) {
            final ShipmentPosition item = context.findItem(ProductType.BRIEF_NATIONAL, format);
            if (item != null) {
                quantity += item.getQuantity();
                if (item.getTotalRate() != null) {
                    amount = (Money.VARIOUS.equals(amount) || Money.VARIOUS.equals(item.getTotalRate())) ? Money.VARIOUS
                            : amount.add(item.getTotalRate());
                }
            }
        }
        if (quantity != 0) {
            totals.setTotalQuantity(formatInt(quantity));
        }
        if (!Money.ZERO.equals(amount)) {
            totals.setTotalAmount(Money.VARIOUS.equals(amount) ? "<s. Var.>" : formatValue(amount));
        }
    }
}
