/*
 * Renders the selected order forms and merges them into one PDF on the given stream. Each selected
 * form is written into memory in list order, and LabelPrinter then combines the byte arrays with
 * one note as annotation.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.label.print.DefaultPdfContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PdfAusgabe
{

    public void writePdfs(List<? extends OrderFormView> forms, OutputStream out) throws PdfException
    {
        try
        {
            if (out == null)
            {
                // This exception is not caught below, so it reaches the caller unwrapped; only
                // IOException becomes a PdfException.
                throw new IllegalArgumentException();
            }
            List<byte[]> pdfs = new ArrayList<byte[]>();

            String annotation = null;

            //Gather all single pdfs
            for (OrderFormView f : forms)
            {
                if (f.getSelection().isSelected())
                {
                    ByteArrayOutputStream temp = new ByteArrayOutputStream();
                    f.writeTo(temp);
                    pdfs.add(temp.toByteArray());
                    // Each selected form overwrites the annotation, so the last selected form's
                    // note wins. With nothing selected, an empty list and a null annotation are
                    // still passed to mergePdfs.
                    annotation = f.getNote();
                }
            }

            //Merge all pdfs into a single pdf
            mergePdfs(pdfs, out, annotation);
        } catch (IOException ioe)
        {

            throw new PdfException(String.format("Fehler beim Anlegen der PDF-Dateien:\n%s", ioe.getMessage()), ioe);
        }

    }

    public void mergePdfs(List<byte[]> pdfs, OutputStream out, String annotation) throws IOException
    {
        LabelPrinter.writeLabels(new DefaultPdfContext(), pdfs, out, annotation);
    }
}
