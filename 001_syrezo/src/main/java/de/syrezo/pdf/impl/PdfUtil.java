/*
 * Static PDFBox helpers shared by the PDF implementation classes. They load or create documents,
 * map PageFormat values to point sizes, apply password protection, copy metadata between PDFBox
 * and DocumentInfo, and draw images. The drawing methods take y positions measured downward from
 * the top of the page. They turn these into PDFBox's bottom-left origin using the page height the
 * caller passes in.
 */
package de.syrezo.pdf.impl;

import de.syrezo.common.text.Strings;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.DocumentInfo;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.VerticalAlignment;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Map;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDMetadata;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

public class PdfUtil {
	private PdfUtil() {
		super();
	}

	/**
	 * Strings.isEmpty decides which PDFBox overload is used, so an empty password opens the
	 * document with the single-argument load.
	 */
	public static PDDocument load(InputStream original, String password) throws IOException {
		if (Strings.isEmpty(password)) {
			return PDDocument.load(original);
		} else {
			return PDDocument.load(original, password);
		}
	}

	/**
	 * Resolves the format through getPageSize and returns a document holding one blank page of
	 * that size.
	 */
	public static PDDocument createDocument(PageFormat format) {
		PDRectangle pageSize = getPageSize(format);
		return createDocumentOfSize(pageSize.getWidth(), pageSize.getHeight());
	}

	/**
	 * Sizes are in PDF points and are narrowed to float, the type PDRectangle takes.
	 */
	public static PDDocument createDocumentOfSize(double width, double height) {
		PDDocument doc = new PDDocument();
		doc.addPage(new PDPage(new PDRectangle((float) width, (float) height)));
		return doc;
	}

	/**
	 * Landscape formats swap the width and height of PDFBox's portrait constant. For example, A4
	 * at about 595 x 842 pt becomes about 842 x 595 pt. A null format makes the switch throw
	 * NullPointerException before the default branch is reached.
	 */
	public static PDRectangle getPageSize(PageFormat format) {
		switch (format) {
			case A3_PORTRAIT:
				return PDRectangle.A3;
			case A3_LANDSCAPE:
				return new PDRectangle(PDRectangle.A3.getHeight(), PDRectangle.A3.getWidth());
			case A4_PORTRAIT:
				return PDRectangle.A4;
			case A4_LANDSCAPE:
				return new PDRectangle(PDRectangle.A4.getHeight(), PDRectangle.A4.getWidth());
			case A5_PORTRAIT:
				return PDRectangle.A5;
			case A5_LANDSCAPE:
				return new PDRectangle(PDRectangle.A5.getHeight(), PDRectangle.A5.getWidth());
			case A6_PORTRAIT:
				return PDRectangle.A6;
			case A6_LANDSCAPE:
				return new PDRectangle(PDRectangle.A6.getHeight(), PDRectangle.A6.getWidth());
			default:
				throw new IllegalArgumentException("Unknown page format " + format);
		}
	}

	/**
	 * Printing and content extraction stay allowed, while assembling, modifying, annotating and
	 * form filling are denied. The policy uses a 128-bit key.
	 */
	public static void protect(PDDocument doc, String userPassword, String ownerPassword) throws IOException {
		AccessPermission ap = new AccessPermission();
		ap.setCanAssembleDocument(false);
		ap.setCanExtractContent(true);
		ap.setCanExtractForAccessibility(true);
		ap.setCanFillInForm(false);
		ap.setCanModify(false);
		ap.setCanModifyAnnotations(false);
		ap.setCanPrint(true);
		StandardProtectionPolicy spp = new StandardProtectionPolicy(userPassword, ownerPassword, ap);
		spp.setEncryptionKeyLength(128);
		doc.protect(spp);
	}

	/**
	 * Only keys actually present in the information dictionary are visited. Standard keys go to
	 * typed setters, with Calendar dates turned into Date and null kept as null. Every other key
	 * is stored as a custom entry.
	 */
	public static DocumentInfo readMetadata(PDDocument doc) {
		DocumentInfo meta = new DocumentInfo();

		PDDocumentInformation info = doc.getDocumentInformation();
		for (String metaKey : info.getMetadataKeys()) {
			if (COSName.AUTHOR.getName().equals(metaKey)) {
				meta.setAuthor(info.getAuthor());
			} else if (COSName.CREATION_DATE.getName().equals(metaKey)) {
				meta.setCreationDate(info.getCreationDate() == null ? null : info.getCreationDate().getTime());
			} else if (COSName.CREATOR.getName().equals(metaKey)) {
				meta.setCreator(info.getCreator());
			} else if (COSName.KEYWORDS.getName().equals(metaKey)) {
				meta.setKeywords(info.getKeywords());
			} else if (COSName.MOD_DATE.getName().equals(metaKey)) {
				meta.setModificationDate(info.getModificationDate() == null ? null : info.getModificationDate().getTime());
			} else if (COSName.PRODUCER.getName().equals(metaKey)) {
				meta.setProducer(info.getProducer());
			} else if (COSName.SUBJECT.getName().equals(metaKey)) {
				meta.setSubject(info.getSubject());
			} else if (COSName.TITLE.getName().equals(metaKey)) {
				meta.setTitle(info.getTitle());
			} else {
				meta.putCustom(metaKey, info.getCustomMetadataValue(metaKey));
			}
		}
		return meta;
	}

	/**
	 * Null fields leave any existing value in the document untouched, while every custom entry is
	 * written. The catalog's XMP metadata is then replaced by a new PDMetadata stream into which
	 * nothing is written here.
	 */
	public static void writeMetadata(PDDocument doc, DocumentInfo meta) {
		PDDocumentInformation info = doc.getDocumentInformation();

		if (meta.getCreator() != null) {
			info.setCreator(meta.getCreator());
		}
		if (meta.getProducer() != null) {
			info.setProducer(meta.getProducer());
		}
		if (meta.getTitle() != null) {
			info.setTitle(meta.getTitle());
		}
		if (meta.getAuthor() != null) {
			info.setAuthor(meta.getAuthor());
		}
		if (meta.getSubject() != null) {
			info.setSubject(meta.getSubject());
		}
		if (meta.getKeywords() != null) {
			info.setKeywords(meta.getKeywords());
		}
		if (meta.getCreationDate() != null) {
			// Calendar.getInstance takes the JVM's default time zone and locale.
			Calendar cal = Calendar.getInstance();
			cal.setTime(meta.getCreationDate());
			info.setCreationDate(cal);
		}
		if (meta.getModificationDate() != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(meta.getModificationDate());
			info.setModificationDate(cal);
		}

		for (Map.Entry<String, String> entry : meta.getCustom().entrySet()) {
			info.setCustomMetadataValue(entry.getKey(), entry.getValue());
		}

		PDMetadata xmp = new PDMetadata(doc);
		doc.getDocumentCatalog().setMetadata(xmp);
	}

	/**
	 * Zero or negative width and height mean that dimension is not given. If neither is given, the
	 * image keeps its pixel size; if one is given, the other follows the aspect ratio; if both are
	 * given, the image is stretched. For example, a 200x100 image with width 0 and height 50 is
	 * drawn 100x50.
	 */
	public static void drawImageScaled(PDDocument doc, PDPageContentStream cs, byte[] image, double xPos,
			double yPos, double width, double height, double pageHeightPt) throws IOException {
		PDImageXObject img = PDImageXObject.createFromByteArray(doc, image, null);
		double imageWidth = img.getWidth();
		double imageHeight = img.getHeight();
		double scaledWidth;
		double scaledHeight;
		if (width <= 0 && height <= 0) {
			scaledWidth = imageWidth;
			scaledHeight = imageHeight;
		} else if (width <= 0 && height > 0) {
			// scale according to height
			scaledWidth = imageWidth * (height / imageHeight);
			scaledHeight = height;
		} else if (width > 0 && height <= 0) {
			// scale according to width
			double factor = width / imageWidth;
			scaledWidth = width;
			scaledHeight = imageHeight * factor;
		} else {
			scaledWidth = width;
			scaledHeight = height;
		}
		// Turns the top-based yPos into PDFBox's bottom edge. With pageHeightPt 842, yPos 100 and
		// a drawn height of 50, the image is drawn at y = 692.
		cs.drawImage(img, (float) xPos, (float) (pageHeightPt - (yPos + scaledHeight)), (float) scaledWidth,
				(float) scaledHeight);
	}

	/**
	 * Keeps the aspect ratio throughout. The image is first enlarged by scaleWidth or scaleHeight,
	 * then shrunk to fit inside rect, then placed in rect according to the alignments.
	 */
	public static void drawImageAligned(PDDocument doc, PDPageContentStream cs, byte[] image, BoxRect rect,
			double scaleWidth, double scaleHeight, Alignment hAlign, VerticalAlignment vAlign,
			double pageHeightPt) throws IOException {
		PDImageXObject img = PDImageXObject.createFromByteArray(doc, image, null);
		double imageWidth = img.getWidth();
		double imageHeight = img.getHeight();
		// Width-to-height ratio, used to derive one side from the other in every resize step
		// below.
		double scale = imageWidth / imageHeight;
		double scaledWidth = imageWidth;
		double scaledHeight = imageHeight;

		// These targets only ever enlarge the image: a value no larger than the current size is
		// ignored.
		if (scaleWidth > 0) {
			if (scaleWidth > imageWidth) {
				scaledWidth = scaleWidth;
				scaledHeight = scaledWidth / scale;
			}
		}
		if (scaleHeight > 0) {
			if (scaleHeight > scaledHeight) {
				scaledHeight = scaleHeight;
				scaledWidth = scaledHeight * scale;
			}
		}

		double boxWidth = rect.getWidth();
		double boxHeight = rect.getHeight();

		// shrink to fit into the box, keeping the aspect ratio
		if (!(boxWidth >= scaledWidth && boxHeight >= scaledHeight)) {
			if (scaledWidth > boxWidth) {
				scaledWidth = boxWidth;
				scaledHeight = scaledWidth / scale;
			}
			if (scaledHeight > boxHeight) {
				scaledHeight = boxHeight;
				scaledWidth = scaledHeight * scale;
			}
		}

		// Any horizontal alignment other than CENTER or RIGHT leaves the image at the box's left
		// edge.
		double oX = 0;
		if (hAlign == Alignment.CENTER) {
			oX = (boxWidth - scaledWidth) / 2;
		} else if (hAlign == Alignment.RIGHT) {
			oX = (boxWidth - scaledWidth);
		}
		// Any vertical alignment other than CENTER or BOTTOM keeps the image at the top of the
		// box. For the 200x100 image in a 200x200 box, CENTER gives oY = 50.
		double oY = 0;
		if (vAlign == VerticalAlignment.CENTER) {
			oY = (boxHeight - scaledHeight) / 2;
		} else if (vAlign == VerticalAlignment.BOTTOM) {
			oY = boxHeight - scaledHeight;
		}

		// rect.getY() is the box's top measured from the page top. Subtracting it, the drawn
		// height and oY from the page height gives PDFBox's bottom-left y.
		cs.drawImage(img, (float) (rect.getX() + oX), (float) (pageHeightPt - rect.getY() - scaledHeight - oY),
				(float) scaledWidth, (float) scaledHeight);
	}

}
