package de.syrezo.rubens.forms.agb2024.teilleistungen;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.forms2.Form;
import de.syrezo.rubens.pdf.FormException;

import java.io.OutputStream;
import java.util.EnumSet;

/**
 * Base of the partial-service reports whose rows may run over several pages: prepare gathers the
 * rows before the first page, and while hasNextRow holds another page is written; the pages are
 * joined into one PDF.
 */
abstract class PagedReport extends TeilleistungenFormBase<Form> {

    /** The letter sizes of the report, in column order. */
    protected final EnumSet<ShipmentFormat> deliveryModes = EnumSet.of(ShipmentFormat.STANDARD,
            ShipmentFormat.KOMPAKT, ShipmentFormat.GROSS, ShipmentFormat.MAXI);

    PagedReport(TeilleistungenSource source) {
        super(source);
    }

    /** Gathers the rows of all pages; runs before the first page is written. */
    protected abstract void prepare();

    /** Whether the rows need more than one page. */
    protected abstract boolean isOverflow();

    protected abstract boolean hasNextRow();

    /** Whether the report is written page by page. */
    public abstract boolean isPaged();

    /** Writes the next page. */
    public abstract void write(OutputStream os) throws FormException;

    protected abstract Form createForm();

    /** The template of the page being written, built afresh for each page. */
    protected Form getForm() {
        return configure(createForm());
    }

    @Override
    protected boolean isMultiPage() {
        prepare();
        return isPaged() && isOverflow();
    }

    @Override
    protected boolean hasNextPage() {
        return hasNextRow();
    }

    @Override
    protected void writeDocument(OutputStream out) throws FormException {
        write(out);
    }
}
