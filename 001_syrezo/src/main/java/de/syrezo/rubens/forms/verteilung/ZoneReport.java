/*
 * Renders a target-area list as an A4 portrait PDF. Each page carries two tables side by side,
 * with town and district columns under a shared Zielgebiete header. writePdf lays out the rows
 * page by page without sums. It then revisits every page to add a "page X of Y" footer and, when
 * showSummary is set, the sender barcode block. The layout follows DistributionPointReport, but
 * with two columns and no sum rows.
 */
package de.syrezo.rubens.forms.verteilung;

import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.PageImageInserter;
import de.syrezo.pdf.PageImageInserter.TableCell;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.pdf.factory.PdfFactory;
import de.syrezo.rubens.label.print.BarcodeRenderer;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.label.print.PdfContext;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ZoneReport {

	private static final String DELIVERY_LABEL = "Delivery";
	private static final double MARGIN = 20;
	private static final double SPACING = 15;
	private static final double ROW_HEIGHT = 30;
	private static final double LINE_WIDTH = .4;
	private static final TextStyle HEADER_FONT = TextStyle.of(8, DELIVERY_LABEL, Color.BLACK, TextStyle.Style.BOLD);
	private static final TextStyle ZONE_FONT = TextStyle.of(7, DELIVERY_LABEL, Color.BLACK);
	/**
	 * Used only for the 1/2 numbering row; data cells use ZONE_FONT at size 7.
	 */
	private static final TextStyle BODY_FONT = ZONE_FONT.withSize(6);
	private static final TextStyle BODY_BOLD_FONT = TextStyle.of(6, DELIVERY_LABEL, Color.BLACK, TextStyle.Style.BOLD);
	/**
	 * No slots are reserved for sums, so each table takes up to 51 data rows and a full page holds
	 * 102.
	 */
	private static final int ROWS_PER_PAGE = 51;
	/**
	 * TABLE_WIDTH is 150 + 120 = 270, so the second table starts at MARGIN + 275 = 295.
	 */
	private static final double[] COLUMN_WIDTHS = new double[] { 150, 120 };
	private static final double TABLE_WIDTH = Arrays.stream(COLUMN_WIDTHS).reduce(0d, Double::sum);

	private final PdfContext context;
	private final boolean showSummary;
	private final List<ZoneRow> rows;

	private PdfDocument pdf;

	public ZoneReport(PdfContext context, boolean showSummary, List<ZoneRow> rows) {
		this.context = context;
		this.showSummary = showSummary;
		// A null list stays null, so writePdf needs a non-null list.
		this.rows = rows == null ? null : new ArrayList<>(rows);
	}

	public void writePdf(OutputStream out) throws PdfException {
		try {
			this.pdf = LabelPrinter.createLabel(out, PageFormat.A4_PORTRAIT);

			// each page holds two tables side by side
			int offset = 0;
			// Two drawRows calls per page, each returning the rows it used. For example, 110 rows
			// give 51 + 51 on page one and 8 on page two, where the second table returns 0 and
			// draws nothing.
			while (offset < rows.size()) {
				if (offset > 0) {
					pdf.newPage();
				}

				offset += drawRows(MARGIN, MARGIN, offset);
				offset += drawRows(MARGIN + TABLE_WIDTH + 5, MARGIN, offset);
			}

			// Footers are drawn in a second pass because the page count is known only after all
			// rows are placed.
			int pageCount = pdf.getPageCount();
			for (int i = 1; i <= pageCount; i++) {
				pdf.selectPage(i);
				drawPageFooter(i, pageCount);
			}

			pdf.save(null, null, LabelPrinter.createOptions(context));
		} catch (IOException e) {
			// IO failures from drawing or saving reach the caller wrapped in PdfException.
			throw new PdfException(e);
		}
	}

	/**
	 * Draws one table from offset and returns the number of data rows drawn. It returns 0 without
	 * drawing a header when offset is past the end.
	 */
	private int drawRows(double x, double y, int offset) throws IOException {
		if (offset >= rows.size()) {
			return 0;
		}

		PageImageInserter rowInserter = drawTableHeader(x, y);

		int rowCount = ROWS_PER_PAGE;

		int count = 0;
		for (int i = 0; i < rowCount; i++) {
			// Stops when the list runs out, which leaves the last table shorter than 51 rows.
			if (i + offset >= rows.size()) {
				break;
			}

			ZoneRow row = rows.get(i + offset);

			rowInserter
			.addCell(leftCell(row.getTown()))
			.addCell(leftCell(row.getDistrict())).endRow();

			count++;
		}

		// Body rows go one ROW_HEIGHT below the origin, under the header row, with the numbering
		// row first.
		rowInserter.drawAt(x, y + ROW_HEIGHT);

		return count;
	}

	/**
	 * Draws one header cell spanning both columns, then the Orte and Ortsteile labels
	 * bottom-aligned inside it, with a 5-unit divider at x + 150 between them. It returns a new
	 * inserter holding the 1/2 numbering row, which the body rows follow.
	 */
	private PageImageInserter drawTableHeader(double x, double y) throws IOException {
		pdf.setStroke(LINE_WIDTH, Color.BLACK);
		PageImageInserter rowInserter = PdfFactory.newImageInserter(pdf);
		rowInserter.setSpacing(SPACING);

		rowInserter.beginRow(ROW_HEIGHT)
		.addCell(headerCell("Zielgebiete\n")).cellWidth(TABLE_WIDTH)
		.endRow();

		rowInserter.drawAt(x, y);

		pdf.setFont(HEADER_FONT);
		pdf.drawText(BoxRect.of(x, y, COLUMN_WIDTHS[0], 28), "Orte",
				Alignment.CENTER, VerticalAlignment.BOTTOM, false);

		pdf.moveTo(x+COLUMN_WIDTHS[0], y + ROW_HEIGHT);
		pdf.verticalLineTo(pdf.getCurrentY() - 5);
		pdf.drawText(BoxRect.of(x+COLUMN_WIDTHS[0], y, COLUMN_WIDTHS[1], 28), "Ortsteile",
				Alignment.CENTER, VerticalAlignment.BOTTOM, false);

		rowInserter = PdfFactory.newImageInserter(pdf);
		rowInserter.setSpacing(SPACING);

		rowInserter.beginRow(10).addCell(smallHeaderCell("1")).cellWidth(COLUMN_WIDTHS[0])
		.addCell(smallHeaderCell("2")).cellWidth(COLUMN_WIDTHS[1])
		.endRow();

		return rowInserter;
	}

	private TableCell headerCell(String label) {
		return new TableCell(label, HEADER_FONT, Alignment.CENTER, VerticalAlignment.CENTER, false, 2d,
				false);
	}

	private TableCell smallHeaderCell(String label) {
		return new TableCell(label, BODY_FONT, Alignment.CENTER, VerticalAlignment.CENTER, false, 2d,
				false);
	}

	private TableCell leftCell(String label) {
		return TableCell.of(label, ZONE_FONT, Alignment.LEFT, VerticalAlignment.CENTER, 2d, false);
	}

	/**
	 * Writes the "page X of Y" line at x MARGIN and at page height minus MARGIN minus 4, then the
	 * sender block.
	 */
	private void drawPageFooter(int pageNum, int pageCount) throws IOException {
		pdf.moveTo(MARGIN, pdf.getPageHeight() - MARGIN - 4);

		pdf.setFont(BODY_BOLD_FONT);
		pdf.beginText();
		pdf.showText(MessageFormat.format("Übersicht der Zielgebiete Seite {0} von {1}", pageNum, pageCount));
		pdf.endText();
		drawSender();
	}

	/**
	 * Draws nothing unless showSummary is set; otherwise it places the barcode block at x MARGIN
	 * and at page height minus SPACING.
	 */
	private void drawSender() throws IOException {
		if (!showSummary) {
			return;
		}

		BarcodeRenderer.render(context, pdf, TextStyle.of(8, DELIVERY_LABEL, Color.BLACK), BoxRect.position(MARGIN),
				BoxRect.position(pdf.getPageHeight() - SPACING));
	}
}
