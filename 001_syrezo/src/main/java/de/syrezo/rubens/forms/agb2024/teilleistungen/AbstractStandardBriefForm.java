/*
 * Writes one page of the standard Brief list. The postage text, the return address as sender block
 * and the delivery block go in first, followed by the product part, the format rows and the
 * totals, then the date and the container counts, before the page goes to the stream. Unlike the
 * postcard variant, it has no postcard row and takes the sender from the context's return address.
 */
package de.syrezo.rubens.forms.agb2024.teilleistungen;

import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.agb2024.pdf.partial.AlternateAddressPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.BriefGrossRow;
import de.syrezo.rubens.forms.agb2024.pdf.partial.BriefKompaktRow;
import de.syrezo.rubens.forms.agb2024.pdf.partial.BriefMaxiRow;
import de.syrezo.rubens.forms.agb2024.pdf.partial.BriefProductPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.BriefSpecialRow;
import de.syrezo.rubens.forms.agb2024.pdf.partial.BriefStandardRow;
import de.syrezo.rubens.forms.agb2024.pdf.partial.BriefTotalsPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.PostageTextPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.ReturnAddressPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.StandardBriefDocument;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;

abstract class AbstractStandardBriefForm<T extends StandardBriefDocument> extends AbstractBriefListForm<T> {

    protected AbstractStandardBriefForm(TeilleistungenContext data) {
        super(data);
    }

    @Override
    public void writeDocument(OutputStream stream) throws PdfException {

        final StandardBriefDocument document = (StandardBriefDocument) getDocument();

        formatAmount(document.getPart(PostageTextPart.class));
        fillSender(document.getPart(ReturnAddressPart.class));

        // The delivery block is filled only when the alternate address differs from the sender
        // address.
        addDeliveryInfo(document.getPart(AlternateAddressPart.class));

        fillSection(document.getPart(BriefProductPart.class));

        fillSection(document.getPart(BriefStandardRow.class));
        fillSection(document.getPart(BriefKompaktRow.class));
        fillSection(document.getPart(BriefGrossRow.class));
        fillSection(document.getPart(BriefMaxiRow.class));
        fillSection(document.getPart(BriefSpecialRow.class));
        fillSection(document.getPart(BriefTotalsPart.class));

        fillDate(document.getPart(DateField.class));
        fillCounts(document.getPart(BehaelterPalettenAnzahl.class));

        // Writing comes last, after every part is filled.
        document.writeTo(stream);
    }

    private void fillCounts(BehaelterPalettenAnzahl countsTable) {
        // Counts appear only when the context has Frankierservice items; they are then taken for
        // BRIEF_NATIONAL, and otherwise the part is left blank.
        if (context.hasFrankierserviceItems()) {
            fillFormatCount(ProductType.BRIEF_NATIONAL, countsTable);
        }
    }
}
