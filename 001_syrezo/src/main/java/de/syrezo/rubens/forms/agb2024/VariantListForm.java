/*
 * Builds a PDF variant list: a header, depositor and sender blocks, totals, product and reduction
 * checkboxes, then a table with one row per variant and a summary row. write opens a FormDocument,
 * calls each block drawer at fixed coordinates, and closes the document even when drawing fails,
 * wrapping any IOException in a PdfException. drawShipmentTable starts new pages itself and
 * redraws the header and table headers, so its break rule and pageCount must stay in step. A null
 * variant list gives a blank form: grids and labels are drawn but no figures.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.text.Strings;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.fonts.FontStyle;
import de.syrezo.rubens.label.print.BarcodeRenderer;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.PdfCanvas;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.pdf.VerticalAlignment;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.forms.FormDocument;
import de.syrezo.rubens.forms.Person;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.Franking;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

public class VariantListForm extends AbstractFormPage {
	private final AgbVersion project;
	private final ShipmentFormat productType;
	private final List<VariantRow> variants;
	/**
	 * Row printed in the summary line. When null, only the label "Summe" appears there.
	 */
	private final VariantRow total;
	/**
	 * Decides whether the partial-delivery block is drawn at all.
	 */
	private final boolean partialDelivery;
	private final int totalQuantity;
	/**
	 * Ticks the reduction checkbox. It also decides whether the DV-Freimachung column is filled in
	 * each row.
	 */
	private final boolean freimachung;
	/**
	 * These four values fill the reduction grid in drawReductions, and only when variants is
	 * non-null.
	 */
	private final int bundPlz;
	private final int bundLr;
	private final int palletLr;
	private final int palletLz;

	public VariantListForm(PdfContext context, AgbVersion project, String projectName, Date reference, Person depositor,
			Person sender, ShipmentFormat productType, List<VariantRow> variants, VariantRow total,
			boolean partialDelivery, int totalQuantity, boolean freimachung, int bundPlz, int bundLr, int palletLr,
			int palletLz, boolean attachment) {
		super(context, projectName, reference, depositor, sender, attachment);
		this.project = project;
		this.productType = productType;
		// Every drawer checks variants for null, so a null list is accepted and leaves every
		// figure blank.
		this.variants = CollectionUtils.copyOf(variants);
		this.total = total;
		this.partialDelivery = partialDelivery;
		this.totalQuantity = totalQuantity;
		this.freimachung = freimachung;
		this.bundPlz = bundPlz;
		this.bundLr = bundLr;
		this.palletLr = palletLr;
		this.palletLz = palletLz;
	}

	@Override
	public void write(OutputStream out) throws PdfException {
		try {
			try {
				// pdfDocument is the field that drawHeader and drawShipmentTable read for page
				// numbers and new pages, so it must be set before any drawing.
				pdfDocument = new FormDocument(out, true);
				PdfCanvas p = pdfDocument.getCanvas();
				drawHeader(p);
				drawDepositorHeader(p, 10, 32);
				drawSenderHeader(p, 148.5, 32);
				drawProjectBlock(p, 10, 52);
				drawDeliveryDateBlock(p, 148.5, 52);
				drawTotals(p, 10, 67);
				drawPartialDelivery(p, 148.5, 67);
				drawBaseProduct(p, 10, 90);
				drawReductions(p, 148.5, 90);
				// The attachment is placed one unit inside the table's left edge. This matches the
				// drawAttachment call that drawShipmentTable makes before each page break.
				double x = 10;
				drawShipmentTable(p, x, 117);
				drawAttachment(p, x + 1, 197);
			} finally {
				// Runs even when a drawer throws, so the output stream is finished in every case.
				pdfDocument.close();
			}
		} catch (IOException ex) {
			throw new PdfException(ex);
		}
	}

	private void drawHeader(PdfCanvas p) throws IOException {
		p.setLineWidth(.3);
		p.moveTo(10, 10);
		p.lineTo(287, 10);
		p.moveTo(10, 24);
		p.lineTo(287, 24);
		drawHeading(p);
		// The title uses the font set by drawHeading. The following lines switch to size 12
		// without styles.
		p.drawText(10, 13, 100, 19.5, "Variantenliste - Mengen und Entgelte", TextAlignment.LEFT, VerticalAlignment.TOP);
		p.setFont("Delivery", 12, EnumSet.noneOf(FontStyle.class));
		p.drawText(10, 18, 100, 24, "Anlage zur Einlieferungsliste " + formContext.infopostOrDialogName(project), TextAlignment.LEFT, VerticalAlignment.TOP);
		// The "Stand" date is the moment of rendering, not the reference date given to the
		// constructor.
		p.drawText(10, 13, 287, 19.5, "Stand: " + formatDate(new Date()), TextAlignment.RIGHT, VerticalAlignment.TOP);
		// The page label appears only on multi-page lists. getPageNumber returns the current page,
		// which is why drawShipmentTable calls drawHeader again after each newPage.
		if (pageCount() > 1) {
			p.drawText(10, 18, 287, 24, String.format("Seite %d von %d", pdfDocument.getPageNumber(), pageCount()), TextAlignment.RIGHT, VerticalAlignment.TOP);
		}
	}

	private int pageCount() {
		// The first page holds 7 rows and each later page 18, giving 1 + (n + 10) / 18 in integer
		// division. For n = 7 this is 1, for n = 8 it is 2, for n = 25 it is 2, and for n = 26 it
		// is 3. A null list counts as one page because the blank form draws only 6 rows.
		return variants == null ? 1 : 1 + (variants.size() + 17 - 7) / 18;
	}

	private void drawTotals(PdfCanvas p, double x, double y) throws IOException {
		drawTotalQuantityBlock(p, x, y);
		// Without variants, only what drawTotalQuantityBlock draws appears, and the three count
		// fields stay empty.
		if (variants == null) {
			return;
		}
		var sendungen = 0;
		var aufzahlungen = 0;
		// Example: variants with 100 shipments and 2 extras, and with 50 and 0, print 150, 2 and
		// 152 in the three fields.
		for (VariantRow variant : variants) {
			sendungen += variant.getShipmentCount();
			aufzahlungen += variant.getExtraCount();
		}
		drawCourierLabel(p);
		p.drawText(x + 1, y + 6.5, x + 30, y + 12.5, NumberFormatter.formatCount(sendungen), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		p.drawText(x + 50, y + 6.5, x + 79, y + 12.5, NumberFormatter.formatCount(aufzahlungen), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		p.drawText(x + 100, y + 6.5, x + 129, y + 12.5, NumberFormatter.formatCount(sendungen + aufzahlungen), TextAlignment.RIGHT, VerticalAlignment.CENTER);
	}

	private void drawPartialDelivery(PdfCanvas p, double x, double y) throws IOException {
		// The whole block is skipped when this is not a partial delivery. When it is drawn, the
		// checkbox is always ticked.
		if (!partialDelivery) {
			return;
		}
		BarcodeRenderer.drawCheckbox(p, x, y + 6.5, x + 5, y + 11.5, true);
		drawSmallHeading(p);
		p.drawText(x + 7, y + 6.5, x + 90, y + 11.5, "Teileinlieferung zur Gesamtmenge von", TextAlignment.LEFT, VerticalAlignment.CENTER);
		// The number is drawn one unit short of the frame's right edge, so right-aligned digits
		// stay clear of the border.
		p.strokeRect(x + 60, y + 6.5, x + 90, y + 12.5);
		drawSmallHeading(p);
		p.drawText(x + 60, y + 13, x + 90, y + 13 + 4, "Gesamt-Menge", TextAlignment.CENTER, VerticalAlignment.CENTER);
		drawCourierLabel(p);
		p.drawText(x + 60, y + 6.5, x + 89, y + 12.5, NumberFormatter.formatCount(totalQuantity), TextAlignment.RIGHT, VerticalAlignment.CENTER);
	}

	private void drawBaseProduct(PdfCanvas p, double x, double y) throws IOException {
		drawHeading(p);
		p.drawText(x, y, x + 100, y + 6.5, "Basisprodukt", TextAlignment.LEFT, VerticalAlignment.TOP);
		drawSmallHeading(p);
		p.drawText(x + 7, y + 6.5, x + 30, y + 11.5, "Standard", TextAlignment.LEFT, VerticalAlignment.CENTER);
		p.drawText(x + 37, y + 6.5, x + 60, y + 11.5, "Groß", TextAlignment.LEFT, VerticalAlignment.CENTER);
		drawHeading(p);
		// The boxes are ticked by comparing productType. Any other format, or null, leaves both
		// boxes empty.
		BarcodeRenderer.drawCheckbox(p, x + 1, y + 6.5, x + 6, y + 11.5, productType == ShipmentFormat.STANDARD);
		BarcodeRenderer.drawCheckbox(p, x + 31, y + 6.5, x + 36, y + 11.5, productType == ShipmentFormat.GROSS);
	}

	private void drawReductions(PdfCanvas p, double x, double y) throws IOException {
		drawHeading(p);
		p.drawText(x, y, x + 100, y + 6.5, "Ermäßigungen", TextAlignment.LEFT, VerticalAlignment.TOP);
		BarcodeRenderer.drawCheckbox(p, x + 1, y + 6.5, x + 6, y + 11.5, freimachung);
		drawSmallHeading(p);
		p.drawText(x + 7, y + 6.5, x + 60, y + 11.5, Franking.DV_FREIMACHUNG.getLabel(), TextAlignment.LEFT, VerticalAlignment.CENTER);
		// Moves the origin right of the checkbox to draw a 68 by 16 grid. It has a title row (0 to
		// 4), a column-label row (4 to 8) and a value row (8 to 16).
		x += 57;
		y += 6.5;
		p.strokeRect(x, y, x + 68, y + 16);
		p.moveTo(x, y + 4);
		p.lineTo(x + 68, y + 4);
		p.moveTo(x, y + 8);
		p.lineTo(x + 68, y + 8);
		p.moveTo(x + 17, y + 4);
		p.lineTo(x + 17, y + 16);
		// Only the middle line crosses the title row, splitting the two groups. The lines at 17
		// and 51 start at y + 4 to split each group into two columns.
		p.moveTo(x + 34, y);
		p.lineTo(x + 34, y + 16);
		p.moveTo(x + 51, y + 4);
		p.lineTo(x + 51, y + 16);
		p.drawText(x + 1, y, x + 34, y + 4, "Bund-/Behälterfertigung", TextAlignment.LEFT, VerticalAlignment.CENTER);
		p.drawText(x + 35, y, x + 68, y + 4, "Palettenfertigung", TextAlignment.LEFT, VerticalAlignment.CENTER);
		p.drawText(x + 0, y + 4, x + 17, y + 8, "LR", TextAlignment.CENTER, VerticalAlignment.CENTER);
		p.drawText(x + 17, y + 4, x + 34, y + 8, "PLZ", TextAlignment.CENTER, VerticalAlignment.CENTER);
		p.drawText(x + 34, y + 4, x + 51, y + 8, "LZ", TextAlignment.CENTER, VerticalAlignment.CENTER);
		p.drawText(x + 51, y + 4, x + 68, y + 8, "LR", TextAlignment.CENTER, VerticalAlignment.CENTER);
		if (variants == null) {
			return;
		}
		drawCourierLabel(p);
		// Values follow the label order: bundLr under LR, bundPlz under PLZ, palletLz under LZ and
		// palletLr under the second LR.
		p.drawText(x + 0, y + 8, x + 17, y + 16, NumberFormatter.formatAmount(bundLr), TextAlignment.CENTER, VerticalAlignment.CENTER);
		p.drawText(x + 17, y + 8, x + 34, y + 16, NumberFormatter.formatAmount(bundPlz), TextAlignment.CENTER, VerticalAlignment.CENTER);
		p.drawText(x + 34, y + 8, x + 51, y + 16, NumberFormatter.formatAmount(palletLz), TextAlignment.CENTER, VerticalAlignment.CENTER);
		p.drawText(x + 51, y + 8, x + 68, y + 16, NumberFormatter.formatAmount(palletLr), TextAlignment.CENTER, VerticalAlignment.CENTER);
	}

	private void drawShipmentTable(PdfCanvas p, double x, double y) throws IOException {
		drawShipmentTableHeader(p, x, y);
		x += 1;
		y += 6.5;
		drawColumnHeaders(p, x, y);
		y += 8;
		// With a null list, 6 empty rows are drawn. That is fewer than 7, so no page break is
		// reached.
		for (var i = 0; i < (variants != null ? variants.size() : 6); i++) {
			// the first page holds 7 rows, every following page 18
			if ((i - 7) % 18 == 0) {
				// Java's remainder is negative for i below 7, so breaks happen only at i = 7, 25,
				// 43 and so on. Before leaving a page, its attachment is drawn at the position
				// write uses for the last page. The new page then repeats only the header and
				// table headers, starting at y = 32.
				drawAttachment(p, 11, 197);
				pdfDocument.newPage();
				drawHeader(p);
				x = 10;
				y = 32;
				drawShipmentTableHeader(p, x, y);
				x += 1;
				y += 6.5;
				drawColumnHeaders(p, x, y);
				y += 8;
			}
			drawVariantRow(p, x, y, i);
			// Rows are 8 high. On the first page they start at 117 + 6.5 + 8 = 131.5, so seven
			// rows end at 187.5. On later pages they start at 46.5, so eighteen rows end at 190.5.
			y += 8;
		}
		// The summary row goes 2 below the last row, on whichever page the loop ended.
		drawSummaryRow(p, x, y + 2);
	}

	private void drawShipmentTableHeader(PdfCanvas p, double x, double y) throws IOException {
		drawHeading(p);
		p.drawText(x, y, x + 100, y + 6.5, "Sendungsmengen", TextAlignment.LEFT, VerticalAlignment.TOP);
	}

	private void drawColumnHeaders(PdfCanvas p, double x, double y) throws IOException {
		drawSmallHeading(p);
		// Mirrors the row grid. The lines at 149 and 183 cover only the lower half, and the
		// horizontal line at y + 4 spans 132 to 200. Together they put each group title over its
		// two sub-columns.
		p.strokeRect(x, y, x + 277, y + 8);
		p.moveTo(x + 39, y);
		p.lineTo(x + 39, y + 8);
		p.moveTo(x + 55, y);
		p.lineTo(x + 55, y + 8);
		p.moveTo(x + 71, y);
		p.lineTo(x + 71, y + 8);
		p.moveTo(x + 87, y);
		p.lineTo(x + 87, y + 8);
		p.moveTo(x + 107, y);
		p.lineTo(x + 107, y + 8);
		p.moveTo(x + 132, y);
		p.lineTo(x + 132, y + 8);
		p.moveTo(x + 149, y + 4);
		p.lineTo(x + 149, y + 8);
		p.moveTo(x + 166, y);
		p.lineTo(x + 166, y + 8);
		p.moveTo(x + 183, y + 4);
		p.lineTo(x + 183, y + 8);
		p.moveTo(x + 200, y);
		p.lineTo(x + 200, y + 8);
		p.moveTo(x + 220, y);
		p.lineTo(x + 220, y + 8);
		p.moveTo(x + 254, y);
		p.lineTo(x + 254, y + 8);
		p.moveTo(x + 132, y + 4);
		p.lineTo(x + 200, y + 4);
		p.drawText(x + 1, y, x + 38, y + 4, "Variante", TextAlignment.LEFT, VerticalAlignment.CENTER);
		p.drawText(x + 40, y, x + 54, y + 4, "Anzahl", TextAlignment.LEFT, VerticalAlignment.CENTER);
		p.drawText(x + 40, y + 4, x + 57, y + 8, "Sendungen", TextAlignment.LEFT, VerticalAlignment.TOP);
		p.drawText(x + 56, y, x + 70, y + 4, "Sendungs-", TextAlignment.LEFT, VerticalAlignment.CENTER);
		p.drawText(x + 56, y + 4, x + 70, y + 8, "gewicht [g]", TextAlignment.LEFT, VerticalAlignment.TOP);
		p.drawText(x + 72, y, x + 86, y + 4, "Anzahl", TextAlignment.LEFT, VerticalAlignment.CENTER);
		p.drawText(x + 72, y + 4, x + 86, y + 8, "Aufzahl.", TextAlignment.LEFT, VerticalAlignment.TOP);
		p.drawText(x + 88, y, x + 106, y + 4, "Grundentgelt", TextAlignment.LEFT, VerticalAlignment.CENTER);
		p.drawText(x + 88, y + 4, x + 107, y + 8, "pro Sdg [EUR]", TextAlignment.LEFT, VerticalAlignment.TOP);
		p.drawText(x + 108, y, x + 131, y + 4, "Sendungsentgelt", TextAlignment.LEFT, VerticalAlignment.CENTER);
		p.drawText(x + 108, y + 4, x + 131, y + 8, "(netto) [EUR]", TextAlignment.LEFT, VerticalAlignment.TOP);
		p.drawText(x + 133, y, x + 165, y + 4, "Bund-/Behälterfertigung", TextAlignment.LEFT, VerticalAlignment.CENTER);
		p.drawText(x + 133, y + 4, x + 148, y + 8, "LR", TextAlignment.CENTER, VerticalAlignment.CENTER);
		p.drawText(x + 150, y + 4, x + 165, y + 8, "PLZ", TextAlignment.CENTER, VerticalAlignment.CENTER);
		p.drawText(x + 167, y, x + 199, y + 4, "Palettenfertigung", TextAlignment.LEFT, VerticalAlignment.CENTER);
		p.drawText(x + 167, y + 4, x + 182, y + 8, "LZ", TextAlignment.CENTER, VerticalAlignment.CENTER);
		p.drawText(x + 184, y + 4, x + 199, y + 8, "LR", TextAlignment.CENTER, VerticalAlignment.CENTER);
		p.drawText(x + 201, y, x + 219, y + 4, "Ermäßigung", TextAlignment.LEFT, VerticalAlignment.CENTER);
		p.drawText(x + 201, y + 4, x + 219, y + 8, "[EUR]" + Strings.superscript(1), TextAlignment.LEFT, VerticalAlignment.TOP);
		p.drawText(x + 221, y, x + 253, y + 4, "Ermäßigung DV-", TextAlignment.LEFT, VerticalAlignment.CENTER);
		p.drawText(x + 221, y + 4, x + 253, y + 8, "Freimachung [EUR]", TextAlignment.LEFT, VerticalAlignment.TOP);
		p.drawText(x + 255, y, x + 277, y + 4, "Gesamtgewicht", TextAlignment.LEFT, VerticalAlignment.CENTER);
		p.drawText(x + 255, y + 4, x + 277, y + 8, "je Variante [kg]", TextAlignment.LEFT, VerticalAlignment.TOP);
	}

	private void drawVariantRow(PdfCanvas p, double x, double y, int index) throws IOException {
		// Reset on every row because a page break redraws the header at width 0.3 just before this
		// row is drawn.
		p.setLineWidth(.05);
		p.strokeRect(x, y, x + 277, y + 8);
		p.moveTo(x + 39, y);
		p.lineTo(x + 39, y + 8);
		p.moveTo(x + 55, y);
		p.lineTo(x + 55, y + 8);
		p.moveTo(x + 71, y);
		p.lineTo(x + 71, y + 8);
		p.moveTo(x + 87, y);
		p.lineTo(x + 87, y + 8);
		p.moveTo(x + 107, y);
		p.lineTo(x + 107, y + 8);
		p.moveTo(x + 132, y);
		p.lineTo(x + 132, y + 8);
		p.moveTo(x + 149, y);
		p.lineTo(x + 149, y + 8);
		p.moveTo(x + 166, y);
		p.lineTo(x + 166, y + 8);
		p.moveTo(x + 183, y);
		p.lineTo(x + 183, y + 8);
		p.moveTo(x + 200, y);
		p.lineTo(x + 200, y + 8);
		p.moveTo(x + 220, y);
		p.lineTo(x + 220, y + 8);
		p.moveTo(x + 254, y);
		p.lineTo(x + 254, y + 8);
		// The grid is drawn even for a blank form, so empty rows stay visible.
		if (variants == null) {
			return;
		}
		VariantRow variant = variants.get(index);
		drawCourierLabel(p);
		drawVariantCells(p, x, y, variant);
		// Weight and base price are drawn here rather than in drawVariantCells because the summary
		// row has no such cells.
		p.drawCell(x + 56, y, x + 70, y + 8, NumberFormatter.formatCount(variant.getShipmentWeight().getGrams().intValue()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		p.drawCell(x + 88, y, x + 106, y + 8, NumberFormatter.formatAmount(variant.getBasePrice().getValue()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
	}

	private void drawSummaryRow(PdfCanvas p, double x, double y) throws IOException {
		p.setLineWidth(.05);
		p.moveTo(x, y);
		p.lineTo(x + 277, y);
		// Frames only the columns that carry summary values: 0 to 55, 71 to 87, and 107 to 277.
		// The weight column (55 to 71) and the base-price column (87 to 107) stay open.
		p.strokeRect(x, y, x + 55, y + 8);
		p.moveTo(x + 39, y);
		p.lineTo(x + 39, y + 8);
		p.strokeRect(x + 71, y, x + 87, y + 8);
		p.strokeRect(x + 107, y, x + 277, y + 8);
		p.moveTo(x + 132, y);
		p.lineTo(x + 132, y + 8);
		p.moveTo(x + 149, y);
		p.lineTo(x + 149, y + 8);
		p.moveTo(x + 166, y);
		p.lineTo(x + 166, y + 8);
		p.moveTo(x + 183, y);
		p.lineTo(x + 183, y + 8);
		p.moveTo(x + 200, y);
		p.lineTo(x + 200, y + 8);
		p.moveTo(x + 220, y);
		p.lineTo(x + 220, y + 8);
		p.moveTo(x + 254, y);
		p.lineTo(x + 254, y + 8);
		drawSmallHeading(p);
		p.drawText(x + 1, y, x + 17, y + 8, "Summe", TextAlignment.LEFT, VerticalAlignment.CENTER);
		drawCourierLabel(p);
		if (total != null) {
			drawVariantCells(p, x, y, total);
		}
		// The small footnote explains the superscript 1 in the "Ermäßigung [EUR]" column header.
		p.setFont("Delivery", 6, EnumSet.noneOf(FontStyle.class));
		p.drawText(x, y + 12, x + 277, y + 16, Strings.superscript(1) + " inkl. Aufzahlungen", TextAlignment.LEFT, VerticalAlignment.TOP);
		p.drawText(x, y + 16, x + 277, y + 20, "Durch Runden der Einzelwerte kann sich eine Differenz zwischen Einzel- und Summenwerten  ergeben. Maßgeblich sind die Angaben auf der Einlieferungsliste, die denen der Summenzeile entsprechen.", TextAlignment.LEFT, VerticalAlignment.TOP);
	}

	private void drawVariantCells(PdfCanvas p, double x, double y, VariantRow variant) throws IOException {
		// Because of this check, the summary row stays empty on a blank form even when total is
		// set.
		if (variants == null) {
			return;
		}
		p.drawText(x, y, x + 38, y + 8, variant.getVariantCode(), TextAlignment.LEFT, VerticalAlignment.CENTER, true);
		p.drawCell(x + 40, y, x + 54, y + 8, NumberFormatter.formatCount(variant.getShipmentCount(), true), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		p.drawCell(x + 72, y, x + 86, y + 8, NumberFormatter.formatCount(variant.getExtraCount(), true), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		p.drawCell(x + 108, y, x + 131, y + 8, NumberFormatter.formatAmount(variant.getNetPrice().getValue()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		// Columns follow the header order: quantityTo under Bund LR, quantityFrom under PLZ,
		// rangeEnd under Paletten LZ, and rangeStart under the second LR.
		p.drawCell(x + 133, y, x + 148, y + 8, NumberFormatter.formatCount(variant.getQuantityTo()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		p.drawCell(x + 150, y, x + 165, y + 8, NumberFormatter.formatCount(variant.getQuantityFrom()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		p.drawCell(x + 167, y, x + 182, y + 8, NumberFormatter.formatCount(variant.getRangeEnd()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		p.drawCell(x + 184, y, x + 199, y + 8, NumberFormatter.formatCount(variant.getRangeStart()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		p.drawCell(x + 201, y, x + 219, y + 8, NumberFormatter.formatAmount(variant.getFreightPrice().getValue()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		// The DV-Freimachung reduction is printed only when that reduction is selected. Otherwise
		// the cell stays blank in every row and in the summary.
		if (freimachung) {
			p.drawCell(x + 221, y, x + 253, y + 8, NumberFormatter.formatAmount(variant.getReductionPrice().getValue(), true), TextAlignment.RIGHT, VerticalAlignment.CENTER);
		}
		// Total weight is printed with two decimal places in the last column.
		p.drawCell(x + 255, y, x + 276, y + 8, NumberFormatter.formatDecimal(variant.getTotalWeight().getValue().doubleValue(), 2), TextAlignment.RIGHT, VerticalAlignment.CENTER);
	}
}
