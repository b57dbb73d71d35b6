/*
 * Stateless PDFBox helpers for document writing: loading with an optional password, creating a
 * one-page document of a PageSize, turning a PageSize into a page rectangle, applying password
 * protection, copying Info metadata to and from DocumentInfo, and drawing images. Both image
 * methods take positions with a top-left origin and convert them to PDF's bottom-left origin using
 * the page height passed in. Callers must therefore pass the height of the page the content stream
 * draws on.
 */
package de.syrezo.pdf;

import de.syrezo.common.strings.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Map;
import java.util.Objects;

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

public class PdfBoxUtils {
    private PdfBoxUtils() {
    }

    /**
     * Opens without a password when StringUtils.isEmpty reports it empty, and otherwise decrypts
     * with it; the returned document is Closeable and must be closed by the caller.
     */
    public static PDDocument load(InputStream in, String password) throws IOException {
        if (StringUtils.isEmpty(password)) {
            return PDDocument.load(in);
        }

        return PDDocument.load(in, password);
    }

    /**
     * Creates a document with exactly one page of the given size, so drawing can start on page 1
     * at once.
     */
    public static PDDocument createDocument(PageSize pageSize) {
        PDDocument document = new PDDocument();
        document.addPage(new PDPage(getPageRectangle(pageSize)));
        return document;
    }

    /**
     * Portrait sizes are PDFBox's predefined rectangles in points, and landscape swaps width and
     * height: A4 is about 595 x 842 and A4_LANDSCAPE about 842 x 595. requireNonNull rejects null
     * with a NullPointerException, and any other constant reaches the IllegalArgumentException.
     */
    public static PDRectangle getPageRectangle(PageSize pageFormat) {
        switch (Objects.requireNonNull(pageFormat)) {
            case A3_PORTRAIT: {
                return PDRectangle.A3;
            }
            case A4_PORTRAIT: {
                return PDRectangle.A4;
            }
            case A5_PORTRAIT: {
                return PDRectangle.A5;
            }

            case A3_LANDSCAPE: {
                return new PDRectangle(PDRectangle.A3.getHeight(), PDRectangle.A3.getWidth());
            }
            case A4_LANDSCAPE: {
                return new PDRectangle(PDRectangle.A4.getHeight(), PDRectangle.A4.getWidth());
            }
            case A5_LANDSCAPE: {
                return new PDRectangle(PDRectangle.A5.getHeight(), PDRectangle.A5.getWidth());
            }
            default:
                throw new IllegalArgumentException("Unknown page format " + pageFormat);
        }
    }

    public static void protect(PDDocument source, String ownerPassword, String userPassword)
            throws IOException
    {
        AccessPermission ap = new AccessPermission();

        // allow printing and content extraction, disallow modifications
        ap.setCanAssembleDocument(false);
        ap.setCanExtractContent(true);
        ap.setCanExtractForAccessibility(true);
        // Form filling is denied as well, so a viewer that honours permissions will not let users
        // fill fields of the protected document.
        ap.setCanFillInForm(false);
        ap.setCanModify(false);
        ap.setCanModifyAnnotations(false);
        ap.setCanPrint(true);

        final StandardProtectionPolicy protectionPolicy = new StandardProtectionPolicy(ownerPassword,
                                                                                       userPassword, ap);
        // The key length is 128 bits. The policy only records the encryption, which PDFBox applies
        // when the document is saved, so protect must run before saving.
        protectionPolicy.setEncryptionKeyLength(128);
        source.protect(protectionPolicy);
    }

    /**
     * Walks only the keys present in the Info dictionary. The eight standard keys fill typed
     * fields of DocumentInfo, and every other key is copied into its custom map; absent keys leave
     * those fields at DocumentInfo's defaults.
     */
    public static DocumentInfo getDocumentInfo(PDDocument document) {
        DocumentInfo docInfo = new DocumentInfo();
        PDDocumentInformation docInfoNew = document.getDocumentInformation();

        for (String customKey : docInfoNew.getMetadataKeys()) {
            if (COSName.AUTHOR.getName().equals(customKey)) {
                docInfo.setAuthor(docInfoNew.getAuthor());
            } else if (COSName.CREATION_DATE.getName().equals(customKey)) {
                // The Calendar is converted to a Date, and a null Calendar becomes a null Date
                // instead of throwing.
                docInfo.setCreationDate(
                        (docInfoNew.getCreationDate() == null) ? null : docInfoNew.getCreationDate().getTime());
            } else if (COSName.CREATOR.getName().equals(customKey)) {
                docInfo.setCreator(docInfoNew.getCreator());
            } else if (COSName.KEYWORDS.getName().equals(customKey)) {
                docInfo.setKeywords(docInfoNew.getKeywords());
            } else if (COSName.MOD_DATE.getName().equals(customKey)) {
                docInfo.setModificationDate(
                        (docInfoNew.getModificationDate() == null) ? null : docInfoNew.getModificationDate().getTime());
            } else if (COSName.PRODUCER.getName().equals(customKey)) {
                docInfo.setProducer(docInfoNew.getProducer());
            } else if (COSName.SUBJECT.getName().equals(customKey)) {
                docInfo.setSubject(docInfoNew.getSubject());
            } else if (COSName.TITLE.getName().equals(customKey)) {
                docInfo.setTitle(docInfoNew.getTitle());
            } else {
                docInfo.putCustom(customKey, docInfoNew.getCustomMetadataValue(customKey));
            }
        }

        return docInfo;
    }

    /**
     * Only non-null fields overwrite, so any field the DocumentInfo leaves null keeps the
     * document's existing value. Every custom entry is always written, so getCustom must not be
     * null.
     */
    public static void setDocumentInfo(PDDocument document, DocumentInfo docInfo) {
        PDDocumentInformation docInfoNew = document.getDocumentInformation();

        if (docInfo.getCreator() != null) {
            docInfoNew.setCreator(docInfo.getCreator());
        }
        if (docInfo.getProducer() != null) {
            docInfoNew.setProducer(docInfo.getProducer());
        }
        if (docInfo.getTitle() != null) {
            docInfoNew.setTitle(docInfo.getTitle());
        }
        if (docInfo.getAuthor() != null) {
            docInfoNew.setAuthor(docInfo.getAuthor());
        }
        if (docInfo.getSubject() != null) {
            docInfoNew.setSubject(docInfo.getSubject());
        }
        if (docInfo.getKeywords() != null) {
            docInfoNew.setKeywords(docInfo.getKeywords());
        }
        if (docInfo.getCreationDate() != null) {
            // Calendar.getInstance uses the default time zone, so the date is stored with that
            // zone's offset.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(docInfo.getCreationDate());
            docInfoNew.setCreationDate(calendar);
        }
        if (docInfo.getModificationDate() != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(docInfo.getModificationDate());
            docInfoNew.setModificationDate(calendar);
        }

        for (Map.Entry<String, String> property : docInfo.getCustom().entrySet()) {
            docInfoNew.setCustomMetadataValue(property.getKey(), property.getValue());
        }

        // A new, empty metadata stream replaces any XMP metadata in the catalog, so no older XMP
        // remains beside the Info values just set.
        PDMetadata metadata = new PDMetadata(document);
        document.getDocumentCatalog().setMetadata(metadata);
    }

    /**
     * Positions are top-left based. A size of 0 or less is derived from the other to keep the
     * ratio, and when both are, the pixel size is used. For example, a 200x100 image with width 0
     * and height 50 is drawn 100x50, and with width 80 and height 0 it is drawn 80x40.
     */
    public static void drawImage(PDDocument document, PDPageContentStream pdPageContentStream,
            byte[] imageFile, double x, double y, double width, double height, double pageHeight)
            throws IOException
    {
        // createFromByteArray detects the image type from the bytes, and the image object is
        // created for this document on each call.
        PDImageXObject image = PDImageXObject.createFromByteArray(document, imageFile, null);
        double imageWidth = image.getWidth(), imageHeight = image.getHeight();
        double width1, height1;

        if (width <= 0 && height <= 0) {
            width1 = imageWidth;
            height1 = imageHeight;
        } else if (width <= 0 && height > 0) {
            width1 = imageWidth * (height / imageHeight);
            height1 = height;
        } else if (width > 0 && height <= 0) {
            width1 = width;
            height1 = imageHeight * (width / imageWidth);
        } else {
            width1 = width;
            height1 = height;
        }

        // Convert the top-left based Y coordinate to the page's bottom-left origin
        y = pageHeight - (y + height1);
        // For example, pageHeight 842, y 100 and height1 40 give 702, the image's bottom edge in
        // PDF coordinates.
        pdPageContentStream.drawImage(image, (float) x, (float) y, (float) width1, (float) height1);
    }

    /**
     * Scales the image up toward maxWidth/maxHeight, shrinks it to fit the measure keeping its
     * ratio, then offsets it inside the measure by the alignments.
     */
    public static void drawImageInBox(PDDocument document, PDPageContentStream pdPageContentStream,
            byte[] imageFile, Measure measure, double maxWidth, double maxHeight,
            Alignment alignment, VerticalAlignment verticalAlignment, double pageHeight)
            throws IOException
    {
        PDImageXObject image = PDImageXObject.createFromByteArray(document, imageFile, null);
        double imageWidth = image.getWidth(), imageHeight = image.getHeight();
        double imageRatio = imageWidth / imageHeight;
        double width = imageWidth, height = imageHeight;

        // Scales up to maxWidth only when it exceeds the image width, keeping the ratio; maxHeight
        // may then scale further. For example, 100x50 with maxWidth 300 becomes 300x150.
        if (maxWidth > 0 && maxWidth > imageWidth) {
            width = maxWidth;
            height = width / imageRatio;
        }

        if (maxHeight > 0 && maxHeight > height) {
            height = maxHeight;
            width = height * imageRatio;
        }

        double boxWidth = measure.getWidth(), boxHeight = measure.getHeight();
        // Shrinks only when the size exceeds the box, clamping width first and then height.
        // Because the height step only lowers the width, the result always fits. For example,
        // 300x150 in a 200x120 box becomes 200x100, which already fits.
        if (!(boxWidth >= width && boxHeight >= height)) {
            if (width > boxWidth) {
                width = boxWidth;
                height = width / imageRatio;
            }

            if (height > boxHeight) {
                height = boxHeight;
                width = height * imageRatio;
            }
        }

        // LEFT, TOP or null alignment leave the offset at 0. In the example, CENTER gives xOffset
        // 0 and yOffset (120-100)/2 = 10.
        double xOffset = 0;
        if (alignment == Alignment.CENTER) {
            xOffset = (boxWidth - width) / 2.0d;
        } else if (alignment == Alignment.RIGHT) {
            xOffset = boxWidth - width;
        }

        double yOffset = 0;
        if (verticalAlignment == VerticalAlignment.CENTER) {
            yOffset = (boxHeight - height) / 2.0d;
        } else if (verticalAlignment == VerticalAlignment.BOTTOM) {
            yOffset = boxHeight - height;
        }

        // Convert the top-left based Y coordinate to the page's bottom-left origin
        double y = measure.getY();
        // With pageHeight 842 and measure y 50, the example gives 842 - 50 - 100 - 10 = 682, the
        // bottom edge of the image.
        y = pageHeight - y - height - yOffset;
        pdPageContentStream.drawImage(image, (float) (measure.getX() + xOffset), (float) y,
                                      (float) width, (float) height);
    }
}
