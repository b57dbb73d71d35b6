/*
 * Writes the offer's user-supplied attachments as one PDF: writeDocument reads every attachment
 * path from the mailing data fully into memory and passes the byte arrays, with the form data, to
 * the label printer, which writes them to the stream.
 */
package de.syrezo.rubens.forms.offer;

import de.syrezo.rubens.core.FileUtils;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.project.pricing.Attachment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AttachmentForm extends AbstractFormDocument {
    @Override
    public String getHeader() {
        return "Angebot";
    }

    @Override
    public String getName() {
        return "Benutzerdefinierte Anlagen";
    }

    @Override
    public boolean hasContent() {
        // Counts the attachments listed in the offer, not files that exist on disk.
        return !collectAttachments().isEmpty();
    }

    @Override
    protected void writeDocument(OutputStream stream) throws PdfException {
        try {
            List<File> paths = collectAttachments();
            List<byte[]> in = new ArrayList<>();
            for (File path : paths) {
                // The first unreadable file ends the loop, so nothing reaches the stream in that
                // case.
                in.add(FileUtils.readBytes(path));
            }
            LabelPrinter.writeLabels(formData, in, stream);
        }
        catch (IOException e) {
            throw new PdfException("Fehler beim Kopieren der Anlagen.", e);
        }
    }

    private List<File> collectAttachments() {
        List<File> files = new ArrayList<>();
        for (Attachment part : mailingData.getOfferAttachments()) {
            files.add(new File(part.getPath()));
        }
        return files;
    }
}
