/*
 * Writes each selected form into its own byte buffer, then hands the list of byte arrays to
 * FormFactory.generate, which writes to the given stream. An IOException from writing is rewrapped
 * as a FormException with a German message.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.pdf.FormException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PdfWriter {

    public void writeFormulars(final List<? extends Form> formularList, final OutputStream outputStream)
                                              throws FormException {
        try {
            // A null stream is rejected before any form is written, and this
            // IllegalArgumentException is not wrapped.
            if (outputStream == null) {
                throw new IllegalArgumentException();
            }

            // Erzeugen des PDFs
            List<byte[]> pdfList = new ArrayList<byte[]>();
            String fileName = null;
            for (Form form : formularList) {
                if (form.getSelectionState().isSelected()) {
                  ByteArrayOutputStream bos = new ByteArrayOutputStream();
                  form.write(bos);
                  pdfList.add(bos.toByteArray());

                  // Overwritten for each selected form, so the file name of the last selected form
                  // is passed on. With none selected it stays null and an empty list is passed.
                  fileName = form.getFileName();
                }
            }
            writePdfDocuments(pdfList, outputStream, fileName);
        } catch (IOException e) {
            throw new FormException(String.format("Fehler beim Anlegen der PDF-Dateien:\n%s", e.getMessage()), e);
        }
    }

    public void writePdfDocuments(List<byte[]> pdfList, final OutputStream outputStream, String fileName) throws IOException {
        FormFactory.generate(new DefaultFormInfo(), pdfList, outputStream, fileName);
    }
}
