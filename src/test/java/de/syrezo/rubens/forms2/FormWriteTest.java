/*
 * Writes a Form subclass filled from TelefonForm and VornameForm onto a template whose text fields
 * are created in memory, then reads the PDF back with PDFBox. The first test checks that both
 * values appear as page text and that no editable AcroForm fields remain. The second checks that
 * write fails with FormException when no loader is set.
 */
package de.syrezo.rubens.forms2;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.DocumentInfo;
import de.syrezo.pdf.DocumentWriter;
import de.syrezo.pdf.Measure;
import de.syrezo.pdf.PageSize;
import de.syrezo.pdf.PdfWriter;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.factory.PdfWriterFactory;
import de.syrezo.rubens.forms.TelefonForm;
import de.syrezo.rubens.forms.VornameForm;
import de.syrezo.rubens.pdf.FormException;
import de.syrezo.rubens.forms.FieldValues;
import de.syrezo.rubens.forms.FormInfo;
import de.syrezo.rubens.forms.FormLoader;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

/**
 * A form is written from its template: the field groups' values end up as the page's text.
 */
class FormWriteTest {

	/** A template of one page with the given text fields, built by the program's form builder. */
	private static byte[] template(String... fields) throws IOException {
		// The blank page's bytes become the input of the builder, which adds the fields onto that
		// existing page.
		ByteArrayOutputStream blank = new ByteArrayOutputStream();
		PdfWriter page = PdfWriterFactory.createWriterForPage(blank, PageSize.A4_PORTRAIT);
		page.saveDocument(null, null, null);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DocumentWriter builder = PdfWriterFactory.createWriterWithInput(out,
				new ByteArrayInputStream(blank.toByteArray()), null);
		// Fields are stacked 40 units apart from y = 100, each 300 by 20, so three fields would
		// sit at 100, 140 and 180 without overlap.
		double y = 100;
		for (String field : fields) {
			builder.addTextField(field, TextStyle.of(10, TextStyle.HELVETICA, Color.BLACK),
					Measure.of(50, y, 300, 20), List.of(1), false, Alignment.LEFT, false, "");
			y += 40;
		}
		builder.saveDocument(null, null, DocumentInfo.create());
		return out.toByteArray();
	}

	private static class ContactForm extends Form {
		/**
		 * Each group is added as an element, in argument order; a null loader is stored as is for
		 * the refusal test.
		 */
		ContactForm(FormLoader loader, FieldValues... groups) {
			setLoader(loader);
			setStamped(false);
			setInfo(new FormInfo() {
				public int getVersion() { return 2; }
				public String getTitle() { return "Titel"; }
				public String getDescription() { return "Beschreibung"; }
				public String getFooter() { return "Fuss"; }
			});
			for (FieldValues group : groups) {
				addElement(group);
			}
		}

		@Override
		protected String getTemplateName() {
			return "kontakt.pdf";
		}
	}

	private static String text(byte[] pdf) throws IOException {
		try (PDDocument document = PDDocument.load(pdf)) {
			return new PDFTextStripper().getText(document);
		}
	}

	@Test
	void filledFieldsAreWrittenIntoTheFlattenedPdf() throws Exception {
		// These names must be the fields that TelefonForm and VornameForm fill, or the values
		// could not reach the page text.
		byte[] template = template("einltelefon", "einlvorname");
		TelefonForm phone = new TelefonForm();
		phone.setTelefon("0228 4711");
		VornameForm name = new VornameForm();
		name.setVorname("Erika");

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new ContactForm(fileName -> template, phone, name).write(out);

		String text = text(out.toByteArray());
		assertTrue(text.contains("0228 4711"), text);
		assertTrue(text.contains("Erika"), text);
		try (PDDocument document = PDDocument.load(out.toByteArray())) {
			// flattened: the values are page content, no fields are left to edit
			var fields = document.getDocumentCatalog().getAcroForm();
			// A document with no AcroForm at all also counts as flattened.
			assertTrue(fields == null || fields.getFields().isEmpty());
		}
	}

	@Test
	void aFormWithoutLoaderIsRefused() {
		// With a single null argument, loader is null and groups is an empty array.
		Form form = new ContactForm(null);
		assertThrows(FormException.class, () -> form.write(new ByteArrayOutputStream()));
	}
}
