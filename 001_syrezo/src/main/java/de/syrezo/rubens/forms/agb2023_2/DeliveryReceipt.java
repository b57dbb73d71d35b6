/*
 * Renders a shipment record as an A4 PDF receipt: four address blocks, a submission block, a
 * billing summary and an item table that may run over several pages, then a header stamped on
 * every page. writePdf fixes the order and the start height of each section; every section calls
 * moveTo and then writes label/value lines in two columns, with labels at the left margin and
 * values 150 points further right. The item table is built with one PageImageInserter per page,
 * and its running sums live in the totals field, which writeItemTable resets and writeItemRow adds
 * to. Page headers come last because they need the final page count.
 */
package de.syrezo.rubens.forms.agb2023_2;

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

public class DeliveryReceipt {

	private static final double LEFT_MARGIN = 40;
	private static final double SECTION_Y = 150;
	
	private static final TextStyle HEADING_FONT = TextStyle.create(10, "Delivery", Color.BLACK, TextStyle.Style.BOLD);
	private static final TextStyle LABEL_FONT = TextStyle.create(10, "Delivery", Color.BLACK);
	private static final TextStyle VALUE_FONT = TextStyle.create(10, "Courier", Color.BLACK);
	
	private final ShipmentRecord data;
	
	/**
	 * Running sums of count, mass amount and money total over every item row written. It stays
	 * null until writeItemTable creates it, so writeItemRow must only run after that; the sums
	 * feed the Summe row.
	 */
	private ShipmentRecord.ShipmentItem totals; 
	
	public DeliveryReceipt(final ShipmentRecord data) {
		this.data = data;
	}
	
	public void writePdf(final OutputStream stream) throws IOException {
		final PdfDocument doc = LabelPrinter.createLabel(stream, PageFormat.A4_PORTRAIT, null, null);
		// The first block starts at 80, the others at 150, 210 and 270; only the first one is
		// passed a value for the phone row.
		writeAddressBlock(doc, LEFT_MARGIN * 2, "Debitor", data.getSender(), data.getReference());
		writeAddressBlock(doc, SECTION_Y, "Einlieferer", data.getRecipient(), null);
		writeAddressBlock(doc, SECTION_Y + 60, "Absender", data.getReturnAddress(), null);
		writeAddressBlock(doc, SECTION_Y + 120, "Optimierer", data.getContactPerson(), null);
		writeSubmissionHeader(doc, SECTION_Y + 185);
		writeBillingSummary(doc, SECTION_Y + 280);	
		writeItemTable(doc, SECTION_Y + 390);
				
		// Headers are added after all content so that "Seite x von n" can use the real page count;
		// setPage is called with 1-based numbers up to and including pageCount.
		final int pageCount = doc.getPageCount();
		for (int i = 1; i <= pageCount; i++) {
			doc.setPage(i);
			writePageHeader(doc, data.getNote(), pageCount);
		}
		
		doc.finish(null, null, DocumentInfo.create());
	}
	
	/**
	 * Writes a heading and then one label/value line per field. A null person still prints every
	 * label, with empty values, and the phone row appears only when phone is non-null, so the
	 * block is one line taller in that case.
	 */
	private void writeAddressBlock(final PdfDocument doc, final double y, final String title, final Person person, final String phone) throws IOException {
		final double leftX = LEFT_MARGIN;
		final double rightX = leftX + 150;		
		
		doc.moveTo(leftX, y);

		doc.setStyle(HEADING_FONT);
		doc.writeText(title + "\n");

		doc.setX(leftX);
		doc.setStyle(LABEL_FONT);
		doc.writeText("Post-Kundennummer:");
		doc.setX(rightX);
		doc.setStyle(VALUE_FONT);
		doc.writeText((person == null ? "" : person.getCustomerNumber()) + "\n");
		
		doc.setX(leftX);
		doc.setStyle(LABEL_FONT);
		doc.writeText("Name:");
		doc.setX(rightX);
		doc.setStyle(VALUE_FONT);
		doc.writeText((person == null ? "" : person.getTitle()) + "\n");
				
		doc.setX(leftX);
		doc.setStyle(LABEL_FONT);
		doc.writeText("Anschrift:");
		doc.setX(rightX);
		doc.setStyle(VALUE_FONT);
		doc.writeText((person == null ? "" : person.getCompanyName()) + "\n");

		// Second address line with no label; VALUE_FONT is still active from the previous value.
		doc.setX(rightX);
		doc.writeText((person == null ? "" : person.getFullName()) + "\n");
		
		if (phone != null) {
			doc.setX(leftX);
			doc.setStyle(LABEL_FONT);
			doc.writeText("Telefon:");
			doc.setX(rightX);
			doc.setStyle(VALUE_FONT);
			doc.writeText(phone + "\n");
		}
	}
	
	private void writeSubmissionHeader(final PdfDocument doc, final double y) throws IOException {
		final double leftX = LEFT_MARGIN;
		final double rightX = leftX + 150;	
		
		doc.moveTo(leftX, y);

		doc.setStyle(HEADING_FONT);
		doc.writeText("Einlieferung\n");
						
		doc.setX(leftX);
		doc.setStyle(LABEL_FONT);
		doc.writeText("DV-Bearbeitungstag:");
		doc.setX(rightX);
		doc.setStyle(VALUE_FONT);
		// withNewline turns a null value into an empty line, so every row still advances the
		// cursor and later rows keep their places.
		doc.writeText(withNewline(formatDate(data.getFromDate())));
				
		doc.setX(leftX);
		doc.setStyle(LABEL_FONT);
		doc.writeText("Kennung FRANKIT:");
		doc.setX(rightX);
		doc.setStyle(VALUE_FONT);
		doc.writeText(withNewline(data.getProductCode()));

		doc.setX(leftX);
		doc.setStyle(LABEL_FONT);
		doc.writeText("Einlieferungstag:");
		doc.setX(rightX);
		doc.setStyle(VALUE_FONT);
		doc.writeText(withNewline(formatDate(data.getToDate())));
				
		doc.setX(leftX);
		doc.setStyle(LABEL_FONT);
		doc.writeText("Einlieferungsstelle:");
		doc.setX(rightX);
		doc.setStyle(VALUE_FONT);
		doc.writeText(withNewline(data.getPhone()));
				
		doc.setX(leftX);
		doc.setStyle(LABEL_FONT);
		doc.writeText("Auftragsnummer:");
		doc.setX(rightX);
		doc.setStyle(VALUE_FONT);
		doc.writeText(withNewline(data.getEmail()));
				
		// Vertical position recorded before the next row is written; the note box below is
		// anchored at this height rather than at the current cursor.
		final double savedY = doc.getY();
		doc.setX(leftX);
		doc.setStyle(LABEL_FONT);
		doc.writeText("Bezeichnung der Sendungsart:");
		doc.setX(rightX);
		doc.setStyle(VALUE_FONT);
		doc.writeText(withNewline(data.getVatId()));
				
		doc.setX(leftX);
		doc.setStyle(LABEL_FONT);
		doc.writeText("Bezeichnung der Einlieferung:");
		doc.setX(rightX);
		doc.setStyle(VALUE_FONT);
		// The note is drawn into a fixed 360 by 25 box at the value column, top-left aligned,
		// instead of being written as a single line.
		doc.drawText(BoxRect.of(rightX, savedY, 360, 25), data.getNote(), Alignment.LEFT, VerticalAlignment.TOP, false);
	}
		
	/**
	 * Each row puts the label at 40, a sign character at rightX (190) and the value at valueX
	 * (200), so signs and padded Courier values form their own aligned columns.
	 */
	private void writeBillingSummary(final PdfDocument doc, final double y) throws IOException {
		final double leftX = LEFT_MARGIN;
		final double rightX = leftX + 150;	
		final double valueX = rightX + 10;	
		
		doc.moveTo(leftX, y);

		doc.setStyle(HEADING_FONT);
		doc.writeText("Abrechnung (€)\n");
				
		doc.setX(leftX);
		doc.setStyle(LABEL_FONT);
		doc.writeText("Sendungsentgelt:");
		doc.setStyle(VALUE_FONT);
		doc.setX(rightX);
		doc.writeText("=");
		doc.setX(valueX);
		doc.writeText(withNewline(formatProduct(data.getTotalWeight())));
		
		doc.setX(leftX);
		doc.setStyle(LABEL_FONT);
		doc.writeText("Ermäßigung DV-Freimachung:");
		doc.setStyle(VALUE_FONT);
		doc.setX(rightX);
		doc.writeText("-");
		doc.setX(valueX);
		doc.writeText(withNewline(formatProduct(data.getUnitWeight())));
		
		doc.setX(leftX);
		doc.setStyle(LABEL_FONT);
		doc.writeText("Nettoentgelt:");
		doc.setStyle(VALUE_FONT);
		doc.setX(rightX);
		doc.writeText("=");
		doc.setX(valueX);
		doc.writeText(withNewline(formatProduct(data.getTotalPrice())));
		
		doc.setX(leftX);
		doc.setStyle(LABEL_FONT);
		doc.writeText("Gesetzl. USt.:");
		doc.setStyle(VALUE_FONT);
		doc.setX(rightX);
		doc.writeText("+");
		doc.setX(valueX);
		doc.writeText(withNewline(formatProduct(data.getUnitPrice())));
		
		doc.setX(leftX);
		doc.setStyle(LABEL_FONT);
		doc.writeText("Korrektur USt. FRANKIT:");
		doc.setStyle(VALUE_FONT);
		doc.setX(rightX);
		doc.writeText("-");
		doc.setX(valueX);
		doc.writeText(withNewline(formatProduct(data.getTotalVolume())));
		
		doc.setX(leftX);
		doc.setStyle(LABEL_FONT);
		doc.writeText("Gesamtentgelt (Brutto):");
		doc.setStyle(VALUE_FONT);
		doc.setX(rightX);
		doc.writeText("=");
		doc.setX(valueX);
		doc.writeText(withNewline(formatProduct(data.getUnitVolume())));
		
		doc.setX(leftX);
		doc.setStyle(LABEL_FONT);
		doc.writeText("Durch Frankierung bezahlt:");
		doc.setStyle(VALUE_FONT);
		doc.setX(rightX);
		doc.writeText("-");
		doc.setX(valueX);
		doc.writeText(withNewline(formatProduct(data.getInsuredValue())));
			
		doc.setX(leftX);
		doc.setStyle(LABEL_FONT);
		doc.writeText("Zu zahlender Betrag:");
		doc.setStyle(VALUE_FONT);
		doc.setX(rightX);
		doc.writeText("=");
		doc.setX(valueX);
		doc.writeText(withNewline(formatProduct(data.getCodAmount())));
		
	}
	
	private void writeItemTable(final PdfDocument doc, final double y) throws IOException {
		
		// A fresh accumulator on each call, so sums from an earlier run are not carried into this
		// table.
		this.totals = new ShipmentRecord.ShipmentItem();
		// Zero weight and amount are set first, so the later adds have a sum to build on.
		totals.setAmount(Mass.ZERO);
		totals.setTotal(Money.ZERO);
		
		// maximum item rows on the first page and on each following page
		final int pagesBeforeHeading = 20;
		final int pagesAfterHeading = 58;
		
		// Tells where to place each finished page table: at y on the first page and at 80 on every
		// later page.
		boolean firstPage = true;
		PageImageInserter ins = PdfFactory.newImageInserter(doc);
		writeTableHeader(doc, ins, y);
		int numRead = writeItemRows(ins, 0, pagesBeforeHeading);
		
		// Total row count across both lists, with a null list counted as zero; category heading
		// rows are not part of it.
		int numTotal = (data.getItems() == null ? 0 : data.getItems().size()) 
				+	   (data.getExtraItems() == null ? 0 : data.getExtraItems().size());
		// Each pass places the current page's table, opens a new page with a new inserter and
		// header, and continues from numRead; with 15 standard and 10 extra items, the first call
		// writes 20 rows, and one more pass writes the remaining 5.
		while (numRead < numTotal) {
			ins.setPosition(LEFT_MARGIN, firstPage ? y : 80);
			doc.newPage();
			firstPage = false;
			ins = PdfFactory.newImageInserter(doc);
			writeTableHeader(doc, ins, 80);
			numRead += writeItemRows(ins, numRead, pagesAfterHeading);
		}
		
		// The sum row goes into the last inserter, after the final item rows; the unit-price
		// columns stay empty because only count, mass and money are summed.
		TableCell sumText = labelCell("Summe:");
		sumText.setVerticalAlignment(VerticalAlignment.BOTTOM);
		ins.addCell(sumText).setRowHeight(16);
		ins.addCell(valueCell(""));
		ins.addCell(valueCell(NumberFormatter.format((long)totals.getCount())));
		ins.addCell(valueCell(""));
		ins.addCell(valueCell(formatAmount(totals.getAmount().getValue().doubleValue())));
		ins.addCell(valueCell(formatProduct(totals.getTotal())));			
		ins.endRow();
		
		// Places the last inserter, which holds the sum row, using the same first-page or
		// later-page rule as in the loop.
		ins.setPosition(LEFT_MARGIN, firstPage ? y : 80);
		doc.setLineStyle(1, Color.BLACK);
		doc.moveTo(LEFT_MARGIN, doc.getY() - 12);
		
		doc.setY(550);
		
	}
	
	/**
	 * Treats both lists as one sequence: offset counts items already written across both, and a
	 * category heading row is added only when a list starts at its first item. Headings do not
	 * count towards maxRows. Example with 15 standard, 10 extra, maxRows 20: offset 0 writes the
	 * standard heading, 15 rows, the extra heading and 5 rows, then returns 20; offset 20 skips
	 * the standard list, starts the extra list at 5 and returns 5.
	 */
	private int writeItemRows(final PageImageInserter ins, final int offset, final int maxRows) {					
		int rowsWriten = 0;
		
		final int standardSize = data.getItems() == null ? 0 : data.getItems().size();
		if (standardSize > offset) {
			if (offset == 0) {		
				TableCell catDesc = labelCell("Standard/Kompakt");
				catDesc.setVerticalAlignment(VerticalAlignment.BOTTOM);
				ins.addCell(catDesc).setRowHeight(16).endRow();			
			}
			
			for (int i = offset; i < standardSize; i++) {
				writeItemRow(ins, data.getItems().get(i));
				++rowsWriten;
				if (rowsWriten >= maxRows) {
					return rowsWriten;
				}
			}			
		}	
		
		// Position inside the extra list: zero while the standard list is still being written,
		// otherwise offset minus the standard count.
		final int extraOffset = Math.max(0, offset - standardSize);
		final int extraSize = data.getExtraItems() == null ? 0 : data.getExtraItems().size();
		if (rowsWriten < maxRows && extraSize > extraOffset) {
			
			if (extraOffset == 0) {
				TableCell catDesc = labelCell("Groß/Maxi");
				catDesc.setVerticalAlignment(VerticalAlignment.BOTTOM);
				ins.addCell(catDesc).setRowHeight(16).endRow();			
			}
			
			for (int i = extraOffset; i < extraSize; i++) {
				writeItemRow(ins, data.getExtraItems().get(i));
				++rowsWriten;
				if (rowsWriten >= maxRows) {
					return rowsWriten;
				}
			}
		}
		
		return rowsWriten;
	}
	
	/**
	 * Six columns of widths 100, 80, 80, 80, 80 and 90, 510 points in all; the same header is
	 * repeated on every page of the table.
	 */
	private void writeTableHeader(final PdfDocument doc, final PageImageInserter ins, final double y) throws IOException {
		ins.addCell(labelCell("Land")).setColumnWidth(100);
		final int wPrice = 80;
		final int wValue = 80;										
		ins.addCell(numericHeaderCell("Einzelentgelt")).setColumnWidth(wPrice);
		ins.addCell(numericHeaderCell("Stück")).setColumnWidth(wValue);
		ins.addCell(numericHeaderCell("Kiloentgelt")).setColumnWidth(wPrice);
		ins.addCell(numericHeaderCell("Gewicht (kg)")).setColumnWidth(wValue);
		ins.addCell(numericHeaderCell("Gesamtentgelt")).setColumnWidth(wPrice + 10);
		ins.endRow();
		
		doc.setLineStyle(1, Color.BLACK);
		doc.moveTo(LEFT_MARGIN, y + 13);
		
		// 140 + 80 * 5 + 10 gives 550, the same height writeItemTable sets after the table.
		doc.setY(140.0 + wPrice * 5 + 10.0);
	}
	
	/**
	 * Totals are updated before the cells are added, so every row that appears in the table is
	 * also in the Summe row.
	 */
	private void writeItemRow(final PageImageInserter ins, final ShipmentRecord.ShipmentItem item) {
		
		totals.setCount(totals.getCount() + item.getCount());
		totals.setAmount(totals.getAmount().add(item.getAmount()));
		totals.setTotal(totals.getTotal().add(item.getTotal()));
		
		// The leading spaces indent item labels under the left-aligned category heading.
		ins.addCell(labelCell("      " + item.getLabel()));
		ins.addCell(valueCell(formatProduct(item.getValue())));
		ins.addCell(valueCell(NumberFormatter.format((long)item.getCount())));
		ins.addCell(valueCell(formatProduct(item.getUnitPrice())));
		ins.addCell(valueCell(formatAmount(item.getAmount().getValue().doubleValue())));
		ins.addCell(valueCell(formatProduct(item.getTotal())));			
		ins.endRow();
	}
	
	private TableCell labelCell(final String text) {
		return TableCell.create(text, LABEL_FONT, Alignment.LEFT, VerticalAlignment.CENTER, 0.0, true);
	}

	private TableCell numericHeaderCell(final String text) {
		return TableCell.create(text, LABEL_FONT, Alignment.RIGHT, VerticalAlignment.CENTER, 0.0, true);
	}
	
	private TableCell valueCell(final String text) {
		return TableCell.create(text, VALUE_FONT, Alignment.RIGHT, VerticalAlignment.CENTER, 0.0, true);
	}
	
	private String withNewline(final String text) {
		return (text == null ? "" : text) + "\n";
	}
	
	/**
	 * A new SimpleDateFormat on each call means no shared instance, since the class is not
	 * thread-safe; null gives an empty string.
	 */
	private String formatDate(final Date date) {
		if (date == null) {
			return "";
		}
		final SimpleDateFormat f = new SimpleDateFormat("dd.MM.yyyy");
		return f.format(date);
	}
	
	/**
	 * Null prints as empty; otherwise the two-decimal text from formatAmount is padded on the left
	 * to 12 characters so that values in the monospaced font line up on the right.
	 */
	private String formatProduct(final Money money) {
		if (money == null) {
			return "";
		}
		return Strings.padLeft(formatAmount(money.toDouble()), " ", 12);
	}
	
	private String formatAmount(final double amount) {
		return NumberUtils.format(amount, 2, false, ",", ".");
	}
	
	/**
	 * Draws a rule at y 20, a bold title and the project line on the left, page number and current
	 * date on the right, and a second rule at 63 (bottom 42 plus 21).
	 */
	private void writePageHeader(final PdfDocument doc, final String projectLabel, final int pageCount) throws IOException {
		final double margin = 40;
		final double top = 20;
		final double bottom = top + 22;
		final double lineHeight = 14;
		final double rightWidth = doc.getPageWidth() - (margin*2);
		// The left boxes are 100 points narrower than the full-width right-aligned boxes, which
		// leaves room at the right edge for the page number and date.
		final double leftWidth = rightWidth - 100;
		
		doc.setLineStyle(1, Color.BLACK);
		doc.moveTo(margin, top);
		// lineTo reuses the y of the preceding moveTo, so the rule is horizontal across the page
		// between the margins.
		doc.lineTo(doc.getPageWidth() - margin, doc.getY());
		
		doc.setStyle(HEADING_FONT);
		doc.drawText(BoxRect.of(margin, top + 5, leftWidth, lineHeight), "Einlieferungsbeleg \"Briefe 50+ International\"", Alignment.LEFT, VerticalAlignment.TOP, true);
		doc.setStyle(TextStyle.create(11, "Delivery", Color.BLACK));
		doc.drawText(BoxRect.of(margin, bottom, leftWidth, lineHeight), "Projekt: " + projectLabel, Alignment.LEFT, VerticalAlignment.BOTTOM);
		doc.setStyle(TextStyle.create(11, "Delivery", Color.BLACK));		
		doc.drawText(BoxRect.of(margin, top + 5, rightWidth, lineHeight), "Seite " + doc.getPageNumber() + " von " + pageCount, Alignment.RIGHT, VerticalAlignment.TOP, true);
		doc.drawText(BoxRect.of(margin, bottom, rightWidth, lineHeight), "Stand: " + new SimpleDateFormat("dd.MM.yyyy").format(new Date()), Alignment.RIGHT, VerticalAlignment.BOTTOM, true);
		doc.moveTo(margin, bottom + 21);
		doc.lineTo(doc.getPageWidth() - margin, doc.getY());
	}
}
