/*
 * Tests DatamatrixElement on its own by drawing a minimal subclass, through a minimal Form, onto a
 * blank page whose dictionary may carry a box entry under KEY. Code overrides getFieldName to
 * return its data, and the written page is then scanned for image XObjects. There are three cases.
 * A given box draws exactly one image that decodes back to the data. A page with no entry gets no
 * image. A box written with integer numbers makes write throw IllegalArgumentException.
 */
package de.syrezo.rubens.forms2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.pdf.DocumentInfo;
import de.syrezo.pdf.DocumentWriter;
import de.syrezo.pdf.PageSize;
import de.syrezo.pdf.PdfWriter;
import de.syrezo.pdf.factory.PdfWriterFactory;
import de.syrezo.rubens.pdf.FormException;
import de.syrezo.rubens.forms.DatamatrixElement;
import de.syrezo.rubens.forms.FormElement;
import de.syrezo.rubens.forms.FormInfo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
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
 * A label's DataMatrix code is drawn where the template's page names its box, and reads back.
 */
class DatamatrixElementTest {

	/**
	 * The same key names the page entry and is passed to the element's constructor, which is how
	 * the element finds its box.
	 */
	private static final String KEY = "DMCode";

	/** One page whose dictionary carries the box of the code under KEY, if box is given. */
	private static byte[] template(String box) throws IOException {
		ByteArrayOutputStream blank = new ByteArrayOutputStream();
		PdfWriter page = PdfWriterFactory.createWriterForPage(blank, PageSize.A4_PORTRAIT);
		page.saveDocument(null, null, null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DocumentWriter builder = PdfWriterFactory.createWriterWithInput(out,
				new ByteArrayInputStream(blank.toByteArray()), null);
		// A null box leaves the page dictionary without the entry, for the test of a page that
		// gets no code.
		if (box != null) {
			builder.setPageEntry(List.of(1), KEY, box);
		}
		builder.saveDocument(null, null, DocumentInfo.create());
		return out.toByteArray();
	}

	private static class Code extends DatamatrixElement {
		private final String data;

		Code(String data) {
			// The element is built with KEY and enabled here, so the form needs no further setup
			// for it.
			super(KEY);
			this.data = data;
			setEnabled(true);
		}

		@Override
		public String getFieldName() {
			return data;
		}
	}

	private static class LabelForm extends Form {
		LabelForm(byte[] template, FormElement element) {
			setLoader(name -> template);
			setStamped(false);
			setInfo(new FormInfo() {
				public int getVersion() { return 2; }
				public String getTitle() { return "Titel"; }
				public String getDescription() { return "Beschreibung"; }
				public String getFooter() { return "Fuss"; }
			});
			addElement(element);
		}

		@Override
		protected String getTemplateName() {
			return "label.pdf";
		}
	}

	/**
	 * Collects every image XObject in page one's resources, in the order PDFBox lists their names;
	 * an empty list means nothing was drawn.
	 */
	private static List<BufferedImage> images(byte[] pdf) throws IOException {
		List<BufferedImage> images = new ArrayList<>();
		try (PDDocument document = PDDocument.load(pdf)) {
			PDResources resources = document.getPage(0).getResources();
			for (COSName name : resources.getXObjectNames()) {
				if (resources.getXObject(name) instanceof PDImageXObject) {
					images.add(((PDImageXObject) resources.getXObject(name)).getImage());
				}
			}
		}
		return images;
	}

	@Test
	void codeIsDrawnInTheNamedBoxAndDecodesToItsData() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new LabelForm(template("Datamatrix(100.0;300.0;250.0;150.0)"), new Code("PAL-4711-0815")).write(out);

		List<BufferedImage> images = images(out.toByteArray());
		// Exactly one image, because the element adds only its code to a page that had no images.
		assertEquals(1, images.size());
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(images.get(0))));
		assertEquals("PAL-4711-0815", new DataMatrixReader().decode(bitmap).getText());
	}

	@Test
	void aPageWithoutBoxGetsNoCode() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new LabelForm(template(null), new Code("X")).write(out);
		assertTrue(images(out.toByteArray()).isEmpty());
	}

	@Test
	void aMalformedBoxIsRejected() throws Exception {
		// The same four numbers as the accepted box, but without decimal points; the exception
		// comes from write, not from building the template.
		byte[] template = template("Datamatrix(100;300;250;150)");
		assertThrows(IllegalArgumentException.class,
				() -> new LabelForm(template, new Code("X")).write(new ByteArrayOutputStream()));
	}
}
