/*
 * Concatenates several PDF streams into one with PDFBox, then optionally encrypts the result and
 * stamps document information before writing it to the caller's stream. The merge first goes to an
 * in-memory buffer, which is reloaded as a PDDocument, so protection and metadata apply to the
 * merged document as a whole. Reading and rewriting document information each load a single
 * document through the same PdfBoxUtils helpers.
 */
package de.syrezo.pdf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;

import de.syrezo.common.strings.StringUtils;

import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.multipdf.PDFMergerUtility;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;

/**
 * {@link PdfMerger} implementation that uses Apache Pdfbox.
 */
public class PdfBoxMerger implements PdfMerger {

    @Override
    public void merge(List<InputStream> inputs, OutputStream output, String userPwd,
            String ownerPwd, DocumentInfo docInfo) throws IOException {
        // The merged bytes stay in memory so they can be reloaded below, so the whole result must
        // fit in the heap.
        ByteArrayOutputStream mergedDoc = new ByteArrayOutputStream();
        PDFMergerUtility merger = new PDFMergerUtility();
        merger.addSources(inputs);
        merger.setDestinationStream(mergedDoc);
        // Gives the merged result a fresh, empty information dictionary; the values are filled in
        // from docInfo after reloading.
        merger.setDestinationDocumentInformation(new PDDocumentInformation());
        merger.mergeDocuments(MemoryUsageSetting.setupMainMemoryOnly());

        try (
                ByteArrayInputStream in = new ByteArrayInputStream(mergedDoc.toByteArray());
                PDDocument document = PdfBoxUtils.load(in, null); ) {
            // Encryption applies when either password is non-empty; with both empty the output is
            // unprotected.
            if (!StringUtils.isEmpty(userPwd) || !StringUtils.isEmpty(ownerPwd)) {
                PdfBoxUtils.protect(document, userPwd, ownerPwd);
            }

            if (docInfo == null) {
                docInfo = new DocumentInfo();
            }
            // One timestamp fills both missing dates, so creation and modification times match
            // exactly.
            Date now = new Date();
            if (docInfo.getCreationDate() == null) {
                docInfo.setCreationDate(now);
            }
            if (docInfo.getModificationDate() == null) {
                docInfo.setModificationDate(now);
            }
            PdfBoxUtils.setDocumentInfo(document, docInfo);
            document.save(output);
        }
    }

    @Override
    public DocumentInfo readInfo(InputStream input, String ownerPassword) throws IOException {
        try (PDDocument document = PdfBoxUtils.load(input, ownerPassword)) {
            return PdfBoxUtils.getDocumentInfo(document);
        }
    }

    @Override
    public void writeInfo(InputStream input, OutputStream output, DocumentInfo docInfo) throws IOException {
        try (PDDocument document = PdfBoxUtils.load(input, null)) {
            PdfBoxUtils.setDocumentInfo(document, docInfo);
            document.save(output);
        }
    }

}
