/*
 * Fills an existing PDF's AcroForm by partial field name, draws images onto pages, reads page
 * entries and metadata, and finally saves a flattened copy. The document is loaded once in the
 * constructor and its form is taken from the catalog. The other methods work on that instance.
 * saveFlattened writes and closes the document, so it must be the last call.
 */
package de.syrezo.pdf;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import de.syrezo.common.logging.Logger2;
import de.syrezo.common.strings.StringUtils;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.encoding.GlyphList;
import org.apache.pdfbox.pdmodel.font.encoding.WinAnsiEncoding;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDVariableText;

/**
 * {@link FillableDocument} implementation that fills AcroForm fields.
 */
public class PdfFormFiller implements FillableDocument {

    private final OutputStream output;
    private PDDocument document;
    private PDAcroForm acroForm;

    /**
     * Initialise a new instance of {@link PdfFormFiller}.
     *
     * @param out the output stream
     * @param in the PdfForm document
     * @param password the document password or {@code null}
     * @throws IOException if an error occurs while reading the PDF document
     */
    public PdfFormFiller(OutputStream out, InputStream in, String password) throws IOException {
        output = out;
        document = PdfBoxUtils.load(in, password);
        // The form is null when the template has none; setFieldValue, hasField and saveFlattened
        // check for that.
        acroForm = document.getDocumentCatalog().getAcroForm();
    }

    @Override
    public void saveFlattened(String userPwd, String ownerPwd, DocumentInfo docInfo) throws IOException {
        if (!StringUtils.isEmpty(userPwd) || !StringUtils.isEmpty(ownerPwd)) {
            PdfBoxUtils.protect(document, userPwd, ownerPwd);
        }

        if (docInfo != null) {
            PdfBoxUtils.setDocumentInfo(document, docInfo);
        }

        try {
            // Flattening turns field values into static page content, so the saved output has no
            // fillable fields.
            if (acroForm != null) {
                acroForm.flatten();
            }
            document.save(output);
        } finally {
            document.close();
        }
    }

    @Override
    public int getPageCount() {
        return document.getNumberOfPages();
    }

    @Override
    public DocumentInfo getMetadata() {
        return PdfBoxUtils.getDocumentInfo(document);
    }
    
    @Override
    public String getPageEntry(int pageIndex, String key) {
        COSDictionary page = document.getPage(pageIndex).getCOSObject();
        // An absent key gives null.
        if (page.containsKey(key)) {
            return page.getNameAsString(key);
        }
        return null;
    }

    @Override
    public boolean setFieldValue(String fieldName, String value) throws IOException {
        boolean fieldFound = false;
        if (acroForm == null) {
            return false;
        }
        try {
            // Every top-level field whose partial name matches is set, not only the first;
            // getFields lists only top-level fields, so nested children are not searched.
            for (PDField field : acroForm.getFields()) {
                if (fieldName.equals(field.getPartialName())) {
                    // Variable-text fields get text reduced to WinAnsi-encodable characters; other
                    // fields, such as buttons, take the raw value.
                    if (field instanceof PDVariableText) {
                        field.setValue(sanitizeText(value));
                    } else {
                        field.setValue(value);
                    }
                    fieldFound = true;
                }
            }
        } catch (IllegalArgumentException ex) {
            // A rejected value is logged and the loop stops, so the result only reports whether an
            // earlier match was set.
            Logger2.getInstance().logException(getClass(), ex);
        }

        return fieldFound;
    }
    
    private String sanitizeText(String content) {
        if (content == null) {
            return null;
        }

        String utf8 = content.replace('\u00A0', ' ');
        StringBuilder latinStr = new StringBuilder();
        utf8.codePoints().forEach(
                codePoint -> {
                    if (codePoint == '\n' || WinAnsiEncoding.INSTANCE.contains(GlyphList.getAdobeGlyphList().codePointToName(codePoint))) {
                        latinStr.appendCodePoint(codePoint);
                    }
                });
        return latinStr.toString();
    }
    
    @Override
    public void addImage(byte[] bytes, double x, double y, double width, double height, int pageIndex) throws IOException {
        PDPage page = document.getPage(pageIndex);
        // APPEND keeps the existing page content and draws on top of it; the final true compresses
        // the new content stream.
        try (PDPageContentStream cs = new PDPageContentStream(document, page, PDPageContentStream.AppendMode.APPEND,
                true)) {
            PdfBoxUtils.drawImage(document, cs, bytes, x, y, width, height, page.getCropBox().getHeight());
        }
    }
    
    @Override
    public boolean hasField(String fieldName) {
        // Unlike setFieldValue, which compares partial names, getField looks the field up by its
        // fully qualified name.
        return acroForm != null && acroForm.getField(fieldName) != null;
    }
}
