/*
 * Abstract base for a PDF delivery-note form. Subclasses implement write and call the protected
 * helpers to draw labelled boxes onto a PdfCanvas for the deliverer, sender, project, acceptance
 * date and total quantity, plus an optional barcode. Each box helper sets the bold heading font,
 * draws its heading at (x, y), then switches fonts for labels and values placed in fixed rows
 * below y. Fonts and line width are changed without being restored, so later drawing must set its
 * own. All state except writer is fixed by the constructor.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.fonts.FontStyle;
import de.syrezo.rubens.forms.Person;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.label.print.BarcodeRenderer;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.PdfCanvas;
import de.syrezo.rubens.pdf.PdfDocument;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.pdf.VerticalAlignment;
import de.syrezo.rubens.project.ProductLabelProvider;

import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.Locale;

public abstract class DeliveryNoteForm {

	/**
	 * Footnote text for subclasses: per-item rounding can differ from the summed row, and the
	 * delivery list governs.
	 */
	protected static final String ROUNDING_NOTE = "Durch Runden der Einzelwerte kann sich eine Differenz zwischen Einzel- und Summenwerten  ergeben. Maßgeblich sind die Angaben auf der Einlieferungsliste, die denen der Summenzeile entsprechen.";
	private final PdfContext report;
	private final String projectName;
	private final Date acceptanceDate;
	private final Person deliverer;
	private final Person sender;
	private final boolean withBarcode;
	protected final ProductLabelProvider context = new ProductLabelProvider();
	/**
	 * Not assigned in this class, so it stays null until a subclass sets it.
	 */
	protected PdfDocument writer;

	protected DeliveryNoteForm(PdfContext report, String projectName, Date acceptanceDate, Person deliverer, Person sender, boolean withBarcode) {
		this.report = report;
		this.projectName = projectName;
		// Stored only after DateUtils.normalize, so drawAcceptanceDateBox formats the normalized
		// value rather than the caller's Date.
		this.acceptanceDate = DateUtils.normalize(acceptanceDate);
		this.deliverer = deliverer;
		this.sender = sender;
		this.withBarcode = withBarcode;
	}

	public abstract void write(OutputStream resultPdf) throws PdfException;

	/**
	 * Only switches the canvas to the 12 pt bold heading font; callers draw the heading text
	 * themselves.
	 */
	protected final void drawDeliveryTitle(PdfCanvas contentCanvas) throws IOException {
		contentCanvas.setFont("Delivery", 12, EnumSet.of(FontStyle.BOLD));
	}

	protected final void drawDeliverySmallLabel(PdfCanvas contentCanvas) throws IOException {
		contentCanvas.setFont("Delivery", 8, EnumSet.noneOf((FontStyle.class)));
	}

	protected final void drawCourierLabel(PdfCanvas contentCanvas) throws IOException {
		contentCanvas.setFont("Courier", 10, EnumSet.noneOf((FontStyle.class)));
	}

	/**
	 * Heading band spans y to y+6.5, the name row y+6.5 to 10.5 and the customer-number row y+11
	 * to 15. The Courier font is set before the values, which start 30 units right of x.
	 */
	protected final void drawDelivererBox(PdfCanvas contentCanvas, double x, double y) throws IOException {
		drawDeliveryTitle(contentCanvas);
		contentCanvas.drawText(x, y, x + 100, y + 6.5, "Einlieferer", TextAlignment.LEFT, VerticalAlignment.TOP);
		drawDeliverySmallLabel(contentCanvas);
		contentCanvas.drawText(x + 1, y + 6.5, x + 15, y + 10.5, "Name", TextAlignment.LEFT, VerticalAlignment.TOP);
		contentCanvas.drawText(x + 1, y + 11, x + 100, y + 15, "Post-Kundennummer", TextAlignment.LEFT, VerticalAlignment.TOP);
		drawCourierLabel(contentCanvas);
		drawDelivererAddress(contentCanvas, x + 30, y);
	}

	/**
	 * A null deliverer leaves both value rows blank. The title goes through drawTextFit, and the
	 * customer number is drawn as plain text, both in a 110-unit-wide band.
	 */
	protected final void drawDelivererAddress(PdfCanvas contentCanvas, double x, double y) throws IOException {
		if (deliverer != null) {
			contentCanvas.drawTextFit(x, y + 6.5, x + 110, y + 10.5, deliverer.getTitle(), TextAlignment.LEFT, VerticalAlignment.TOP, true);
			contentCanvas.drawText(x, y + 11, x + 110, y + 15, deliverer.getCustomerNumber(), TextAlignment.LEFT, VerticalAlignment.TOP);
		}
	}

	/**
	 * Uses the same row layout as drawDelivererBox, filled from sender instead of deliverer.
	 */
	protected final void drawSenderBox(PdfCanvas contentCanvas, double x, double y) throws IOException {
		drawDeliveryTitle(contentCanvas);
		contentCanvas.drawText(x, y, x + 100, y + 6.5, "Absender", TextAlignment.LEFT, VerticalAlignment.TOP);
		drawDeliverySmallLabel(contentCanvas);
		contentCanvas.drawText(x + 1, y + 6.5, x + 15, y + 10.5, "Name", TextAlignment.LEFT, VerticalAlignment.TOP);
		contentCanvas.drawText(x + 1, y + 11, x + 100, y + 15, "Post-Kundennummer", TextAlignment.LEFT, VerticalAlignment.TOP);
		drawCourierLabel(contentCanvas);
		drawSenderAddress(contentCanvas, x + 30, y);
	}

	/**
	 * A null sender leaves both value rows blank.
	 */
	protected final void drawSenderAddress(PdfCanvas contentCanvas, double x, double y) throws IOException {
		if (sender != null) {
			contentCanvas.drawTextFit(x, y + 6.5, x + 110, y + 10.5, sender.getTitle(), TextAlignment.LEFT, VerticalAlignment.TOP, true);
			contentCanvas.drawText(x, y + 11, x + 110, y + 15, sender.getCustomerNumber(), TextAlignment.LEFT, VerticalAlignment.TOP);
		}
	}

	/**
	 * Value row is y+6.5 to 10.5 in Courier, indented one unit.
	 */
	protected final void drawProjectBox(PdfCanvas contentCanvas, double x, double y) throws IOException {
		drawDeliveryTitle(contentCanvas);
		contentCanvas.drawText(x, y, x + 100, y + 6, "Projekt", TextAlignment.LEFT, VerticalAlignment.TOP);
		drawCourierLabel(contentCanvas);
		contentCanvas.drawText(x + 1, y + 6.5, x + 100, y + 10.5, projectName, TextAlignment.LEFT, VerticalAlignment.TOP);
	}

	protected final void drawAcceptanceDateBox(PdfCanvas contentCanvas, double x, double y) throws IOException {
		drawDeliveryTitle(contentCanvas);
		contentCanvas.drawText(x, y, x + 100, y + 6, "Einlieferungsdatum", TextAlignment.LEFT, VerticalAlignment.TOP);
		// With a null date only the heading is drawn, and the Courier font is not set.
		if (acceptanceDate != null) {
			drawCourierLabel(contentCanvas);
			// A fresh formatter per call gives day.month.year with zero padding; for example, 5
			// March 2024 prints as 05.03.2024.
			contentCanvas.drawText(x + 1, y + 6.5, x + 100, y + 10.5, new SimpleDateFormat("dd.MM.yyyy").format(acceptanceDate), TextAlignment.LEFT, VerticalAlignment.TOP);
		}
	}

	/**
	 * The corner coordinates are passed unchanged to BarcodeRenderer together with the stored
	 * report context.
	 */
	protected final void drawBarcodeIfEnabled(PdfCanvas contentCanvas, double llx, double lly) throws IOException {
		if (withBarcode) {
			BarcodeRenderer.render(report, contentCanvas, llx, lly);
		}
	}

	/**
	 * Three 30-wide input boxes sit at offsets 1, 50 and 100, with "+" and "=" centred in the
	 * gaps. For example, with x = 10 the boxes span 11–41, 60–90 and 110–140, and "+" is centred
	 * in 41–60. Captions go under the boxes from y+13 to 17.
	 */
	protected final void drawTotalQuantityBox(PdfCanvas contentCanvas, double x, double y) throws IOException {
		drawDeliveryTitle(contentCanvas);
		contentCanvas.drawText(x, y, x + 100, y + 6, "Gesamtmenge", TextAlignment.LEFT, VerticalAlignment.TOP);
		contentCanvas.setLineWidth(0.1);
		contentCanvas.drawRectangle(x + 1, y + 6.5, x + 31, y + 12.5);
		contentCanvas.drawRectangle(x + 50, y + 6.5, x + 80, y + 12.5);
		contentCanvas.drawRectangle(x + 100, y + 6.5, x + 130, y + 12.5);
		contentCanvas.setFont("Delivery", 18, EnumSet.of(FontStyle.BOLD));
		contentCanvas.drawText(x + 31, y + 6.5, x + 50, y + 12.5, "+", TextAlignment.CENTER, VerticalAlignment.CENTER);
		contentCanvas.drawText(x + 80, y + 6.5, x + 100, y + 12.5, "=", TextAlignment.CENTER, VerticalAlignment.CENTER);
		drawDeliverySmallLabel(contentCanvas);
		contentCanvas.drawText(x + 1, y + 13, x + 31, y + 17, "Sendungsmenge", TextAlignment.CENTER, VerticalAlignment.CENTER);
		contentCanvas.drawText(x + 50, y + 13, x + 80, y + 17, "Aufzahlung", TextAlignment.CENTER, VerticalAlignment.CENTER);
		contentCanvas.drawText(x + 100, y + 13, x + 130, y + 17, "Gesamt-Stückzahl", TextAlignment.CENTER, VerticalAlignment.CENTER);
	}

	/**
	 * Uses the German short style with a two-digit year, so 5 March 2024 becomes 05.03.24, unlike
	 * the four-digit year in drawAcceptanceDateBox.
	 */
	protected final String formatDate(Date date) {
		return DateFormat.getDateInstance(DateFormat.SHORT, Locale.GERMANY).format(date);
	}
}
