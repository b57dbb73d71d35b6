/*
 * Builds a PostLabelV5 with address, street, post code, phone, recipient, barcode number, amounts,
 * fee and delivery date. It draws the label through a minimal Form subclass onto an in-memory
 * one-page template, then decodes the DataMatrix code from the written PDF. The template carries
 * only the "postdatamatrix" page entry and no text fields, so the code image is all that is
 * checked. The decoded text must equal label.build() and hold each given value between semicolons.
 */
package de.syrezo.rubens.forms.postlabel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.pdf.DocumentInfo;
import de.syrezo.pdf.DocumentWriter;
import de.syrezo.pdf.PageSize;
import de.syrezo.pdf.PdfWriter;
import de.syrezo.pdf.factory.PdfWriterFactory;
import de.syrezo.rubens.forms2.Form;
import de.syrezo.rubens.forms.FormInfo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.junit.jupiter.api.Test;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.datamatrix.DataMatrixReader;

/**
 * The post label's fields are joined into its DataMatrix code, which is drawn on the form's page
 * and reads back.
 */
class PostLabelTest {

	/** One page whose dictionary names the box of the label's code. */
	private static byte[] template() throws IOException {
		ByteArrayOutputStream blank = new ByteArrayOutputStream();
		PdfWriter page = PdfWriterFactory.createWriterForPage(blank, PageSize.A4_PORTRAIT);
		page.saveDocument(null, null, null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DocumentWriter builder = PdfWriterFactory.createWriterWithInput(out,
				new ByteArrayInputStream(blank.toByteArray()), null);
		// The label's code box is named only through this page entry; the template has no form
		// fields.
		builder.setPageEntry(List.of(1), "postdatamatrix", "Datamatrix(50.0;550.0;450.0;150.0)");
		builder.saveDocument(null, null, DocumentInfo.create());
		return out.toByteArray();
	}

	/**
	 * LabelForm wires the label into a Form: the loader returns the template for any name,
	 * stamping is off, and the label is enabled before addElement.
	 */
	private static class LabelForm extends Form {
		LabelForm(byte[] template, PostLabel label) {
			setLoader(name -> template);
			setStamped(false);
			setInfo(new FormInfo() {
				public int getVersion() { return 2; }
				public String getTitle() { return "Titel"; }
				public String getDescription() { return "Beschreibung"; }
				public String getFooter() { return "Fuss"; }
			});
			label.setEnabled(true);
			addElement(label);
		}

		@Override
		protected String getTemplateName() {
			// The name is passed to the loader, which ignores it.
			return "label.pdf";
		}
	}

	/**
	 * Returns the text of the first image XObject found on page one. A page without images ends in
	 * an AssertionError, and ZXing throws if the image holds no readable code.
	 */
	private static String decode(byte[] pdf) throws Exception {
		try (PDDocument document = PDDocument.load(pdf)) {
			PDResources resources = document.getPage(0).getResources();
			for (COSName name : resources.getXObjectNames()) {
				if (resources.getXObject(name) instanceof PDImageXObject) {
					BufferedImage image = ((PDImageXObject) resources.getXObject(name)).getImage();
					BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image)));
					return new DataMatrixReader().decode(bitmap).getText();
				}
			}
		}
		throw new AssertionError("no code drawn");
	}

	@Test
	void labelCodeHoldsTheValuesItWasGiven() throws Exception {
		PostLabelV5 label = new PostLabelV5();
		label.setAddressLine("Muster GmbH");
		label.getFirstSection().setStreet("Hauptstr. 5");
		label.getFirstSection().setPostCode("53113");
		label.getFirstSection().setPhoneNumber("0228-4711");
		label.getForm().setRecipient("Briefzentrum 53");
		// The assertions below expect "+49 123" as "0049123": the plus becomes 00 and the space is
		// dropped.
		label.setBarcodeNumber("+49 123");
		label.getAmounts().setEuros(12);
		label.getAmounts().setCents(50);
		// 1234 cents are expected in the code as ";1234;", and 15 March 2024 as "20240315".
		label.getDateSection().setFeeAmount(de.syrezo.quantity.Money.ofCents(1234));
		label.getDateSection().setDeliveryDate(de.syrezo.common.date.DateUtils.createDate(2024, 3, 15));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new LabelForm(template(), label).write(out);
		String code = decode(out.toByteArray());

		// Comparing with build() ties the drawn image to the string the label produces on its own;
		// the checks after it pin single fields.
		assertEquals(label.build(), code);
		assertTrue(code.startsWith("DEAC00042Muster GmbH~"), code);
		assertTrue(code.contains(";Hauptstr. 5;"), code);
		assertTrue(code.contains(";53113;"), code);
		assertTrue(code.contains(";Briefzentrum 53;"), code);
		assertTrue(code.contains(";0049123;"), code);
		assertTrue(code.contains(";12;50;"), code);
		// The fee amount and the delivery date each keep a field of their own.
		assertTrue(code.contains(";1234;20240315;"), code);
	}
}
