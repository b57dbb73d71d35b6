package de.syrezo.pdf;

import static org.junit.jupiter.api.Assertions.assertFalse;

import de.syrezo.pdf.factory.PdfWriterFactory;

import java.io.ByteArrayOutputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.jupiter.api.Test;

/**
 * A document saved with a user and an owner password opens with the user password, without the
 * owner's rights.
 */
class PdfBoxWriterTest {

	@Test
	void userPasswordOpensTheDocumentWithoutOwnerRights() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PdfWriterFactory.createWriterForPage(out, PageSize.A4_PORTRAIT).saveDocument("leser", "besitzer", null);

		try (PDDocument document = PDDocument.load(out.toByteArray(), "leser")) {
			assertFalse(document.getCurrentAccessPermission().isOwnerPermission());
		}
	}
}
