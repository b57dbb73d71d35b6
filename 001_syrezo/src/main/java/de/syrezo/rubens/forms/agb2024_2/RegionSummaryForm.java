/*
 * Draws an A4 landscape PDF that sums up postage by region. It has a title bar, the depositor and
 * sender address blocks side by side, a deposit-details block, a fixed 16-row region table with a
 * totals row, and an optional footer barcode. write runs these steps in that order, and each later
 * block is placed from the writer's current Y, so the order matters. All helpers draw through the
 * writer field, which exists only once write has created it.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PageImageInserter;
import de.syrezo.pdf.PageImageInserter.TableCell;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.pdf.factory.PdfFactory;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.forms.Person;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductLabelProvider;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.label.print.BarcodeRenderer;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Generates a form listing the rating for individual regions.
 */
public class RegionSummaryForm {

	private static final String deliveryFontName = "Delivery";
	private static final TextStyle smallBoldFont = TextStyle.of(8, deliveryFontName, Color.BLACK, TextStyle.Style.BOLD);
	private static final TextStyle regularFont = TextStyle.of(10, "Courier", Color.BLACK);
	private static final TextStyle boldFont = TextStyle.of(10, "Courier", Color.BLACK, TextStyle.Style.BOLD);

	private static final double MARGIN = 30;
	private static final double LINE_WIDTH = 0.4;
	private static final double ROW_HEIGHT = 15;

	/**
	 * There is one width per header cell in writeRegionTable, 735 in total. The first six add up
	 * to 415, where the caption frame over the last three columns (320 wide) starts.
	 */
	private static final double[] COLUMN_WIDTHS = {25, 60, 80, 80, 80, 90, 80, 80, 160};

	private final ProductLabelProvider helper = new ProductLabelProvider();

	private final PdfContext context;
	private final boolean showFooter;
	private final Person depositor;
	private final Person sender;
	private final ShipmentFormat productInfo;
	private final Franking postageType;
	private final boolean hasVariants;
	private final Mass weight;
	private final Money postageRate;
	private final String note;
	private final List<RegionEntry> regions;
	private final RegionEntry total;

	private PdfDocument writer;

	public RegionSummaryForm(PdfContext context, boolean showFooter, Person depositor, Person sender, ShipmentFormat productInfo, Franking postageType,
			boolean hasVariants, Mass weight, Money postageRate, String note, List<RegionEntry> regions, RegionEntry total) {

		this.context = context;
		this.showFooter = showFooter;
		this.depositor = depositor;
		this.sender = sender;
		this.productInfo = productInfo;
		this.postageType = postageType;
		this.hasVariants = hasVariants;
		this.weight = weight;
		this.postageRate = postageRate;
		this.note = note;
		// The table reads only the first 16 entries; any later ones are not printed.
		this.regions = CollectionUtils.copyOf(regions);
		this.total = total;
	}

	public void write(OutputStream stream) throws PdfException {
		try {
			writer = LabelPrinter.createLabel(stream, PageFormat.A4_LANDSCAPE);
			writeTitle();

			// Both address blocks use this y, the depositor at the margin and the sender at x 380.
			// The deposit block then starts from whatever Y the writer holds after the second
			// block.
			double y = writer.getY() + MARGIN;
			writeAddressBlock(MARGIN, y, depositor, "Einlieferer");
			writeAddressBlock(380, y, sender, "Absender");

			writeDepositInfo(MARGIN, writer.getY() + MARGIN);
			writeRegionTable(MARGIN, writer.getY() + MARGIN);
			writeFooter();
			writer.applyOptions(null, null, LabelPrinter.createOptions(context));
		} catch (IOException e) {
			throw new PdfException(e);
		}
	}

	private void writeTitle() throws IOException {
		// The top rule runs from x 30 to the page width minus 60, two margins short of the page
		// edge.
		final double rightEdge = writer.getPageWidth() - 2 * MARGIN;
		writer.setLineStyle(1, Color.BLACK);
		writer.moveTo(MARGIN, MARGIN);
		writer.lineTo(rightEdge, MARGIN);

		writer.setX(MARGIN);
		writer.beginBlock();
		writeHeading();
		writer.writeParagraph("");

		writer.moveTo(MARGIN, writer.getY() + 3);
		writer.writeText("Zusammenstellung der Leitregionen");

		// Today's date goes 90 units left of the right edge.
		writer.setX(rightEdge - 90);
		writer.setTextStyle(TextStyle.of(12, deliveryFontName, Color.BLACK));
		writer.writeParagraph("Stand: " + formatDate(new Date()));

		writer.setTextStyle(TextStyle.of(11, deliveryFontName, Color.BLACK));
		writer.setX(MARGIN);
		writer.writeText("Anlage zur Einlieferungsliste " + helper.infopostOrDialogName(null));
		writer.endBlock();

		writer.moveTo(MARGIN, writer.getY() + 6);
		writer.setRightEdge(rightEdge);
	}

	private void writeAddressBlock(double x, double y, Person person, String title) throws IOException {
		writer.moveTo(x, y);
		writer.beginBlock();
		writeHeading();
		writer.writeParagraph(title);

		// Field labels are indented 2 units past the block heading, and writeField places each
		// value 100 units to the right of its label.
		x += 2;
		writeField(x, "Post-Kundennummer", person.getCustomerNumber());
		writer.writeParagraph("");
		writeField(x, "Name", person.getTitle());
		writer.writeParagraph("");
		writeField(x, "Anschrift", person.getCompanyName() + "\n" + person.getFullName());
		writer.endBlock();
	}

	private void writeField(double x, String label, String value) throws IOException {
		writer.setX(x);
		writeLabel();
		writer.writeText(label);
		writer.setX(x + 100);
		writeLine();
		writer.writeText(value);
	}

	private void writeDepositInfo(double x, double y) throws IOException {

		writer.moveTo(x, y);
		writer.beginBlock();
		writeHeading();
		writer.writeParagraph("Einlieferung");

		// offset separates a label from its value, and lineWidth moves on to the next label. Both
		// are added to writer.getX(), so each step counts from where the previous text left the
		// cursor, not from a fixed column.
		double offset = 100;
		double lineWidth = 170;

		x += 2;
		writeLabel();
		writer.setX(x);
		writer.writeText("Basisprodukt");
		writer.setX(writer.getX() + offset);
		writeLine();
		writer.writeText(productInfo.getName());

		writer.setX(writer.getX() + lineWidth);
		writeLabel();
		writer.writeText("Einzelgewicht");
		writer.setX(writer.getX() + offset);
		writeLine();
		// When hasVariants is set, weight and postageRate are not read, and "s. Varianten" is
		// printed in their place.
		if (hasVariants) {
			writer.writeText("s. Varianten");
		} else {
			writer.writeParagraph(NumberFormatter.format(weight.getGrams()) + " g");
		}

		writer.setX(writer.getX() + lineWidth);
		writeLabel();
		writer.writeText("Bezeichnung der Aussendung");
		writer.writeParagraph("");

		writeLabel();
		writer.setX(x);
		writer.writeText("Frankierart");
		writer.setX(writer.getX() + offset);
		writeLine();
		writer.writeText(postageType.getLabel());

		writer.setX(writer.getX() + lineWidth);
		writeLabel();
		writer.writeText("Einzelentgelt");
		writer.setX(writer.getX() + offset);
		writeLine();
		if (hasVariants) {
			writer.writeText("s. Varianten");
		} else {
			writer.writeParagraph(NumberFormatter.format(postageRate.getValue()) + " EUR");
		}

		writer.setX(writer.getX() + lineWidth);
		writeLine();
		writer.writeText(note);
		writer.endBlock();
	}

	private void writeRegionTable(double x, double y) throws IOException {

		writer.moveTo(x, y);
		writeHeading();
		writer.beginBlock();
		writer.writeParagraph("\nLR-Aufstellung");
		writer.endBlock();

		x += 2;

		writer.setLineStyle(LINE_WIDTH, Color.BLACK);
		writer.setTextStyle(TextStyle.of(8, deliveryFontName, Color.BLACK, TextStyle.Style.BOLD));

		// framed caption spanning the last three columns
		final double x0 = x + COLUMN_WIDTHS[0] + COLUMN_WIDTHS[1] + COLUMN_WIDTHS[2] + COLUMN_WIDTHS[3] + COLUMN_WIDTHS[4] + COLUMN_WIDTHS[5];
		final double width = COLUMN_WIDTHS[6] + COLUMN_WIDTHS[7] + COLUMN_WIDTHS[8];
		// The frame is widened by one LINE_WIDTH and moved half of it left, so the 0.4 stroke is
		// centred on the column boundaries: x 447 - 0.2, width 320.4, height 30.2. It shares y
		// with the heading.
		writer.fillRect(x0 - LINE_WIDTH/2, y, width + LINE_WIDTH, 2 * ROW_HEIGHT + LINE_WIDTH/2, null);
		writer.drawText(BoxRect.ofRect(x0, y, width, 2 * ROW_HEIGHT), "Prüfvermerk Großannahmestelle", Alignment.CENTER, VerticalAlignment.CENTER, false);
		// The cursor moves to the bottom of the 30-unit caption, overlapping its lower edge by one
		// line width, so the header row starts there.
		writer.setY(y + 2 * ROW_HEIGHT - LINE_WIDTH);

		final PageImageInserter table = PdfFactory.newImageInserter(writer);
		table.setRowHeight(ROW_HEIGHT);

		// The header row is double height, 30 units, to fit two-line captions; data rows use the
		// 15-unit default.
		table.beginRow(ROW_HEIGHT * 2)
				.addCell(headerCell("Lfd. Nr.")).setCellWidth(COLUMN_WIDTHS[0])
				.addCell(headerCell("Ziel")).setCellWidth(COLUMN_WIDTHS[1])
				.addCell(headerCell("tatsächlich einge-\nlieferte Sendungen")).setCellWidth(COLUMN_WIDTHS[2])
				.addCell(headerCell("aufgezahlte Sendungen")).setCellWidth(COLUMN_WIDTHS[3])
				.addCell(headerCell("Gesamtstückzahl")).setCellWidth(COLUMN_WIDTHS[4])
				.addCell(headerCell("Sendungsentgelt (netto)")).setCellWidth(COLUMN_WIDTHS[5])
				.addCell(headerCell("Referenz-\ngewicht (g)")).setCellWidth(COLUMN_WIDTHS[6])
				.addCell(headerCell("festgestellte Stückzahl")).setCellWidth(COLUMN_WIDTHS[7])
				.addCell(headerCell("NZ")).setCellWidth(COLUMN_WIDTHS[8])
				.endRow();

		writeLine();

		// There are always 16 data rows, and indexes past the list get blank cells, so the table
		// height stays the same for any region count. Total pieces is delivered plus stamped: 120
		// and 30 print as 150. The last three columns stay empty.
		final int rowCount = 16;
		for (int index = 0; index < rowCount; index++) {
			RegionEntry region = (index < regions.size()) ? regions.get(index) : null;

			table.addCell(valueCell(region == null ? "" : NumberFormatter.format(region.getRegionNumber())));

			TableCell labelCell = valueCell(region == null ? "" : "LR " + region.getLabel());
			labelCell.setAlignment(Alignment.LEFT);
			table.addCell(labelCell);

			table.addCell(valueCell(region == null ? "" : NumberFormatter.format(region.getDeliveredCount())))
				.addCell(valueCell(region == null ? "" : NumberFormatter.format(region.getStampedCount(), true)))
				.addCell(valueCell(region == null ? "" : NumberFormatter.format(region.getDeliveredCount() + region.getStampedCount())))
				.addCell(valueCell(region == null ? "" : NumberFormatter.formatDecimal(region.getRate().getAmount()) + " EUR"))
				.addCell(valueCell(""))
				.addCell(valueCell(""))
				.addCell(valueCell(""))
				.endRow();
		}

		// A null total leaves the numeric cells blank. The first, second and seventh cells are
		// shaded.
		table.addCell(totalCell("", true))
				.addCell(totalCell("Summe:", true))
				.addCell(totalCell(total == null ? "" : NumberFormatter.format(total.getDeliveredCount()), false))
				.addCell(totalCell(total == null ? "" : NumberFormatter.format(total.getStampedCount(), true), false))
				.addCell(totalCell(total == null ? "" : NumberFormatter.format(total.getDeliveredCount() + total.getStampedCount()), false))
				.addCell(totalCell(total == null ? "" : NumberFormatter.formatDecimal(total.getRate().getAmount()) + " EUR", false))
				.addCell(totalCell("", true))
				.addCell(totalCell("", false))
				.addCell(totalCell("", false))
				.endRow();

		table.writeAt(x, writer.getY());
	}

	/**
	 * The three cell factories differ in font, horizontal alignment, the fifth argument and
	 * shading; all of them centre vertically and pass 2d.
	 */
	private TableCell headerCell(String value) {
		return new TableCell(value, smallBoldFont, Alignment.LEFT, VerticalAlignment.CENTER, false, 2d, false);
	}

	private TableCell valueCell(String value) {
		return new TableCell(value, regularFont, Alignment.RIGHT, VerticalAlignment.CENTER, true, 2d, false);
	}

	private TableCell totalCell(String value, boolean shaded) {
		return new TableCell(value, boldFont, Alignment.RIGHT, VerticalAlignment.CENTER, true, 2d, shaded);
	}

	/**
	 * Each block helper sets its style first and then advances the writer a fixed amount: 3 here,
	 * 2 for labels and values.
	 */
	private void writeHeading() throws IOException {
		writer.setTextStyle(TextStyle.of(12, deliveryFontName, Color.BLACK, TextStyle.Style.BOLD));
		writer.advance(3);
	}

	private void writeLabel() throws IOException {
		writer.setTextStyle(TextStyle.of(10, deliveryFontName, Color.BLACK));
		writer.advance(2);
	}

	/**
	 * Every caller here passes no options, so values print in plain 10-point Courier.
	 */
	private void writeLine(TextStyle.Style... options) throws IOException {
		writer.setTextStyle(TextStyle.of(10, "Courier", Color.BLACK, options));
		writer.advance(2);
	}
	
	/**
	 * Formats the date in the German short style, day.month.two-digit year.
	 */
	private String formatDate(Date date) {
		return DateFormat.getDateInstance(DateFormat.SHORT, Locale.GERMANY).format(date);
	}

	/**
	 * Nothing is drawn when showFooter is false. Otherwise the barcode is rendered with boxes
	 * sized from the margin and from the page height minus 12.
	 */
	private void writeFooter() throws IOException {
		if (!showFooter)
			return;

		BarcodeRenderer.render(context, writer, TextStyle.of(8, deliveryFontName, Color.BLACK),
				BoxRect.ofSize(MARGIN), BoxRect.ofSize(writer.getPageHeight() - 12));
	}
}
