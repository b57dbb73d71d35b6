/*
 * Writes one page of the postcard variant of the Brief list. The postage text, the sender block
 * from the context's sender address and the delivery block go in first, followed by the product
 * part, the Standard, Kompakt, Gross, Maxi, special and postcard rows and the totals, then the
 * date and the container counts. The page is then written to the stream. It differs from the
 * standard variant only in its sender block and its extra postcard row.
 */
package de.syrezo.rubens.forms.agb2024.teilleistungen;

import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.agb2024.pdf.partial.AlternateAddressPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.BriefGrossRow;
import de.syrezo.rubens.forms.agb2024.pdf.partial.BriefKompaktRow;
import de.syrezo.rubens.forms.agb2024.pdf.partial.BriefMaxiRow;
import de.syrezo.rubens.forms.agb2024.pdf.partial.BriefPostcardRow;
import de.syrezo.rubens.forms.agb2024.pdf.partial.BriefProductPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.BriefSpecialRow;
import de.syrezo.rubens.forms.agb2024.pdf.partial.BriefStandardRow;
import de.syrezo.rubens.forms.agb2024.pdf.partial.BriefTotalsPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.PostageTextPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.PostcardBriefDocument;
import de.syrezo.rubens.forms.agb2024.pdf.partial.SenderAddressPart;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;

abstract class AbstractPostcardBriefForm<T extends PostcardBriefDocument> extends AbstractBriefListForm<T> {

    protected AbstractPostcardBriefForm(TeilleistungenContext data) {
        super(data);
    }

    @Override
    public void writeDocument(OutputStream stream) throws PdfException {

        final PostcardBriefDocument document = (PostcardBriefDocument) getDocument();

        formatAmount(document.getPart(PostageTextPart.class));
        addReferenceInfo(document.getPart(SenderAddressPart.class));
        addDeliveryInfo(document.getPart(AlternateAddressPart.class));

        fillSection(document.getPart(BriefProductPart.class));

        fillSection(document.getPart(BriefStandardRow.class));
        fillSection(document.getPart(BriefKompaktRow.class));
        fillSection(document.getPart(BriefGrossRow.class));
        fillSection(document.getPart(BriefMaxiRow.class));
        fillSection(document.getPart(BriefSpecialRow.class));
        fillSection(document.getPart(BriefPostcardRow.class));
        fillSection(document.getPart(BriefTotalsPart.class));

        fillDate(document.getPart(DateField.class));
        fillCounts(document.getPart(BehaelterPalettenAnzahl.class));

        // Writing comes last, so every part is filled before the page leaves.
        document.writeTo(stream);
    }

    private void fillCounts(BehaelterPalettenAnzahl countsTable) {
        // Container and pallet counts are filled only when the context has Frankierservice items,
        // and then for BRIEF_NATIONAL; otherwise that part stays blank.
        if (context.hasFrankierserviceItems()) {
            fillFormatCount(ProductType.BRIEF_NATIONAL, countsTable);
        }
    }

}
