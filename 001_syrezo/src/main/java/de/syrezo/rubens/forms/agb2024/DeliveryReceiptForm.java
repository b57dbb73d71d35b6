/*
 * Renders a delivery receipt from one AgbFormData instance as an A4 PDF and writes it to the given
 * stream. generate places the sections at fixed heights from the top down: four address blocks,
 * the delivery details, the charges, and an item table that can run onto further pages. Only after
 * that does it go back to each page and add the header. The table code and the row writer share
 * the totals field, which adds up count, mass and money as rows are written and supplies the
 * closing sum row. Text is placed by moving the cursor, switching between a label style and a
 * Courier value style, and writing strings that end in a newline, so within a section each row
 * starts where the previous newline left the cursor.
 */
package de.syrezo.rubens.forms.agb2024;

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
 * Keeps its form data for its whole lifetime; generate can run more than once because
 * writeItemTable resets totals each time.
 */
public class DeliveryReceiptForm {

	private static final double LEFT_MARGIN = 40;
	private static final double ADDRESS_SECOND_Y = 150;

	private static final TextStyle HEADING_FONT = TextStyle.create(10.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD);
	private static final TextStyle LABEL_FONT = TextStyle.create(10.0, "Delivery", Color.BLACK);
	private static final TextStyle VALUE_FONT = TextStyle.create(10.0, "Courier", Color.BLACK);

	private final AgbFormData data;
	/**
	 * Running sums over every item row written; writeItemTable creates it, and it must exist
	 * before writeItemRow runs because writeItemRow reads and updates it.
	 */
	private AgbFormData.ShipmentItem totals;

	public DeliveryReceiptForm(AgbFormData data) {
		this.data = data;
	}

	public void generate(OutputStream stream) throws IOException {
		PdfDocument doc = LabelPrinter.createLabel(stream, PageFormat.A4_PORTRAIT, null, null);

		// The blocks sit at heights 80, 150, 210 and 270; only this first call passes a phone
		// argument, so only this block can show a Telefon line.
		writeAddressBlock(doc, 80, "Debitor", data.getSender(), data.getSenderName());
		writeAddressBlock(doc, ADDRESS_SECOND_Y, "Einlieferer", data.getRecipient(), null);
		writeAddressBlock(doc, 210, "Absender", data.getPickupLocation(), null);
		writeAddressBlock(doc, 270, "Optimierer", data.getReturnLocation(), null);
		writeDeliveryInfo(doc, 335);
		writeCharges(doc, 430);
		writeItemTable(doc, 540);

		// Headers are written after the table so the total page count is known for the "Seite n
		// von m" text; setPage revisits each page from 1 to that count.
		int pages = doc.getPageCount();
		for (int page = 1; page <= pages; page++) {
			doc.setPage(page);
			writePageHeader(doc, data.getPalletCount(), pages);
		}

		doc.finish(null, null, DocumentInfo.create());
	}

	private void writeAddressBlock(PdfDocument doc, double y, String title, Person person, String phone) throws IOException {
		doc.moveTo(LEFT_MARGIN, y);
		doc.setTextStyle(HEADING_FONT);
		doc.writeText(title + "\n");
		double labelX = LEFT_MARGIN;
		double valueX = 190;
		doc.setX(labelX);
		doc.setTextStyle(LABEL_FONT);
		doc.writeText("Post-Kundennummer:");
		doc.setX(valueX);
		doc.setTextStyle(VALUE_FONT);
		// A null person leaves every value empty but still prints the labels, so the block keeps
		// its shape.
		doc.writeText((person == null ? "" : person.getCustomerNumber()) + "\n");
		doc.setX(labelX);
		doc.setTextStyle(LABEL_FONT);
		doc.writeText("Name:");
		doc.setX(valueX);
		doc.setTextStyle(VALUE_FONT);
		doc.writeText((person == null ? "" : person.getTitle()) + "\n");
		doc.setX(labelX);
		doc.setTextStyle(LABEL_FONT);
		doc.writeText("Anschrift:");
		doc.setX(valueX);
		doc.setTextStyle(VALUE_FONT);
		doc.writeText((person == null ? "" : person.getCompanyName()) + "\n");
		// The full name goes on a second value line under the company name with no label, so only
		// the value column is set.
		doc.setX(valueX);
		doc.writeText((person == null ? "" : person.getFullName()) + "\n");
		if (phone != null) {
			doc.setX(labelX);
			doc.setTextStyle(LABEL_FONT);
			doc.writeText("Telefon:");
			doc.setX(valueX);
			doc.setTextStyle(VALUE_FONT);
			doc.writeText(phone + "\n");
		}
	}

	private void writeDeliveryInfo(PdfDocument doc, double y) throws IOException {
		doc.moveTo(LEFT_MARGIN, y);
		doc.setTextStyle(HEADING_FONT);
		doc.writeText("Einlieferung\n");
		double labelX = LEFT_MARGIN;
		double valueX = 190;
		doc.setX(labelX);
		doc.setTextStyle(LABEL_FONT);
		doc.writeText("DV-Bearbeitungstag:");
		doc.setX(valueX);
		doc.setTextStyle(VALUE_FONT);
		// withLineBreak turns null into an empty string and adds the newline, so a missing value
		// still moves the cursor down one row.
		doc.writeText(withLineBreak(formatDate(data.getDispatchDate())));
		doc.setX(labelX);
		doc.setTextStyle(LABEL_FONT);
		doc.writeText("Kennung FRANKIT:");
		doc.setX(valueX);
		doc.setTextStyle(VALUE_FONT);
		doc.writeText(withLineBreak(data.getReference()));
		doc.setX(labelX);
		doc.setTextStyle(LABEL_FONT);
		doc.writeText("Einlieferungstag:");
		doc.setX(valueX);
		doc.setTextStyle(VALUE_FONT);
		doc.writeText(withLineBreak(formatDate(data.getDeliveryDate())));
		doc.setX(labelX);
		doc.setTextStyle(LABEL_FONT);
		doc.writeText("Einlieferungsstelle:");
		doc.setX(valueX);
		doc.setTextStyle(VALUE_FONT);
		doc.writeText(withLineBreak(data.getOrderNumber()));
		doc.setX(labelX);
		doc.setTextStyle(LABEL_FONT);
		doc.writeText("Auftragsnummer:");
		doc.setX(valueX);
		doc.setTextStyle(VALUE_FONT);
		doc.writeText(withLineBreak(data.getCustomerNumber()));
		// Records the cursor height before the Sendungsart row; the box written at the end of the
		// section is anchored at this height in the value column, not at the current cursor.
		double y2 = doc.getCursorY();
		doc.setX(labelX);
		doc.setTextStyle(LABEL_FONT);
		doc.writeText("Bezeichnung der Sendungsart:");
		doc.setX(valueX);
		doc.setTextStyle(VALUE_FONT);
		doc.writeText(withLineBreak(data.getContainerCount()));
		doc.setX(labelX);
		doc.setTextStyle(LABEL_FONT);
		doc.writeText("Bezeichnung der Einlieferung:");
		doc.setX(valueX);
		doc.setTextStyle(VALUE_FONT);
		doc.writeBox(BoxRect.of(valueX, y2, 360.0, 25.0),
				data.getPalletCount(),
				Alignment.LEFT,
				VerticalAlignment.TOP,
				false);
	}

	private void writeCharges(PdfDocument doc, double y) throws IOException {
		doc.moveTo(LEFT_MARGIN, y);
		doc.setTextStyle(HEADING_FONT);
		doc.writeText("Abrechnung (\u20ac)\n");
		double labelX = LEFT_MARGIN;
		double valueX = 190;
		// Each amount starts 10 units right of the sign column, so the operator (=, - or +) at x
		// 190 comes before the figure at x 200.
		double decimalX = valueX + 10;
		doc.setX(labelX);
		doc.setTextStyle(LABEL_FONT);
		doc.writeText("Sendungsentgelt:");
		doc.setTextStyle(VALUE_FONT);
		doc.setX(valueX);
		doc.writeText("=");
		doc.setX(decimalX);
		// formatAccount pads each amount on the left to 12 characters, so in the monospaced value
		// font the figures of this section line up on their right edge.
		doc.writeText(withLineBreak(formatAccount(data.getMainCode())));
		doc.setX(labelX);
		doc.setTextStyle(LABEL_FONT);
		doc.writeText("Erm\u00e4\u00dfigung DV-Freimachung:");
		doc.setTextStyle(VALUE_FONT);
		doc.setX(valueX);
		doc.writeText("-");
		doc.setX(decimalX);
		doc.writeText(withLineBreak(formatAccount(data.getAltCode())));
		doc.setX(labelX);
		doc.setTextStyle(LABEL_FONT);
		doc.writeText("Nettoentgelt:");
		doc.setTextStyle(VALUE_FONT);
		doc.setX(valueX);
		doc.writeText("=");
		doc.setX(decimalX);
		doc.writeText(withLineBreak(formatAccount(data.getExtraCode())));
		doc.setX(labelX);
		doc.setTextStyle(LABEL_FONT);
		doc.writeText("Gesetzl. USt.:");
		doc.setTextStyle(VALUE_FONT);
		doc.setX(valueX);
		doc.writeText("+");
		doc.setX(decimalX);
		doc.writeText(withLineBreak(formatAccount(data.getFourthCode())));
		doc.setX(labelX);
		doc.setTextStyle(LABEL_FONT);
		doc.writeText("Korrektur USt. FRANKIT:");
		doc.setTextStyle(VALUE_FONT);
		doc.setX(valueX);
		doc.writeText("-");
		doc.setX(decimalX);
		doc.writeText(withLineBreak(formatAccount(data.getFifthCode())));
		doc.setX(labelX);
		doc.setTextStyle(LABEL_FONT);
		doc.writeText("Gesamtentgelt (Brutto):");
		doc.setTextStyle(VALUE_FONT);
		doc.setX(valueX);
		doc.writeText("=");
		doc.setX(decimalX);
		doc.writeText(withLineBreak(formatAccount(data.getSixthCode())));
		doc.setX(labelX);
		doc.setTextStyle(LABEL_FONT);
		doc.writeText("Durch Frankierung bezahlt:");
		doc.setTextStyle(VALUE_FONT);
		doc.setX(valueX);
		doc.writeText("-");
		doc.setX(decimalX);
		doc.writeText(withLineBreak(formatAccount(data.getSeventhCode())));
		doc.setX(labelX);
		doc.setTextStyle(LABEL_FONT);
		doc.writeText("Zu zahlender Betrag:");
		doc.setTextStyle(VALUE_FONT);
		doc.setX(valueX);
		doc.writeText("=");
		doc.setX(decimalX);
		doc.writeText(withLineBreak(formatAccount(data.getEighthCode())));
	}

	private void writeItemTable(PdfDocument doc, double y) throws IOException {
		// Reset here so every call starts its sums from zero; kind holds a Mass and note holds
		// Money, matching what writeItemRow adds.
		totals = new AgbFormData.ShipmentItem();
		totals.setKind(Mass.ZERO);
		totals.setNote(Money.ZERO);

		boolean firstPage = true;
		PageImageInserter pi = PdfFactory.newImageInserter(doc);
		writeTableHeader(doc, pi, y);

		// the first page has room for 20 rows, each following page for 58
		int written = writeItemRows(pi, 0, 20);
		// Rows are counted over both lists together, and a null list counts as empty.
		int itemCount = (data.getItems() == null ? 0 : data.getItems().size())
				+ (data.getExtraItems() == null ? 0 : data.getExtraItems().size());
		// Each pass calls startRow with the table top of the page being left (y on the first page,
		// 80 after that), starts a new page with a new inserter and header at 80, and only then
		// does the update clause write up to 58 more rows. Example: 15 items and 10 extra items
		// give 25; the first call writes 20, one pass writes the other 5, and written reaches 25.
		for (; written < itemCount; written += writeItemRows(pi, written, 58)) {
			pi.startRow(LEFT_MARGIN, firstPage ? y : 80.0);
			doc.newPage();
			firstPage = false;
			pi = PdfFactory.newImageInserter(doc);
			writeTableHeader(doc, pi, 80.0);
		}
		// The sum row follows the last item row on whichever page the table ended, with empty
		// cells under the two rate columns.
		TableCell sumCell = headingCell("Summe:");
		sumCell.setVerticalAlignment(VerticalAlignment.BOTTOM);
		pi.addCell(sumCell).setRowHeight(16.0);
		pi.addCell(valueCell(""));
		pi.addCell(valueCell(NumberFormatter.format(totals.getCount())));
		pi.addCell(valueCell(""));
		pi.addCell(valueCell(formatAmount(totals.getKind().getValue().doubleValue())));
		pi.addCell(valueCell(formatAccount(totals.getNote())));
		pi.endRow();
		pi.startRow(LEFT_MARGIN, firstPage ? y : 80.0);
		doc.setLineStyle(1.0, Color.BLACK);
		// Moves 12 units above the current cursor, then sets the cursor to 550, the same height
		// writeTableHeader sets.
		doc.moveTo(LEFT_MARGIN, doc.getCursorY() - 12);
		doc.setCursorY(550);
	}

	/**
	 * Writes at most {@code maxRows} item rows, starting at the given index counted over both item lists,
	 * and returns how many rows were written.
	 */
	private int writeItemRows(PageImageInserter pi, int start, int maxRows) {
		int written = 0;
		int itemCount = data.getItems() == null ? 0 : data.getItems().size();
		// The first list is written only while start lies inside it. Its heading row is written
		// only when the list begins in this call, and heading rows do not count toward maxRows.
		if (itemCount > start) {
			if (start == 0) {
				TableCell groupCell = headingCell("Standard/Kompakt");
				groupCell.setVerticalAlignment(VerticalAlignment.BOTTOM);
				pi.addCell(groupCell).setRowHeight(16.0).endRow();
			}
			for (int i = start; i < itemCount; i++) {
				writeItemRow(pi, data.getItems().get(i));
				if (++written >= maxRows) {
					break;
				}
			}
		}
		// Turns the overall index into an index into the extra list; it is 0 while start is still
		// inside the first list. For example, start 20 with 15 items gives 5.
		int extraStart = Math.max(0, start - itemCount);
		int extraCount = data.getExtraItems() == null ? 0 : data.getExtraItems().size();
		// The extra list is reached only while rows remain in the budget. Its heading also appears
		// only at extraStart 0, so it is written once even if the extras run over several pages.
		if (written < maxRows && extraCount > extraStart) {
			if (extraStart == 0) {
				TableCell groupCell = headingCell("Gro\u00df/Maxi");
				groupCell.setVerticalAlignment(VerticalAlignment.BOTTOM);
				pi.addCell(groupCell).setRowHeight(16.0).endRow();
			}
			for (int i = extraStart; i < extraCount; i++) {
				writeItemRow(pi, data.getExtraItems().get(i));
				if (++written >= maxRows) {
					return written;
				}
			}
			return written;
		}
		return written;
	}

	private void writeTableHeader(PdfDocument doc, PageImageInserter pi, double y) throws IOException {
		// Column widths add up to 100 + 4 × 80 + 90 = 510 units.
		pi.addCell(headingCell("Land")).setCellWidth(100.0);
		int w = 80;
		pi.addCell(rightLabelCell("Einzelentgelt")).setCellWidth(w);
		pi.addCell(rightLabelCell("St\u00fcck")).setCellWidth(w);
		pi.addCell(rightLabelCell("Kiloentgelt")).setCellWidth(w);
		pi.addCell(rightLabelCell("Gewicht (kg)")).setCellWidth(w);
		pi.addCell(rightLabelCell("Gesamtentgelt")).setCellWidth(w + 10);
		pi.endRow();
		doc.setLineStyle(1.0, Color.BLACK);
		// Moves the cursor 13 units below the given table top.
		doc.moveTo(LEFT_MARGIN, y + 13);
		// 140 + 80 × 5 + 10 = 550; the value does not depend on y, so every page gets the same
		// height.
		doc.setCursorY(140 + w * 5 + 10);
	}

	private void writeItemRow(PageImageInserter pi, AgbFormData.ShipmentItem item) {
		// Totals are updated before the cells are added, so each row that is written is also
		// counted in the sum row.
		totals.setCount(totals.getCount() + item.getCount());
		totals.setKind(totals.getKind().add(item.getKind()));
		totals.setNote(totals.getNote().add(item.getNote()));
		// Six leading spaces indent the name under its group heading row.
		pi.addCell(headingCell("      " + item.getName()));
		pi.addCell(valueCell(formatAccount(item.getCode())));
		pi.addCell(valueCell(NumberFormatter.format(item.getCount())));
		pi.addCell(valueCell(formatAccount(item.getBarcode())));
		pi.addCell(valueCell(formatAmount(item.getKind().getValue().doubleValue())));
		pi.addCell(valueCell(formatAccount(item.getNote())));
		pi.endRow();
	}

	private TableCell headingCell(String text) {
		// The three cell factories differ only in font and horizontal alignment.
		return TableCell.create(text, LABEL_FONT, Alignment.LEFT, VerticalAlignment.CENTER, 0.0, true);
	}

	private TableCell rightLabelCell(String text) {
		return TableCell.create(text, LABEL_FONT, Alignment.RIGHT, VerticalAlignment.CENTER, 0.0, true);
	}

	private TableCell valueCell(String text) {
		return TableCell.create(text, VALUE_FONT, Alignment.RIGHT, VerticalAlignment.CENTER, 0.0, true);
	}

	private String withLineBreak(String text) {
		return (text == null ? "" : text) + "\n";
	}

	private String formatDate(Date date) {
		if (date == null) {
			return ""; //$NON-NLS-1$
		}
		// Creates a new SimpleDateFormat on each call; the pattern gives day, month and four-digit
		// year.
		return new SimpleDateFormat("dd.MM.yyyy").format(date); //$NON-NLS-1$
	}

	private String formatAccount(Money money) {
		if (money == null) {
			return ""; //$NON-NLS-1$
		}
		// A null amount gives an empty cell rather than a zero.
		return Strings.padLeft(formatAmount(money.toDouble()), " ", 12);
	}

	private String formatAmount(double amount) {
		// Always two decimal places, with "," and "." passed as the separators.
		return NumberUtils.format(amount, 2, false, ",", "."); //$NON-NLS-1$
	}

	private void writePageHeader(PdfDocument doc, String project, int pages) throws IOException {
		// y1 = 20 is the top rule, y2 = 25 the first text row, y3 = 42 the second, and the closing
		// rule sits at y3 + 21 = 63; x1 and x2 are the page width minus 180 and minus 80.
		double y1 = 20.0;
		double y2 = y1 + 5.0;
		double y3 = y1 + 22.0;
		double x2 = doc.getPageWidth() - 80.0;
		double x1 = x2 - 100.0;
		double h = 14.0;
		doc.setLineStyle(1.0, Color.BLACK);
		doc.moveTo(LEFT_MARGIN, y1);
		// lineTo at the current cursor height draws a horizontal rule across to the right margin.
		doc.lineTo(doc.getPageWidth() - LEFT_MARGIN, doc.getCursorY());
		doc.setTextStyle(HEADING_FONT);
		doc.writeBox(BoxRect.of(LEFT_MARGIN, y2, x1, h),
				"Einlieferungsbeleg \"Briefe 50+ International\"",
				Alignment.LEFT,
				VerticalAlignment.TOP,
				true);
		doc.setTextStyle(TextStyle.create(11.0, "Delivery", Color.BLACK));
		doc.writeBox(BoxRect.of(LEFT_MARGIN, y3, x1, h),
				"Projekt: " + project,
				Alignment.LEFT,
				VerticalAlignment.BOTTOM);
		doc.setTextStyle(TextStyle.create(11.0, "Delivery", Color.BLACK));
		// getPageNumber gives the page that generate selected with setPage, and pages is the total
		// counted there.
		doc.writeBox(BoxRect.of(LEFT_MARGIN, y2, x2, h),
				"Seite " + doc.getPageNumber() + " von " + pages,
				Alignment.RIGHT,
				VerticalAlignment.TOP,
				true);
		// Stand uses the current date at the time of generation, not the dispatch or delivery
		// date.
		doc.writeBox(BoxRect.of(LEFT_MARGIN, y3, x2, h),
				"Stand: " + new SimpleDateFormat("dd.MM.yyyy").format(new Date()),
				Alignment.RIGHT,
				VerticalAlignment.BOTTOM,
				true);
		doc.moveTo(LEFT_MARGIN, y3 + 21.0);
		doc.lineTo(doc.getPageWidth() - LEFT_MARGIN, doc.getCursorY());
	}

}
