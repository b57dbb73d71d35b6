/*
 * Builds PdfWriter instances that resolve the "Delivery" font family to bundled font streams. It
 * also generates PDFs from template byte arrays, with document information taken from a FormInfo,
 * and converts points to tenths of a millimetre.
 */
package de.syrezo.rubens.forms;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.pdf.DocumentInfo;
import de.syrezo.pdf.PageSize;
import de.syrezo.pdf.PdfWriter;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.factory.PdfWriterFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import de.syrezo.terms.DeliveryFont;

public class FormFactory {

    public static final String DELIVERY_STYLE = "Delivery";

    private static final double TENTHS_MM_PER_INCH = 254;
    private static final double POINTS_PER_INCH = 72.0;

    private FormFactory() {
        // don't instantiate this utility class
    }

    public static PdfWriter create(OutputStream stream, PageSize pageSize, InputStream template, String author)
            throws IOException {
        PdfWriter writer = PdfWriterFactory.createWriter(stream, pageSize, template, author);
        // Both create methods register the same font provider, so writers from either one resolve
        // the Delivery family.
        writer.setFontProvider(FormFactory::resolveStyle);
        return writer;
    }

    public static PdfWriter create(OutputStream stream, PageSize pageSize) throws IOException {
        PdfWriter writer = PdfWriterFactory.createWriterForPage(stream, pageSize);
        writer.setFontProvider(FormFactory::resolveStyle);
        return writer;
    }

    /**
     * The name is matched ignoring case, and any other name returns null. Null or empty styles
     * open the regular face; otherwise BOLD and ITALIC pick the face and other styles are ignored.
     */
    private static InputStream resolveStyle(String name, Set<TextStyle.Style> styles) throws IOException {
        if (!DELIVERY_STYLE.equalsIgnoreCase(name)) {
            return null;
        }
        if (CollectionUtils.isNullOrEmpty(styles)) {
            return DeliveryFont.openFontStream(false, false);
        } else {
            return DeliveryFont.openFontStream(styles.contains(TextStyle.Style.BOLD),
                    styles.contains(TextStyle.Style.ITALIC));
        }
    }

    public static void generate(FormInfo info, List<byte[]> templates, OutputStream stream) throws IOException {
        // Passes no author.
        generate(info, templates, stream, null);
    }

    public static void generate(FormInfo info, List<byte[]> templates, OutputStream stream, String author)
            throws IOException {
        PdfWriterFactory.createWriter().generate(toStreams(templates), stream, author, null, toSettings(info));
    }

    private static List<InputStream> toStreams(List<byte[]> list) {
        // Each byte array is wrapped in its own stream, keeping list order.
        List<InputStream> streams = new ArrayList<>();
        for (byte[] bytes : list) {
            streams.add(new ByteArrayInputStream(bytes));
        }
        return streams;
    }

    public static DocumentInfo toSettings(FormInfo info) {
        DocumentInfo documentInfo = DocumentInfo.create();
        // Author gets the description and title gets the footer text; getTitle is not used here.
        documentInfo.setAuthor(info.getDescription());
        documentInfo.setTitle(info.getFooter());
        return documentInfo;
    }

    public static double pointsToTenthMm(double d) {
        // 72 points give 254 tenths, one inch, so 1 point is about 3.53 tenths.
        return d / POINTS_PER_INCH * TENTHS_MM_PER_INCH;
    }

}
