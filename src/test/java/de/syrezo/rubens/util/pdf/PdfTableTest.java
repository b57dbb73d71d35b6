/*
 * Builds a PdfTable with a header and two rows on a fresh A4 label document, draws it, finishes
 * the document and reads the PDF back with PDFBox to find the cell texts. The height is taken
 * before drawing and must equal the distance draw moves down from its starting y.
 */
package de.syrezo.rubens.util.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.rubens.fonts.FontStyle;
import de.syrezo.rubens.fonts.StyledFont;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.util.pdf.render.PdfDocumentCanvas;

import java.io.ByteArrayOutputStream;
import java.util.EnumSet;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

/**
 * The cost table of the offer overview: a header row and the rows below it, drawn on the page, with
 * the y below the table returned and its height known before drawing.
 */
class PdfTableTest {

	/**
	 * Both fonts are 8-point Helvetica; BOLD serves as both the header font and the bold font.
	 */
	private static final StyledFont BODY = new StyledFont(TextStyle.HELVETICA, 8.0f, EnumSet.noneOf(FontStyle.class));
	private static final StyledFont BOLD = new StyledFont(TextStyle.HELVETICA, 8.0f, EnumSet.of(FontStyle.BOLD));

	@Test
	void costTableIsDrawnWithItsValuesAndHeight() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PdfDocument document = LabelPrinter.createLabel(out, PageFormat.A4_PORTRAIT);
		PdfDocumentCanvas canvas = new PdfDocumentCanvas(document);
		PdfTable table = new PdfTable().withCanvas(canvas).withPadding(1.5).withSpacing(3.0).withBorderWidth(0.8)
				.withHeaderFont(BOLD).withBodyFont(BODY).withBoldFont(BOLD);
		table.setHeaders(List.of("Leistung", "Anzahl", "Entgelt"));
		table.addRow(List.of(new PdfTable.Cell("Standardbrief", false), new PdfTable.Cell("12.500", false),
				new PdfTable.Cell("7.125,00", false)));
		// The first cell holds two lines, and the text check below searches for the second one on
		// its own.
		table.addRow(List.of(new PdfTable.Cell("Summe\nzzgl. USt.", true), new PdfTable.Cell("12.500", true),
				new PdfTable.Cell("7.125,00", true)));

		double height = table.getHeight();
		// The table is drawn at x 24 and y 40. The returned y is 40 plus the height, so y grows
		// down the page.
		double bottom = table.draw(24.0, 40.0);
		// The PDF bytes are complete only after finish, so it must come before they are read back.
		document.finish(null, null, null);

		// The header is not counted as a row.
		assertEquals(2, table.getRowCount());
		assertEquals(40.0 + height, bottom, 0.001);
		try (PDDocument pdf = PDDocument.load(out.toByteArray())) {
			String text = new PDFTextStripper().getText(pdf);
			for (String value : List.of("Leistung", "Entgelt", "Standardbrief", "12.500", "7.125,00", "zzgl. USt.")) {
				assertTrue(text.contains(value), text);
			}
		}
	}
}
