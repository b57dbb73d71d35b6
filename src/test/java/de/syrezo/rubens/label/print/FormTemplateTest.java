/*
 * Tests FormTemplate and the PdfDocument slip writer on templates built in memory. A FormTemplate
 * gets its template bytes from a loader by file name and may change them in postProcess. It then
 * fills the template's fields from the field groups added to it. DeliveryNote covers that path,
 * DeliveryList the choice of template by AGB version, and an anonymous subclass the missing name.
 * The last test writes two generated pages as successive templates into one slip and checks that
 * both texts and a page's image survive saving.
 */
package de.syrezo.rubens.label.print;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.DocumentInfo;
import de.syrezo.pdf.DocumentWriter;
import de.syrezo.pdf.Measure;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PageSize;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.PdfWriter;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.pdf.factory.PdfFactory;
import de.syrezo.pdf.factory.PdfWriterFactory;
import de.syrezo.rubens.forms.SenderAddressField;
import de.syrezo.rubens.forms.FormInfo;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.util.pdf.form.AgbVersionField;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

/**
 * A form on a template: the template is drawn on first, then its fields are filled from the
 * form's field groups.
 */
class FormTemplateTest {

	/**
	 * Shared by all tests; it is wrapped in a PdfContext or set directly with setInfo.
	 */
	private static final FormInfo INFO = new FormInfo() {
		public int getVersion() { return 2; }
		public String getTitle() { return "Versandprogramm 7.1"; }
		public String getDescription() { return "Versandprogramm"; }
		public String getFooter() { return "Versand"; }
	};

	/**
	 * As in the other builders, a blank page is saved and reopened, then fields are stacked 40
	 * units apart from y = 300, each 300 by 20.
	 */
	private static byte[] template(String... fields) throws IOException {
		ByteArrayOutputStream blank = new ByteArrayOutputStream();
		PdfWriter page = PdfWriterFactory.createWriterForPage(blank, PageSize.A4_PORTRAIT);
		page.saveDocument(null, null, null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DocumentWriter builder = PdfWriterFactory.createWriterWithInput(out,
				new ByteArrayInputStream(blank.toByteArray()), null);
		double y = 300;
		for (String field : fields) {
			builder.addTextField(field, TextStyle.of(10, TextStyle.HELVETICA, Color.BLACK),
					Measure.of(50, y, 300, 20), List.of(1), false, Alignment.LEFT, false, "");
			y += 40;
		}
		builder.saveDocument(null, null, DocumentInfo.create());
		return out.toByteArray();
	}

	/** A delivery note: the sender's address in the template's fields and a drawn remark. */
	private static class DeliveryNote extends FormTemplate {
		DeliveryNote(byte[] template, SenderAddressField sender) {
			// The loader rejects every name except lieferschein.pdf, so a request for any other
			// template fails the test with IllegalArgumentException.
			setLoader(name -> {
				if (!"lieferschein.pdf".equals(name)) {
					throw new IllegalArgumentException(name);
				}
				return template;
			});
			// The context carries INFO, stamping is off, and the sender group is added as a field
			// of the form.
			setContext(new PdfContext(INFO));
			setStamped(false);
			addField(sender);
		}

		@Override
		public String getFileName() {
			return "lieferschein.pdf";
		}

		@Override
		protected byte[] postProcess(byte[] template) throws IOException {
			// editDocument receives the template bytes and returns them with the remark drawn at
			// 12 points; the test then finds both the remark and the filled field values as text.
			return editDocument(template, document -> {
				document.setStyle(TextStyle.of(12, TextStyle.HELVETICA, Color.BLACK));
				document.drawText(BoxRect.of(50, 60, 400, 20), "Teileinlieferung 2 von 3", Alignment.LEFT,
						VerticalAlignment.TOP);
			});
		}
	}

	@Test
	void templateIsDrawnOnAndItsFieldsFilled() throws Exception {
		SenderAddressField sender = new SenderAddressField();
		sender.setSenderStreet("Am Hauptbahnhof 1");
		sender.setSenderZip("53111");
		sender.setSenderCity("Bonn");

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The field names match what SenderAddressField fills; all three values must appear as
		// text beside the remark.
		new DeliveryNote(template("absstrasse", "absplz", "absort"), sender).write(out);

		try (PDDocument document = PDDocument.load(out.toByteArray())) {
			String text = new PDFTextStripper().getText(document);
			assertTrue(text.contains("Teileinlieferung 2 von 3"), text);
			assertTrue(text.contains("Am Hauptbahnhof 1"), text);
			assertTrue(text.contains("53111"), text);
			assertTrue(text.contains("Bonn"), text);
		}
	}

	/** The delivery list of a period, named by its template only; field groups come on demand. */
	private static class DeliveryList extends FormTemplate {
		/**
		 * Only the template name is given: no loader is set on DeliveryList, and the test expects
		 * writeTo to find a template for AGB_2024_2 anyway.
		 */
		@Override
		public String getFormFileName() {
			return "dp-el.pdf";
		}
	}

	@Test
	void aFormPrintedForAnAgbVersionUsesThatVersionsTemplate() throws Exception {
		DeliveryList list = new DeliveryList();
		list.setAgbVersion(new AgbVersionField(AgbVersion.AGB_2024_2));
		list.setContext(new PdfContext(INFO));
		// getOrCreate is called twice for the same class, and both values are expected in the
		// output.
		list.getOrCreate(SenderAddressField.class).setSenderStreet("Am Hauptbahnhof 1");
		list.getOrCreate(SenderAddressField.class).setSenderCity("Bonn");

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		list.writeTo(out);

		try (PDDocument document = PDDocument.load(out.toByteArray())) {
			String text = new PDFTextStripper().getText(document);
			assertTrue(text.contains("Am Hauptbahnhof 1"), text);
			assertTrue(text.contains("Bonn"), text);
		}

		// a version without templates: the form error is handed on as a PdfException
		DeliveryList old = new DeliveryList();
		old.setAgbVersion(new AgbVersionField(AgbVersion.AGB_2006));
		old.setContext(new PdfContext(INFO));
		assertThrows(PdfException.class, () -> old.writeTo(new ByteArrayOutputStream()));
	}

	@Test
	void aFormWithoutTemplateNameCannotBeWritten() {
		// The anonymous subclass overrides neither getFileName nor getFormFileName, and write is
		// expected to fail with IllegalStateException even with a loader and info set.
		FormTemplate unnamed = new FormTemplate() {
		};
		unnamed.setLoader(new de.syrezo.rubens.forms.FileFormLoader());
		unnamed.setInfo(INFO);
		assertThrows(IllegalStateException.class, () -> unnamed.write(new ByteArrayOutputStream()));
	}

	/** A page with a logo and one line of text, written by the slip writer itself. */
	private static byte[] page(String text) throws IOException {
		ByteArrayOutputStream logo = new ByteArrayOutputStream();
		// A 20 by 20 RGB image, all black because a new BufferedImage starts with zero pixels, is
		// encoded as PNG to give the page an image resource.
		ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "png", logo);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PdfDocument page = PdfFactory.newStreamPageWriter(out, PageFormat.A4_PORTRAIT);
		page.drawImage(logo.toByteArray(), 50, 100, 20, 20);
		page.drawText(BoxRect.of(50, 60, 400, 20), text, Alignment.LEFT, VerticalAlignment.TOP);
		// Saved with null arguments, like the blank pages in the template builders.
		page.save(null, null, null);
		return out.toByteArray();
	}

	/**
	 * A slip written on two templates in turn keeps the page taken from the first one, its
	 * logo included (the first template stays open until the slip is saved).
	 */
	@Test
	void pagesOfTwoTemplatesAreSavedTogether() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PdfDocument slip = PdfFactory.newStreamPageWriter(out, PageFormat.A4_PORTRAIT);
		// The steps run openTemplate, nextPage, openTemplate, nextPage, and nothing is written to
		// out until save.
		slip.openTemplate(page("Erste Vorlage"), null);
		slip.nextPage();
		slip.openTemplate(page("Zweite Vorlage"), null);
		slip.nextPage();
		slip.save(null, null, null);
		try (PDDocument document = PDDocument.load(out.toByteArray())) {
			String text = new PDFTextStripper().getText(document);
			assertTrue(text.contains("Erste Vorlage"), text);
			assertTrue(text.contains("Zweite Vorlage"), text);
			// getPage(1) is the second page of the result; its resources must still name at least
			// one XObject.
			assertTrue(document.getPage(1).getResources().getXObjectNames().iterator().hasNext());
		}
	}
}
