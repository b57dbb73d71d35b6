package de.syrezo.rubens.forms;

import de.syrezo.pdf.PageSize;
import de.syrezo.pdf.PdfWriter;
import de.syrezo.rubens.pdf.PdfCanvas;
import de.syrezo.rubens.pdf.PdfDocument;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Canvas document that writes new A4 pages without a template.
 */
public class FormDocument implements PdfDocument {

    private final FormCanvas canvas;
    private final PdfWriter writer;

    public FormDocument(OutputStream stream, boolean landscape) throws IOException {
        PageSize pageSize;
        if (landscape) {
            pageSize = PageSize.A4_LANDSCAPE;
        } else {
            pageSize = PageSize.A4_PORTRAIT;
        }
        // Landscape or portrait is fixed for the whole document.
        this.writer = FormFactory.create(stream, pageSize);
        this.canvas = new FormCanvas(writer);
    }

    @Override
    public PdfCanvas getCanvas() {
        return canvas;
    }

    @Override
    public void flush() throws IOException {
        // Each flush ends the current page and starts a new one.
        writer.newPage();
    }

    @Override
    public void close() throws IOException {
        // Saves with no user password, owner password or document information.
        writer.finish(null, null, null);
    }

    @Override
    public int getPageCount() {
        return writer.getCurrentPage();
    }

    /**
     * Starts the next page; what was drawn so far stays on the page before.
     */
    public void newPage() throws IOException {
        flush();
    }

    /** The page being drawn, counted from 1. */
    public int getPageNumber() {
        return getPageCount();
    }

}
