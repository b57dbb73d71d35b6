/*
 * Renders the A4 landscape form "Zusammenstellung der Leitregionen" into a stream. writePdf runs
 * the steps in a fixed order: a title bar, the depositor and sender blocks side by side, a
 * delivery block with product, franking, single weight and fee and title, a table of sixteen
 * region rows plus a sum row, and an optional stamp. Each step starts from the vertical position
 * the previous one left in the shared page field, so reordering the calls moves every later block.
 * Every draw method needs page to be set first, which only writePdf does. Any IOException from the
 * PDF calls is rethrown as PdfException.
 */
package de.syrezo.rubens.forms.delivery;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.pdf.BoxRect;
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
import de.syrezo.rubens.label.print.BarcodeRenderer;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.forms.Person;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductLabelProvider;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * PDF form "Zusammenstellung der Leitregionen".
 *
 */
public class RegionListPdf {
	private static final String FONT_FAMILY = "Delivery";
	/**
	 * Fixed cell styles: bold 8pt for table headers, plain Courier 10pt for values, and bold
	 * Courier 10pt for the sum row.
	 */
	private static final TextStyle headerFont = TextStyle.create(8, FONT_FAMILY, Color.BLACK, Style.BOLD), cellFont = TextStyle.create(10, "Courier", Color.BLACK), totalFont = TextStyle.create(10, "Courier", Color.BLACK, Style.BOLD);
	/**
	 * ROW_HEIGHT is used three ways: as the gap between blocks in writePdf, as the table row
	 * height, and as the height of the check frame.
	 */
	private static final double ROW_HEIGHT = 30, LINE_WIDTH = 0.4, HEADER_ROW_HEIGHT = 15;
	/**
	 * One width per table column, in order. Columns 0 to 5 add up to 415, which places the frame's
	 * left edge; columns 6 to 8 add up to 320, the frame's width.
	 */
	private static final double[] COLUMN_WIDTHS = new double[]{25, 60, 80, 80, 80, 90, 80, 80, 160};
	// project-specific data
	private final ProductLabelProvider projectInfo = new ProductLabelProvider();
	/**
	 * Passed on to the finish options and to the stamp renderer.
	 */
	private final PdfContext context;
	private final boolean showStamp;
	private final Person depositor, sender;
	private final ShipmentFormat basicProduct;
	private final Franking franking;
	/**
	 * When true, the delivery block prints "s. Varianten" in place of a weight and a fee, and
	 * singleWeight and singleFee are never read.
	 */
	private final boolean hasVariants;
	/** Weight and fee are used if <code>hasVariants == false</code> */
	private final Mass singleWeight;
	private final Money singleFee;
	private final String title;
	/**
	 * Only the first 16 entries are drawn; if there are fewer, the remaining rows are left blank.
	 */
	private final List<RouteEntry> regions;
	/**
	 * May be null, in which case every number cell of the sum row is empty.
	 */
	private final RouteEntry totals;
	/**
	 * The open document, whose current position is the cursor shared by all draw methods; it is
	 * assigned only in writePdf.
	 */
	private PdfDocument page;

	/**
	 * depositor, sender, basicProduct and franking are dereferenced while drawing and must not be
	 * null. singleWeight and singleFee are needed only when hasVariants is false.
	 */
	public RegionListPdf(final PdfContext context, final boolean showStamp, final Person depositor, final Person sender, final ShipmentFormat basicProduct, final Franking franking, final boolean hasVariants, final Mass singleWeight, final Money singleFee, final String title, final List<RouteEntry> regions, final RouteEntry totals) {
		this.context = context;
		this.showStamp = showStamp;
		this.depositor = depositor;
		this.sender = sender;
		this.basicProduct = basicProduct;
		this.franking = franking;
		this.hasVariants = hasVariants;
		this.singleWeight = singleWeight;
		this.singleFee = singleFee;
		this.title = title;
		this.regions = CollectionUtils.copyOf(regions);
		this.totals = totals;
	}

	public void writePdf(final OutputStream stream) throws PdfException {
		try {
			this.page = LabelPrinter.createLabel(stream, PageFormat.A4_LANDSCAPE);
			drawTitle();
			// top is computed once, so the two party blocks start at the same height, at x=30 and
			// x=380.
			double top = this.page.getY() + ROW_HEIGHT;
			drawParty(30, top, this.depositor, "Einlieferer");
			drawParty(380, top, this.sender, "Absender");
			// Starts from the position left after the sender block, the last one drawn.
			drawDeliveryBlock(30, this.page.getY() + ROW_HEIGHT);
			drawRegionTable(30, this.page.getY() + ROW_HEIGHT);
			drawStamp();
			this.page.finish(null, null, LabelPrinter.options(this.context));
		} catch (IOException e) {
			// Callers see only PdfException; the original IOException is passed to it as the
			// argument.
			throw new PdfException(e);
		}
	}

	/**
	 * Draw the form title.
	 */
	private void drawTitle() throws IOException {
		// Leaves 30 points on each side: the rule runs from x=30 to the page width minus 60.
		double width = this.page.getWidth() - 60;
		this.page.setLineStyle(1, Color.BLACK); this.page.moveTo(30, 30); this.page.drawLine(width, 30);
		this.page.setX(30); this.page.beginBlock(); startHeading(); this.page.writeLine("");
		this.page.moveTo(30, this.page.getY() + 3);
		this.page.writeText("Zusammenstellung der Leitregionen");
		// Puts the date 90 points to the left of the rule's end, so it sits at the right side of
		// the title line.
		this.page.setX(width - 3 * 30);
		this.page.setStyle(TextStyle.create(12, FONT_FAMILY, Color.BLACK)); this.page.writeLine("Stand: " + formatDate(new Date()));
		this.page.setStyle(TextStyle.create(11, FONT_FAMILY, Color.BLACK));
		this.page.setX(30); this.page.writeText("Anlage zur Einlieferungsliste " + this.projectInfo.infopostOrDialogName(null));
		this.page.endBlock(); this.page.moveTo(30, this.page.getY() + 6); this.page.setWidth(width);
	}

	/**
	 * Draw party data.
	 */
	private void drawParty(final double x, final double top, final Person data, final String caption) throws IOException {
		this.page.moveTo(x, top);
		this.page.beginBlock(); startHeading(); this.page.writeLine(caption);
		double innerX = x + 2;
		// Empty lines between fields separate the customer number, name and address rows.
		drawPartyField(innerX, "Post-Kundennummer", data.getCustomerNumber());
		this.page.writeLine("");
		drawPartyField(innerX, "Name", data.getTitle());
		this.page.writeLine("");
		// The address spans two lines: company name, then full name.
		drawPartyField(innerX, "Anschrift", data.getCompanyName() + "\n" + data.getFullName());
		this.page.endBlock();
	}

	/**
	 * Draw a sender/depositor field: caption and value.
	 */
	private void drawPartyField(final double x, final String caption, final String value) throws IOException {
		this.page.setX(x);
		startText();
		this.page.writeText(caption);
		// The value column starts 100 points to the right of the caption.
		this.page.setX(x + 100);
		setCourierStyle();
		this.page.writeText(value);
	}

	/**
	 * Draw delivery data.
	 */
	private void drawDeliveryBlock(final double x, final double top) throws IOException {
		// placement of columns
		final double width = 100, spacing = 170;
		// Only the first caption of each row sits at a fixed x. Each later caption starts 170
		// points after the end of the previous value text, so a long product name pushes the later
		// columns to the right.
		this.page.moveTo(x, top);
		this.page.beginBlock(); startHeading(); this.page.writeLine("Einlieferung");
		final double innerX = x + 2;
		startText();
		// 1st row
		this.page.setX(innerX); this.page.writeText("Basisprodukt"); this.page.setX(this.page.getX() + width); setCourierStyle(); this.page.writeText(this.basicProduct.getName());
		this.page.setX(this.page.getX() + spacing); startText(); this.page.writeText("Einzelgewicht"); this.page.setX(this.page.getX() + width); setCourierStyle();
		if (this.hasVariants) {
			this.page.writeText("s. Varianten");
		} else {
			this.page.writeText(NumberFormatter.formatDecimal(this.singleWeight.getGrams().longValue()) + " g");
		}

		this.page.setX(this.page.getX() + spacing); startText();
		this.page.writeText("Bezeichnung der Aussendung");

		// 2nd row
		this.page.writeLine(""); startText(); this.page.setX(innerX); this.page.writeText("Frankierart"); this.page.setX(this.page.getX() + width); setCourierStyle(); this.page.writeText(this.franking.getLabel());
		this.page.setX(this.page.getX() + spacing); startText(); this.page.writeText("Einzelentgelt"); this.page.setX(this.page.getX() + width); setCourierStyle();
		if (this.hasVariants) {
			this.page.writeText("s. Varianten");
		} else {
			this.page.writeText(NumberFormatter.formatMoney(this.singleFee.getEuros()) + " EUR");
		}

		// The title is written on the second row, in the column whose caption "Bezeichnung der
		// Aussendung" was written on the first row.
		this.page.setX(this.page.getX() + spacing); setCourierStyle(); this.page.writeText(this.title);
		this.page.endBlock();
	}

	/**
	 * Draw the table with delivery routes and weights.
	 */
	private void drawRegionTable(final double x, final double top) throws IOException {
		// The leading newline adds an extra line of space above the table heading.
		this.page.moveTo(x, top); startHeading(); this.page.beginBlock(); this.page.writeLine("\nLR-Aufstellung"); this.page.endBlock();
		final double innerX = x + 2;
		this.page.setLineStyle(LINE_WIDTH, Color.BLACK);
		this.page.setStyle(TextStyle.create(8, FONT_FAMILY, Color.BLACK, Style.BOLD));
		// place frame to set apart the last columns of the results spreadsheet
		final double left = innerX + COLUMN_WIDTHS[0] + COLUMN_WIDTHS[1] + COLUMN_WIDTHS[2] + COLUMN_WIDTHS[3] + COLUMN_WIDTHS[4] + COLUMN_WIDTHS[5], frameWidth = COLUMN_WIDTHS[6] + COLUMN_WIDTHS[7] + COLUMN_WIDTHS[8];
		// The left edge is shifted half a line width to the left and the height grows by half a
		// line width, while the right edge stays at left+frameWidth.
		this.page.drawBox(left - LINE_WIDTH / 2, top, frameWidth + LINE_WIDTH / 2, ROW_HEIGHT + LINE_WIDTH / 2, null);
		this.page.writeInBox(BoxRect.create(left, top, frameWidth, ROW_HEIGHT), "Prüfvermerk Großannahmestelle", Alignment.CENTER, VerticalAlignment.CENTER, false);
		
		// write the real table
		this.page.setY(top + ROW_HEIGHT - LINE_WIDTH); PageImageInserter table = PdfFactory.newImageInserter(this.page);
		table.setPadding(HEADER_ROW_HEIGHT);
		table.setRowHeight(ROW_HEIGHT);
		table.addCell(headerCell("Lfd. Nr.")).setColumnWidth(COLUMN_WIDTHS[0]);
		table.addCell(headerCell("Ziel")).setColumnWidth(COLUMN_WIDTHS[1]);
		table.addCell(headerCell("tatsächlich einge-\nlieferte Sendungen")).setColumnWidth(COLUMN_WIDTHS[2]);
		table.addCell(headerCell("aufgezahlte Sendungen")).setColumnWidth(COLUMN_WIDTHS[3]);
		table.addCell(headerCell("Gesamtstückzahl")).setColumnWidth(COLUMN_WIDTHS[4]);
		table.addCell(headerCell("Sendungsentgelt (netto)")).setColumnWidth(COLUMN_WIDTHS[5]);
		table.addCell(headerCell("Referenz-\ngewicht (g)")).setColumnWidth(COLUMN_WIDTHS[6]);
		table.addCell(headerCell("festgestellte Stückzahl")).setColumnWidth(COLUMN_WIDTHS[7]);
		table.addCell(headerCell("NZ")).setColumnWidth(COLUMN_WIDTHS[8]);
		table.endRow();
		setCourierStyle();
		// fill with entries and empty cells
		for (int i = 0; i < 16; i++) {
			// A null entry makes every cell of its row empty.
			RouteEntry e = (i < this.regions.size() ? this.regions.get(i) : null);
			table.addCell(valueCell(e == null ? "" : NumberFormatter.formatDecimal(e.getSequenceNumber())));
			TableCell regionCell = valueCell(e == null ? "" : "LR " + e.getRegionCode());
			// The region code is the only left-aligned value; all other value cells are
			// right-aligned.
			regionCell.setHorizontalAlignment(Alignment.LEFT);
			table.addCell(regionCell);
			// The total column is derived, for example 120 delivered plus 5 extra gives 125. Each
			// shown entry must have a non-null fee.
			table.addCell(valueCell(e == null ? "" : NumberFormatter.formatDecimal(e.getPieceCount())))
					.addCell(valueCell(e == null ? "" : NumberFormatter.formatDecimal(e.getExtraCount(), 0, true)))
					.addCell(valueCell(e == null ? "" : NumberFormatter.formatDecimal(e.getPieceCount() + e.getExtraCount())))
					.addCell(valueCell(e == null ? "" : NumberFormatter.formatMoney(e.getFee().getEuros()) + " EUR"))
					.addCell(valueCell("")).addCell(valueCell("")).addCell(valueCell(""))
					.endRow();
		}
		// summary row
		table.addCell(totalCell("", true))
				.addCell(totalCell("Summe:", true))
				.addCell(totalCell(this.totals == null ? "" : NumberFormatter.formatDecimal(this.totals.getPieceCount()), false))
				.addCell(totalCell(this.totals == null ? "" : NumberFormatter.formatDecimal(this.totals.getExtraCount(), 0, true), false))
				.addCell(totalCell(this.totals == null ? "" : NumberFormatter.formatDecimal(this.totals.getPieceCount() + this.totals.getExtraCount()), false))
				.addCell(totalCell(this.totals == null ? "" : NumberFormatter.formatMoney(this.totals.getFee().getEuros()) + " EUR", false))
				.addCell(totalCell("", true)).addCell(totalCell("", false)).addCell(totalCell("", false))
				.endRow();
		// The table is positioned only after all its rows have been added.
		table.moveTo(innerX, this.page.getY());
	}

	/**
	 * The three cell factories differ in font, alignment and the boxed flag; callers change a cell
	 * afterwards when needed, as the region cell does.
	 */
	private TableCell headerCell(final String text) {
		return new TableCell(text, headerFont, Alignment.LEFT, VerticalAlignment.CENTER, false, 2., false);
	}

	private TableCell valueCell(final String text) {
		return new TableCell(text, cellFont, Alignment.RIGHT, VerticalAlignment.CENTER, true, 2., false);
	}

	private TableCell totalCell(final String text, final boolean boxed) {
		return new TableCell(text, totalFont, Alignment.RIGHT, VerticalAlignment.CENTER, true, 2., boxed);
	}

	// text configuration helper methods

	private void startHeading() throws IOException {
		// Each style helper sets a full style and some spacing, so callers call one before every
		// text run whose font must differ from the previous run.
		this.page.setStyle(TextStyle.create(12, FONT_FAMILY, Color.BLACK, TextStyle.Style.BOLD));
		this.page.addSpace(3);
	}

	private void startText() throws IOException {
		this.page.setStyle(TextStyle.create(10, FONT_FAMILY, Color.BLACK));
		this.page.addSpace(2);
	}

	/**
	 * Every call shown here passes no options, so the style is plain Courier 10pt.
	 */
	private void setCourierStyle(final TextStyle.Style... opts) throws IOException {
		this.page.setStyle(TextStyle.create(10, "Courier", Color.BLACK, opts));
		this.page.addSpace(2);
	}

	private String formatDate(final Date date) {
		// Uses the German short date style with a two-digit year, dd.MM.yy.
		return DateFormat.getDateInstance(DateFormat.SHORT, Locale.GERMANY).format(date);
	}

	/**
	 * Draw the stamp area, if enabled.
	 */
	private void drawStamp() throws IOException {
		// When showStamp is false, nothing is drawn and the page is left as is.
		if (!this.showStamp) return;
		// The stamp text is 8pt; the second box position is derived from the page height minus 12.
		BarcodeRenderer.render(this.context, this.page, TextStyle.create(8, FONT_FAMILY, Color.BLACK), BoxRect.atX(30), BoxRect.atX(this.page.getHeight() - 12));
	}
}
