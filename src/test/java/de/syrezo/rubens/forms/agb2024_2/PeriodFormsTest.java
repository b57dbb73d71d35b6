package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.press.PrElFormSet;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.press.PublicationInfoForm;
import de.syrezo.rubens.forms.agb2024_2.shipping2.TlbrBzaKoForm;
import de.syrezo.rubens.forms2.FormLoader;
import de.syrezo.rubens.label.print.DefaultPdfContext;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.pdf.FormException;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Job 42 for the terms period 2024_2: the forms of this period are drawn on this period's PDF
 * templates, and the values filled in show up in the PDF.
 */
class PeriodFormsTest {

	/** Reads the templates where the program's loaders look for the period code "2024_2". */
	private static final FormLoader PERIOD_TEMPLATES = name -> {
		try (InputStream in = PeriodFormsTest.class.getClassLoader()
				.getResourceAsStream("de/syrezo/rubens/forms/pdftemplates/2024_2/" + name)) {
			assertNotNull(in, "template " + name);
			return in.readAllBytes();
		} catch (IOException e) {
			throw new FormException(e.getMessage(), e);
		}
	};

	private static String draw(FormTemplate form) throws Exception {
		form.setLoader(PERIOD_TEMPLATES);
		form.setContext(new DefaultPdfContext());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		form.write(out);
		try (PDDocument document = PDDocument.load(out.toByteArray())) {
			document.getDocumentCatalog().getAcroForm().flatten();
			return new PDFTextStripper().getText(document);
		}
	}

	@Test
	void pressDeliveryListShowsTitleOrderNumberAndDate() throws Exception {
		PrElFormSet form = new PrElFormSet();
		form.getField(PublicationInfoForm.class).setTitle("Heimatbote");
		form.getField(OrderNumberForm.class).setOrderNumber("A-4711");
		form.getField(DateField.class).setDatum("15.07.2024");

		String text = draw(form);

		assertTrue(text.contains("Heimatbote"), text);
		assertTrue(text.contains("A-4711"), text);
		assertTrue(text.contains("15.07.2024"), text);
	}

	@Test
	void partialServiceListShowsDeliveryDate() throws Exception {
		TlbrBzaKoForm form = new TlbrBzaKoForm();
		form.getField(DateField.class).setDatum("02.09.2024");

		assertTrue(draw(form).contains("02.09.2024"));
	}
}
