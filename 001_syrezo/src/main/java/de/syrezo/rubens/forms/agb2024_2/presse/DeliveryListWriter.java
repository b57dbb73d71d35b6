/*
 * Renders a press delivery list as a PDF: a header with title and brand, character grids for the
 * newspaper number, issue number and delivery date, a five-line sender block on the first page,
 * and a destination table that continues over as many pages as the entries need. Callers set the
 * values through the setters and then call write. write computes the page count, then on each page
 * draws a fixed grid and fills it from the stored values. Each draw method that lays out a grid is
 * paired with a fill method that must use the same x offsets and cell widths, so that the
 * characters land inside the boxes. The entry cursor entryIndex is shared by all pages, so each
 * page continues where the previous one stopped, and the totals row appears only on the last page.
 */
package de.syrezo.rubens.forms.agb2024_2.presse;

import de.syrezo.common.date.DateUtils;
import de.syrezo.franking.Destinations;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.fonts.FontStyle;
import de.syrezo.rubens.label.print.BarcodeRenderer;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.PdfCanvas;
import de.syrezo.rubens.pdf.PdfDocument;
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

// table rows: 33 on the first page, 42 on each following page

class DeliveryListWriter {
	
	/**
	 * Both counts feed the page-count formula in write and the table height in drawTableHeader, so
	 * changing one also moves the table bottom and the totals band.
	 */
	private static final int NEXT_PAGE_ROWS = 42;
	private static final int FIRST_PAGE_ROWS = 33;
	private final PdfContext context;
	private String title;
	private String code;
	private String issueNumber;
	private String senderLine1;
	private String senderLine2;
	private String senderLine3;
	private String senderLine4;
	private String senderLine5;
	private Date deliveryDate;
	private Destinations destinations;
	/**
	 * Starts at 1, so a writer with no destinations still draws one page; write overwrites it only
	 * when destinations are set.
	 */
	private int pageCount = 1;
	private int page;
	/**
	 * Index of the next destination to print; write resets it and fillTableRows advances it across
	 * pages.
	 */
	private int entryIndex;
	private boolean barcodeEnabled;
	
	DeliveryListWriter(PdfContext context) {
		this.context = context;
	}
	
	public void write(OutputStream out) throws PdfException {
		// The try-with-resources block closes the document even when drawing fails; an IOException
		// from drawing is rethrown as PdfException below.
		try (PdfDocument pdfDoc = new FormDocument(out, false)) {
			PdfCanvas canvas = pdfDoc.getCanvas();
			// The first page holds 33 entries; the rest are divided by 42, rounding up. Example:
			// 100 entries leave 67 extra, and (67 + 41) / 42 = 2, so there are 3 pages; 33 or
			// fewer entries, including 0, give a single page.
			if (this.destinations != null)
				this.pageCount = 1 + ((this.destinations.size() - FIRST_PAGE_ROWS) > 0 ? ((this.destinations.size() - FIRST_PAGE_ROWS + NEXT_PAGE_ROWS - 1) / NEXT_PAGE_ROWS) : 0);
			// Must be reset before the page loop, because fillTableRows resumes from this index on
			// every page.
			this.entryIndex = 0;
			canvas.setLineWidth(0.1d);
			for (page = 1; page <= this.pageCount; page++) {
				double x = 30D;
				double y = 10D;
				// Vertical positions: the header is at 10 and the identifier grids at 33; page 1
				// then has the sender block at 44 and the table at 89, while later pages put the
				// table at 48.
				this.drawHeader(canvas, x, y); y += 23D;
				this.drawIdentifierLabels(canvas, x, y);
				this.fillIdentifierValues(canvas, x, y);
				y += 11D;
				if (page == 1) {
					this.drawSenderLabel(canvas, x, y);
					this.fillSenderLines(canvas, x, y);
					y += 45D;
					
					this.drawTableHeader(canvas, x, y, FIRST_PAGE_ROWS);
					this.fillTableRows(canvas, x, y, FIRST_PAGE_ROWS);
					// Totals are drawn only under the last page's table.
					if (page == this.pageCount)
						this.drawTotals(canvas, 30d, y, FIRST_PAGE_ROWS);
					
				} else {
					y += 4D;
					this.drawTableHeader(canvas, x, y, NEXT_PAGE_ROWS);
					this.fillTableRows(canvas, x, y, NEXT_PAGE_ROWS);
					if (page == this.pageCount)
						this.drawTotals(canvas, 30d, y, NEXT_PAGE_ROWS);
				}
				// The barcode, when enabled, goes at y 273 on every page.
				this.drawBarcode(canvas, 30d, 265D);
				// A new page is opened only between pages, so no blank page follows the last one.
				if (page != this.pageCount)
					pdfDoc.newPage();
			}
		} catch (IOException e) {
			throw new PdfException(e);
		}
	}
	
	/**
	 * Draws a one-row band right under the table, whose bottom line is at y + (rows + 2) × 4.5. On
	 * page 1 (y 89, 33 rows) the band runs from 246.5 to 251. The totals cover the whole
	 * Destinations set, not only this page's rows.
	 */
	private void drawTotals(PdfCanvas canvas, double x, double y, int rows) throws IOException {
		double y2 = y + ((rows + 3) * 4.5);
		// The thicker line stays set after this call; drawTableHeader sets 0.1 again before
		// drawing its lines.
		canvas.setLineWidth(0.8d);
		// The right edge of the label box is the absolute value 123, which equals x + 93 for the x
		// of 30 that write passes.
		canvas.drawRectangle(x, y + ((rows + 2) * 4.5), 123D, y2);
		canvas.drawRectangle(x + 93D, y + ((rows + 2) * 4.5), x + 120D, y2);
		canvas.drawRectangle(x + 120D, y + ((rows + 2) * 4.5), x + 147.5D, y2);
		
		canvas.drawText(x + 1D, y + ((rows + 2) * 4.5), x + 17D, y2, "Gesamt", TextAlignment.LEFT, VerticalAlignment.CENTER);
		// Without destinations only the "Gesamt" label is printed.
		if (this.destinations != null) {
			canvas.drawText(x + 94D, y + ((rows + 2) * 4.5), x + 119D, y2, NumberFormatter.format(this.destinations.totalAmount()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
			canvas.drawText(x + 121D, y + ((rows + 2) * 4.5), x + 146D, y2, NumberFormatter.format(this.destinations.totalRank()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		}
	}

	private void drawHeader(PdfCanvas canvas, double x, double y) throws IOException {
		setFontDeliveryBold14(canvas);
		canvas.drawText(x, y + 10D, x + 190D, y + 16D, "Versandliste Presse Distribution", TextAlignment.LEFT, VerticalAlignment.TOP);
		setFontDeliveryBold10(canvas);
		canvas.drawText(x, y + 16D, x + 30D, y + 19D, "Titel der Zeitung:", TextAlignment.LEFT, VerticalAlignment.TOP);
		// The title is drawn only when it is non-empty, fitted into the 140-wide box to the right
		// of its label.
		if (!StringUtils.isEmpty(title)) {
			setFontCourierBold12(canvas);
			canvas.drawTextFitted(x + 30D, y + 16D, x + 170D, y + 19D, this.title, TextAlignment.LEFT, VerticalAlignment.TOP, true);
		}
		canvas.setFont("Delivery", 18d, EnumSet.of(FontStyle.BOLD));
		canvas.drawString(x + 107D, y, "Deutsche Post");
		canvas.drawImage(x + 150D, y, x + 160D, y + 8D, IconLoader.load("images/posthorn.png").getImage());
		// The separator at y + 21 sits just above the identifier block, which write starts at y +
		// 23.
		canvas.moveTo(x, y + 21D);
		canvas.lineTo(x + 170D, y + 21D);
	}
	
	/**
	 * These offsets must match fillIdentifierValues: the code is at x (8 cells, 44 wide), the
	 * issue number at x + 47 (9 cells, 49.5 wide), and the date at x + 100, split into year (4
	 * cells), month at x + 124 and day at x + 136.5.
	 */
	private void drawIdentifierLabels(PdfCanvas canvas, double x, double y) throws IOException {
		setFontDelivery6(canvas);
		canvas.drawText(x, y, x + 40D, y + 2D, "Zeitungskennzahl", TextAlignment.LEFT, VerticalAlignment.TOP); this.drawGrid(canvas, x, y + 3D, 8, 5.5D);
		x += 47D; canvas.drawText(x, y, x + 40D, y + 2D, "Ausgabe-Nr.", TextAlignment.LEFT, VerticalAlignment.TOP); this.drawGrid(canvas, x, y + 3D, 9, 5.5D);
		x += 53D; canvas.drawText(x, y, x + 40D, y + 2D, "Einlieferungsdatum", TextAlignment.LEFT, VerticalAlignment.TOP);
		// The small captions fill y + 3 to y + 5, the top of each grid, above the tick marks that
		// drawGrid draws from y + 6 to y + 8.
		setFontDelivery4(canvas);
		canvas.drawText(x, y + 3D, x + 22D, y + 5D, "Jahr", TextAlignment.CENTER, VerticalAlignment.TOP); this.drawGrid(canvas, x, y + 3D, 4, 5.5D);
		x += 24D; canvas.drawText(x, y + 3D, x + 11D, y + 5D, "Monat", TextAlignment.CENTER, VerticalAlignment.TOP); this.drawGrid(canvas, x, y + 3D, 2, 5.5D);
		x += 12.5D; canvas.drawText(x, y + 3D, x + 11D, y + 5D, "Tag", TextAlignment.CENTER, VerticalAlignment.TOP); this.drawGrid(canvas, x, y + 3D, 2, 5.5D);
	}
	
	private void fillIdentifierValues(PdfCanvas canvas, double x, double y) throws IOException {
		setFontCourier10(canvas);
		// Each value is drawn only when set; a value longer than its cell count is cut off by
		// drawLetters.
		if (this.code != null)
			this.drawLetters(canvas, x, y + 3d, 8, 5.5d, this.code);
		x += 47D;
		if (this.issueNumber != null)
			this.drawLetters(canvas, x, y + 3d, 9, 5.5d, this.issueNumber);
		x += 53D;
		if (this.deliveryDate != null) {
			Calendar deliveryCal = Calendar.getInstance();
			deliveryCal.setTime(this.deliveryDate);
			String year = NumberFormatter.formatFixedWidth(deliveryCal.get(Calendar.YEAR), 4);
			// Calendar.MONTH counts from zero, so March gives 2 and is printed as 3.
			// Calendar.getInstance uses the default time zone and locale.
			String month = NumberFormatter.formatFixedWidth(deliveryCal.get(Calendar.MONTH) + 1, 2);
			String day = NumberFormatter.formatFixedWidth(deliveryCal.get(Calendar.DAY_OF_MONTH), 2);
			this.drawLetters(canvas, x, y + 3d, 4, 5.5d, year);
			x += 24d; this.drawLetters(canvas, x, y + 3d, 2, 5.5d, month);
			x += 12.5d; this.drawLetters(canvas, x, y + 3d, 2, 5.5d, day);
		}
	}
	
	private void drawSenderLabel(PdfCanvas canvas, double x, double y) throws IOException {
		setFontDelivery6(canvas);
		canvas.drawText(x, y, x + 40D, y + 2D, "Absender", TextAlignment.LEFT, VerticalAlignment.TOP);
		// Five rows of 30 cells, each 4.92 wide (147.6 in total), placed 7 apart; fillSenderLines
		// uses the matching offsets 0, 7, 14, 21 and 28.
		for (int row = 0; row < 5; row++)
			this.drawGrid(canvas, x, y + 3D + (row * 7D), 30, 4.92D);
	}
	
	private void fillSenderLines(PdfCanvas canvas, double x, double y) throws IOException {
		setFontCourier8(canvas);
		if (this.senderLine1 != null)
			this.drawLetters(canvas, x, y + 3d, 30, 4.92d, this.senderLine1);
		if (this.senderLine2 != null)
			this.drawLetters(canvas, x, y + 3d + 7, 30, 4.92d, this.senderLine2);
		if (this.senderLine3 != null)
			this.drawLetters(canvas, x, y + 3d + 14, 30, 4.92d, this.senderLine3);
		if (this.senderLine4 != null)
			this.drawLetters(canvas, x, y + 3d + 21, 30, 4.92d, this.senderLine4);
		if (this.senderLine5 != null)
			this.drawLetters(canvas, x, y + 3d + 28, 30, 4.92d, this.senderLine5);
	}
	
	/**
	 * The table has two header rows followed by `rows` data rows, each 4.5 high, in columns ending
	 * at x + 18, x + 93, x + 120 and x + 147.5.
	 */
	private void drawTableHeader(PdfCanvas canvas, double x, double y, int rows) throws IOException {
		setFontDelivery7(canvas);
		canvas.drawText(x, y, x + 93D, y + 4.5D, "Bundaufschrift", TextAlignment.CENTER, VerticalAlignment.CENTER);
		canvas.drawText(x + 93D, y, x + 147.5D, y + 4.5D, "St\u00fcckzahl", TextAlignment.CENTER, VerticalAlignment.CENTER);
		canvas.drawText(x, y + 4.5D, x + 18D, y + 9D, "PLZ/LR", TextAlignment.CENTER, VerticalAlignment.CENTER);
		canvas.drawText(x + 18D, y + 4.5D, x + 93D, y + 9D, "Empfangsstelle", TextAlignment.CENTER, VerticalAlignment.CENTER);
		canvas.drawText(x + 93D, y + 4.5D, x + 120D, y + 9D, "Exemplare", TextAlignment.CENTER, VerticalAlignment.CENTER);
		canvas.drawText(x + 120D, y + 4.5D, x + 147.5D, y + 9D, "Bunde", TextAlignment.CENTER, VerticalAlignment.CENTER);
		
		// Resets the width because drawTotals leaves the canvas at 0.8.
		canvas.setLineWidth(0.1D);
		canvas.moveTo(x, y); canvas.lineTo(x, y + (4.5D * (rows + 2))); // first vertical line
		// The lines at x + 18 and x + 120 start one row down, because the group captions in the
		// first row span across them.
		canvas.moveTo(x + 18D, y + 4.5D); canvas.lineTo(x + 18D, y + (4.5D * (rows + 2))); // second vertical line
		canvas.moveTo(x + 93D, y); canvas.lineTo(x + 93D, y + (4.5D * (rows + 2))); // third vertical line
		canvas.moveTo(x + 120D, y + 4.5D); canvas.lineTo(x + 120D, y + (4.5D * (rows + 2))); // fourth vertical line
		canvas.moveTo(x + 147.5D, y); canvas.lineTo(x + 147.5D, y + (4.5D * (rows + 2))); // fifth vertical line
		// rows + 3 lines bound rows + 2 bands; with 33 rows the table is 35 × 4.5 = 157.5 high.
		for (int row = 0; row <= (rows + 2); row++) { // horizontal lines
			canvas.moveTo(x, y + (row * 4.5D));
			canvas.lineTo(x + 147.5D, y + (row * 4.5D)); // one horizontal line
		}
	}
	
	private void fillTableRows(PdfCanvas canvas, double x, double y, int rows) throws IOException {
		setFontCourier8(canvas);
		if (this.destinations != null) {
			// Data starts at band 2, below both header rows, and fills bands 2 to rows + 1.
			for (int row = 2; row <= (rows + 1); row++) {
				// Once the entries run out, the remaining rows stay blank and the index stops
				// advancing.
				if (this.entryIndex < this.destinations.size()) {
					// Each cell is inset by 1 unit from its column lines; the first column takes
					// the zip code of the entry's key.
					canvas.drawTextFitted(x + 1D, y + (row * 4.5D), x + 17D, y + ((row + 1) * 4.5D), this.destinations.getKey(this.entryIndex).getZipCode(), TextAlignment.LEFT, VerticalAlignment.CENTER, true);
					canvas.drawTextFitted(x + 19D, y + (row * 4.5D), x + 92D, y + ((row + 1) * 4.5D), this.destinations.getCode(this.entryIndex), TextAlignment.LEFT, VerticalAlignment.CENTER, true);
					canvas.drawTextFitted(x + 94D, y + (row * 4.5D), x + 119D, y + ((row + 1) * 4.5D), NumberFormatter.format(this.destinations.getAmount(this.entryIndex)), TextAlignment.RIGHT, VerticalAlignment.CENTER, true);
					canvas.drawTextFitted(x + 121D, y + (row * 4.5D), x + 146D, y + ((row + 1) * 4.5D), NumberFormatter.format(this.destinations.getRank(this.entryIndex)), TextAlignment.RIGHT, VerticalAlignment.CENTER, true);
					this.entryIndex++;
				}
			}
		}
	}
	
	private void drawBarcode(PdfCanvas canvas, double x, double y) throws IOException {
		if (this.barcodeEnabled)
			BarcodeRenderer.render(this.context, canvas, x, y + 8d);
	}
	
	private void setFontDelivery7(PdfCanvas canvas) throws IOException {
		canvas.setFont("Delivery", 7D, EnumSet.noneOf(FontStyle.class));
	}
	
	private void setFontDelivery6(PdfCanvas canvas) throws IOException {
		canvas.setFont("Delivery", 6D, EnumSet.noneOf(FontStyle.class));
	}

	private void setFontDelivery4(PdfCanvas canvas) throws IOException {
		canvas.setFont("Delivery", 4D, EnumSet.noneOf(FontStyle.class));
	}
	
	private void setFontDeliveryBold14(PdfCanvas canvas) throws IOException {
		canvas.setFont("Delivery", 14D, EnumSet.of(FontStyle.BOLD));
	}
	
	private void setFontDeliveryBold10(PdfCanvas canvas) throws IOException {
		canvas.setFont("Delivery", 10D, EnumSet.of(FontStyle.BOLD));
	}
	
	private void setFontCourierBold12(PdfCanvas canvas) throws IOException {
		canvas.setFont("Courier", 12D, EnumSet.of(FontStyle.BOLD));
	}
	
	private void setFontCourier10(PdfCanvas canvas) throws IOException {
		canvas.setFont("Courier", 10D, EnumSet.noneOf(FontStyle.class));
	}
	
	private void setFontCourier8(PdfCanvas canvas) throws IOException {
		canvas.setFont("Courier", 8D, EnumSet.noneOf(FontStyle.class));
	}
	
	public boolean isBarcodeEnabled() {
		return barcodeEnabled;
	}

	public void setBarcodeEnabled(boolean barcode) {
		this.barcodeEnabled = barcode;
	}
	
	/**
	 * Draws a box, open at the top, that is 5 high and distance × pieces wide, with dividers only
	 * in its lower 2 units. For example, 8 pieces of 5.5 give a box 44 wide with 7 dividers.
	 */
	private void drawGrid(PdfCanvas canvas, double x, double y, int pieces, double distance) throws IOException {
		canvas.moveTo(x, y);
		canvas.lineTo(x, y + 5D);
		canvas.lineTo(x + (distance * pieces), y + 5D);
		canvas.lineTo(x + (distance * pieces), y);
		for (int i = 1; i < pieces; i++) {
			canvas.moveTo(x + (i * distance), y + 3D);
			canvas.lineTo(x + (i * distance), y + 5D);
		}
	}
	
	/**
	 * Places one character per cell, centred. Characters beyond `pieces` are dropped, and a
	 * shorter word leaves the trailing cells empty. word must be non-null, which every caller
	 * checks first.
	 */
	private void drawLetters(PdfCanvas canvas, double x, double y, int pieces, double distance, String word) throws IOException {
		for (int i = 0; i < pieces; i++) {
			if (i < word.length()) {
				canvas.drawText(x + (i * distance), y, x + ((i + 1) * distance), y + 5D, word.substring(i, i + 1), TextAlignment.CENTER, VerticalAlignment.CENTER);
			}
		}
	}
	
	String getIssueNumber() {
		return issueNumber;
	}

	void setIssueNumber(String issueNumber) {
		this.issueNumber = issueNumber;
	}

	void setDeliveryDate(Date deliveryDate) {
		// The value is stored as returned by DateUtils.normalize, and fillIdentifierValues reads
		// year, month and day from that stored value.
		this.deliveryDate = DateUtils.normalize(deliveryDate);
	}

	String getTitle() {
		return title;
	}

	void setTitle(String title) {
		this.title = title;
	}

	String getCode() {
		return code;
	}

	void setCode(String code) {
		this.code = code;
	}

	Destinations getDestinations() {
		return destinations;
	}

	void setDestinations(Destinations dests) {
		this.destinations = dests;
	}

	String getSenderLine1() {
		return senderLine1;
	}

	void setSenderLine1(String senderLine1) {
		this.senderLine1 = senderLine1;
	}

	String getSenderLine2() {
		return senderLine2;
	}

	void setSenderLine2(String senderLine2) {
		this.senderLine2 = senderLine2;
	}

	String getSenderLine3() {
		return senderLine3;
	}

	void setSenderLine3(String senderLine3) {
		this.senderLine3 = senderLine3;
	}

	String getSenderLine4() {
		return senderLine4;
	}

	void setSenderLine4(String senderLine4) {
		this.senderLine4 = senderLine4;
	}

	String getSenderLine5() {
		return senderLine5;
	}

	void setSenderLine5(String senderLine5) {
		this.senderLine5 = senderLine5;
	}
}
