package de.syrezo.rubens.forms.agb2023.teilleistungen;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.forms.DatumForm;
import de.syrezo.rubens.forms2.Form;
import de.syrezo.rubens.pdf.FormException;

import java.io.OutputStream;
import java.util.EnumSet;

/**
 * Base of the partial-service lists whose rows may run over several pages: loadPrices gathers the
 * rows before the first page, and while hasMore holds another page is written; the pages are
 * joined into one PDF.
 */
abstract class FormBase extends TeilleistungenBaseForm<Form> {

    /** The letter sizes of the list, in column order. */
    protected final EnumSet<ShipmentFormat> deliveryModes = EnumSet.of(ShipmentFormat.STANDARD,
            ShipmentFormat.KOMPAKT, ShipmentFormat.GROSS, ShipmentFormat.MAXI);

    FormBase(TeilleistungenData data) {
        super(data);
    }

    /** Gathers the rows of all pages; runs before the first page is written. */
    protected abstract void loadPrices();

    /** Whether the rows need more than one page. */
    protected abstract boolean hasFullPage();

    protected abstract boolean hasMore();

    /** Whether the list is written page by page. */
    public abstract boolean isEnabled();

    /** Writes the next page. */
    @Override
    public abstract void writeTo(OutputStream stream) throws FormException;

    protected abstract Form newDocument();

    /** The template of the page being written, built afresh for each page. */
    protected Form getDocument() {
        return configure(newDocument());
    }

    protected void fillDatum(DatumForm form) {
        fillDate(form);
    }

    @Override
    protected boolean isMultiPage() {
        loadPrices();
        return isEnabled() && hasFullPage();
    }

    @Override
    protected boolean hasNextPage() {
        return hasMore();
    }

    @Override
    protected void writeDocument(OutputStream out) throws FormException {
        writeTo(out);
    }
}
