package de.syrezo.rubens.forms.agb2024;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.agb2024.pdf.partial.ConsolidatorDeliveryListDocument;
import de.syrezo.rubens.forms.agb2024.pdf.partial.PostageTextPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.ReturnAddressPart;
import de.syrezo.rubens.forms.agb2024.products.pr.PrElForms;
import de.syrezo.rubens.forms2.FormInfo;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.label.print.PdfContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

/**
 * The forms of the terms period 2024 drawn on their templates: each layout finds its template under
 * the period's code and the values of its field groups land in the template's fields.
 */
class FormTemplates2024Test {

	private static final FormInfo INFO = new FormInfo() {
		public int getVersion() { return 2; }
		public String getTitle() { return "Versandprogramm 2024"; }
		public String getDescription() { return "Versandprogramm"; }
		public String getFooter() { return "Versand"; }
	};

	/** Writes the form with the templates of period 2024 and returns the text of the PDF. */
	private static String draw(FormTemplate form) throws Exception {
		form.setLoader(name -> {
			try (InputStream in = FormTemplates2024Test.class
					.getResourceAsStream("/de/syrezo/rubens/forms/pdftemplates/2024/" + name)) {
				assertNotNull(in, "template " + name);
				return in.readAllBytes();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		});
		form.setContext(new PdfContext(INFO));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		form.write(out);
		try (PDDocument document = PDDocument.load(out.toByteArray())) {
			return new PDFTextStripper().getText(document);
		}
	}

	@Test
	void pressDeliveryListHoldsOrderNumberAndDate() throws Exception {
		PrElForms form = new PrElForms();
		form.getPart(OrderNumberForm.class).setOrderNumber("4711");
		form.getPart(DateField.class).setDatum("15.03.2024");

		String text = draw(form);
		assertTrue(text.contains("4711"), text);
		assertTrue(text.contains("15.03.2024"), text);
		assertTrue(text.contains("Versandprogramm 2024"), text);
	}

	@Test
	void partialServiceDeliveryListHoldsPostageTextAndReturnAddress() throws Exception {
		ConsolidatorDeliveryListDocument form = new ConsolidatorDeliveryListDocument();
		form.getPart(PostageTextPart.class).setPostageText("Entgelt bezahlt");
		ReturnAddressPart sender = form.getPart(ReturnAddressPart.class);
		sender.setName("Muster GmbH");
		sender.setAddressLine1("Am Hauptbahnhof 1");
		sender.setAddressLine2("53111 Bonn");

		String text = draw(form);
		assertTrue(text.contains("Entgelt bezahlt"), text);
		assertTrue(text.contains("Muster GmbH"), text);
		assertTrue(text.contains("Am Hauptbahnhof 1"), text);
		assertTrue(text.contains("53111 Bonn"), text);
	}
}
