/*
 * Checks that an ElectronicForm, loaded from a one-page template built in memory, fills the
 * template's text fields from its field groups and draws a DataMatrix code that starts with the
 * sheet's address line. A second test checks where RegisteredServiceFields puts a fee in its field
 * map. The template helper first writes a blank A4 page. It then reopens those bytes with a
 * DocumentWriter to add two text fields and a page entry naming the code's box. Every PDF the form
 * writes is read back with PDFBox and ZXing.
 */
package de.syrezo.rubens.forms.dispatch.sheets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.DocumentInfo;
import de.syrezo.pdf.DocumentWriter;
import de.syrezo.pdf.Measure;
import de.syrezo.pdf.PageSize;
import de.syrezo.pdf.PdfWriter;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.factory.PdfWriterFactory;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.FormInfo;
import de.syrezo.rubens.forms.delivery.pdf.summary.RegisteredServiceFields;
import de.syrezo.rubens.project.ProductOption;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.datamatrix.DataMatrixReader;

/**
 * The dispatch sheet fills its template's fields and carries the sheet's DataMatrix code.
 */
class ElectronicFormTest {

	/** One page with the sheet's text fields and the box of its code. */
	private static byte[] template() throws IOException {
		ByteArrayOutputStream blank = new ByteArrayOutputStream();
		// The blank page's bytes become the input of the second writer, which adds the fields and
		// the page entry on top of them.
		PdfWriter page = PdfWriterFactory.createWriterForPage(blank, PageSize.A4_PORTRAIT);
		page.saveDocument(null, null, null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DocumentWriter builder = PdfWriterFactory.createWriterWithInput(out,
				new ByteArrayInputStream(blank.toByteArray()), null);
		double y = 100;
		// The two fields are placed 40 units apart from y = 100, so at a height of 20 they sit at
		// 100 and 140 and do not overlap.
		for (String field : List.of("bezeichnung", PricingDiscounts.DISCOUNT_PERCENT_KEY)) {
			builder.addTextField(field, TextStyle.of(10, TextStyle.HELVETICA, Color.BLACK),
					Measure.of(50, y, 300, 20), List.of(1), false, Alignment.LEFT, false, "");
			y += 40;
		}
		// The code is found on the written page with this entry under "postdatamatrix" in place;
		// each of its four numbers carries a decimal point.
		builder.setPageEntry(List.of(1), "postdatamatrix", "Datamatrix(50.0;750.0;450.0;350.0)");
		builder.saveDocument(null, null, DocumentInfo.create());
		return out.toByteArray();
	}

	@Test
	void sheetShowsItsValuesAndCode() throws Exception {
		byte[] template = template();
		ElectronicForm form = new ElectronicForm();
		// The loader ignores the requested name and returns this template for any name; stamping
		// is turned off before writing.
		form.setLoader(name -> template);
		form.setStamped(false);
		form.setInfo(new FormInfo() {
			public int getVersion() { return 2; }
			public String getTitle() { return "Titel"; }
			public String getDescription() { return "Beschreibung"; }
			public String getFooter() { return "Fuss"; }
		});
		// getField hands back the form's own group of the given class, so values set on it reach
		// the written PDF, as the assertions below show.
		form.getField(DescriptionField.class).setBezeichnung("Frühjahrskatalog 2024");
		form.getField(PricingDiscounts.class).setDiscountPercent("3,5");
		DefaultSheet sheet = form.getField(DefaultSheet.class);
		sheet.setEnabled(true);
		// The code assertion below expects this address line right after the fixed lead
		// "DEAC00042".
		sheet.setAddressLine("Muster GmbH");

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		form.write(out);

		try (PDDocument document = PDDocument.load(out.toByteArray())) {
			String text = new PDFTextStripper().getText(document);
			assertTrue(text.contains("Frühjahrskatalog 2024"), text);
			assertTrue(text.contains("3,5"), text);
			String code = null;
			PDResources resources = document.getPage(0).getResources();
			// Every image XObject of the first page is decoded, and code keeps the text of the
			// last one; DataMatrixReader throws if an image holds no readable code.
			for (COSName name : resources.getXObjectNames()) {
				if (resources.getXObject(name) instanceof PDImageXObject) {
					BufferedImage image = ((PDImageXObject) resources.getXObject(name)).getImage();
					code = new DataMatrixReader().decode(new BinaryBitmap(new HybridBinarizer(
							new BufferedImageLuminanceSource(image)))).getText();
				}
			}
			// the sheet's day code leads the entries, its number stands in the date section
			assertTrue(code != null && code.startsWith("DEAC00042Muster GmbH~51;"), code);
			assertTrue(code.contains(";999998583;"), code);
		}
	}

	@Test
	void cashOnDeliveryFeeGoesToTheFeeFieldBesideItsCount() {
		// A fresh ElectronicForm is enough here: the group comes from getField, and toMap is read
		// without writing any PDF.
		RegisteredServiceFields fields = new ElectronicForm().getField(RegisteredServiceFields.class);
		fields.setSendingsByType(ProductOption.NACHNAHME_INTERNATIONAL, "2");
		fields.setFeeByType(ProductOption.NACHNAHME_INTERNATIONAL, "7,00");
		// every option's fee field is named like its count field, "...entgelt" for "...sendungen"
		assertEquals("7,00", fields.toMap().get(RegisteredServiceFields.NACHNAHME_SENDUNGEN.replace("sendungen", "entgelt")));
	}
}
