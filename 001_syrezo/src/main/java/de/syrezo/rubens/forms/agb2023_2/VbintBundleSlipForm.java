/*
 * Writes a bundle slip PDF. writeDocument gets a VbintPdfForm through createFilledDocument, fills
 * its sections with the inherited fill methods and passes it to customizeDocument before writing
 * it to the stream. The target comes from createSlipForm via createTarget. buildTarget is routed
 * to createFilledDocument, so when a shipment exists the frame flag follows its bundle state.
 */
package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.rubens.forms.DateCaptionForm;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.DestinationSecondaryField;
import de.syrezo.rubens.forms.EinlieferungAnschrift;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.ProductForm;
import de.syrezo.rubens.forms.SachetForm;
import de.syrezo.rubens.forms.SenderAddressField;
import de.syrezo.rubens.forms.Zustellwoche;
import de.syrezo.rubens.forms.Zustellzeitraum;
import de.syrezo.rubens.forms.agb2023_2.templates.VbintPdfForm;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;

import java.io.OutputStream;

public abstract class VbintBundleSlipForm<T extends FormTemplate> extends FormDocumentFiller {

    /**
     * Read-only is set before any field. customizeDocument runs last, so an override there can
     * overwrite every field set before it.
     */
    @Override
    protected void writeDocument(OutputStream stream) throws PdfException {
        VbintPdfForm document = createFilledDocument();
        document.setReadOnly(isReadOnly());
        fillPaymentParty(document.getSection(EinlieferungAnschrift.class));
        fillAddress(document.getSection(SenderAddressField.class));
        fillTitle(document.getSection(DescriptionField.class));
        fillDescription(document.getSection(OrderNumberForm.class));
        fillDates(document.getSection(DestinationSecondaryField.class));
        fillDate(document.getSection(DateField.class));
        fillFlag(document.getSection(DateCaptionForm.class));
        fillProductField(document);
        fillPrefix(document.getSection(Zustellzeitraum.class));
        fillSuffix(document.getSection(Zustellwoche.class));
        disableOptions(document.getSection(SachetForm.class));
        customizeDocument(document);
        document.writeTo(stream);
    }

    protected String getUpperHeadline() {
        return getHeader().toUpperCase();
    }

    /**
     * Shows the header upper-cased with the default locale.
     */
    private void fillProductField(VbintPdfForm document) {
        ProductForm productForm = document.getSection(ProductForm.class);
        productForm.setProduct(getUpperHeadline());
    }

    /**
     * Clears both the sachet and the machine-readable boxes; subclasses may override to set them.
     */
    protected void disableOptions(SachetForm form) {
        form.setSachet(false);
        form.setMachineReadable(false);
    }

    @Override
    public String getName() {
        return "Bundleitzettel";
    }

    @Override
    public String toString() {
        return getName();
    }


    protected VbintPdfForm createSlipForm() {
        return new VbintPdfForm();
    }

    /**
     * Calls super.buildTarget() because the buildTarget override below delegates here, and a plain
     * call would recurse without end. The cast holds only if the inherited method returns a
     * VbintPdfForm, as createTarget here does.
     */
    protected VbintPdfForm createFilledDocument() {
        VbintPdfForm document = (VbintPdfForm) super.buildTarget();
        // The frame (dateless) flag is set only when a shipment is present.
        if (shipment != null) {
            document.setWithFrame(shipment.isBundle());
        }
        return document;
    }

    @Override
    protected int getMaxLines() {
        return 38;
    }

    /**
     * Both destination fields get the same getLabel() text.
     */
    private void fillDates(DestinationSecondaryField panel) {
        panel.setDestination1(getLabel());
        panel.setDestination2(getLabel());
    }

    protected void customizeDocument(VbintPdfForm document) {
        // Do nothing
    }

    @Override
    protected FormTemplate buildTarget() {
        return createFilledDocument();
    }

    @Override
    protected FormTemplate createTarget() {
        return createSlipForm();
    }

}
