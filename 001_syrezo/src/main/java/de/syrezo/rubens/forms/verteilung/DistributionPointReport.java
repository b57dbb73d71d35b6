/*
 * Renders a distribution-point overview as an A4 portrait PDF with two tables per page. Each table
 * lists point names with three numeric columns and running totals. writePdf fills pages in order
 * and carries the totals across tables and pages in instance fields. It then revisits every page
 * to add a "page X of Y" footer and, when showSummary is set, the sender barcode block.
 * writeSummaryPdf instead prints one page of blank tables. Both methods replace the shared pdf
 * field, so an instance must not write two documents at once.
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
import de.syrezo.rubens.util.NumberFormatter;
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

public class DistributionPointReport {

	private static final String DELIVERY_LABEL = "Delivery";
	private static final double MARGIN = 20;
	private static final double SPACING = 15;
	private static final double ROW_HEIGHT = 30;
	private static final double LINE_WIDTH = .4;
	private static final TextStyle HEADER_FONT = TextStyle.of(8, DELIVERY_LABEL, Color.BLACK, TextStyle.Style.BOLD);
	private static final TextStyle SMALL_FONT = TextStyle.of(6, DELIVERY_LABEL, Color.BLACK);
	private static final TextStyle BODY_FONT = TextStyle.of(7, "Courier", Color.BLACK);
	private static final TextStyle BODY_BOLD_FONT = BODY_FONT.withStyles(TextStyle.Style.BOLD);
	private static final TextStyle FOOTER_FONT = TextStyle.of(6, DELIVERY_LABEL, Color.BLACK, TextStyle.Style.BOLD);
	/**
	 * Each table holds at most 51 body rows including sum rows. drawRows keeps one of them for the
	 * closing sum, and on every table after the first it also uses one for the carry-over line.
	 */
	private static final int ROWS_PER_PAGE = 51;
	/**
	 * The widths are for the name column, the bundle column and the two tariff zones A and B.
	 * TABLE_WIDTH is their sum, 270, so the second table starts at MARGIN + 270 + 5 = 295.
	 */
	private static final double[] COLUMN_WIDTHS = new double[] { 150, 40, 40, 40 };
	private static final double TABLE_WIDTH = Arrays.stream(COLUMN_WIDTHS).reduce(0d, Double::sum);

	private final PdfContext context;
	private final boolean showSummary;
	/**
	 * Copied into a new list, so later changes to the caller's list do not alter the report. A
	 * null list stays null, so writePdf needs a non-null list, while writeSummaryPdf never reads
	 * rows.
	 */
	private final List<DistributionRow> rows;

	private PdfDocument pdf;
	/**
	 * Running sums that writePdf resets and drawRows increases. They carry over between tables and
	 * pages, so the carry-over and subtotal rows show cumulative values.
	 */
	private int totalBundles;
	private int totalShipments;
	private int totalPieces;

	public DistributionPointReport(PdfContext context, boolean showSummary, List<DistributionRow> rows) {
		this.context = context;
		this.showSummary = showSummary;
		this.rows = rows == null ? null : new ArrayList<>(rows);
	}

	// Writes a blank form: two empty tables side by side
	public void writeSummaryPdf(OutputStream out) throws PdfException {
		try {
			this.pdf = LabelPrinter.createLabel(out, PageFormat.A4_PORTRAIT);

			// Two blank tables of 51 rows each, with the second placed one table width plus 5 to
			// the right.
			drawEmptyRows(MARGIN, MARGIN);
			drawEmptyRows(MARGIN + TABLE_WIDTH + 5, MARGIN);
			// Unlike writePdf, no page footer is drawn here, and the sender block appears only
			// when showSummary is set.
			drawSender();

			pdf.save(null, null, LabelPrinter.createOptions(context));
		} catch (IOException e) {
			// IO failures from drawing or saving reach the caller wrapped in PdfException.
			throw new PdfException(e);
		}
	}

	public void writePdf(OutputStream out) throws PdfException {
		// Resetting the totals lets a second call on the same instance start again from zero.
		totalBundles = 0;
		totalShipments = 0;
		totalPieces = 0;
		try {
			this.pdf = LabelPrinter.createLabel(out, PageFormat.A4_PORTRAIT);

			// each page holds two tables side by side
			int offset = 0;
			// Each pass fills one page with up to two tables, and offset advances by the data rows
			// each drawRows call used. For 120 rows: table one takes 50, table two takes 49 after
			// its carry-over row, and page two takes the last 21 and closes with Gesamtsummen.
			// With an empty list no table is drawn.
			while (offset < rows.size()) {
				if (offset > 0) {
					// The first pass draws on the document's current page, so a new page is needed
					// only from the second pass on.
					pdf.newPage();
				}

				offset += drawRows(MARGIN, MARGIN, offset);
				offset += drawRows(MARGIN + TABLE_WIDTH + 5, MARGIN, offset);
			}

			// Footers are drawn in a second pass because the total page count is known only after
			// all rows are laid out.
			int pageCount = pdf.getPageCount();
			for (int i = 1; i <= pageCount; i++) {
				pdf.selectPage(i);
				drawPageFooter(i, pageCount);
			}

			pdf.save(null, null, LabelPrinter.createOptions(context));
		} catch (IOException e) {
			throw new PdfException(e);
		}

	}

	/**
	 * Draws the header and then 51 empty rows with the same four cells as the data tables, placed
	 * below the 30-unit header row.
	 */
	private void drawEmptyRows(double x, double y) throws IOException {
		PageImageInserter rowInserter = drawTableHeader(x, y);

		for (int i = 0; i < ROWS_PER_PAGE; i++) {
			rowInserter.addCell(leftCell("")).addCell(rightCell("")).addCell(rightCell("")).addCell(rightCell("")).endRow();
		}

		rowInserter.drawAt(x, y + ROW_HEIGHT);
	}

	/**
	 * Draws one table starting at row offset and returns how many data rows it used. It returns 0
	 * without drawing anything when offset is past the end, so the caller can always request the
	 * second table. At most 50 data rows fit, or 49 when a carry-over row opens the table.
	 */
	private int drawRows(double x, double y, int offset) throws IOException {
		if (offset >= rows.size()) {
			return 0;
		}

		PageImageInserter rowInserter = drawTableHeader(x, y);

		// one row is reserved for the sums
		int rowCount = ROWS_PER_PAGE - 1;

		// Every table after the first starts with an Übertrag row repeating the totals so far,
		// which costs one data slot.
		if (offset > 0) {
			rowInserter
			.addCell(totalCell("Übertrag:"))
			.addCell(totalCell(formatNumber(totalBundles)))
			.addCell(totalCell(formatNumber(totalShipments)))
			.addCell(totalCell(formatNumber(totalPieces)))
			.endRow();

			rowCount--;
		}

		boolean reachedEnd = false;
		int count = 0;
		for (int i = 0; i < rowCount; i++) {
			// Stops early when the list runs out; reachedEnd then selects the closing totals
			// label.
			if (i + offset >= rows.size()) {
				reachedEnd = true;
				break;
			}

			DistributionRow row = rows.get(i + offset);

			rowInserter.addCell(leftCell(row.getName()))
			.addCell(rightCell(formatNumberWithGrouping(row.getZones())))
			.addCell(rightCell(formatNumberWithGrouping(row.getContainers())))
			.addCell(rightCell(formatNumberWithGrouping(row.getShipments()))).endRow();

			// Column 2 prints zones and adds them to totalBundles, column 3 prints containers into
			// totalShipments, and column 4 prints shipments into totalPieces; the sum rows keep
			// this order. The sums are int and wrap on overflow.
			totalBundles += row.getZones();
			totalShipments += row.getContainers();
			totalPieces += row.getShipments();
			count++;
		}

		// Gesamtsummen also labels a table whose data exactly fills its 50 or 49 slots. Otherwise
		// Zwischensummen marks a subtotal that the next table carries over.
		if (reachedEnd || offset + count >= rows.size()) {
			rowInserter
			.addCell(totalCell("Gesamtsummen:"))
			.addCell(totalCell(formatNumber(totalBundles)))
			.addCell(totalCell(formatNumber(totalShipments)))
			.addCell(totalCell(formatNumber(totalPieces)))
			.endRow();
		} else {
			rowInserter
			.addCell(totalCell("Zwischensummen:"))
			.addCell(totalCell(formatNumber(totalBundles)))
			.addCell(totalCell(formatNumber(totalShipments)))
			.addCell(totalCell(formatNumber(totalPieces)))
			.endRow();
		}

		// Body rows are drawn one ROW_HEIGHT below the table origin, so they start under the
		// 30-unit header row with the numbering row first.
		rowInserter.drawAt(x, y + ROW_HEIGHT);

		return count;
	}

	/**
	 * Draws the 30-unit header row, where the tariff-zone cell spans columns 3 and 4. It then
	 * writes the sub-labels A and B inside that cell, with a 5-unit divider between them. It
	 * returns a fresh inserter that already holds the numbered 1–4 row, so callers append body
	 * rows and draw it at y + ROW_HEIGHT.
	 */
	private PageImageInserter drawTableHeader(double x, double y) throws IOException {
		pdf.setStroke(LINE_WIDTH, Color.BLACK);
		PageImageInserter rowInserter = PdfFactory.newImageInserter(pdf);
		rowInserter.setSpacing(SPACING);

		rowInserter.beginRow(ROW_HEIGHT)
		.addCell(headerCell("Verteilstellen")).cellWidth(COLUMN_WIDTHS[0])
		.addCell(headerCell("Zahl der Gebinde")).cellWidth(COLUMN_WIDTHS[1])
		.addCell(headerCell("Zahl der Sendungen in Tarifzone\n")).cellWidth(COLUMN_WIDTHS[2] +  COLUMN_WIDTHS[3])
		.endRow();

		rowInserter.drawAt(x, y);

		pdf.setFont(HEADER_FONT);
		// A is centred over column 3, starting at x + 150 + 40 = x + 190, and bottom-aligned in a
		// 28-high box inside the header row.
		pdf.drawText(BoxRect.of(x+COLUMN_WIDTHS[0]+COLUMN_WIDTHS[1], y, COLUMN_WIDTHS[2], 28), "A",
				Alignment.CENTER, VerticalAlignment.BOTTOM, false);

		// The divider at x + 230 starts at the header row's lower edge, y + ROW_HEIGHT, and runs 5
		// units back toward y.
		pdf.moveTo(x+COLUMN_WIDTHS[0]+COLUMN_WIDTHS[1]+COLUMN_WIDTHS[2], y + ROW_HEIGHT);
		pdf.verticalLineTo(pdf.getCurrentY() - 5);
		pdf.drawText(BoxRect.of(x+COLUMN_WIDTHS[0]+COLUMN_WIDTHS[1]+COLUMN_WIDTHS[2], y, COLUMN_WIDTHS[3], 28), "B",
				Alignment.CENTER, VerticalAlignment.BOTTOM, false);

		// A second inserter is needed because the first has already been drawn, and the numbering
		// row has to precede every body row.
		rowInserter = PdfFactory.newImageInserter(pdf);
		rowInserter.setSpacing(SPACING);

		rowInserter.beginRow(10).addCell(smallHeaderCell("1")).cellWidth(COLUMN_WIDTHS[0])
		.addCell(smallHeaderCell("2")).cellWidth(COLUMN_WIDTHS[1])
		.addCell(smallHeaderCell("3")).cellWidth(COLUMN_WIDTHS[2])
		.addCell(smallHeaderCell("4")).cellWidth(COLUMN_WIDTHS[3])
		.endRow();

		return rowInserter;
	}

	private TableCell headerCell(String label) {
		return new TableCell(label, HEADER_FONT, Alignment.CENTER, VerticalAlignment.CENTER, false, 2d,
				false);
	}

	private TableCell smallHeaderCell(String label) {
		return new TableCell(label, SMALL_FONT, Alignment.CENTER, VerticalAlignment.CENTER, false, 2d,
				false);
	}

	private TableCell leftCell(String label) {
		return TableCell.of(label, BODY_FONT, Alignment.LEFT, VerticalAlignment.CENTER, 2d, false);
	}

	private TableCell rightCell(String label) {
		return TableCell.of(label, BODY_FONT, Alignment.RIGHT, VerticalAlignment.CENTER, 2d, false);
	}

	/**
	 * Right-aligned like number cells but bold; used for every carry-over and sum row.
	 */
	private TableCell totalCell(String label) {
		TableCell cell = rightCell(label);
		cell.setStyle(BODY_BOLD_FONT);
		return cell;
	}

	private String formatNumber(int value) {
		return NumberFormatter.format(value);
	}

	/**
	 * Body values call NumberFormatter with true, while the sum rows use the single-argument form.
	 */
	private String formatNumberWithGrouping(int value) {
		return NumberFormatter.format(value, true);
	}

	/**
	 * Writes the "page X of Y" line at x MARGIN and at page height minus MARGIN minus 4, then the
	 * sender block on the same page.
	 */
	private void drawPageFooter(int pageNum, int pageCount) throws IOException {
		pdf.moveTo(MARGIN, pdf.getPageHeight() - MARGIN - 4);

		pdf.setFont(FOOTER_FONT);
		pdf.beginText();
		pdf.showText(MessageFormat.format("Übersicht der Verteilstellen Seite {0} von {1}", pageNum, pageCount));
		pdf.endText();
		drawSender();
	}

	/**
	 * Does nothing unless showSummary is set. Otherwise it renders the barcode block through
	 * BarcodeRenderer at x MARGIN and at page height minus SPACING.
	 */
	private void drawSender() throws IOException {
		if (!showSummary) {
			return;
		}

		BarcodeRenderer.render(context, pdf, TextStyle.of(8, DELIVERY_LABEL, Color.BLACK), BoxRect.position(MARGIN),
				BoxRect.position(pdf.getPageHeight() - SPACING));
	}
}
