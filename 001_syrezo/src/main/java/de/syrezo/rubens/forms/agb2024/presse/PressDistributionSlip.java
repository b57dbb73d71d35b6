/*
 * Renders a multi-page PDF list of newspaper bundle recipients. Every page gets a header with the
 * title and identifier boxes, the first page also gets a sender block, and a recipient table runs
 * across the pages. Callers fill the fields through the package setters, optionally enable the
 * barcode, then call write with an output stream. write derives the page count from the recipient
 * count and calls the draw helpers page by page. drawRecipientRows advances the shared printedRows
 * counter, so each page resumes where the previous one stopped, and a totals row follows the table
 * on the last page only.
 */
package de.syrezo.rubens.forms.agb2024.presse;

import de.syrezo.common.date.DateUtils;
import de.syrezo.franking.Destinations;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.fonts.FontStyle;
import de.syrezo.rubens.label.print.BarcodeRenderer;
import de.syrezo.rubens.pdf.PdfDocument;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.PdfCanvas;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.pdf.VerticalAlignment;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.forms.FormDocument;
import de.syrezo.rubens.common.ui.IconLoader;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;

class PressDistributionSlip {

	/**
	 * Recipient rows per page: the first page gives up space to the sender block, so it holds 33
	 * rows, while each later page holds 42.
	 */
	private static final int SUBSEQUENT_PAGE_OFFSET = 42;
	private static final int FIRST_PAGE_OFFSET = 33;

	private final PdfContext pdfDocument;
	private String title;
	private String newspaperNumber;
	private String issueNumber;
	private String senderLine1;
	private String senderLine2;
	private String senderLine3;
	private String senderLine4;
	private String senderLine5;
	private Date date;
	private Destinations recipients;
	/**
	 * Stays 1 when no recipients are set, so write still produces one page with an empty table.
	 */
	private int pageCount = 1;
	private int currentPage;
	/**
	 * Index of the next recipient to print; reset in write and advanced across pages by
	 * drawRecipientRows.
	 */
	private int printedRows;
	/**
	 * When true, each page gets a barcode rendered from the shared PdfContext.
	 */
	private boolean posthornShown;

	PressDistributionSlip(PdfContext pdfDocument) {
		this.pdfDocument = pdfDocument;
	}

	/**
	 * IOExceptions from drawing are wrapped in PdfException, and try-with-resources closes the
	 * document on both normal exit and failure.
	 */
	public void write(OutputStream stream) throws PdfException {
		try (PdfDocument writer = new FormDocument(stream, false)) {
			final PdfCanvas canvas = writer.getCanvas();

			// Example: 80 recipients leave 47 rows after page one, and (47 - 1) / 42 + 1 = 2 more
			// pages, so 3 pages in all; 75 recipients give exactly 2 pages, and 33 or fewer give
			// 1.
			if (recipients != null) {
				// the first page holds FIRST_PAGE_OFFSET rows, every further page SUBSEQUENT_PAGE_OFFSET rows
				pageCount = 1 + ((recipients.size() - FIRST_PAGE_OFFSET) > 0 ? ((recipients.size() - FIRST_PAGE_OFFSET - 1) / SUBSEQUENT_PAGE_OFFSET) + 1 : 0);
			}

			// Reset so rows start at the first recipient; without it, a second call to write would
			// begin past the end of the list.
			printedRows = 0;
			canvas.setLineWidth(0.1);

			for (currentPage = 1; currentPage <= pageCount; currentPage++) {
				final double mx = 30.0;
				final double my = 10.0;
				// ry0 sits 23 below the top margin, under the title block; ry3 is a further 11
				// down, under the identifier boxes.
				final double ry0 = my + 23.0;
				final double ry3 = ry0 + 11.0;

				drawTitleBlock(canvas, mx, my);
				drawIdentifierBlock(canvas, mx, ry0);
				drawIdentifierValues(canvas, mx, ry0);

				if (currentPage == 1) {
					// The table starts 45 below ry3, clear of the five sender rows that begin at
					// ry3 + 3 and step 7 apart.
					final double ry6 = ry3 + 45.0;
					drawSenderBlock(canvas, mx, ry3);
					drawSenderLines(canvas, mx, ry3);
					drawRecipientHeader(canvas, mx, ry6, FIRST_PAGE_OFFSET);
					drawRecipientRows(canvas, mx, ry6, FIRST_PAGE_OFFSET);

					// A single page is both first and last, so it gets the totals row directly.
					if (currentPage == pageCount) {
						drawTotals(canvas, 30.0, ry6, FIRST_PAGE_OFFSET);
					}
				} else {
					// Later pages have no sender block, so the table starts just 4 below the
					// identifier boxes.
					final double ry4 = ry3 + 4.0;
					drawRecipientHeader(canvas, mx, ry4, SUBSEQUENT_PAGE_OFFSET);
					drawRecipientRows(canvas, mx, ry4, SUBSEQUENT_PAGE_OFFSET);

					if (currentPage == pageCount) {
						drawTotals(canvas, 30.0, ry4, SUBSEQUENT_PAGE_OFFSET);
					}
				}

				drawPosthorn(canvas, 30.0, 265.0);

				// Skipping newPage on the last page means no empty page is added after it.
				if (currentPage != pageCount) {
					writer.newPage();
				}
			}
		} catch (IOException ex) {
			throw new PdfException(ex);
		}
	}

	/**
	 * The header takes two rows and the body j rows, each 4.5 tall, so y + (j + 3) * 4.5 is the
	 * bottom of the row directly under the table. Example: with j = 33, the row spans y + 157.5 to
	 * y + 162. The column edges x + 93, x + 120 and x + 147.5 repeat the Exemplare and Bunde
	 * boundaries of the table. The fixed edge 123.0 equals x + 93 only for x = 30, which both
	 * calls pass.
	 */
	private void drawTotals(PdfCanvas canvas, double x, double y, int j) throws IOException {
		y += (j + 3) * 4.5D;
		final double rightEdgeOfBundLabel = x + 30.5 + 62.5;
		final double rightEdgeOfCopies = rightEdgeOfBundLabel + 27D;
		final double rightEdgeOfBundleCount = rightEdgeOfCopies + 27.5D;

		canvas.setLineWidth(0.8);
		canvas.drawRectangle(x, y - 4.5D, 123.0, y);
		canvas.drawRectangle(rightEdgeOfBundLabel, y - 4.5D, rightEdgeOfCopies, y);
		canvas.drawRectangle(rightEdgeOfCopies, y - 4.5D, rightEdgeOfBundleCount, y);
		canvas.drawText(x + 1D, y - 4.5D, x + 17D, y, "Gesamt", TextAlignment.LEFT, VerticalAlignment.CENTER);
		// Without recipients, only the label and the empty boxes are drawn.
		if (recipients != null) {
			canvas.drawText(rightEdgeOfBundLabel + 1D, y - 4.5D, rightEdgeOfCopies - 1D, y, NumberFormatter.format(recipients.totalAmount()), TextAlignment.RIGHT,
					VerticalAlignment.CENTER);
			canvas.drawText(rightEdgeOfCopies + 1D, y - 4.5D, rightEdgeOfBundleCount - 1D, y, NumberFormatter.format(recipients.totalRank()), TextAlignment.RIGHT,
					VerticalAlignment.CENTER);
		}
	}

	/**
	 * Draws the two heading lines, the optional title, the wordmark and icon on the right, and a
	 * rule 21 below the top that closes the block above ry0.
	 */
	private void drawTitleBlock(PdfCanvas canvas, double x, double y0) throws IOException {
		writeDeliveryHeading(canvas);
		canvas.drawText(x, y0 + 10.0, x + 190.0, y0 + 16.0, "Versandliste Presse Distribution", TextAlignment.LEFT, VerticalAlignment.TOP);
		writeDeliverySubheading(canvas);
		canvas.drawText(x, y0 + 16.0, x + 30.0, y0 + 19.0, "Titel der Zeitung:", TextAlignment.LEFT, VerticalAlignment.TOP);
		// A null or empty title leaves only the caption.
		if (!StringUtils.isEmpty(title)) {
			writeCourierHeading(canvas);
			canvas.drawText(x + 30.0, y0 + 16.0, x + 170.0, y0 + 19.0, title, TextAlignment.LEFT, VerticalAlignment.TOP, true);
		}
		canvas.setFont("Delivery", 18, EnumSet.of(FontStyle.BOLD));
		canvas.drawString(x + 107.0, y0, "Deutsche Post");
		canvas.drawImage(x + 150.0, y0, x + 162.0 - 2.0, y0 + 8.0, IconLoader.loadIcon("images/posthorn.png").getImage());
		canvas.moveTo(x, y0 + 21.0);
		canvas.lineTo(x + 170.0, y0 + 21.0);
	}

	/**
	 * Lays out three labelled box rows side by side with cells 5.5 wide: 8 cells for the newspaper
	 * number, 9 for the issue number, then 4, 2 and 2 cells for year, month and day. The offsets
	 * leave a gap after each row: 8 * 5.5 = 44 fits before +47, 9 * 5.5 = 49.5 before +53, 4 * 5.5
	 * = 22 before +24, and 2 * 5.5 = 11 before +12.5.
	 */
	private void drawIdentifierBlock(PdfCanvas canvas, double xPosition, double ry0) throws IOException {
		final double issueX = xPosition + 47.0;
		final double dateX = issueX + 53.0;
		final double monthX = dateX + 24.0;
		final double dayX = monthX + 12.5;

		writeDeliveryTiny(canvas);
		canvas.drawText(xPosition, ry0, xPosition + 40.0, ry0 + 2.0, "Zeitungskennzahl", TextAlignment.LEFT, VerticalAlignment.TOP);
		drawGrid(canvas, xPosition, ry0 + 3.0, 8, 5.5D);
		canvas.drawText(issueX, ry0, issueX + 40.0, ry0 + 2.0, "Ausgabe-Nr.", TextAlignment.LEFT, VerticalAlignment.TOP);
		drawGrid(canvas, issueX, ry0 + 3.0, 9, 5.5D);
		canvas.drawText(dateX, ry0, dateX + 40.0, ry0 + 2.0, "Einlieferungsdatum", TextAlignment.LEFT, VerticalAlignment.TOP);
		writeDeliveryYearLabel(canvas);
		canvas.drawText(dateX, ry0 + 3.0, dateX + 22.0, ry0 + 5.0, "Jahr", TextAlignment.CENTER, VerticalAlignment.TOP);
		drawGrid(canvas, dateX, ry0 + 3.0, 4, 5.5D);
		canvas.drawText(monthX, ry0 + 3.0, monthX + 11.0, ry0 + 5.0, "Monat", TextAlignment.CENTER, VerticalAlignment.TOP);
		drawGrid(canvas, monthX, ry0 + 3.0, 2, 5.5D);
		canvas.drawText(dayX, ry0 + 3.0, dayX + 11.0, ry0 + 5.0, "Tag", TextAlignment.CENTER, VerticalAlignment.TOP);
		drawGrid(canvas, dayX, ry0 + 3.0, 2, 5.5D);
	}

	private void drawIdentifierValues(PdfCanvas canvas, double x, double y0) throws IOException {
		// These offsets must match those in drawIdentifierBlock so each character lands in its own
		// cell.
		final double issueX = x + 47.0;
		final double dateX = issueX + 53.0;

		writeCourierText(canvas);
		if (newspaperNumber != null) {
			drawBoxedText(canvas, x, y0 + 3.0, 8, 5.5D, newspaperNumber);
		}
		if (issueNumber != null) {
			drawBoxedText(canvas, issueX, y0 + 3.0, 9, 5.5D, issueNumber);
		}
		if (date != null) {
			// Calendar.getInstance uses the default time zone, so the printed day follows the
			// JVM's settings.
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			String y = NumberFormatter.zeroPad(c.get(Calendar.YEAR), 4);
			// Calendar counts months from 0, hence the + 1, so January is printed as month 1
			// padded to two digits.
			String m = NumberFormatter.zeroPad(c.get(Calendar.MONTH) + 1, 2);
			String d = NumberFormatter.zeroPad(c.get(Calendar.DAY_OF_MONTH), 2);
			final double monthX = dateX + 24.0;
			drawBoxedText(canvas, dateX, y0 + 3.0, 4, 5.5D, y);
			drawBoxedText(canvas, monthX, y0 + 3.0, 2, 5.5D, m);
			drawBoxedText(canvas, monthX + 12.5, y0 + 3.0, 2, 5.5D, d);
		}
	}

	/**
	 * Draws five rows of 30 cells, each 4.92 wide (147.6 across), spaced 7 apart; the double loop
	 * variable only counts from 0 to 4.
	 */
	private void drawSenderBlock(PdfCanvas canvas, double x, double ry3) throws IOException {
		writeDeliveryTiny(canvas);
		canvas.drawText(x, ry3, x + 40.0, ry3 + 2.0, "Absender", TextAlignment.LEFT, VerticalAlignment.TOP);
		for (double y = 0.0; y < 5.0; y++) {
			drawGrid(canvas, x, ry3 + 3.0 + y * 7.0, 30, 4.92D);
		}
	}

	/**
	 * The offsets 3, 10, 17, 24 and 31 match the grid rows of drawSenderBlock. A null line leaves
	 * its row blank, and any characters past the 30th are dropped by drawBoxedText.
	 */
	private void drawSenderLines(PdfCanvas canvas, double x, double y) throws IOException {
		writeCourierSmall(canvas);
		if (senderLine1 != null) {
			drawBoxedText(canvas, x, y + 3.0, 30, 4.92D, senderLine1);
		}
		if (senderLine2 != null) {
			drawBoxedText(canvas, x, y + 3.0 + 7.0, 30, 4.92D, senderLine2);
		}
		if (senderLine3 != null) {
			drawBoxedText(canvas, x, y + 3.0 + 14.0, 30, 4.92D, senderLine3);
		}
		if (senderLine4 != null) {
			drawBoxedText(canvas, x, y + 3.0 + 21.0, 30, 4.92D, senderLine4);
		}
		if (senderLine5 != null) {
			drawBoxedText(canvas, x, y + 3.0 + 28.0, 30, 4.92D, senderLine5);
		}
	}

	/**
	 * Draws the two header rows and the grid for v body rows, making a table v + 2 rows of 4.5
	 * tall. The lines at x + 18 and x + 120 start one row down, so the top header row spans only
	 * Bundaufschrift (0 to 93) and Stückzahl (93 to 147.5).
	 */
	private void drawRecipientHeader(PdfCanvas canvas, double x, double y, int v) throws IOException {
		final double rightEdge = x + 147.5;

		writeDeliverySmall(canvas);
		canvas.drawText(x, y, x + 93.0, y + 4.5, "Bundaufschrift", TextAlignment.CENTER, VerticalAlignment.CENTER);
		canvas.drawText(x + 93.0, y, rightEdge, y + 4.5, "Stückzahl", TextAlignment.CENTER, VerticalAlignment.CENTER);
		canvas.drawText(x, y + 4.5, x + 18.0, y + 4.5 + 4.5, "PLZ/LR", TextAlignment.CENTER, VerticalAlignment.CENTER);
		canvas.drawText(x + 18.0, y + 4.5, x + 93.0, y + 4.5 + 4.5, "Empfangsstelle", TextAlignment.CENTER, VerticalAlignment.CENTER);
		canvas.drawText(x + 93.0, y + 4.5, x + 120.0, y + 4.5 + 4.5, "Exemplare", TextAlignment.CENTER, VerticalAlignment.CENTER);
		canvas.drawText(x + 120.0, y + 4.5, rightEdge, y + 4.5 + 4.5, "Bunde", TextAlignment.CENTER, VerticalAlignment.CENTER);
		canvas.setLineWidth(0.1);
		canvas.moveTo(x, y);
		canvas.lineTo(x, y + 4.5 * (v + 2));
		canvas.moveTo(x + 18.0, y + 4.5);
		canvas.lineTo(x + 18.0, y + 4.5 * (v + 2));
		canvas.moveTo(x + 93.0, y);
		canvas.lineTo(x + 93.0, y + 4.5 * (v + 2));
		canvas.moveTo(x + 120.0, y + 4.5);
		canvas.lineTo(x + 120.0, y + 4.5 * (v + 2));
		canvas.moveTo(rightEdge, y);
		canvas.lineTo(rightEdge, y + 4.5 * (v + 2));
		// Draws v + 3 horizontal lines, from the top edge to the bottom of the last body row; for
		// example, v = 33 gives 36 lines reaching y + 157.5.
		for (double ry = 0.0; ry <= v + 2; ry++) {
			canvas.moveTo(x, y + ry * 4.5);
			canvas.lineTo(rightEdge, y + ry * 4.5);
		}
	}

	/**
	 * Fills body rows 2 to v + 1, below the two header rows, with recipients taken from
	 * printedRows onward. It stops when the page is full or the recipients run out, so the last
	 * page may have blank rows. Each cell keeps one unit of padding inside its column.
	 */
	private void drawRecipientRows(PdfCanvas canvas, double x, double y, int v) throws IOException {
		writeCourierSmall(canvas);
		if (recipients != null) {
			for (int j = 2; j <= v + 1 && printedRows < recipients.size(); j++) {
				canvas.drawText(x + 1.0, y + j * 4.5, x + 17.0, y + (j + 1) * 4.5, recipients.getKey(printedRows).getZipCode(), TextAlignment.LEFT, VerticalAlignment.CENTER,
						true);
				canvas.drawText(x + 19.0, y + j * 4.5, x + 92.0, y + (j + 1) * 4.5, recipients.getCode(printedRows), TextAlignment.LEFT,
						VerticalAlignment.CENTER, true);
				canvas.drawText(x + 94.0, y + j * 4.5, x + 119.0, y + (j + 1) * 4.5, NumberFormatter.format(recipients.getAmount(printedRows)),
						TextAlignment.RIGHT, VerticalAlignment.CENTER, true);
				canvas.drawText(x + 121.0, y + j * 4.5, x + 146.0, y + (j + 1) * 4.5, NumberFormatter.format(recipients.getRank(printedRows)),
						TextAlignment.RIGHT, VerticalAlignment.CENTER, true);
				// Advancing the shared counter is what makes the next page continue with the next
				// recipient.
				printedRows++;
			}
		}
	}

	private void drawPosthorn(PdfCanvas canvas, double x, double y) throws IOException {
		if (posthornShown) {
			// Placed 8 below the given y, so at 273 for the call in write.
			BarcodeRenderer.render(pdfDocument, canvas, x, y + 8.0);
		}
	}

	private void writeDeliverySmall(PdfCanvas writer) throws IOException {
		writer.setFont("Delivery", 7, EnumSet.noneOf(FontStyle.class));
	}

	private void writeDeliveryTiny(PdfCanvas writer) throws IOException {
		writer.setFont("Delivery", 6, EnumSet.noneOf(FontStyle.class));
	}

	/**
	 * Size 4 is used only for the Jahr, Monat and Tag captions above the date boxes.
	 */
	private void writeDeliveryYearLabel(PdfCanvas writer) throws IOException {
		writer.setFont("Delivery", 4, EnumSet.noneOf(FontStyle.class));
	}

	private void writeDeliveryHeading(PdfCanvas writer) throws IOException {
		writer.setFont("Delivery", 14, EnumSet.of(FontStyle.BOLD));
	}

	private void writeDeliverySubheading(PdfCanvas writer) throws IOException {
		writer.setFont("Delivery", 10, EnumSet.of(FontStyle.BOLD));
	}

	private void writeCourierHeading(PdfCanvas writer) throws IOException {
		writer.setFont("Courier", 12, EnumSet.of(FontStyle.BOLD));
	}

	private void writeCourierText(PdfCanvas writer) throws IOException {
		writer.setFont("Courier", 10, EnumSet.noneOf(FontStyle.class));
	}

	private void writeCourierSmall(PdfCanvas writer) throws IOException {
		writer.setFont("Courier", 8, EnumSet.noneOf(FontStyle.class));
	}

	public boolean isPosthornShown() {
		return posthornShown;
	}

	public void setPosthornShown(boolean posthornShown) {
		this.posthornShown = posthornShown;
	}

	/**
	 * Draws a box cellcount * cellwidth wide and 5 tall, open at the top, with short ticks between
	 * cells only in its lower 2 units. For example, 8 cells of 5.5 give a box 44 wide with 7
	 * ticks.
	 */
	private void drawGrid(PdfCanvas canvas, final double x0, final double y0, final int cellcount, final double cellwidth) throws IOException {
		canvas.moveTo(x0, y0);
		canvas.lineTo(x0, y0 + 5.0);
		canvas.lineTo(x0 + cellwidth * cellcount, y0 + 5.0);
		canvas.lineTo(x0 + cellwidth * cellcount, y0);
		for (int i = 1; i < cellcount; i++) {
			canvas.moveTo(x0 + cellwidth * i, y0 + 3.0);
			canvas.lineTo(x0 + cellwidth * i, y0 + 5.0);
		}
	}

	/**
	 * Centres one character per cell. Text longer than cellcount is cut off, and shorter text
	 * leaves the trailing cells empty.
	 */
	private void drawBoxedText(PdfCanvas canvas, final double x0, final double y0, final int cellcount, final double cellwidth, final String text)
			throws IOException {
		for (int i = 0; i < cellcount && i < text.length(); i++) {
			canvas.drawText(x0 + cellwidth * i, y0, x0 + cellwidth * (i + 1), y0 + 5.0, text.substring(i, i + 1), TextAlignment.CENTER, VerticalAlignment.CENTER);
		}
	}

	String getIssueNumber() {
		return this.issueNumber;
	}

	void setIssueNumber(String issueNumber) {
		this.issueNumber = issueNumber;
	}

	/**
	 * Stores the result of DateUtils.normalize; drawIdentifierValues later splits this value into
	 * year, month and day.
	 */
	void setDate(Date date) {
		this.date = DateUtils.normalize(date);
	}

	String getTitle() {
		return this.title;
	}

	void setTitle(String title) {
		this.title = title;
	}

	String getNewspaperNumber() {
		return this.newspaperNumber;
	}

	void setNewspaperNumber(String newspaperNumber) {
		this.newspaperNumber = newspaperNumber;
	}

	Destinations getRecipients() {
		return this.recipients;
	}

	/**
	 * Stores the reference as given; its size at the time write runs decides the page count.
	 */
	void setRecipients(Destinations recipients) {
		this.recipients = recipients;
	}

	String getSenderLine1() {
		return this.senderLine1;
	}

	void setSenderLine1(String senderLine1) {
		this.senderLine1 = senderLine1;
	}

	String getSenderLine2() {
		return this.senderLine2;
	}

	void setSenderLine2(String senderLine2) {
		this.senderLine2 = senderLine2;
	}

	String getSenderLine3() {
		return this.senderLine3;
	}

	void setSenderLine3(String senderLine3) {
		this.senderLine3 = senderLine3;
	}

	String getSenderLine4() {
		return this.senderLine4;
	}

	void setSenderLine4(String senderLine4) {
		this.senderLine4 = senderLine4;
	}

	String getSenderLine5() {
		return this.senderLine5;
	}

	void setSenderLine5(String senderLine5) {
		this.senderLine5 = senderLine5;
	}

}
