package de.syrezo.rubens.forms.agb2023_2.teilleistungen;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.forms.DatumForm;
import de.syrezo.rubens.forms2.Form;
import de.syrezo.rubens.pdf.FormException;

import java.io.OutputStream;
import java.util.EnumSet;

/**
 * Base of the partial-service sheets whose rows may run over several pages: loadItems gathers the
 * rows before the first page, and while hasMoreRows holds another page is written; the pages are
 * joined into one PDF.
 */
abstract class TeilleistungenSheet extends TeilleistungenBaseForm<Form> {

	/** The letter sizes of the sheet, in column order. */
	protected final EnumSet<ShipmentFormat> categories = EnumSet.of(ShipmentFormat.STANDARD,
			ShipmentFormat.KOMPAKT, ShipmentFormat.GROSS, ShipmentFormat.MAXI);

	TeilleistungenSheet(TeilleistungenSource source) {
		super(source);
	}

	/** Gathers the rows of all pages; runs before the first page is written. */
	protected abstract void loadItems();

	/** Whether the rows need more than one page. */
	protected abstract boolean hasMorePages();

	protected abstract boolean hasMoreRows();

	/** Whether the sheet is written page by page. */
	public abstract boolean isPaginated();

	/** Writes the next page. */
	@Override
	public abstract void writeTo(OutputStream stream) throws FormException;

	protected abstract Form createReport();

	/** The template of the page being written, built afresh for each page. */
	protected Form getReport() {
		return configure(createReport());
	}

	protected void applyDatumForm(DatumForm form) {
		fillDate(form);
	}

	@Override
	protected boolean isMultiPage() {
		loadItems();
		return isPaginated() && hasMorePages();
	}

	@Override
	protected boolean hasNextPage() {
		return hasMoreRows();
	}

	@Override
	protected void writeDocument(OutputStream out) throws FormException {
		writeTo(out);
	}
}
