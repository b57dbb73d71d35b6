/*
 * Builds single-page PDF slips through LabelPrinter's label document, reads their text back with
 * PDFBox and checks what ends up in them. slip draws each given line in its own box, renders the
 * barcode for the context, finishes the document with options built from the same context and
 * returns the written bytes. text extracts the text of every page. One test checks that a slip
 * holds its lines and the form info's title. The other merges two slips with writeLabels and
 * checks the page count and which text lands on the second page.
 */
package de.syrezo.rubens.label.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.rubens.forms.FormInfo;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

/**
 * Slips and labels are drawn page by page on a label document and merged into one output.
 */
class LabelPrinterTest {

	/**
	 * One style shared by every slip, set on each document before any text is drawn.
	 */
	private static final TextStyle STYLE = TextStyle.of(10, TextStyle.HELVETICA, Color.BLACK);

	/**
	 * Form info with fixed values; its title is the text the first test looks for in the finished
	 * slip.
	 */
	private static PdfContext context() {
		return new PdfContext(new FormInfo() {
			public int getVersion() { return 2; }
			public String getTitle() { return "Versandprogramm 7.1"; }
			public String getDescription() { return "Versandprogramm"; }
			public String getFooter() { return "Versand"; }
		});
	}

	private static byte[] slip(PdfContext context, String... lines) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PdfDocument document = LabelPrinter.createLabel(out, PageFormat.A4_PORTRAIT);
		document.setStyle(STYLE);
		// Lines go 25 points apart into boxes 20 high, so they never overlap: three lines start at
		// y 40, 65 and 90.
		double y = 40;
		for (String line : lines) {
			document.drawText(BoxRect.of(40, y, 400, 20), line, Alignment.LEFT, VerticalAlignment.TOP);
			y += 25;
		}
		BarcodeRenderer.render(context, document, STYLE, 40, 700);
		// The bytes are taken from the stream only after finish, once the barcode and the lines
		// are on the page.
		document.finish(null, null, LabelPrinter.createOptions(context));
		return out.toByteArray();
	}

	private static String text(byte[] pdf) throws IOException {
		try (PDDocument document = PDDocument.load(pdf)) {
			return new PDFTextStripper().getText(document);
		}
	}

	@Test
	void slipShowsItsLinesAndTheProgramStamp() throws Exception {
		String text = text(slip(context(), "Palette 3 von 7", "Empfänger: Briefzentrum 53"));
		assertTrue(text.contains("Palette 3 von 7"), text);
		assertTrue(text.contains("Empfänger: Briefzentrum 53"), text);
		assertTrue(text.contains("Versandprogramm 7.1"), text);
	}

	@Test
	void labelsAreMergedInTheirOrder() throws Exception {
		PdfContext context = context();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Both slips use the same context and are passed in this order, so the first becomes page
		// 1 and the second page 2.
		LabelPrinter.writeLabels(context, List.of(slip(context, "erstes Etikett"), slip(context, "zweites Etikett")), out);
		try (PDDocument document = PDDocument.load(out.toByteArray())) {
			assertEquals(2, document.getNumberOfPages());
			PDFTextStripper stripper = new PDFTextStripper();
			// PDFBox counts pages from 1; limiting the stripper to page 2 is what shows that the
			// order was kept.
			stripper.setStartPage(2);
			stripper.setEndPage(2);
			assertTrue(stripper.getText(document).contains("zweites Etikett"));
		}
	}
}
