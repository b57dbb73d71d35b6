package de.syrezo.rubens.pdf;

import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.Measure;
import de.syrezo.pdf.PdfWriter;
import de.syrezo.pdf.TextStyle;
import de.syrezo.rubens.fonts.FontStyle;
import de.syrezo.rubens.forms.FormInfo;

import java.io.IOException;
import java.util.EnumSet;

/**
 * Some conveniency methodes for drawing forms.
 *
 *
 */
public class FormDrawing
{

	private static final String createdWithLabel = "Erstellt mit ";

	/**
	 * Dont instantiate!
	 */
	private FormDrawing()
	{
	}


	public static void drawBox(final PdfCanvas canvas, final double x1, final double y1, final double x2, final double y2, boolean completelyFilled) throws IOException
	{
		// The line width stays at 0.2 on the canvas after this call.
		canvas.setLineWidth(0.2);

		canvas.moveTo(x1, y1);

		canvas.lineTo(x2, y1);

		canvas.lineTo(x2, y2);

		canvas.lineTo(x1, y2);

		canvas.lineTo(x1, y1);

		// The last lineTo ends at x1/y1, so the next lineTo draws the first diagonal, and a moveTo
		// is needed before the second diagonal.
		if (completelyFilled)
		{
			// Diagonale
			canvas.lineTo(x2, y2);

			// andere Diagonale
			canvas.moveTo(x1, y2);
			canvas.lineTo(x2, y1);
		}

	}


	public static void drawBarcode(final FormInfo info, final PdfWriter writer, final TextStyle style, final double x, final double y) throws IOException
	{
		writer.setStyle(style);

		// Writes the title left- and top-aligned in a box 800 mm wide and 6 mm high.
		writer.writeAligned(Measure.fromMillimetres(x, y, 800.0, 6.0), info.getTitle(), Alignment.LEFT, de.syrezo.pdf.VerticalAlignment.TOP, true);
	}


	public static void drawFooter(final FormInfo info, final PdfCanvas canvas, final double x, final double y) throws IOException
	{

		setDeliveryFont(canvas);

		// The box runs from y + 5.5 to y + 14, which is 8.5 mm high.
		canvas.drawTextBox(x, y + 5.5, x + 190, y + 14, createdWithLabel + info.getTitle(), TextAlignment.LEFT, VerticalAlignment.TOP);
	}


	/**
	 * Set the delivery Font sized 8 (non-bold).
	 *
	 * @param canvas the write object to reference in order to use directly.
	 * @throws IOException any IOE while switching font styles
	 */
	private static void setDeliveryFont(final PdfCanvas canvas) throws IOException
	{
		// The canvas has to know a font named "Delivery"; with no styles, it is drawn plain.
		canvas.setFont("Delivery", 8.0, EnumSet.noneOf(FontStyle.class));
	}



}
