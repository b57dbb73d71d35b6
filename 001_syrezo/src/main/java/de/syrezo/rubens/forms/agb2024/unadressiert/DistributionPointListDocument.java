package de.syrezo.rubens.forms.agb2024.unadressiert;

import de.syrezo.rubens.forms.agb2024_2.unadressiert.DistributionPoint;
import de.syrezo.rubens.forms.agb2024_2.unadressiert.DistributionPointReport;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.pdf.PdfException;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The Verteilstellenliste as a PDF: drawn by the period's distribution point report, either blank
 * (writeTo) or with one line per row over as many pages as the rows need (writeDocument).
 */
class DistributionPointListDocument {
	private final PdfContext context;
	private final boolean readOnly;
	private final List<DistributionPointRow> rows;

	DistributionPointListDocument(PdfContext context, boolean readOnly, List<DistributionPointRow> rows) {
		this.context = context;
		this.readOnly = readOnly;
		this.rows = rows;
	}

	/** The blank list: the empty tables of one page. */
	void writeTo(OutputStream os) throws PdfException {
		new DistributionPointReport(context, readOnly, null).writeSinglePage(os);
	}

	/** The list with the rows, with carry-over and totals. */
	void writeDocument(OutputStream os) throws PdfException {
		List<DistributionPoint> points = new ArrayList<>();
		for (DistributionPointRow row : rows) {
			DistributionPoint point = new DistributionPoint();
			point.setName(row.getName());
			point.setBundles(row.getCount());
			point.setShipmentsZoneOne(row.getWeight());
			point.setShipmentsZoneTwo(row.getAmount());
			points.add(point);
		}
		new DistributionPointReport(context, readOnly, points).writePaged(os);
	}
}
