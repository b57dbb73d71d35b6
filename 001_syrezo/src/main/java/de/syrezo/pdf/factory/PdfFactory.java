/*
 * Static entry points that hide the concrete PDF classes behind their interfaces. Each method
 * builds one new implementation object per call and passes its streams, format, size and password
 * straight through, so IOException comes from the implementation constructors. The private
 * constructor means the class is only used through its static methods.
 */
package de.syrezo.pdf.factory;

import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PageImageInserter;
import de.syrezo.pdf.PageImageInserterImpl;
import de.syrezo.pdf.PdfMerger;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.DocumentWriter;
import de.syrezo.pdf.FillableDocument;
import de.syrezo.pdf.PdfBoxMerger;
import de.syrezo.pdf.PdfFormBuilder;
import de.syrezo.pdf.PdfFormFiller;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PdfFactory {
	private PdfFactory() {
		super();
	}

	public static PdfMerger newBuilder() {
		return new PdfBoxMerger();
	}

	/**
	 * Passes the output stream named damaged, the source stream and the password on to
	 * PdfFormFiller.
	 */
	public static FillableDocument newWriter(OutputStream damaged, InputStream original, String password) throws IOException {
		return new PdfFormFiller(damaged, original, password);
	}

	public static DocumentWriter newEditor(OutputStream target, InputStream original, String password) throws IOException {
		return new PdfFormBuilder(target, original, password);
	}

	public static PdfDocument newPageWriter(OutputStream target, PageFormat format, InputStream original, String password)
			throws IOException {
		return new de.syrezo.pdf.impl.PdfWriter(target, format, original, password);
	}

	/**
	 * Like newPageWriter, but takes an explicit page width and height in place of a PageFormat.
	 */
	public static PdfDocument newSizedPageWriter(OutputStream target, Double width, Double height, InputStream original,
			String password) throws IOException {
		return new de.syrezo.pdf.impl.PdfWriter(target, width, height, original, password);
	}
	/**
	 * Same PdfWriter as newPageWriter, but with null passed for both the source stream and the
	 * password.
	 */
	public static PdfDocument newStreamPageWriter(OutputStream target, PageFormat format) throws IOException {
		return new de.syrezo.pdf.impl.PdfWriter(target, format, null, null);
	}

	public static PageImageInserter newImageInserter(PdfDocument doc) {
		return new PageImageInserterImpl(doc);
	}

	/**
	 * Alias of newImageInserter, so it also returns a new PageImageInserterImpl on each call.
	 */
	public static PageImageInserter createInserter(PdfDocument doc) {
		return newImageInserter(doc);
	}
}
