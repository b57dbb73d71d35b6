package de.syrezo.rubens.forms.delivery;

import de.syrezo.common.numeric.NumberUtils;
import de.syrezo.common.text.Strings;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.DocumentInfo;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PageImageInserter;
import de.syrezo.pdf.PageImageInserter.TableCell;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.TextStyle.Style;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.pdf.factory.PdfFactory;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.forms.Person;
import de.syrezo.rubens.label.print.LabelPrinter;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Renders the delivery list of one BundleSlipData as an A4 portrait PDF. It holds three party
 * blocks, the delivery header, a shipment table continued over as many pages as needed, and a
 * footer on every page.
 */
public class DeliveryListPdf {
	private static final double MARGIN = 40, HEADER_HEIGHT = 150;
	private static final TextStyle boldFont = TextStyle.create(10, "Delivery", Color.BLACK, Style.BOLD), regularFont = TextStyle.create(10, "Delivery", Color.BLACK), courierFont = TextStyle.create(10, "Courier", Color.BLACK);
	private final BundleSlipData order;
	/**
	 * Running totals, rebuilt by each drawShipments call. copies holds the last running number
	 * handed out, and barcode holds the summed weight.
	 */
	private BundleSlipData.BundleLine totals;
	
	public DeliveryListPdf(final BundleSlipData order) {
		this.order = order;
	}

	/**
	 * Write the data to the given output stream.
	 */
	public void writePdf(final OutputStream stream) throws IOException {
		PdfDocument doc = LabelPrinter.createLabel(stream, PageFormat.A4_PORTRAIT, null, null);
		drawParty(doc, 80, "Zahlungspflichtiger", this.order.getHeaderLabel());
		drawParty(doc, 140, "Einlieferer", this.order.getFooterLabel());
		drawParty(doc, 200, "Absender", this.order.getLabelLeft());
		drawDeliveryHeader(doc, 270);
		drawShipments(doc, 350);
		// draw footer; must be done after page count is known
		int pageCount = doc.getPageCount();
		// Pages are numbered from 1, so the loop runs up to and including pageCount.
		for (int i = 1; i <= pageCount; i++) {
			doc.setPage(i);
			drawPageFooter(doc, this.order.getRecipientCity(), pageCount);
		}
		doc.finish(null, null, DocumentInfo.create());
	}
	
	/**
	 * Draw party data.
	 */
	private void drawParty(final PdfDocument doc, final double top, final String caption, final Person data) throws IOException {
		// Values start at 40 + 150 = 190; here HEADER_HEIGHT is used as a horizontal offset.
		final double labelX = MARGIN, valueX = MARGIN + HEADER_HEIGHT;
		doc.moveTo(labelX, top);
		doc.setStyle(boldFont); doc.writeText(caption + "\n");
		doc.setX(labelX); doc.setStyle(regularFont); doc.writeText("Post-Kundennummer:");
		// A null party still writes every line with empty values, so the block keeps its height.
		doc.setX(valueX); doc.setStyle(courierFont); doc.writeText((data == null ? "" : data.getCustomerNumber()) + "\n");
		doc.setX(labelX); doc.setStyle(regularFont); doc.writeText("Name:");
		doc.setX(valueX); doc.setStyle(courierFont); doc.writeText((data == null ? "" : data.getTitle()) + "\n");
		doc.setX(labelX); doc.setStyle(regularFont); doc.writeText("Anschrift:");
		doc.setX(valueX); doc.setStyle(courierFont); doc.writeText((data == null ? "" : data.getCompanyName()) + "\n");
		doc.setX(valueX); doc.writeText((data == null ? "" : data.getFullName()) + "\n");
	}

	/**
	 * Draw delivery data.
	 */
	private void drawDeliveryHeader(final PdfDocument doc, final double top) throws IOException {
		// draw static texts
		final double labelX = MARGIN, valueX = MARGIN + HEADER_HEIGHT;
		doc.moveTo(labelX, top);
		doc.setStyle(boldFont); doc.writeText("Einlieferung\n");
		doc.setX(labelX); doc.setStyle(regularFont); doc.writeText("DV-Bearbeitungstag:");
		// formatDate and withNewline turn null into an empty but terminated line, so the next
		// label still starts on its own row.
		doc.setX(valueX); doc.setStyle(courierFont); doc.writeText(withNewline(formatDate(this.order.getDispatchDate())));
		doc.setX(labelX); doc.setStyle(regularFont); doc.writeText("Auftragsnummer:");
		doc.setX(valueX); doc.setStyle(courierFont); doc.writeText(withNewline(this.order.getRecipientName()));
		// The city box in the last row is placed from this y with a fixed 360 x 25 rect, not from
		// the text cursor.
		final double rowTop = doc.getY();
		doc.setX(labelX); doc.setStyle(regularFont); doc.writeText("Bezeichnung der Sendungsart:");
		doc.setX(valueX); doc.setStyle(courierFont); doc.writeText(withNewline(this.order.getRecipientStreet()));
		doc.setX(labelX); doc.setStyle(regularFont); doc.writeText("Bezeichnung der Einlieferung:");
		doc.setX(valueX); doc.setStyle(courierFont); doc.writeInBox(BoxRect.create(valueX, rowTop, 360, 25), this.order.getRecipientCity(), Alignment.LEFT, VerticalAlignment.TOP, false);
	}
	
	/**
	 * Draw delivered shipments.
	 */
	private void drawShipments(final PdfDocument doc, final double top) throws IOException {
		// running totals of all shipment lines
		this.totals = new BundleSlipData.BundleLine();
		// addShipmentRow adds onto getBarcode(), so it must be non-null before the first row.
		this.totals.setBarcode(Mass.ZERO);
		this.totals.setExtraText(Money.ZERO);
		// draw static texts
		doc.moveTo(MARGIN, top);
		doc.setStyle(boldFont); doc.writeText("Sendungen\n");
		// table content
		double tableTop = top + 5;
		// first page and other pages have different table positions
		boolean firstPage = true;
		// The first page takes at most 35 rows below the header blocks. Each later page takes at
		// most 58, with its table starting at y 80.
		PageImageInserter table = PdfFactory.newImageInserter(doc);
		drawColumnHeaders(doc, table, tableTop);
		// insert rows on front page
		int firstIdx = 0, lastIdx = addShipmentRows(table, firstIdx, 35);
		// get total count of entries to insert
		final int itemCount = (order.getItems() == null ? 0 : order.getItems().size()) +
				(order.getExtraItems() == null ? 0 : order.getExtraItems().size());
		// draw one page after the other and insert rows
		while (lastIdx < itemCount) {
			// fill previous page
			table.moveTo(MARGIN, firstPage ? tableTop : 80);
			
			// draw column headers again
			doc.newPage();
			firstPage = false;
			// One inserter per page; the previous one was placed by moveTo before newPage.
			table = PdfFactory.newImageInserter(doc);
			drawColumnHeaders(doc, table, 80);
			
			// add some rows and repeat if more is left
			firstIdx = lastIdx;
			// addShipmentRows returns the rows added on this page, so lastIdx becomes the next
			// unprinted index. Each pass adds at least one row while lastIdx < itemCount, so the
			// loop ends. Section label rows do not count against the limit.
			lastIdx = firstIdx + addShipmentRows(table, firstIdx, 58);
		}
		
		// pack sum row into current page
		TableCell sumCaption = labelCell("Summe:");
		sumCaption.setVerticalAlignment(VerticalAlignment.BOTTOM);
		// Anzahl shows totals.getCopies(), the last running number, which equals the summed
		// copies; e.g. lines of 3 and 5 copies give 8.
		table.addCell(sumCaption).setRowHeight(16); table.addCell(valueCell("")); table.addCell(valueCell("")); table.addCell(valueCell(NumberFormatter.formatDecimal(this.totals.getCopies()))); table.addCell(valueCell(formatAmount(this.totals.getBarcode().getValue().doubleValue()))); table.endRow();
		// Places the last table at tableTop if everything fit on the first page, else at 80.
		table.moveTo(MARGIN, firstPage ? tableTop : 80);
		
		// draw bottom-hook over table bottom
		doc.setLineStyle(1, Color.BLACK); doc.moveTo(MARGIN, doc.getY() - 12); doc.setWidth(550);
	}
	
	/**
	 * Add rows to the given table.
	 * @param table the table to write to
	 * @param firstIdx index in items and extra items, where we should start at
	 * @param limit maximum count of rows to add
	 * @return number of added rows
	 */
	private int addShipmentRows(final PageImageInserter table, final int firstIdx, final int limit) {
		// Items and extra items form one index range, items first and extras after. With 30 items,
		// firstIdx 35 means extra item 5.
		int addedOnPage = 0;
		final int briefCount = this.order.getItems() == null ? 0 : this.order.getItems().size();
		if (briefCount > firstIdx) {
			// The section label only comes before the section's first row, so it appears once, on
			// the page where the section begins.
			if (firstIdx == 0) {
				TableCell briefRangeLabel = labelCell("Standard/Kompakt");
				briefRangeLabel.setVerticalAlignment(VerticalAlignment.BOTTOM);
				table.addCell(briefRangeLabel).setRowHeight(16).endRow();
			}
			for (int i = firstIdx; i < briefCount; i++) {
				addShipmentRow(table, this.order.getItems().get(i));
				if (++addedOnPage >= limit) break;
			}
		}

		// Stays 0 while firstIdx is still inside the items range.
		final int bigIdx = Math.max(0, firstIdx - briefCount);
		final int postageExtraCount = this.order.getExtraItems() == null ? 0 : this.order.getExtraItems().size();
		// Extras are added only if the items left room on this page.
		if (addedOnPage < limit && postageExtraCount > bigIdx) {
			if (bigIdx == 0) {
				TableCell bigRangeLabel = labelCell("Groß/Maxi");
				bigRangeLabel.setVerticalAlignment(VerticalAlignment.BOTTOM);
				table.addCell(bigRangeLabel).setRowHeight(16).endRow();
			}

			for (int i = bigIdx; i < postageExtraCount; i++) {
				addShipmentRow(table, this.order.getExtraItems().get(i));
				if (++addedOnPage >= limit) break;
			}
		}
		return addedOnPage;
	}
	
	/**
	 * Draw footer to the current page of the PDF document.
	 */
	private void drawPageFooter(final PdfDocument doc, final String projectName, final int pageCount) throws IOException {
		final double top = 20;
		doc.setLineStyle(1, Color.BLACK);
		doc.moveTo(MARGIN, top);
		doc.drawLine(doc.getWidth() - MARGIN, doc.getY());
		// rightX is the page width less 80, so right-aligned boxes end at width - MARGIN, where
		// the rules end. Left boxes end 100 earlier.
		final double firstLineY = top + 5, secondLineY = top + 22, rightX = doc.getWidth() - 2 * MARGIN, leftWidth = rightX - 100, boxHeight = 14;
		doc.setStyle(boldFont);
		doc.writeInBox(BoxRect.create(MARGIN, firstLineY, leftWidth, boxHeight), "Versandplan \"Briefe 50+ International\"", Alignment.LEFT, VerticalAlignment.TOP, true);
		doc.setStyle(TextStyle.create(11, "Delivery", Color.BLACK));
		// A null project name prints as "Projekt: null" through string concatenation.
		doc.writeInBox(BoxRect.create(MARGIN, secondLineY, leftWidth, boxHeight), "Projekt: " + projectName, Alignment.LEFT, VerticalAlignment.BOTTOM);
		doc.setStyle(TextStyle.create(11, "Delivery", Color.BLACK));
		doc.writeInBox(BoxRect.create(MARGIN, firstLineY, rightX, boxHeight), "Seite " + doc.getPageNumber() + " von " + pageCount, Alignment.RIGHT, VerticalAlignment.TOP, true);
		doc.writeInBox(BoxRect.create(MARGIN, secondLineY, rightX, boxHeight), "Stand: " + new SimpleDateFormat("dd.MM.yyyy").format(new Date()), Alignment.RIGHT, VerticalAlignment.BOTTOM, true);
		doc.moveTo(MARGIN, secondLineY + 21);
		doc.drawLine(doc.getWidth() - MARGIN, doc.getY());
	}

	/**
	 * Draw table heading for the shipments area.
	 */
	private void drawColumnHeaders(PdfDocument doc, PageImageInserter table, final double top) throws IOException {
		TableCell countryLabel = labelCell("Land");
		table.addCell(countryLabel).setColumnWidth(100);
		int columnWidth = 100;
		table.addCell(rightLabelCell("von")).setColumnWidth(columnWidth);
		table.addCell(rightLabelCell("bis")).setColumnWidth(columnWidth);
		table.addCell(rightLabelCell("Anzahl")).setColumnWidth(columnWidth);
		table.addCell(rightLabelCell("Gewicht (kg)")).setColumnWidth(columnWidth + 10);
		table.endRow();
		// 140 + 4 * 100 + 10 = 550, the width of the closing line in drawShipments; the five
		// columns themselves sum to 510.
		doc.setLineStyle(1, Color.BLACK); doc.moveTo(MARGIN, top + 13); doc.setWidth(140 + columnWidth * 4 + 10);
	}
	
	/**
	 * Add a row for the given shipment line to the table and add it to the totals.
	 * @param table the table to write to
	 * @param ebq shipment line
	 */
	private void addShipmentRow(final PageImageInserter table, final BundleSlipData.BundleLine ebq) {
		// Rows are numbered continuously across all lines and pages. With totals at 8 and a line
		// of 4 copies, the row shows 9 to 12 and totals becomes 12. A line of 0 copies shows 9 to
		// 8 and leaves totals unchanged.
		final int fromIndex = this.totals.getCopies() + 1;
		final int toIndex = fromIndex + ebq.getCopies() - 1;
		this.totals.setCopies(toIndex);
		this.totals.setBarcode(this.totals.getBarcode().add(ebq.getBarcode()));
		
		// Leading spaces indent the line under its section label.
		table.addCell(labelCell("      " + ebq.getCaption()));
		table.addCell(valueCell(NumberFormatter.formatDecimal(fromIndex)));
		table.addCell(valueCell(NumberFormatter.formatDecimal(toIndex)));
		table.addCell(valueCell(NumberFormatter.formatDecimal(ebq.getCopies())));
		table.addCell(valueCell(formatAmount(ebq.getBarcode().getValue().doubleValue())));
		table.endRow();
	}
	
	private TableCell labelCell(final String text) {
		return TableCell.create(text, regularFont, Alignment.LEFT, VerticalAlignment.CENTER, 0.0, true);
	}

	private TableCell rightLabelCell(final String text) {
		return TableCell.create(text, regularFont, Alignment.RIGHT, VerticalAlignment.CENTER, 0.0, true);
	}
	
	private TableCell valueCell(final String text) {
		return TableCell.create(text, courierFont, Alignment.RIGHT, VerticalAlignment.CENTER, 0.0, true);
	}
	
	/**
	 * Convert given string by appending a newline character.
	 * @param s string or <code>null</code>
	 * @return newline-terminated string or empty string
	 */
	private String withNewline(final String s) {
		return (s == null ? "" : s) + "\n";
	}
	
	/**
	 * Convert the given timestamp to its string representation.
	 */
	private String formatDate(final Date timestamp) {
		// null gives an empty string rather than an exception.
		if (timestamp == null)
			return "";
		else
			return new SimpleDateFormat("dd.MM.yyyy").format(timestamp);
	}
	
	/**
	 * Format an amount and return the result as string.
	 * @param amount amount or <code>null</code>
	 * @return amount formatted and padded to 12 characters or an empty string
	 */
	private String formatPeriod(final Money amount) {
		if (amount == null)
			return "";
		else
			return Strings.padLeft(formatAmount(amount.getAmount().doubleValue()), " ", 12);
	}

	/**
	 * Format a Decimal and return the result as String.
	 */
	private String formatAmount(double amount) {
		return NumberUtils.format(amount, 2, false, ",", ".");
	}
}
