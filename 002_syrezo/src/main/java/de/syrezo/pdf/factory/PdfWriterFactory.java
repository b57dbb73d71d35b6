package de.syrezo.pdf.factory;

import de.syrezo.pdf.PdfFormBuilder;
import de.syrezo.pdf.PdfFormFiller;
import de.syrezo.pdf.PdfBoxMerger;
import de.syrezo.pdf.PdfBoxWriter;
import de.syrezo.pdf.DocumentWriter;
import de.syrezo.pdf.PageSize;
import de.syrezo.pdf.FillableDocument;
import de.syrezo.pdf.PdfMerger;
import de.syrezo.pdf.PdfWriter;
import de.syrezo.pdf.TableBuilder;
import de.syrezo.pdf.TableBuilderImpl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Static entry points only. Callers get the interfaces and never name the implementation classes.
 */
public class PdfWriterFactory {
    /**
     * Not instantiable.
     */
    private PdfWriterFactory() {
    }

    /**
     * Creates a writer that allows combining multiple pdf documents
     *
     * @return A new writer
     */
    public static PdfMerger createWriter() {
        return new PdfBoxMerger();
    }

    /**
     * Creates a writer based on the given template
     *
     * @param target
     *      Output stream to write into
     * @param template
     *      Stream of the template pdf
     * @param password
     *      Password of the template
     * @return A new writer
     * @throws IOException
     */
    public static DocumentWriter createWriterWithInput(OutputStream target, InputStream template,
            String password) throws IOException
    {
        // The target comes first and the template second, the reverse of the parameter order in
        // the Javadoc.
        return new PdfFormBuilder(target, template, password);
    }

    /**
     * Uses the given template as a template and fills out form fields.
     *
     * @param template
     *      Stream of the pdf file
     * @param target
     *      Stream to write to
     * @param password
     *      Password if the document is encrypted
     * @return a filler using the given template
     * @throws IOException
     */
    public static FillableDocument createFormWriter(OutputStream target, InputStream template,
            String password) throws IOException
    {
        // Same arguments as createWriterWithInput, but the result only fills form fields in the
        // template.
        return new PdfFormFiller(target, template, password);
    }

    /**
     * Creates a writer of the given page format with a given template.
     *
     * @param target Stream to write to
     * @param pageSize Format of the created page
     * @param template Stream of the template pdf
     * @param password Password if needed
     * @return A new writer
     */
    public static PdfWriter createWriter(OutputStream target, PageSize pageSize,
            InputStream template, String password)
            throws IOException
    {
        return new PdfBoxWriter(target, pageSize, template,
                password);
    }

    /**
     * Creates a writer to make putting text of a desired page format and orientation into a new
     * document easy.
     *
     * @param pageSize
     *            Format of the created page
     * @return A new writer
     */
    public static PdfWriter createWriterForPage(OutputStream target, PageSize pageSize)
            throws IOException
    {
        // No template and no password, so the writer starts a blank document of the given size.
        return new PdfBoxWriter(target, pageSize, null, null);
    }

    /**
     * Wraps the given writer as a table builder, still allowing freeform drawing.
     *
     * @param pdfWriter
     *            The writer to wrap. May have written stuff already.
     * @return the table builder wrapping the writer
     */
    public static TableBuilder wrapWriter(PdfWriter pdfWriter) {
        // The same writer stays usable for freeform drawing alongside the table builder.
        return new TableBuilderImpl(pdfWriter);
    }
}
