/*
 * Renders the Variantenliste PDF: write opens a FormDocument, draws the first-page blocks from top
 * to bottom, then the item table, which may continue on further pages, and closes the document
 * even when drawing fails. Item rows and the summary row share drawValueCells, and headers, rows
 * and summary reuse one set of column offsets. When items is null a blank form results: totals and
 * all row and summary values are skipped, while six empty grid rows are still drawn.
 */
package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.forms.Person;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.fonts.FontStyle;
import de.syrezo.rubens.label.print.BarcodeRenderer;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.PdfCanvas;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.forms.FormDocument;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

import static de.syrezo.rubens.pdf.TextAlignment.LEFT;
import static de.syrezo.rubens.pdf.TextAlignment.RIGHT;
import static de.syrezo.rubens.pdf.VerticalAlignment.CENTER;
import static de.syrezo.rubens.pdf.VerticalAlignment.TOP;

/**
 * The VariantListForm class generates the Variantenliste form, the annex to the
 * Einlieferungsliste listing quantities and fees per variant.
 */
public class VariantListForm extends SlipLayoutBase {

	/**
	 * Only compared with ShipmentFormat.GROSS to tick the Groß checkbox; any other value,
	 * including null, leaves it empty.
	 */
	private final ShipmentFormat priceMode;
	/**
	 * Null means a blank form; pageCount, drawTotals, drawItems, drawItemRow and drawValueCells
	 * each check for it.
	 */
	private final List<VariantRow> items;
	/**
	 * May be null, in which case the Summe row shows its grid and label but no values.
	 */
	private final VariantRow summary;

	/**
	 * When false the Ermäßigung DV-Freimachung column stays empty in item rows and the summary
	 * alike.
	 */
	private final boolean showSurcharge;

	/**
	 * Constructs an instance to create a Variantenliste form.
	 * @param writer The {@link PdfContext} where the PDF form is printed to.
	 * @param idNumber The identification number.
	 * @param date Date
	 * @param sender Sender
	 * @param rubens Deliverer
	 * @param priceMode The {@link ShipmentFormat} that decides whether the "Groß" box of the base product is ticked.
	 * @param items The item rows representing the shipment.
	 * @param summary The sum row.
	 * @param showSurcharge Specifies whether the DV-Freimachung discount column is filled.
	 * @param forReference Passed on to the base layout.
	 */
	public VariantListForm(PdfContext writer, String idNumber, Date date, Person sender, Person rubens, ShipmentFormat priceMode, List<VariantRow> items, VariantRow summary, boolean showSurcharge, boolean forReference) {
		super(writer, idNumber, date, sender, rubens, forReference);
		this.priceMode = priceMode;
		this.items = CollectionUtils.copy(items);
		this.summary = summary;
		this.showSurcharge = showSurcharge;
	}

	@Override
	public void write(OutputStream outputStream) throws PdfException {
		// The inner finally closes the document before an IOException from drawing or closing
		// reaches the outer catch and is wrapped as PdfException.
		try {
			try {
				// Replaces the writer field, so drawHeader's page number and drawItems' newPage
				// act on this document.
				writer = new FormDocument(outputStream, true);
				PdfCanvas canvas = writer.getCanvas();
				drawHeader(canvas);
				drawDelivererBlock(canvas, 10, 32);
				drawSenderBlock(canvas, 148.5, 32);
				drawProjectBlock(canvas, 10, 52);
				drawDateBlock(canvas, 148.5, 52);
				drawTotals(canvas, 10, 67);
				drawBaseProduct(canvas, 10, 90);
				drawItems(canvas, 10, 107);
				// Barcode block for the last page; drawItems has already drawn it on each page it
				// left before starting a new one.
				drawBarcodeBlock(canvas, 11, 197);
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			throw new PdfException(e);
		}
	}

	private void drawHeader(PdfCanvas canvas) throws IOException {
		canvas.setLineWidth(.3d);
		canvas.moveTo(10, 10);
		canvas.lineTo(287, 10);
		canvas.moveTo(10, 24);
		canvas.lineTo(287, 24);
		drawDeliveryHeader(canvas);
		canvas.drawText(10, 13, "Variantenliste - Mengen und Entgelte");
		canvas.setFont("Delivery", 12, EnumSet.noneOf(FontStyle.class));
		canvas.drawText(10, 18, "Anlage zur Einlieferungsliste Katalogeinzelversand");
		// The Stand date is the time of rendering, taken from new Date().
		canvas.drawTextBox(10, 13, 287, 19.5d, "Stand: " + formatDate(new Date()), RIGHT, TOP);
		if (pageCount() > 1) {
			canvas.drawTextBox(10, 18, 287, 24, String.format("Seite %d von %d", writer.getPageNumber(), pageCount()), RIGHT, TOP);
		}
	}

	// the first page holds 6 rows, every further page 17
	private int pageCount() {
		// Worked: 6 items give 1 + 16 / 17 = 1 page, 7 items 1 + 17 / 17 = 2, 23 items 1 + 33 / 17
		// = 2 and 24 items 1 + 34 / 17 = 3, matching the break rule in drawItems.
		return items == null ? 1 : 1 + (items.size() + 10) / 17;
	}

	private void drawTotals(PdfCanvas canvas, double x, double y) throws IOException {
		// The block frame is drawn even for a blank form; the return below leaves its value cells
		// empty.
		drawTotalBlock(canvas, x, y);
		if (items == null) {
			return;
		}
		int totalFirst = 0;
		int totalFollowing = 0;
		// Example: rows with counts 100/20 and 50/5 print 150, 25 and 175 in the three cells.
		for (VariantRow row : items) {
			totalFirst += row.getShipmentCount();
			totalFollowing += row.getSurchargeCount();
		}
		drawCourierHeader(canvas);
		canvas.drawTextBox(x + 1, y + 6.5, x + 30, y + 12.5,
				NumberFormatter.formatInt(totalFirst), RIGHT, CENTER);
		canvas.drawTextBox(x + 50, y + 6.5, x + 79, y + 12.5,
				NumberFormatter.formatInt(totalFollowing), RIGHT, CENTER);
		canvas.drawTextBox(x + 100, y + 6.5, x + 129, y + 12.5,
				NumberFormatter.formatInt(totalFirst + totalFollowing), RIGHT, CENTER);
	}

	private void drawBaseProduct(PdfCanvas canvas, double x, double y) throws IOException {
		drawDeliveryHeader(canvas);
		canvas.drawTextBox(x, y, x + 100, y + 6.5, "Basisprodukt", LEFT, TOP);
		drawDeliverySmallHeader(canvas);
		canvas.drawTextBox(x + 7, y + 6.5, x + 30, y + 11.5, "Groß", LEFT, CENTER);
		BarcodeRenderer.drawCheckbox(canvas,
				x + 1, y + 6.5, x + 6, y + 11.5, priceMode == ShipmentFormat.GROSS);
	}

	private void drawItems(PdfCanvas canvas, double x, double y) throws IOException {
		drawSectionTitle(canvas, x, y);
		x += 1;
		y += 16.5;
		drawColumnHeaders(canvas, x, y);
		y += 8;
		for (int index = 0; index < (items != null ? items.size() : 6); index++) {
			// start a new page after the 6th row and after every 17 rows following it
			if ((index - 6) % 17 == 0) {
				// The barcode goes on the page being left, at the same spot write uses for the
				// final page.
				drawBarcodeBlock(canvas, 11, 197);
				writer.newPage();
				drawHeader(canvas);
				// Later pages continue from y 38.5 under a repeated section title; column headers
				// are drawn on the first page only.
				x = 11;
				y = 38.5;
				drawSectionTitle(canvas, 10, 32);
			}
			drawItemRow(canvas, x, y, index);
			y += 8;
		}
		// The summary sits 2 below the last row, on whichever page that row landed.
		drawSummaryRow(canvas, x, y + 2);
	}

	private void drawSectionTitle(PdfCanvas canvas, double x, double y) throws IOException {
		drawDeliveryHeader(canvas);
		canvas.drawTextBox(x, y, x + 100, y + 6.5, "Sendungsmengen", LEFT, TOP);
	}

	private void drawColumnHeaders(PdfCanvas canvas, double x, double y) throws IOException {
		drawDeliverySmallHeader(canvas);
		// Column dividers at 17, 33, 49, 65, 86, 112, 139, 160, 181 and 202 recur in drawItemRow,
		// drawSummaryRow and the cell offsets, so they must change together.
		canvas.drawRect(x, y, x + 277, y + 8);
		canvas.moveTo(x + 17, y);
		canvas.lineTo(x + 17, y + 8);
		canvas.moveTo(x + 33, y);
		canvas.lineTo(x + 33, y + 8);
		canvas.moveTo(x + 49, y);
		canvas.lineTo(x + 49, y + 8);
		canvas.moveTo(x + 65, y);
		canvas.lineTo(x + 65, y + 8);
		canvas.moveTo(x + 86, y);
		canvas.lineTo(x + 86, y + 8);
		canvas.moveTo(x + 112, y);
		canvas.lineTo(x + 112, y + 8);
		canvas.moveTo(x + 139, y);
		canvas.lineTo(x + 139, y + 8);
		canvas.moveTo(x + 160, y);
		canvas.lineTo(x + 160, y + 8);
		canvas.moveTo(x + 181, y);
		canvas.lineTo(x + 181, y + 8);
		canvas.moveTo(x + 202, y);
		canvas.lineTo(x + 202, y + 8);
		// This path adds a box one header height tall above the headers from x 160 to 277, holding
		// the Prüfvermerke caption set at the end.
		canvas.moveTo(x + 160, y + 8);
		canvas.lineTo(x + 160, y - 8);
		canvas.lineTo(x + 277, y - 8);
		canvas.lineTo(x + 277, y);
		// Two-line captions put the first line, centred, in the upper 4 units and the second,
		// top-aligned, in the lower 4.
		canvas.drawTextBox(x + 1, y, x + 17, y + 4, "Variante", LEFT, CENTER);
		canvas.drawTextBox(x + 17 + 1, y, x + 33 - 1, y + 4, "Anzahl", LEFT, CENTER);
		canvas.drawTextBox(x + 17 + 1, y + 4, x + 33, y + 8, "Sendungen", LEFT, TOP);
		canvas.drawTextBox(x + 33 + 1, y, x + 49 - 1, y + 4, "Sendungs-", LEFT, CENTER);
		canvas.drawTextBox(x + 33 + 1, y + 4, x + 49 - 1, y + 8, "gewicht [g]", LEFT, TOP);
		canvas.drawTextBox(x + 49 + 1, y, x + 65 - 1, y + 4, "Anzahl", LEFT, CENTER);
		canvas.drawTextBox(x + 49 + 1, y + 4, x + 65 - 1, y + 8, "Aufzahl.", LEFT, TOP);
		canvas.drawTextBox(x + 65 + 1, y, x + 86, y + 4, "Grundentgelt", LEFT, CENTER);
		canvas.drawTextBox(x + 65 + 1, y + 4, x + 86, y + 8, "pro Sdg [EUR]", LEFT, TOP);
		canvas.drawTextBox(x + 86 + 1, y, x + 112, y + 4, "Sendungsentgelt", LEFT, CENTER);
		canvas.drawTextBox(x + 86 + 1, y + 4, x + 112, y + 8, "(netto) [EUR]", LEFT, TOP);
		canvas.drawTextBox(x + 112 + 1, y, x + 140, y + 4, "Ermäßigung DV-", LEFT, CENTER);
		canvas.drawTextBox(x + 112 + 1, y + 4, x + 140, y + 8, "Freimachung [EUR]", LEFT, TOP);
		canvas.drawTextBox(x + 139 + 1, y, x + 161 - 1, y + 4, "Gesamtgewicht", LEFT, CENTER);
		canvas.drawTextBox(x + 139 + 1, y + 4, x + 161 - 1, y + 8, "je Variante [kg]", LEFT, TOP);
		canvas.drawTextBox(x + 160 + 1, y, x + 182 - 1, y + 4, "Sendungs-", LEFT, CENTER);
		canvas.drawTextBox(x + 160 + 1, y + 4, x + 182 - 1, y + 8, "gewicht [g]", LEFT, TOP);
		canvas.drawTextBox(x + 181 + 1, y, x + 203 - 1, y + 4, "Anzahl", LEFT, CENTER);
		canvas.drawTextBox(x + 181 + 1, y + 4, x + 203 - 1, y + 8, "Sendungen", LEFT, TOP);
		canvas.drawTextBox(x + 203, y, x + 260, y + 4, "NZ", LEFT, CENTER);
		canvas.drawTextBox(x + 160, y - 8, x + 277, y - 4, "Prüfvermerke", TextAlignment.CENTER, CENTER);
	}

	private void drawItemRow(PdfCanvas canvas, double x, double y, int index) throws IOException {
		canvas.setLineWidth(.05d);
		canvas.drawRect(x, y, x + 277, y + 8);
		canvas.moveTo(x + 17, y);
		canvas.lineTo(x + 17, y + 8);
		canvas.moveTo(x + 33, y );
		canvas.lineTo(x + 33, y + 8);
		canvas.moveTo(x + 49, y);
		canvas.lineTo(x + 49, y + 8);
		canvas.moveTo(x + 65, y);
		canvas.lineTo(x + 65, y + 8);
		canvas.moveTo(x + 86, y);
		canvas.lineTo(x + 86, y + 8);
		canvas.moveTo(x + 112, y);
		canvas.lineTo(x + 112, y + 8);
		canvas.moveTo(x + 139, y);
		canvas.lineTo(x + 139, y + 8);
		canvas.moveTo(x + 160, y);
		canvas.lineTo(x + 160, y + 8);
		canvas.moveTo(x + 181, y);
		canvas.lineTo(x + 181, y + 8);
		canvas.moveTo(x + 202, y);
		canvas.lineTo(x + 202, y + 8);
		// The grid is drawn before this check so blank forms still show empty rows.
		if (items == null) {
			return;
		}
		// The index stays below items.size() because drawItems bounds its loop by that size
		// whenever items is set.
		VariantRow row = items.get(index);
		drawCourierHeader(canvas);
		drawItemCells(canvas, x, y, row);
	}

	private void drawItemCells(PdfCanvas canvas, double x, double y, VariantRow row) throws IOException {
		// Shared cells come first; this adds only the columns the summary lacks: variant name,
		// per-shipment weight in grams and base price.
		drawValueCells(canvas, x, y, row);
		canvas.drawText(x, y, x + 17, y + 8, row.getVariantName(), LEFT, CENTER, true);
		canvas.drawTextBox(x + 33, y, x + 49 - 1, y + 8, NumberFormatter.formatInt(row.getShipmentWeight().getGrams()), RIGHT, CENTER);
		canvas.drawTextBox(x + 65, y, x + 80, y + 8, NumberFormatter.formatMoney(row.getBasePrice().getAmount()).trim(), RIGHT, CENTER);
	}

	private void drawSummaryRow(PdfCanvas canvas, double x, double y) throws IOException {
		canvas.setLineWidth(.05d);
		canvas.moveTo(x, y);
		// Boxes cover only the columns the summary fills: label and count, surcharge count, and
		// fee through total weight; the grams and base-price columns stay open.
		canvas.lineTo(x + 128, y);
		canvas.drawRect(x, y, x + 33, y + 8);
		canvas.moveTo(x + 17, y);
		canvas.lineTo(x + 17, y + 8);
		canvas.drawRect(x + 49, y, x + 65, y + 8);
		canvas.drawRect(x + 86, y, x + 160, y + 8);
		canvas.moveTo(x + 112, y);
		canvas.lineTo(x + 112, y + 8);
		canvas.moveTo(x + 139, y);
		canvas.lineTo(x + 139, y + 8);
		drawDeliverySmallHeader(canvas);
		canvas.drawTextBox(x + 1, y, x + 17, y + 8, "Summe", LEFT, CENTER);
		drawCourierHeader(canvas);
		if (summary != null) {
			drawValueCells(canvas, x, y, summary);
		}
		canvas.setFont("Delivery", 6, EnumSet.noneOf(FontStyle.class));
		// The rounding note sits 12 to 16 below the row's top, just under the 8-high summary row.
		canvas.drawTextBox(x, y + 6 * 2, x + 277, y + 16,
				"Durch Runden der Einzelwerte kann sich eine Differenz zwischen Einzel- " +
						"und Summenwerten  ergeben. Maßgeblich sind die Angaben auf der Einlieferungsliste, " +
						"die denen der Summenzeile entsprechen.", LEFT, TOP);
	}

	private void drawValueCells(PdfCanvas canvas, double x, double y, VariantRow row) throws IOException {
		// Checking items rather than the row means a non-null summary also prints no values on a
		// blank form.
		if (items == null) {
			return;
		}
		canvas.drawTextBox(x + 17, y, x + 33 - 1, y + 8, NumberFormatter.formatInt(row.getShipmentCount(), true),
				RIGHT, CENTER);
		canvas.drawTextBox(x + 49, y, x + 65 - 1, y + 8, NumberFormatter.formatInt(row.getSurchargeCount(), true),
				RIGHT, CENTER);
		canvas.drawTextBox(x + 86, y, x + 112 - 1, y + 8, NumberFormatter.formatMoney(row.getShipmentFee().getAmount()).trim(),
				RIGHT, CENTER);
		if (showSurcharge) {
			canvas.drawTextBox(x + 112, y, x + 139 - 1, y + 8, NumberFormatter.formatMoney(row.getPostageDiscount().getAmount()).trim(),
					RIGHT, CENTER);
		}
		canvas.drawTextBox(x + 139, y, x + 160 - 1, y + 8, NumberFormatter.formatDecimal(row.getTotalWeight().getKilograms().doubleValue(), 2),
				RIGHT, CENTER);
	}
}
