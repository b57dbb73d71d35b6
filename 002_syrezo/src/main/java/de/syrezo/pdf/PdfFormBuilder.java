/*
 * Builds an AcroForm on top of a loaded PDF template: text fields and radio groups get widget
 * annotations on the selected pages, placed by converting top-left-based Measure bounds into PDF
 * coordinates relative to each page's crop box. The constructor installs a fresh AcroForm in the
 * catalog and gives it one shared PDResources for fonts and appearance streams. It also fetches
 * each page's annotation list, keyed by zero-based index, so widgets can be appended directly.
 * Fonts come from a FontRegistry and are put into the shared resources once. saveDocument
 * optionally protects the document and stamps metadata, then writes and closes it, so it must be
 * the last call.
 */
package de.syrezo.pdf;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.numeric.NumberUtils;
import de.syrezo.common.strings.StringUtils;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceCharacteristicsDictionary;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceDictionary;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceEntry;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceStream;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDRadioButton;
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;

/**
 * {@link DocumentWriter} implementation that builds PDF AcroForms.
 */
public class PdfFormBuilder implements DocumentWriter {

    private final FontRegistry fonts;
    private final OutputStream output;
    private final PDDocument document;
    private final PDAcroForm acroForm;
    private final PDResources resources;
    /**
     * Annotation lists fetched once per page at construction, keyed by zero-based page index; new
     * widgets are appended to these lists.
     */
    private final Map<Integer, List<PDAnnotation>> pageAnnotations;
    /**
     * Font names already handled by registerFont, so each font is put into the shared resources at
     * most once.
     */
    private final Set<String> fontNames;

    /**
     * Initialise a new form builder.
     *
     * @param out the output stream
     * @param in the document template
     * @param password the document password or {@code null}
     * @throws IOException if an error occurs while reading the document template
     */
    public PdfFormBuilder(OutputStream out, InputStream in, String password) throws IOException {
        fonts = new FontRegistry();
        pageAnnotations = new HashMap<>();
        fontNames = new HashSet<>();
        output = out;
        document = PdfBoxUtils.load(in, password);
        // Any AcroForm the template already had is replaced by this new, empty one.
        acroForm = new PDAcroForm(document);
        document.getDocumentCatalog().setAcroForm(acroForm);
        // The same resource dictionary serves as the form's default resources and as the resources
        // of every appearance stream built here, so a font registered once is visible to all
        // fields.
        resources = new PDResources();
        acroForm.setDefaultResources(resources);
        for (int i = 0; i < document.getNumberOfPages(); i++) {
            PDPage page = document.getPage(i);
            pageAnnotations.put(i, page.getAnnotations());
        }
    }

    @Override
    public void saveDocument(String userPwd, String ownerPwd, DocumentInfo docInfo) throws IOException {
        if (!StringUtils.isEmpty(userPwd) || !StringUtils.isEmpty(ownerPwd)) {
            PdfBoxUtils.protect(document, userPwd, ownerPwd);
        }

        if (docInfo != null) {
            PdfBoxUtils.setDocumentInfo(document, docInfo);
        }

        // The document is closed even when saving fails; the builder has no usable document
        // afterwards.
        try {
            document.save(output);
        } finally {
            document.close();
        }
    }

    @Override
    public FontRegistry.FontEntry embedFont(InputStream fontStream, String baseFont, Set<TextStyle.Style> style)
            throws IOException {
        // Embedding goes through the same registry that registerFont queries, with this builder's
        // document as the target.
        return fonts.loadAcroFormFont(document, fontStream, baseFont, style);
    }

    @Override
    public void setPageEntry(Collection<Integer> pages, String key, String value) {
        // Page numbers in pages are one-based, so index i matches i + 1, and a null or empty
        // collection selects every page; e.g. pages {1, 3} on a four-page document writes the
        // entry at indices 0 and 2.
        for (int i = 0; i < document.getNumberOfPages(); i++) {
            if (CollectionUtils.isNullOrEmpty(pages) || pages.contains(i + 1)) {
                COSDictionary page = document.getPage(i).getCOSObject();
                page.setString(key, value);
            }
        }
    }

    @Override
    public void addTextField(String fieldName, TextStyle style, Measure bounds, Collection<Integer> pages,
            boolean isMultiline, Alignment align, boolean isReadOnly, String content) throws IOException {
        // Delegates with rotation 0, which leaves the widgets without an
        // appearance-characteristics dictionary.
        addTextField(fieldName, style, bounds, pages, 0, isMultiline, align, isReadOnly, content);
    }

    @Override
    public void addTextField(String fieldName, TextStyle style, Measure bounds, Collection<Integer> pages, int rotation,
            boolean isMultiline, Alignment align, boolean isReadOnly, String content) throws IOException {
        PDTextField field = new PDTextField(acroForm);
        field.setPartialName(fieldName);

        // The quadding value Q encodes alignment: 0 left, 1 centred, 2 right; any other constant
        // leaves Q unset.
        switch (align) {
            case LEFT:
                field.setQ(0);
                break;
            case CENTER:
                field.setQ(1);
                break;
            case RIGHT:
                field.setQ(2);
                break;
            default:
                break;
        }

        // Registering first makes sure the font name used in the default appearance resolves in
        // the form's default resources.
        String fontName = registerFont(style.getFontName(), style.getStyles());
        String color = toColorString(style.getColor());
        // The default appearance string is the font resource name, the size, the Tf operator, then
        // red, green and blue as fractions followed by the rg operator.
        String appearance = new StringBuilder()
                .append(fontName).append(" ")
                .append(NumberUtils.formatDouble(style.getSize(), 1, true, ".", ""))
                .append(" Tf ")
                .append(color).append(" rg")
                .toString();
        field.setDefaultAppearance(appearance);
        
        field.setMultiline(isMultiline);
        acroForm.getFields().add(field);

        List<PDAnnotationWidget> widgets = new ArrayList<>();
        // One widget per selected page, all children of the same field, so every copy shows the
        // same value; null or empty pages means every page.
        for (int i = 0; i < document.getNumberOfPages(); i++) {
            if (CollectionUtils.isNullOrEmpty(pages) || pages.contains(i + 1)) {
                PDAnnotationWidget widget = new PDAnnotationWidget();
                widget.setParent(field);
                widgets.add(widget);

                PDPage page = document.getPage(i);
                // Bounds are converted per page because each page's crop box sets the coordinate
                // offset.
                PDRectangle pdfBounds = toPdfRectangle(page, bounds);
                widget.setRectangle(pdfBounds);
                widget.setPage(page);

                // A non-zero rotation is stored in the widget's appearance-characteristics (MK)
                // dictionary; zero leaves that dictionary absent.
                if (rotation != 0) {
                    PDAppearanceCharacteristicsDictionary mkDict =
                            new PDAppearanceCharacteristicsDictionary(new COSDictionary());
                    mkDict.setRotation(rotation);
                    widget.setAppearanceCharacteristics(mkDict);
                }

                // Read-only fields are locked; their widgets stay visible and printed.
                if (isReadOnly) {
                    field.setReadOnly(true);
                }

                // The print flag makes the widget appear on paper as well as on screen.
                widget.setPrinted(true);

                // Appending to the cached list places the widget on page i.
                pageAnnotations.get(i).add(widget);
            }
        }
        field.setWidgets(widgets);

        // The value is set only after the widgets are attached, so their appearances can be
        // generated from it; null or empty content leaves the field blank.
        if (!StringUtils.isEmpty(content)) {
            try {
                field.setValue(content);
            } catch (IOException e) {
                // An IOException while setting the value is rethrown unchecked, with the rejected
                // content in the message.
                String msg = "Cannot set value \"" + content + "\" for text field.";
                throw new IllegalArgumentException(msg, e);
            }
        }
    }
    
    /**
     * Resolves the font for this document through the registry and, the first time its name is
     * seen, puts the font under its COS name in the shared resources unless an entry already
     * exists there. Returns the name that default appearance strings refer to.
     */
    private String registerFont(String baseName, Set<TextStyle.Style> style) throws IOException {
        FontRegistry.FontEntry fontEntry = fonts.getFontEntry(document, baseName, style);
        String fontName = fontEntry.getName();
        if (!fontNames.contains(fontName)) {
            if (resources.getFont(fontEntry.getCosName()) == null) {
                resources.put(fontEntry.getCosName(), fontEntry.getFont());
            }
            fontNames.add(fontName);
        }
        return fontName;
    }

    /**
     * Converts the 0 to 255 AWT channels into the 0 to 1 fractions that the rg operator expects,
     * joined by spaces; e.g. RGB (255, 0, 0) gives red 1 and green and blue 0.
     */
    private String toColorString(Color color) {
        String red = NumberUtils.formatDouble(
                color.getRed() / 255.0, 4, true, ".", "");
        String green = NumberUtils.formatDouble(
                color.getGreen() / 255.0, 4, true, ".", "");
        String blue = NumberUtils.formatDouble(
                color.getBlue() / 255.0, 4, true, ".", "");
        return red + " " + green + " " + blue;
    }

    @Override
    public void addRadioGroup(String fieldName, List<String> values, List<Measure> bounds,
            List<Set<Integer>> pages, int checkedIndex, boolean isBordered, String image) throws IOException {
        PDRadioButton radioButtonsField = new PDRadioButton(acroForm);
        radioButtonsField.setPartialName(fieldName);
        radioButtonsField.setExportValues(values);

        List<PDAnnotationWidget> widgets = new ArrayList<>();
        // values, bounds and pages are parallel lists indexed by option, and each option gets one
        // widget whose on-state is named after values[i].
        for (int i = 0; i < values.size(); i++) {
            Set<Integer> pageNumbers = pages.get(i);

            // Bounds are converted using the crop box of the lowest listed page, or page index 0
            // when none is given, and that one rectangle is used on every page the widget is added
            // to.
            int pageIndex = pageIndex(pageNumbers);
            PDRectangle pdfBounds = toPdfRectangle(document.getPage(pageIndex), bounds.get(i));
            PDAnnotationWidget radioButton = createRadioWidget(values.get(i), pdfBounds,
                    (i == checkedIndex), isBordered, image);
            radioButton.setParent(radioButtonsField);
            widgets.add(radioButton);

            // The same widget object goes into the annotation list of each selected page; a null
            // or empty page set selects all pages.
            for (int j = 0; j < document.getNumberOfPages(); j++) {
                if (CollectionUtils.isNullOrEmpty(pageNumbers) || pageNumbers.contains(j + 1)) {
                    pageAnnotations.get(j).add(radioButton);
                }
            }
        }

        radioButtonsField.setWidgets(widgets);
        acroForm.getFields().add(radioButtonsField);
    }
    
    /**
     * Builds an option's widget with two normal appearance states: Off, an empty dictionary, and
     * one named after the export value that shows a cross or an image. The same entry also serves
     * the down and rollover appearances, so the button looks the same when pressed or hovered. The
     * initial appearance state selects which of the two is shown.
     */
    private PDAnnotationWidget createRadioWidget(String name, PDRectangle rectangle, boolean isChecked,
            boolean isBordered, String imagePath) throws IOException {
        PDAnnotationWidget widget = new PDAnnotationWidget();
        widget.setRectangle(rectangle);

        PDAppearanceStream checkedAppearance;
        if (StringUtils.isEmpty(imagePath)) {
            checkedAppearance = createCheckAppearance(rectangle, isBordered);
        } else {
            checkedAppearance = createImageAppearance(rectangle, imagePath);
        }

        COSDictionary normalAppearance = new COSDictionary();
        COSDictionary offAppearance = new COSDictionary();
        normalAppearance.setItem(COSName.getPDFName("Off"), offAppearance);
        normalAppearance.setItem(COSName.getPDFName(name), checkedAppearance);

        PDAppearanceEntry appearanceEntry = new PDAppearanceEntry(normalAppearance);
        PDAppearanceDictionary appearance = new PDAppearanceDictionary();
        appearance.setNormalAppearance(appearanceEntry);
        appearance.setDownAppearance(appearanceEntry);
        appearance.setRolloverAppearance(appearanceEntry);
        widget.setAppearance(appearance);
        widget.setAppearanceState(isChecked ? name : "Off");
        widget.setInvisible(false);
        widget.setHidden(false);
        widget.setPrinted(true);

        return widget;
    }

    /**
     * Draws a cross from two diagonals spanning the middle half of the box, plus an optional
     * 1-point border, in a stream sized to the widget. Example: a 20 by 20 box gives dx = dy = 5,
     * so the lines run from (5,5) to (15,15) and from (5,15) to (15,5).
     */
    private PDAppearanceStream createCheckAppearance(PDRectangle rectangle, boolean isBordered) throws IOException {
        PDAppearanceStream stream = new PDAppearanceStream(document);
        stream.setBBox(new PDRectangle(rectangle.getWidth(), rectangle.getHeight()));
        stream.setResources(resources);

        try (PDPageContentStream cs = new PDPageContentStream(document, stream)) {
            cs.setStrokingColor(Color.BLACK);
            cs.setNonStrokingColor(Color.BLACK);

            // Coordinates inside the stream are relative to its bounding box, so the rectangle is
            // moved to the origin first.
            PDRectangle r = rectangle.createRetranslatedRectangle();
            if (isBordered) {
                cs.setLineWidth(1);
                cs.addRect(r.getLowerLeftX(), r.getLowerLeftY(), r.getWidth(), r.getHeight());
                cs.stroke();
            }

            cs.setLineWidth(2);

            double dx = (r.getUpperRightX() - r.getLowerLeftX()) / 4.0;
            double dy = (r.getUpperRightY() - r.getLowerLeftY()) / 4.0;
            float xLow = (float) (r.getLowerLeftX() + dx);
            float xHigh = (float) (r.getUpperRightX() - dx);
            float yLow = (float) (r.getLowerLeftY() + dy);
            float yHigh = (float) (r.getUpperRightY() - dy);

            cs.moveTo(xLow, yLow);
            cs.lineTo(xHigh, yHigh);
            cs.moveTo(xLow, yHigh);
            cs.lineTo(xHigh, yLow);
            cs.stroke();
        }

        return stream;
    }

    /**
     * Scales the image file at path to fill the widget's whole box; the image type is detected
     * from the file content rather than from its extension.
     */
    private PDAppearanceStream createImageAppearance(PDRectangle rectangle, String path) throws IOException {
        PDAppearanceStream stream = new PDAppearanceStream(document);
        stream.setBBox(new PDRectangle(rectangle.getWidth(), rectangle.getHeight()));
        stream.setResources(resources);

        try (PDPageContentStream cs = new PDPageContentStream(document, stream)) {
            PDImageXObject img = PDImageXObject.createFromFileByContent(new File(path), document);
            cs.drawImage(img, 0, 0, rectangle.getWidth(), rectangle.getHeight());
        }

        return stream;
    }

    /**
     * Measure bounds have a top-left origin with y growing downward, while PDF uses a bottom-left
     * origin offset by the crop box. Example: with crop box (0, 0, 595, 842) and bounds x=50,
     * y=100, height=20, the lower-left corner becomes (50, 842 - 120) = (50, 722).
     */
    private PDRectangle toPdfRectangle(PDPage page, Measure bounds) {
        PDRectangle r = page.getCropBox();
        double pageHeight = r.getHeight();
        double pageLeft = r.getLowerLeftX();
        double pageBottom = r.getLowerLeftY();
        double y = pageHeight - (bounds.getY() + bounds.getHeight()) + pageBottom;
        double x = bounds.getX() + pageLeft;
        return new PDRectangle((float) x, (float) y, (float) bounds.getWidth(), (float) bounds.getHeight());
    }

    /**
     * Returns the zero-based index of the smallest listed one-based page, or 0 when no pages are
     * given; e.g. {3, 2} gives 1. Only that smallest number is checked, and a value of 0 or below,
     * or above the page count, throws.
     */
    private int pageIndex(Collection<Integer> pages) {
        if (CollectionUtils.isNullOrEmpty(pages)) {
            return 0;
        }

        int min = new TreeSet<>(pages).first();
        int max = document.getNumberOfPages();
        if (min <= 0 || min > max) {
            String pg = pages.toString();
            throw new IllegalArgumentException("None of the given pages " + pg + " exist in the PDF document.");
        }

        return min - 1;
    }

}
