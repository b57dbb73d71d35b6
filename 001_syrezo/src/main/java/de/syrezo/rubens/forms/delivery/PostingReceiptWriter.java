/*
 * Renders a posting receipt as a PDF on A4 portrait pages from one BundleSlipData. writePdf places
 * four party blocks, a posting section, a billing section and an item table at fixed y positions
 * on the first page. The item table may add pages, so footers are drawn in a second pass once the
 * final page count is known. The totals field is reset by writeItemTable and added to by
 * writeItemRow, so the sum row only reflects rows written through that method. Each section sets
 * the document cursor and text style itself before writing.
 */
package de.syrezo.rubens.forms.delivery;

import de.syrezo.common.numeric.NumberUtils;
import de.syrezo.common.text.Strings;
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
import de.syrezo.rubens.forms.Person;
import de.syrezo.rubens.forms.delivery.BundleSlipData.BundleLine;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes a posting receipt (Einlieferungsbeleg)
 */
public class PostingReceiptWriter {

	private static final double LEFT_MARGIN = 40.0d;
	/**
	 * Base for the later section offsets: the parties sit at 150, 210 and 270, the posting section
	 * at 335, billing at 430 and the item table at 540.
	 */
	private static final double SECOND_BLOCK_Y = 150.0d;

	private static final TextStyle HEADING_FONT = TextStyle.create(10.0d, "Delivery", Color.BLACK, Style.BOLD);
	private static final TextStyle LABEL_FONT = TextStyle.create(10.0d, "Delivery", Color.BLACK);
	private static final TextStyle VALUE_FONT = TextStyle.create(10.0d, "Courier", Color.BLACK);

	private final BundleSlipData data;
	/**
	 * Sum row of the item table: copies, the Mass kept in barcode and the Money kept in extraText.
	 * It is only valid after writeItemTable has rebuilt it.
	 */
	private BundleLine totals;

	public PostingReceiptWriter(BundleSlipData data) {
		super();

		this.data = data;
	}

	public void writePdf(OutputStream outputStream) throws IOException {
		// DIN A4 portrait
		PdfDocument doc = LabelPrinter.createLabel(outputStream, PageFormat.A4_PORTRAIT, null, null);

		// first party block: Debitor
		writeParty(doc, 80, "Debitor", data.getHeaderLabel(), data.getCustomerName());

		// second party block: Einlieferer
		writeParty(doc, SECOND_BLOCK_Y, "Einlieferer", data.getFooterLabel(), null);

		// third party block: Absender
		writeParty(doc, SECOND_BLOCK_Y + 60, "Absender", data.getLabelLeft(), null);

		// fourth party block: Optimierer
		writeParty(doc, SECOND_BLOCK_Y + 120, "Optimierer", data.getLabelRight(), null);

		// posting section
		writePostingSection(doc, SECOND_BLOCK_Y + 185);

		// write abrechnung section
		writeBilling(doc, SECOND_BLOCK_Y + 140 + 140);

		// item table
		writeItemTable(doc, SECOND_BLOCK_Y + 240 + 150);

		// write footer with page number, date etc
		int pageCount = doc.pageCount();
		// Pages are numbered from 1 here. This loop runs after all content has been written,
		// because the table may have appended pages that each need a "Seite n von m" footer.
		for (int page = 1; page <= pageCount; page++) {
			doc.gotoPage(page);
			writeFooter(doc, data.getRecipientCity(), pageCount);
		}

		// finish document
		doc.finish(null, null, DocumentInfo.create());
	}

	/**
	 * Writes a caption and then label/value rows in two columns, labels at x1 = 40 and values at
	 * x2 = 190. Each write ending in "\n" moves to the next line, and setX restores the column. A
	 * null person still writes empty values, so every block keeps the same height. The telephone
	 * row appears only for a non-null number, which only the Debitor block passes.
	 */
	private void writeParty(PdfDocument doc, double y, String caption, Person person, String telephoneNo) throws IOException {
		doc.moveTo(LEFT_MARGIN, y);
		doc.setStyle(HEADING_FONT);
		doc.write(caption + "\n");

		double x1 = LEFT_MARGIN;
		double x2 = LEFT_MARGIN + 150;

		doc.setX(x1);
		doc.setStyle(LABEL_FONT);
		doc.write("Post-Kundennummer:");
		doc.setX(x2);
		doc.setStyle(VALUE_FONT);
		doc.write((person == null ? "" : person.getCustomerNumber()) + "\n");

		doc.setX(x1);
		doc.setStyle(LABEL_FONT);
		doc.write("Name:");
		doc.setX(x2);
		doc.setStyle(VALUE_FONT);
		doc.write((person == null ? "" : person.getTitle()) + "\n");

		doc.setX(x1);
		doc.setStyle(LABEL_FONT);
		doc.write("Anschrift:");
		doc.setX(x2);
		doc.setStyle(VALUE_FONT);
		doc.write((person == null ? "" : person.getCompanyName()) + "\n");
		// The address spans two lines, company name then full name, and the second line is written
		// only in the value column.
		doc.setX(x2);
		doc.write((person == null ? "" : person.getFullName()) + "\n");

		if (telephoneNo != null) {
			doc.setX(x1);
			doc.setStyle(LABEL_FONT);
			doc.write("Telefon:");
			doc.setX(x2);
			doc.setStyle(VALUE_FONT);
			doc.write(telephoneNo + "\n");
		}
	}

	/**
	 * Writes the Einlieferung block with the same two-column layout as writeParty. Null dates and
	 * strings become empty values through formatDate and withNewline.
	 */
	private void writePostingSection(PdfDocument doc, double y) throws IOException {
		doc.moveTo(LEFT_MARGIN, y);
		doc.setStyle(HEADING_FONT);
		doc.write("Einlieferung\n");

		double x1 = LEFT_MARGIN;
		double x2 = LEFT_MARGIN + 150;

		doc.setX(x1);
		doc.setStyle(LABEL_FONT);
		doc.write("DV-Bearbeitungstag:");
		doc.setX(x2);
		doc.setStyle(VALUE_FONT);
		doc.write(withNewline(formatDate(data.getDispatchDate())));

		doc.setX(x1);
		doc.setStyle(LABEL_FONT);
		doc.write("Kennung FRANKIT:");
		doc.setX(x2);
		doc.setStyle(VALUE_FONT);
		doc.write(withNewline(data.getSerialNumber()));

		doc.setX(x1);
		doc.setStyle(LABEL_FONT);
		doc.write("Einlieferungstag:");
		doc.setX(x2);
		doc.setStyle(VALUE_FONT);
		doc.write(withNewline(formatDate(data.getDeliveryDate())));

		doc.setX(x1);
		doc.setStyle(LABEL_FONT);
		doc.write("Einlieferungsstelle:");
		doc.setX(x2);
		doc.setStyle(VALUE_FONT);
		doc.write(withNewline(data.getRemark()));

		doc.setX(x1);
		doc.setStyle(LABEL_FONT);
		doc.write("Auftragsnummer:");
		doc.setX(x2);
		doc.setStyle(VALUE_FONT);
		doc.write(withNewline(data.getRecipientName()));

		// y3 is the cursor before the Sendungsart row. The text box below is anchored at this y,
		// not at the cursor after the Bezeichnung der Einlieferung label.
		double y3 = doc.getY();
		doc.setX(x1);
		doc.setStyle(LABEL_FONT);
		doc.write("Bezeichnung der Sendungsart:");
		doc.setX(x2);
		doc.setStyle(VALUE_FONT);
		doc.write(withNewline(data.getRecipientStreet()));

		doc.setX(x1);
		doc.setStyle(LABEL_FONT);
		doc.write("Bezeichnung der Einlieferung:");

		// multi-line text box beside the label
		doc.setX(x2);
		doc.setStyle(VALUE_FONT);
		// The box is 360 wide and 25 tall at x2 and is top-aligned, so longer text wraps inside it
		// instead of advancing the line cursor.
		doc.drawBox(BoxRect.of(x2, y3, 360, 25), data.getRecipientCity(), Alignment.LEFT,
				VerticalAlignment.TOP, false);
	}

	/**
	 * Each row has three columns: the label at 40, a sign (=, -, +) at 190 and the amount at 200.
	 * formatService pads the amounts to one fixed width, so in the Courier value font the figures
	 * end at the same column. A null Money leaves the amount blank but still writes the sign.
	 */
	private void writeBilling(PdfDocument doc, double y) throws IOException {
		doc.moveTo(LEFT_MARGIN, y);
		doc.setStyle(HEADING_FONT);
		doc.write("Abrechnung (€)\n");

		double x1 = LEFT_MARGIN;
		double x2 = LEFT_MARGIN + 150;

		// align = and text in the three columns
		double x3 = x2 + 10;

		doc.setX(x1);
		doc.setStyle(LABEL_FONT);
		doc.write("Sendungsentgelt:");
		doc.setStyle(VALUE_FONT);
		doc.setX(x2);
		doc.write("=");
		doc.setX(x3);
		doc.write(withNewline(formatService(data.getTextTitle())));

		doc.setX(x1);
		doc.setStyle(LABEL_FONT);
		doc.write("Ermäßigung DV-Freimachung:");
		doc.setStyle(VALUE_FONT);
		doc.setX(x2);
		doc.write("-");
		doc.setX(x3);
		doc.write(withNewline(formatService(data.getTextAddress())));

		doc.setX(x1);
		doc.setStyle(LABEL_FONT);
		doc.write("Nettoentgelt:");
		doc.setStyle(VALUE_FONT);
		doc.setX(x2);
		doc.write("=");
		doc.setX(x3);
		doc.write(withNewline(formatService(data.getTextNote())));

		doc.setX(x1);
		doc.setStyle(LABEL_FONT);
		doc.write("Gesetzl. USt.:");
		doc.setStyle(VALUE_FONT);
		doc.setX(x2);
		doc.write("+");
		doc.setX(x3);
		doc.write(withNewline(formatService(data.getTextInfo())));

		doc.setX(x1);
		doc.setStyle(LABEL_FONT);
		doc.write("Korrektur USt. FRANKIT:");
		doc.setStyle(VALUE_FONT);
		doc.setX(x2);
		doc.write("-");
		doc.setX(x3);
		doc.write(withNewline(formatService(data.getTextDelivery())));

		doc.setX(x1);
		doc.setStyle(LABEL_FONT);
		doc.write("Gesamtentgelt (Brutto):");
		doc.setStyle(VALUE_FONT);
		doc.setX(x2);
		doc.write("=");
		doc.setX(x3);
		doc.write(withNewline(formatService(data.getTextStorage())));

		doc.setX(x1);
		doc.setStyle(LABEL_FONT);
		doc.write("Durch Frankierung bezahlt:");
		doc.setStyle(VALUE_FONT);
		doc.setX(x2);
		doc.write("-");
		doc.setX(x3);
		doc.write(withNewline(formatService(data.getTextFooter())));

		doc.setX(x1);
		doc.setStyle(LABEL_FONT);
		doc.write("Zu zahlender Betrag:");
		doc.setStyle(VALUE_FONT);
		doc.setX(x2);
		doc.write("=");
		doc.setX(x3);
		doc.write(withNewline(formatService(data.getTextExtra())));
	}

	private void writeItemTable(PdfDocument doc, double y) throws IOException {
		// Reset on every call, so each call to writeItemTable sums only the rows it writes.
		totals = new BundleLine();
		totals.setBarcode(Mass.ZERO);
		totals.setExtraText(Money.ZERO);

		// Counts the pages this table occupies, starting at 1. The first page places its table at
		// y, and later pages at 80.
		int newPageCount = 1;
		PageImageInserter image = PdfFactory.newImageInserter(doc);
		writeTableHeader(doc, image, y);
		int nItems = 20;
		// The first page holds at most 20 rows, and each following page at most 58. writeItems
		// returns the rows it wrote, and on the first page that equals the next start position.
		// Example with 25 standard and 40 extra items, 65 in total: page one writes rows 0 to 19,
		// then page two writes 5 standard plus 40 extra rows. That makes nItems 65 and ends the
		// loop.
		nItems = writeItems(image, 0, nItems);
		// remaining rows continue on further pages
		int totalItems = (data.getItems() == null ? 0 : data.getItems().size())
				+ (data.getExtraItems() == null ? 0 : data.getExtraItems().size());
		while (nItems < totalItems) {
			// Places the table built so far on the current page before newPage is called. A fresh
			// inserter is then created for the new page.
			image.setPosition(LEFT_MARGIN, newPageCount == 1 ? y : 80.0f);
			doc.newPage();
			newPageCount++;
			image = PdfFactory.newImageInserter(doc);
			writeTableHeader(doc, image, 80.0f);
			nItems += writeItems(image, nItems, 58);
		}

		// Summe
		TableCell cell = leftHeaderCell("Summe:");
		cell.setVerticalAlignment(VerticalAlignment.BOTTOM);
		image.addCell(cell).setHeight(16);
		image.addCell(valueCell(""));
		image.addCell(valueCell(NumberFormatter.format(totals.getCopies())));
		image.addCell(valueCell(""));
		image.addCell(valueCell(formatAmount(totals.getBarcode().getValue().doubleValue())));
		image.addCell(valueCell(formatService(totals.getExtraText())));
		image.endRow();

		// print the table
		image.setPosition(LEFT_MARGIN, newPageCount == 1 ? y : 80.0f);

		// Linie unter der Tabelle
		doc.setLine(1.0f, Color.BLACK);
		doc.moveTo(LEFT_MARGIN, doc.getY() - 12);
		doc.setY(550);
	}

	/**
	 * Treats the standard list and the extra list as one sequence, and beginAt is a position in
	 * that combined sequence. A list's caption row is written only when its first element is
	 * written. Captions are not counted in the returned number, which is the count of item rows
	 * written, at most maxItems. A null list counts as empty.
	 */
	private int writeItems(PageImageInserter image, int beginAt, int maxItems) {
		int nItems = 0;
		int index = 0;
		int nStandardItems = (data.getItems() == null ? 0 : data.getItems().size());
		if (nStandardItems > beginAt) {
			if (beginAt == 0) {
				// write caption
				TableCell cell = leftHeaderCell("Standard/Kompakt");
				cell.setVerticalAlignment(VerticalAlignment.BOTTOM);
				image.addCell(cell).setHeight(16).endRow();
			}
			for (index = beginAt; index < nStandardItems; index++) {
				writeItemRow(image, data.getItems().get(index));
				if (++nItems >= maxItems)
					break;
			}
		}

		int nExtraItems = (data.getExtraItems() == null ? 0 : data.getExtraItems().size());
		// Maps the combined position onto the extra list. For example, beginAt 20 with 25 standard
		// items gives index 0, while beginAt 30 gives index 5.
		index = Math.max(0, beginAt - nStandardItems);
		// Extra rows are written only if the standard rows left room under maxItems.
		if (nItems < maxItems && nExtraItems > index) {
			if (index == 0) {
				// write caption
				TableCell cell = leftHeaderCell("Groß/Maxi");
				cell.setVerticalAlignment(VerticalAlignment.BOTTOM);
				image.addCell(cell).setHeight(16).endRow();
			}
			for (; index < nExtraItems; index++) {
				writeItemRow(image, data.getExtraItems().get(index));
				if (++nItems >= maxItems)
					break;
			}
		}
		return nItems;
	}

	/**
	 * The columns are 100 wide for Land, 80 for each of the four middle columns and 90 for
	 * Gesamtentgelt, 510 in total.
	 */
	private void writeTableHeader(PdfDocument doc, PageImageInserter image, double y) throws IOException {
		// write header
		image.addCell(leftHeaderCell("Land")).setWidth(100);
		int column = 80;
		image.addCell(rightHeaderCell("Einzelentgelt")).setWidth(column);
		image.addCell(rightHeaderCell("Stück")).setWidth(column);
		image.addCell(rightHeaderCell("Kiloentgelt")).setWidth(column);
		image.addCell(rightHeaderCell("Gewicht (kg)")).setWidth(column);
		image.addCell(rightHeaderCell("Gesamtentgelt")).setWidth(column + 10);
		image.endRow();

		// Linie über der Tabelle
		doc.setLine(1.0f, Color.BLACK);
		doc.moveTo(LEFT_MARGIN, y + 13);
		// Sets the cursor to 140 + 80 * 5 + 10 = 550 whatever y was passed in.
		doc.setY(140 + column * 5 + 10);
	}

	/**
	 * Adds the line to totals before adding its cells. Copies are summed as numbers, while the
	 * Mass and Money values are combined through their own add methods.
	 */
	private void writeItemRow(PageImageInserter image, BundleLine itemLine) {
		totals.setCopies(totals.getCopies() + itemLine.getCopies());
		totals.setBarcode(totals.getBarcode().add(itemLine.getBarcode()));
		totals.setExtraText(totals.getExtraText().add(itemLine.getExtraText()));

		// The caption is indented by six spaces to set it under the group caption row.
		image.addCell(leftHeaderCell("      " + itemLine.getCaption()));
		image.addCell(valueCell(formatService(itemLine.getAmountText())));
		image.addCell(valueCell(NumberFormatter.format(itemLine.getCopies())));
		image.addCell(valueCell(formatService(itemLine.getNoteText())));
		image.addCell(valueCell(formatAmount(itemLine.getBarcode().getValue().doubleValue())));
		image.addCell(valueCell(formatService(itemLine.getExtraText())));
		image.endRow();
	}

	private TableCell leftHeaderCell(String text) {
		return TableCell.create(text, LABEL_FONT, Alignment.LEFT, VerticalAlignment.CENTER, 0.0, true);
	}

	private TableCell rightHeaderCell(String text) {
		return TableCell.create(text, LABEL_FONT, Alignment.RIGHT, VerticalAlignment.CENTER, 0.0, true);
	}

	private TableCell valueCell(String text) {
		return TableCell.create(text, VALUE_FONT, Alignment.RIGHT, VerticalAlignment.CENTER, 0.0, true);
	}

	private String withNewline(String text) {
		return (text == null ? "" : text) + "\n";
	}

	/**
	 * A new formatter is created for each call because SimpleDateFormat instances are not
	 * thread-safe. A null date gives an empty string.
	 */
	private String formatDate(Date date) {
		if (date == null)
			return "";
		return new SimpleDateFormat("dd.MM.yyyy").format(date);
	}

	private String formatService(Money money) {
		if (money == null)
			return "";

		// The amount is formatted with two decimals and then padded through Strings.padLeft with
		// spaces to 12, so the values have one fixed width.
		return Strings.padLeft(formatAmount(money.getAmount().doubleValue()), " ", 12);
	}

	private String formatAmount(double amount) {
		// Always two decimals, passing "," and "." as separators. Both money and mass values go
		// through here.
		return NumberUtils.format(amount, 2, false, ",", ".");
	}

	/**
	 * Draws the footer on the current page. It has a rule at y 20, two left-aligned text lines,
	 * the page number and the current date right-aligned, and a second rule at 63. The rules run
	 * from x 40 to 40 short of the page width.
	 */
	private void writeFooter(PdfDocument doc, String address, int pageCount) throws IOException {
		final double footerLeft = LEFT_MARGIN;
		final double footerBottom = 20;

		// upper separator line
		doc.setLine(1.0f, Color.BLACK);
		doc.moveTo(footerLeft, footerBottom);
		// lineTo reuses the current y, so the rule is horizontal.
		doc.lineTo(doc.getWidth() - 40.0, doc.getY());

		final double textTop = footerBottom + 5;
		final double textBottom = footerBottom + 22;
		final double footerWidth = doc.getWidth() - 80.0f;
		final double lineHeight = 14.0f;

		// footer info box
		doc.setStyle(HEADING_FONT);
		// The left boxes are 100 narrower than the right ones, so the right-aligned page number
		// and date share their rows without overlapping the left text.
		doc.drawBox(BoxRect.of(footerLeft, textTop, footerWidth - 100, lineHeight),
				"Einlieferungsbeleg \"Briefe 50+ International\"", Alignment.LEFT, VerticalAlignment.TOP,
				true);
		doc.setStyle(TextStyle.create(11.0f, "Delivery", Color.BLACK));
		doc.drawBox(BoxRect.of(footerLeft, textBottom, footerWidth - 100, lineHeight), "Projekt: " + address,
				Alignment.LEFT, VerticalAlignment.BOTTOM);

		// page number box
		doc.setStyle(TextStyle.create(11.0f, "Delivery", Color.BLACK));
		doc.drawBox(BoxRect.of(footerLeft, textTop, footerWidth, lineHeight),
				"Seite " + doc.getPageNumber() + " von " + pageCount, Alignment.RIGHT, VerticalAlignment.TOP,
				true);
		// The date is the time of rendering, not any date from the slip data.
		String dateStr = "Stand: " + new SimpleDateFormat("dd.MM.yyyy").format(new Date());
		doc.drawBox(BoxRect.of(footerLeft, textBottom, footerWidth, lineHeight), dateStr, Alignment.RIGHT,
				VerticalAlignment.BOTTOM, true);

		// lower separator line
		doc.moveTo(footerLeft, textBottom + 21);
		doc.lineTo(doc.getWidth() - 40.0, doc.getY());

	}

}
