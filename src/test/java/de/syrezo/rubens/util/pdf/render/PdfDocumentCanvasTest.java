/*
 * Draws a long name into a fitted cell and a number into a normal cell on a label document, then
 * reads every glyph position back with a PDFTextStripper subclass. The name's glyphs must lie
 * within the cell edges and be smaller than the 10-point font, while the number keeps 10 points.
 */
package de.syrezo.rubens.util.pdf.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.rubens.fonts.FontStyle;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.pdf.PdfCanvas;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.VerticalAlignment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.jupiter.api.Test;

/**
 * The cells of the variant lists: a name too wide for its cell is drawn smaller so that it fits.
 */
class PdfDocumentCanvasTest {

	/**
	 * There are 72 points and 25.4 mm to the inch, so this factor converts the millimetre
	 * coordinates into PDF points.
	 */
	private static final double POINTS_PER_MM = 72.0 / 25.4;

	@Test
	void aFittedCellTextShrinksToTheCellWidth() throws Exception {
		String name = "Dialogpost Katalog Großformat mit Zusatzleistung";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PdfDocument document = LabelPrinter.createLabel(out, PageFormat.A4_PORTRAIT, null, null);
		PdfCanvas canvas = new PdfDocumentCanvas(document);
		canvas.setFont(TextStyle.HELVETICA, 10, EnumSet.noneOf(FontStyle.class));
		// a 36.5 mm wide group name cell, as on the variant list
		canvas.drawTextBoxFitted(11, 50, 47.5, 55, name, TextAlignment.LEFT, VerticalAlignment.CENTER, true);
		// This cell has the same width but is drawn below the name, so its six glyphs are the last
		// ones the stripper reports.
		canvas.drawCellText(11, 70, 47.5, 75, "12.345", TextAlignment.RIGHT, VerticalAlignment.CENTER);
		document.finish(null, null, null);

		List<TextPosition> glyphs = new ArrayList<>();
		try (PDDocument pdf = PDDocument.load(out.toByteArray())) {
			PDFTextStripper stripper = new PDFTextStripper() {
				@Override
				protected void writeString(String text, List<TextPosition> positions) throws IOException {
					// writeString is called once per text run, so the glyphs of all runs are
					// collected in extraction order.
					glyphs.addAll(positions);
					super.writeString(text, positions);
				}
			};
			String text = stripper.getText(pdf);
			// Whitespace is folded to single spaces, because the extracted name may be split over
			// lines or spaced differently.
			assertTrue(text.replaceAll("\\s+", " ").contains(name), text);
			assertTrue(text.contains("12.345"), text);
		}
		double left = 11 * POINTS_PER_MM;
		double right = 47.5 * POINTS_PER_MM;
		// Dropping the last six glyphs, those of 12.345, leaves only the name.
		List<TextPosition> nameGlyphs = glyphs.subList(0, glyphs.size() - 6);
		for (TextPosition glyph : nameGlyphs) {
			// A half-point tolerance allows for rounding of glyph positions.
			assertTrue(glyph.getXDirAdj() >= left - 0.5 && glyph.getXDirAdj() + glyph.getWidthDirAdj() <= right + 0.5,
					glyph.getUnicode() + " at " + glyph.getXDirAdj());
			assertTrue(glyph.getFontSizeInPt() < 10, "font size " + glyph.getFontSizeInPt());
		}
		// The number, drawn with drawCellText, keeps the full 10 points.
		assertEquals(10, glyphs.get(glyphs.size() - 1).getFontSizeInPt(), 0.01);
	}
}
