package de.syrezo.rubens.label.print;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.terms.DeliveryFont;
import de.syrezo.pdf.DocumentInfo;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.factory.PdfFactory;
import de.syrezo.pdf.TextStyle.Style;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Static helpers only; the private constructor prevents instances. Every document created here
 * gets the same font provider for the Delivery font.
 */
public class LabelPrinter {
	public static final String DELIVERY = "Delivery";
	private static final double TEN_INCHES_IN_MM = 254.0;
	private static final double POINTS_PER_INCH = 72.0;
	/**
	 * 72 points per inch divided by 25.4 mm per inch gives 2.83464566... points per millimetre.
	 * POINTS_PER_TENTH_MM is one tenth of that value.
	 */
	private static final double POINTS_PER_MM = 2.8346456692913384;
	private static final double POINTS_PER_TENTH_MM = 0.28346456692913385;

	/** Creates a new PdfDocument for the given paper type and template which provides the Delivery font.
	 *
	 * @param os OutputStream
	 * @param paperType Papierformat
	 * @param labels Vorlage
	 * @param debugPrefix Präfix für Debug-Ausgaben
	 * @return das neue Dokument
	 * @throws IOException
	 */
	static public PdfDocument createLabel(OutputStream os, PageFormat paperType, InputStream labels,
			String debugPrefix) throws IOException {
		PdfDocument document = PdfFactory.newPageWriter(os, paperType, labels, debugPrefix);
		// The provider returns a stream only for the Delivery family and returns null for every
		// other family.
		document.setFontProvider(LabelPrinter::openFontStream);

		return document;
	}

	/** The same as createLabel. */
	static public PdfDocument createDocument(OutputStream os, PageFormat paperType, InputStream labels,
			String debugPrefix) throws IOException {
		return createLabel(os, paperType, labels, debugPrefix);
	}

	/** Instantiiert einen {@link PdfDocument} für das gewünschte Format.
	 *
	 * @param os OutputStream
	 * @param formatWidth Breite des Formats
	 * @param formatHeight Höhe des Formats
	 * @param labels Vorlage
	 * @param debugPrefix Präfix für Debug-Ausgaben
	 * @return das neue Dokument
	 * @throws IOException
	 */
	static public PdfDocument createLabel(OutputStream os, double formatWidth, double formatHeight, InputStream labels, String debugPrefix)
			throws IOException {
		PdfDocument document = PdfFactory.newSizedPageWriter(os, formatWidth, formatHeight, labels, debugPrefix);
		document.setFontProvider(LabelPrinter::openFontStream);

		return document;
	}


	/**
	 * Creates a new PdfDocument for the given paper type which provides the Delivery font.
	 *
	 * @param os OutputStream
	 * @param paperType Papierformat
	 * @return das neue Dokument
	 * @throws IOException
	 */
	static public PdfDocument createLabel(OutputStream os, PageFormat paperType)
			throws IOException {
		PdfDocument document = PdfFactory.newStreamPageWriter(os, paperType);
		document.setFontProvider(LabelPrinter::openFontStream);
		return document;
	}


	/** Liefert die Schrift "Delivery" im gewünschten Schnitt, für andere Schriften <code>null</code>. */
	static private InputStream openFontStream(String fontFamilyName, Set<Style> fontSelections) throws IOException {
		// The family name is matched case-insensitively, so "delivery" also selects the bundled
		// font.
		if (!DELIVERY.equalsIgnoreCase(fontFamilyName))
			return null;

		// With no style selected, the regular cut is opened.
		if (CollectionUtils.isEmpty(fontSelections))
			return DeliveryFont.openFontStream(false, false);

		// Bold and italic can be combined. Any other selection values are ignored.
		return DeliveryFont.openFontStream(
				fontSelections.contains(Style.BOLD),
				fontSelections.contains(Style.ITALIC));
	}


	/** Merges the given labels in the given order into a pdf document which is written to os.
	 *
	 * @param pdfContext Seiteneinstellungen
	 * @param labels
	 * @param os
	 * @throws IOException
	 */
	static public void writeLabels(PdfContext pdfContext, List<byte[]> labels, OutputStream os) throws IOException {
		writeLabels(pdfContext, labels, os, null);
	}



	/** Merges the given labels in the given order into a pdf document which is written to os.
	 *
	 * @param pdfContext Seiteneinstellungen
	 * @param labels
	 * @param os
	 * @param debugPrefix
	 * @throws IOException
	 */
	static public void writeLabels(PdfContext pdfContext, List<byte[]> labels, OutputStream os, String debugPrefix) throws IOException {
		PdfFactory.newBuilder()
		.merge(
				toInputStreams(labels),
				os,
				debugPrefix,
				null,
				createOptions(pdfContext));
	}

	/**
	 * Each ByteArrayInputStream reads the given array directly. The arrays must stay unchanged
	 * until the merge has finished. The output list keeps the input order, which sets the page
	 * order.
	 */
	static private List<InputStream> toInputStreams(List<byte[]> labels) {
		List<InputStream> inputStreams = new ArrayList<>();
		for (byte[] label : labels) {
			inputStreams.add(new ByteArrayInputStream(label));
		}
		return inputStreams;
	}


	/**
	 * Only the page format and the label position are carried over from the context.
	 */
	static public DocumentInfo createOptions(PdfContext pdfContext) {
		DocumentInfo documentInfo = DocumentInfo.create();
		documentInfo.setPageFormat(pdfContext.getPageFormat());
		documentInfo.setLabelPosition(pdfContext.getLabelPosition());
		return documentInfo;
	}

	/** The same as createOptions. */
	static public DocumentInfo options(PdfContext pdfContext) {
		return createOptions(pdfContext);
	}

	private LabelPrinter() { }

	/** Rechnet Punkte in Zehntelmillimeter um. */
	static public double pointsToMm(double points) {
		// The result is in tenths of a millimetre, as the doc comment says. For example, 72 points
		// give 254.0, which is 25.4 mm.
		return points / POINTS_PER_TENTH_MM;
	}

	static public double mmToPoints(double mm) {
		// The input is in whole millimetres, so this is not the inverse of pointsToMm. For
		// example, 25.4 mm gives 72 points, and mmToPoints(pointsToMm(p)) yields 10 * p.
		return mm * POINTS_PER_MM;
	}
}
