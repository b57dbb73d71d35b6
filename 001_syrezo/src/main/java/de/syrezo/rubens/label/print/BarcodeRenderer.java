package de.syrezo.rubens.label.print;

import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.rubens.pdf.FormDrawing;
import de.syrezo.rubens.pdf.PdfCanvas;

import java.io.IOException;

/**
 * Stamps the program's mark onto forms: on a page writer the title of the context, on a canvas
 * the footer line; checkboxes are drawn as boxes, crossed when set. The canvas parts are
 * {@link FormDrawing}'s.
 */
public class BarcodeRenderer {

	/** Width and height of the stamp box, in the units of the document. */
	private static final double STAMP_WIDTH = 800.0;
	private static final double STAMP_HEIGHT = 60.0;

	private BarcodeRenderer() {
	}

	/**
	 * Writes the title of the context left and top aligned in a box at x/y.
	 */
	public static void render(PdfContext context, PdfDocument document, TextStyle style, double x, double y)
			throws IOException {
		document.setStyle(style);
		document.drawTextBox(BoxRect.of(x, y, STAMP_WIDTH, STAMP_HEIGHT), context.getTitle(), Alignment.LEFT,
				VerticalAlignment.TOP, true);
	}

	public static void draw(PdfContext context, PdfDocument document, TextStyle style, double x, double y)
			throws IOException {
		render(context, document, style, x, y);
	}

	public static void drawBarcode(PdfContext context, PdfDocument document, TextStyle style, double x, double y)
			throws IOException {
		render(context, document, style, x, y);
	}

	/**
	 * Writes the footer line ("Erstellt mit" and the title) at x/y on the canvas.
	 */
	public static void render(PdfContext context, PdfCanvas canvas, double x, double y) throws IOException {
		FormDrawing.drawFooter(context, canvas, x, y);
	}

	public static void draw(PdfContext context, PdfCanvas canvas, double x, double y) throws IOException {
		render(context, canvas, x, y);
	}

	/**
	 * A box from x1/y1 to x2/y2, crossed when checked.
	 */
	public static void drawCheckbox(PdfCanvas canvas, double x1, double y1, double x2, double y2, boolean checked)
			throws IOException {
		FormDrawing.drawBox(canvas, x1, y1, x2, y2, checked);
	}

	public static void drawCheckBox(PdfCanvas canvas, double x1, double y1, double x2, double y2, boolean checked)
			throws IOException {
		drawCheckbox(canvas, x1, y1, x2, y2, checked);
	}

	public static void draw(PdfCanvas canvas, double x1, double y1, double x2, double y2, boolean checked)
			throws IOException {
		drawCheckbox(canvas, x1, y1, x2, y2, checked);
	}
}
