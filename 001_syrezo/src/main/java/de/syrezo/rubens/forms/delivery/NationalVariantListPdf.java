/*
 * Renders the PDF annex "Variantenliste - Mengen und Entgelte" for a delivery list. write opens a
 * FormDocument on the stream and draws fixed-position blocks in a left column at x 10 and a right
 * column at x 148.5: header, superclass party, project, date and totals frames, partial delivery,
 * basis product and discounts. It then draws the shipment table and closes the document. The table
 * paginates with 6 rows on the first page and 17 on each later page, and pageCount mirrors that
 * split so the "Seite x von y" header matches the breaks in drawShipments. A null entries list
 * produces a blank form: grids and labels are drawn, every value is skipped, and six empty rows
 * are printed. Column offsets are literals repeated in the header, row and summary methods, so
 * they must change together.
 */
package de.syrezo.rubens.forms.delivery;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.text.Strings;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.fonts.FontStyle;
import de.syrezo.rubens.forms.Person;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.forms.FormDocument;
import de.syrezo.rubens.label.print.BarcodeRenderer;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.PdfCanvas;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.pdf.VerticalAlignment;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.Franking;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

/**
 * Holds values that callers have already worked out for one variant list; the only arithmetic done
 * here is summing shipment and extra counts in drawTotals.
 */
public class NationalVariantListPdf extends DeliveryDocument {
	/**
	 * Passed to style.infopostOrDialogName to choose the product name in the header subtitle.
	 */
	private final AgbVersion project;
	private final ShipmentFormat variantSize;
	/**
	 * Per-variant rows in print order; every method checks it for null and then draws only empty
	 * grids.
	 */
	private final List<VariantItem> entries;
	/**
	 * Totals row rendered through drawEntry; when null, the summary line shows only its grid and
	 * the "Summe" label.
	 */
	private final VariantItem summary;
	/**
	 * When false, drawPartialDelivery draws nothing and totalQuantity is never printed.
	 */
	private final boolean partial;
	private final int totalQuantity;
	/**
	 * Ticks the DV-Freimachung checkbox and turns on the reduced-fee column in every row and in
	 * the summary.
	 */
	private final boolean dvExempt;
	/**
	 * These four counts fill the value row of the discount grid in the order bundLr, bundPlz,
	 * paletteLz, paletteLr (LR, PLZ, LZ, LR from left to right).
	 */
	private final int bundPlz;
	private final int bundLr;
	private final int paletteLr;
	private final int paletteLz;

	public NationalVariantListPdf(PdfContext context, AgbVersion project, String title, Date deliveryDate, Person sender,
			Person recipient, ShipmentFormat variantSize, List<VariantItem> entries, VariantItem summary,
			boolean partial, int totalQuantity, boolean dvExempt, int bundPlz, int bundLr, int paletteLr,
			int paletteLz, boolean internal) {
		super(context, title, deliveryDate, sender, recipient, internal);
		this.project = project;
		this.variantSize = variantSize;
		this.entries = CollectionUtils.copyOf(entries);
		this.summary = summary;
		this.partial = partial;
		this.totalQuantity = totalQuantity;
		this.dvExempt = dvExempt;
		this.bundPlz = bundPlz;
		this.bundLr = bundLr;
		this.paletteLr = paletteLr;
		this.paletteLz = paletteLz;
	}

	@Override
	public void write(OutputStream stream) throws PdfException {
		try {
			try {
				document = new FormDocument(stream, true);
				PdfCanvas canvas = document.getCanvas();
				drawHeader(canvas);
				drawDepositorBlock(canvas, 10, 32);
				drawSenderBlock(canvas, 148.5, 32);
				drawProjectBlock(canvas, 10, 52);
				drawDateBlock(canvas, 148.5, 52);
				drawTotals(canvas, 10, 67);
				drawPartialDelivery(canvas, 148.5, 67);
				drawBasisProduct(canvas, 10, 90);
				drawDiscounts(canvas, 148.5, 90);
				drawShipments(canvas, 10, 117);
				drawExtras(canvas, 10 + 1, 200);
			} finally {
				document.close();
			}
		} catch (IOException ex) {
			throw new PdfException(ex);
		}
	}

	/**
	 * Called once per page: from write for the first page and from drawShipments right after each
	 * newPage, so getPageNumber reports the page being drawn. Rules at y 10 and y 24, from x 10 to
	 * 287, bound the title band.
	 */
	private void drawHeader(PdfCanvas canvas) throws IOException {
		// Sets the heavier stroke again because drawRow and drawSummary leave the width at 0.05.
		canvas.setLineWidth(0.3);
		canvas.moveTo(10, 10);
		canvas.lineTo(287, 10);
		canvas.moveTo(10, 10 + 14);
		canvas.lineTo(287, 10 + 14);
		drawHeading(canvas);
		canvas.drawText(10, 10 + 3, 10 + 90, 10 + 9.5, "Variantenliste - Mengen und Entgelte", TextAlignment.LEFT,
				VerticalAlignment.TOP);
		canvas.setFont("Delivery", 12, EnumSet.noneOf(FontStyle.class));
		canvas.drawText(10, 18, 10 + 90, 24, String.format("Anlage zur Einlieferungsliste %s", style.infopostOrDialogName(project)),
				TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawText(10, 13, 10 + 277, 19.5, "Stand: " + formatDate(new Date()),
				TextAlignment.RIGHT, VerticalAlignment.TOP);
		// A single-page list prints no page numbering.
		if (pageCount() > 1) {
			canvas.drawText(10, 18, 10 + 277, 24,
					String.format("Seite %d von %d", document.getPageNumber(), pageCount()),
					TextAlignment.RIGHT, VerticalAlignment.TOP);
		}
	}

	// the first page holds 6 rows, every further page 17
	private int pageCount() {
		// Example: 23 entries give 1 + 33/17 = 2 pages (6 + 17 rows), 24 entries give 1 + 34/17 =
		// 3, and a null or empty list gives 1.
		return entries == null ? 1 : 1 + (entries.size() + 10) / 17;
	}

	/**
	 * Draws the frame through drawTotalsBlock, then writes shipments, extras and their sum
	 * right-aligned into three cells spaced 50 units apart.
	 */
	private void drawTotals(PdfCanvas canvas, double cleft, double rtop) throws IOException {
		drawTotalsBlock(canvas, cleft, rtop);
		// On a blank form only the frame is drawn.
		if (entries == null) {
			return;
		}
		// The counts are summed across all entries here rather than taken from summary.
		int shipmentCount = 0;
		int extraCount = 0;
		for (VariantItem entry : entries) {
			shipmentCount += entry.getShipmentCount();
			extraCount += entry.getExtraCount();
		}
		drawCourierText(canvas);
		canvas.drawText(cleft + 1, rtop + 6.5, cleft + 30, rtop + 12.5,
				NumberFormatter.formatLong(shipmentCount), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		canvas.drawText(cleft + 50, rtop + 6.5, cleft + 79, rtop + 12.5,
				NumberFormatter.formatLong(extraCount), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		canvas.drawText(cleft + 100, rtop + 6.5, cleft + 129, rtop + 12.5, 
				NumberFormatter.formatLong(shipmentCount + extraCount), TextAlignment.RIGHT, VerticalAlignment.CENTER);
	}

	private void drawPartialDelivery(PdfCanvas canvas, double cleft, double rtop) throws IOException {
		if (!partial) {
			return;
		}
		// The box is always ticked, because the block only appears for a partial delivery.
		BarcodeRenderer.drawCheckbox(canvas, cleft, rtop + 6.5, cleft + 5, rtop + 11.5, true);
		drawSmallText(canvas);
		canvas.drawText(cleft + 7, rtop + 6.5, cleft + 90, rtop + 11.5,
				"Teileinlieferung zur Gesamtmenge von", TextAlignment.LEFT, VerticalAlignment.CENTER);
		canvas.drawRect(cleft + 60, rtop + 6.5, cleft + 90, rtop + 12.5);
		drawSmallText(canvas);
		canvas.drawText(cleft + 60, rtop + 13, cleft + 90, rtop + 17,
				"Gesamt-Menge", TextAlignment.CENTER, VerticalAlignment.CENTER);
		drawCourierText(canvas);
		// The number stops one unit short of the box drawn at x+60 to x+90, so the digits clear
		// the right border.
		canvas.drawText(cleft + 60, rtop + 6.5, cleft + 89, rtop + 12.5,
				NumberFormatter.formatLong(totalQuantity), TextAlignment.RIGHT, VerticalAlignment.CENTER);
	}

	private void drawBasisProduct(PdfCanvas canvas, double cleft, double rtop) throws IOException {
		drawHeading(canvas);
		canvas.drawText(cleft, rtop, cleft + 100, rtop + 6.5, "Basisprodukt", TextAlignment.LEFT, VerticalAlignment.TOP);
		drawSmallText(canvas);
		canvas.drawText(cleft + 7, rtop + 6.5, cleft + 30, rtop + 11.5, "Standard", TextAlignment.LEFT, VerticalAlignment.CENTER);
		canvas.drawText(cleft + 37, rtop + 6.5, cleft + 60, rtop + 11.5, "Groß", TextAlignment.LEFT, VerticalAlignment.CENTER);
		drawHeading(canvas);
		// If variantSize is any format other than STANDARD or GROSS, neither box is ticked.
		BarcodeRenderer.drawCheckbox(canvas, cleft + 1, rtop + 6.5, cleft + 6, rtop + 11.5,
				variantSize == ShipmentFormat.STANDARD);
		BarcodeRenderer.drawCheckbox(canvas, cleft + 31, rtop + 6.5, cleft + 36, rtop + 11.5,
				variantSize == ShipmentFormat.GROSS);
	}

	private void drawDiscounts(PdfCanvas canvas, double cleft, double rtop) throws IOException {
		drawHeading(canvas);
		canvas.drawText(cleft, rtop, cleft + 100, rtop + 6.5, "Ermäßigungen", TextAlignment.LEFT, VerticalAlignment.TOP);
		// The checkbox shows dvExempt; the label text comes from Franking.DV_FREIMACHUNG.
		BarcodeRenderer.drawCheckbox(canvas, cleft + 1, rtop + 6.5, cleft + 6, rtop + 11.5, dvExempt);
		drawSmallText(canvas);
		canvas.drawText(cleft + 7, rtop + 6.5, cleft + 60, rtop + 11.5, Franking.DV_FREIMACHUNG.getLabel(), TextAlignment.LEFT,
				VerticalAlignment.CENTER);
		// ll and lt are the grid's top-left corner; with write's arguments (148.5, 90) they are
		// 205.5 and 96.5. The 68 by 16 grid has a title row 4 high, a label row 4 high and a value
		// row 8 high, with columns 17 wide.
		final double ll = cleft + 57;
		final double lt = rtop + 6.5;
		final double width = 68;
		final double height = 16;
		canvas.drawRect(ll, lt, ll + width, lt + height);
		// The horizontal rules at a quarter and a half of the height separate the title, label and
		// value rows.
		canvas.moveTo(ll, lt + height / 4);
		canvas.lineTo(ll + width, lt + height / 4);
		canvas.moveTo(ll, lt + 2 * height / 4);
		canvas.lineTo(ll + width, lt + 2 * height / 4);
		// The dividers at one and three quarters of the width start below the title row and only
		// the middle divider reaches the top, so each group title spans two columns.
		canvas.moveTo(ll + width / 4, lt + height / 4);
		canvas.lineTo(ll + width / 4, lt + height);
		canvas.moveTo(ll + 2 * width / 4, lt);
		canvas.lineTo(ll + 2 * width / 4, lt + height);
		canvas.moveTo(ll + 3 * width / 4, lt + height / 4);
		canvas.lineTo(ll + 3 * width / 4, lt + height);
		canvas.drawText(ll + 1, lt, ll + width / 2, lt + height / 4,
				"Bund-/Behälterfertigung", TextAlignment.LEFT, VerticalAlignment.CENTER);
		canvas.drawText(ll + width / 2 + 1, lt, ll + width, lt + height / 4,
				"Palettenfertigung", TextAlignment.LEFT, VerticalAlignment.CENTER);
		canvas.drawText(ll, lt + height / 4, ll + width / 4, lt + 2 * height / 4,
				"LR", TextAlignment.CENTER, VerticalAlignment.CENTER);
		canvas.drawText(ll + width / 4, lt + height / 4, ll + width / 2, lt + 2 * height / 4,
				"PLZ", TextAlignment.CENTER, VerticalAlignment.CENTER);
		canvas.drawText(ll + width / 2, lt + height / 4, ll + 3 * width / 4, lt + 2 * height / 4,
				"LZ", TextAlignment.CENTER, VerticalAlignment.CENTER);
		canvas.drawText(ll + 3 * width / 4, lt + height / 4, ll + width, lt + 2 * height / 4,
				"LR", TextAlignment.CENTER, VerticalAlignment.CENTER);
		// A blank form keeps the labelled grid but leaves the value row empty.
		if (entries == null) {
			return;
		}
		drawCourierText(canvas);
		canvas.drawText(ll, lt + 2 * height / 4, ll + width / 4, lt + height,
				NumberFormatter.formatAmount(bundLr), TextAlignment.CENTER, VerticalAlignment.CENTER);
		canvas.drawText(ll + width / 4, lt + 2 * height / 4, ll + width / 2, lt + height,
				NumberFormatter.formatAmount(bundPlz), TextAlignment.CENTER, VerticalAlignment.CENTER);
		canvas.drawText(ll + width / 2, lt + 2 * height / 4, ll + 3 * width / 4, lt + height,
				NumberFormatter.formatAmount(paletteLz), TextAlignment.CENTER, VerticalAlignment.CENTER);
		canvas.drawText(ll + 3 * width / 4, lt + 2 * height / 4, ll + width, lt + height,
				NumberFormatter.formatAmount(paletteLr), TextAlignment.CENTER, VerticalAlignment.CENTER);
	}

	/**
	 * Draws the section heading and column headers once, then one 8-high row per entry, breaking
	 * pages as it goes, and ends with the summary line.
	 */
	private void drawShipments(PdfCanvas canvas, double cleft, double rtop) throws IOException {
		drawShipmentHeading(canvas, cleft, rtop);
		// The table is inset one unit from the block's left edge.
		cleft++;
		rtop += 6.5;
		drawColumnHeaders(canvas, cleft, rtop);
		rtop += 8;
		// With no list, six rows are still drawn so the blank form has lines to fill in.
		for (int i = 0; i < (entries == null ? 6 : entries.size()); i++) {
			// after the 6 rows of the first page, start a new page every 17 rows
			if ((i - 6) % 17 == 0) {
				// Ends the current page with the extras block at y 197, while write places the
				// block on the last page at y 200.
				drawExtras(canvas, 11, 197);
				document.newPage();
				drawHeader(canvas);
				// Later pages have no party or discount blocks, so the table restarts at y 32
				// under the title band. Only the section heading is repeated here, not the column
				// headers.
				cleft = 10;
				rtop = 32;
				drawShipmentHeading(canvas, cleft, rtop);
				cleft++;
				rtop += 6.5;
			}
			drawRow(canvas, cleft, rtop, i);
			rtop += 8;
		}
		// The summary sits 2 units below the last row, on whichever page the loop ended.
		drawSummary(canvas, cleft, rtop + 2);
	}

	private void drawShipmentHeading(PdfCanvas canvas, double left, double top) throws IOException {
		drawHeading(canvas);
		canvas.drawText(left, top, left + 100, top + 6.5, "Sendungsmengen", TextAlignment.LEFT, VerticalAlignment.TOP);
	}

	/**
	 * The vertical dividers at offsets 39, 55, 71, 87, 107, 132, 166, 200, 220 and 254 within a
	 * width of 277 define the columns that drawRow, drawEntry and drawSummary also use.
	 */
	private void drawColumnHeaders(PdfCanvas canvas, double left, double top) throws IOException {
		drawSmallText(canvas);
		canvas.drawRect(left, top, left + 277, top + 8);
		canvas.moveTo(left + 39, top);
		canvas.lineTo(left + 39, top + 8);
		canvas.moveTo(left + 55, top);
		canvas.lineTo(left + 55, top + 8);
		canvas.moveTo(left + 71, top);
		canvas.lineTo(left + 71, top + 8);
		canvas.moveTo(left + 87, top);
		canvas.lineTo(left + 87, top + 8);
		canvas.moveTo(left + 107, top);
		canvas.lineTo(left + 107, top + 8);
		canvas.moveTo(left + 132, top);
		canvas.lineTo(left + 132, top + 8);
		// The dividers at 149 and 183 and the rule at mid-height cover only the lower half, so
		// each grouped column (132 to 166 and 166 to 200) gets two sub-columns under one shared
		// title.
		canvas.moveTo(left + 149, top + 4);
		canvas.lineTo(left + 149, top + 8);
		canvas.moveTo(left + 166, top);
		canvas.lineTo(left + 166, top + 8);
		canvas.moveTo(left + 183, top + 4);
		canvas.lineTo(left + 183, top + 8);
		canvas.moveTo(left + 200, top);
		canvas.lineTo(left + 200, top + 8);
		canvas.moveTo(left + 220, top);
		canvas.lineTo(left + 220, top + 8);
		canvas.moveTo(left + 254, top);
		canvas.lineTo(left + 254, top + 8);
		canvas.moveTo(left + 132, top + 4);
		canvas.lineTo(left + 200, top + 4);
		canvas.drawText(left + 1, top, left + 38, top + 4,
				"Variante", TextAlignment.LEFT, VerticalAlignment.CENTER);
		canvas.drawText(left + 40, top, left + 54, top + 4,
				"Anzahl", TextAlignment.LEFT, VerticalAlignment.CENTER);
		canvas.drawText(left + 40, top + 4, left + 57, top + 8,
				"Sendungen", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawText(left + 56, top, left + 70, top + 4,
				"Sendungs-", TextAlignment.LEFT, VerticalAlignment.CENTER);
		canvas.drawText(left + 56, top + 4, left + 70, top + 8,
				"gewicht [g]", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawText(left + 72, top, left + 86, top + 4,
				"Anzahl", TextAlignment.LEFT, VerticalAlignment.CENTER);
		canvas.drawText(left + 72, top + 4, left + 86, top + 8,
				"Aufzahl.", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawText(left + 88, top, left + 106, top + 4,
				"Grundentgelt", TextAlignment.LEFT, VerticalAlignment.CENTER);
		canvas.drawText(left + 88, top + 4, left + 107, top + 8,
				"pro Sdg [EUR]", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawText(left + 108, top, left + 131, top + 4,
				"Sendungsentgelt", TextAlignment.LEFT, VerticalAlignment.CENTER);
		canvas.drawText(left + 108, top + 4, left + 131, top + 8,
				"(netto) [EUR]", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawText(left + 133, top, left + 165, top + 4,
				"Bund-/Behälterfertigung", TextAlignment.LEFT, VerticalAlignment.CENTER);
		canvas.drawText(left + 133, top + 4, left + 148, top + 8,
				"LR", TextAlignment.CENTER, VerticalAlignment.CENTER);
		canvas.drawText(left + 150, top + 4, left + 165, top + 8,
				"PLZ", TextAlignment.CENTER, VerticalAlignment.CENTER);
		canvas.drawText(left + 167, top, left + 199, top + 4,
				"Palettenfertigung", TextAlignment.LEFT, VerticalAlignment.CENTER);
		canvas.drawText(left + 167, top + 4, left + 182, top + 8,
				"LZ", TextAlignment.CENTER, VerticalAlignment.CENTER);
		canvas.drawText(left + 184, top + 4, left + 199, top + 8,
				"LR", TextAlignment.CENTER, VerticalAlignment.CENTER);
		canvas.drawText(left + 201, top, left + 219, top + 4,
				"Ermäßigung", TextAlignment.LEFT, VerticalAlignment.CENTER);
		// The superscript 1 points to the "inkl. Aufzahlungen" footnote printed under the summary.
		canvas.drawText(left + 201, top + 4, left + 219, top + 8,
				"[EUR]" + Strings.superscript(1), TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawText(left + 221, top, left + 253, top + 4,
				"Ermäßigung DV-", TextAlignment.LEFT, VerticalAlignment.CENTER);
		canvas.drawText(left + 221, top + 4, left + 253, top + 8,
				"Freimachung [EUR]", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawText(left + 255, top, left + 277, top + 4,
				"Gesamtgewicht", TextAlignment.LEFT, VerticalAlignment.CENTER);
		canvas.drawText(left + 255, top + 4, left + 277, top + 8,
				"je Variante [kg]", TextAlignment.LEFT, VerticalAlignment.TOP);
	}

	/**
	 * Draws the grid for one row and then, on a filled form, its values. Weight and base price are
	 * written here rather than in drawEntry because the summary line has no cells for them.
	 */
	private void drawRow(PdfCanvas canvas, double left, double top, int index) throws IOException {
		// The width is set again on every row because a page break in between redraws the header
		// at 0.3.
		canvas.setLineWidth(0.05);
		canvas.drawRect(left, top, left + 277, top + 8);
		canvas.moveTo(left + 39, top);
		canvas.lineTo(left + 39, top + 8);
		canvas.moveTo(left + 55, top);
		canvas.lineTo(left + 55, top + 8);
		canvas.moveTo(left + 71, top);
		canvas.lineTo(left + 71, top + 8);
		canvas.moveTo(left + 87, top);
		canvas.lineTo(left + 87, top + 8);
		canvas.moveTo(left + 107, top);
		canvas.lineTo(left + 107, top + 8);
		canvas.moveTo(left + 132, top);
		canvas.lineTo(left + 132, top + 8);
		canvas.moveTo(left + 149, top);
		canvas.lineTo(left + 149, top + 8);
		canvas.moveTo(left + 166, top);
		canvas.lineTo(left + 166, top + 8);
		canvas.moveTo(left + 183, top);
		canvas.lineTo(left + 183, top + 8);
		canvas.moveTo(left + 200, top);
		canvas.lineTo(left + 200, top + 8);
		canvas.moveTo(left + 220, top);
		canvas.lineTo(left + 220, top + 8);
		canvas.moveTo(left + 254, top);
		canvas.lineTo(left + 254, top + 8);
		// On a blank form only the empty row grid is drawn.
		if (entries == null) {
			return;
		}
		// index is the overall position in entries, not the row on the current page.
		VariantItem entry = entries.get(index);
		drawCourierText(canvas);
		drawEntry(canvas, left, top, entry);
		// intValue cuts the shipment weight to whole grams before it is formatted.
		canvas.drawAlignedText(left + 56, top, left + 70, top + 8, 
				NumberFormatter.formatLong(entry.getShipmentWeight().getValue().intValue()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		canvas.drawAlignedText(left + 88, top, left + 106, top + 8, 
				NumberFormatter.formatAmount(entry.getBasePrice().getAmount()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
	}

	/**
	 * Used by both rows and the summary and fills every column except weight and base price.
	 * Because it returns early when the list is null, a summary value is never printed on a blank
	 * form.
	 */
	private void drawEntry(PdfCanvas canvas, double left, double top, VariantItem entry) throws IOException {
		if (entries == null) {
			return;
		}
		canvas.drawWrappedTextBox(left, top, left + 38, top + 8, entry.getName(), TextAlignment.LEFT, VerticalAlignment.CENTER, true);
		canvas.drawAlignedText(left + 40, top, left + 54, top + 8,
			NumberFormatter.formatLong(entry.getShipmentCount(), true), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		canvas.drawAlignedText(left + 72, top, left + 86, top + 8, 
			NumberFormatter.formatLong(entry.getExtraCount(), true), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		canvas.drawAlignedText(left + 108, top, left + 131, top + 8, 
			NumberFormatter.formatAmount(entry.getShipmentFee().getAmount()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		canvas.drawAlignedText(left + 133, top, left + 148, top + 8, 
			NumberFormatter.formatLong(entry.getWeightLimit()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		canvas.drawAlignedText(left + 150, top, left + 165, top + 8, 
			NumberFormatter.formatLong(entry.getFreeQuantity()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		canvas.drawAlignedText(left + 167, top, left + 182, top + 8, 
			NumberFormatter.formatLong(entry.getReductionCount()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		canvas.drawAlignedText(left + 184, top, left + 199, top + 8, 
			NumberFormatter.formatLong(entry.getPackageCount()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		canvas.drawAlignedText(left + 201, top, left + 219, top + 8, 
			NumberFormatter.formatAmount(entry.getDvFee().getAmount()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		// Without DV exemption the reduced-fee column stays empty in rows and summary alike.
		if (dvExempt) {
			canvas.drawAlignedText(left + 221, top, left + 253, top + 8, 
				NumberFormatter.formatAmount(entry.getDvReducedFee().getAmount(), true), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		}
		// The total weight is printed with two decimals and ends one unit before the right border.
		canvas.drawAlignedText(left + 255, top, left + 276, top + 8,
			NumberFormatter.formatDecimal(entry.getTotalWeight().getValue().doubleValue(), 2), TextAlignment.RIGHT, VerticalAlignment.CENTER);
	}

	/**
	 * The grid leaves out cells for shipment weight (55 to 71) and base price (87 to 107), the two
	 * columns drawEntry does not fill.
	 */
	private void drawSummary(PdfCanvas canvas, double left, double top) throws IOException {
		canvas.setLineWidth(0.05);
		// The full-width rule closes off the last table row above the 2-unit gap.
		canvas.moveTo(left, top);
		canvas.lineTo(left + 277, top);
		canvas.drawRect(left, top, left + 55, top + 8);
		canvas.moveTo(left + 39, top);
		canvas.lineTo(left + 39, top + 8);
		canvas.drawRect(left + 71, top, left + 87, top + 8);
		canvas.drawRect(left + 107, top, left + 277, top + 8);
		canvas.moveTo(left + 132, top);
		canvas.lineTo(left + 132, top + 8);
		canvas.moveTo(left + 149, top);
		canvas.lineTo(left + 149, top + 8);
		canvas.moveTo(left + 166, top);
		canvas.lineTo(left + 166, top + 8);
		canvas.moveTo(left + 183, top);
		canvas.lineTo(left + 183, top + 8);
		canvas.moveTo(left + 200, top);
		canvas.lineTo(left + 200, top + 8);
		canvas.moveTo(left + 220, top);
		canvas.lineTo(left + 220, top + 8);
		canvas.moveTo(left + 254, top);
		canvas.lineTo(left + 254, top + 8);
		drawSmallText(canvas);
		canvas.drawText(left + 1, top, left + 17, top + 8,
				"Summe", TextAlignment.LEFT, VerticalAlignment.CENTER);
		drawCourierText(canvas);
		// The name, counts and fees come from summary as given; the differences from the row
		// values that rounding can cause are explained in the footnote.
		if (summary != null) {
			drawEntry(canvas, left, top, summary);
		}
		// The footnotes use size 6 and start 4 units below the bottom of the summary row.
		canvas.setFont("Delivery", 6, EnumSet.noneOf(FontStyle.class));
		canvas.drawText(left, top + 12, left + 277, top + 16,
				Strings.superscript(1) + " inkl. Aufzahlungen", TextAlignment.LEFT, VerticalAlignment.TOP);
		canvas.drawText(left, top + 16, left + 277, top + 20,
				"Durch Runden der Einzelwerte kann sich eine Differenz zwischen Einzel- und Summenwerten "
				+ " ergeben. Maßgeblich sind die Angaben auf der Einlieferungsliste, die denen der "
				+ "Summenzeile entsprechen.", TextAlignment.LEFT, VerticalAlignment.TOP);
	}
}
