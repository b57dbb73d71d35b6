/*
 * Produces the bundle slip as a PostaktuellLabel PDF. It fills a Dispatch with the form's sender,
 * recipient, title, description and date. The express flag is taken from hasBankTransfer, and
 * priority is forced off. hasData is always true, so the slip can be written even without mailing
 * data.
 */
package de.syrezo.rubens.forms.agb2024.unadressiert;

import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.filters.TextProviderAdapter;
import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.forms.agb2024.Dispatch;
import de.syrezo.rubens.forms.agb2024.Parcel;
import de.syrezo.rubens.forms.agb2024.PostaktuellLabel;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;
import java.util.Arrays;

public class BundleSlipForm extends AbstractFormDocument {
    @Override
    public String getName() {
        return "Bundleitzettel";
    }

    @Override
    public String getHeader() {
        return ProductType.POSTWURF.localizedName(getProject());
    }

    @Override
    public boolean hasData() {
        return true;
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    protected void writeDocument(OutputStream os) throws PdfException {
        new PostaktuellLabel(formData, buildDocumentData(), false).render(os);
    }

    private Dispatch buildDocumentData() {
        Dispatch d = new Dispatch();
        d.setOrigin(TextProviderAdapter.wrap(getSender()));
        d.setDestination(TextProviderAdapter.wrap(getRecipient()));
        d.setLabel(getTitle());
        d.setReference(getDescription());
        // Express follows hasBankTransfer, not a separate express option.
        d.setExpress(hasBankTransfer());
        // The dispatch date is left unset when the shipment has no items; a missing shipment
        // still gets it.
        if (shipment == null || !shipment.hasNoItems()) {
            d.setDispatchDate(getDate());
        }
        // Priority is never set on this slip.
        d.setPriority(false);
        // Arrays.asList over a new array gives a fixed-size list of four null entries, so the
        // label gets four parcel slots with no content.
        d.setParcels(Arrays.asList(new Parcel[4]));
        return d;
    }
}
