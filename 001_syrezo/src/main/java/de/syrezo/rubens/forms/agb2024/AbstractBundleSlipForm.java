/*
 * Writes a bundle slip PDF. It builds a VbintPdfForm marked with the shipment's bundle flag, fills
 * its sections one by one through fill methods inherited or defined here, runs the customizeData
 * hook, and writes the form to the stream. Subclasses can change the header title, destination
 * name, disabled options, form instance or final data through the protected hooks.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.DateCaptionForm;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschrift;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.SenderAddressField;
import de.syrezo.rubens.forms.Zustellwoche;
import de.syrezo.rubens.forms.Zustellzeitraum;
import de.syrezo.rubens.forms.ProductForm;
import de.syrezo.rubens.forms.agb2024.pdf.VbintPdfForm;
import de.syrezo.rubens.forms.SachetForm;
import de.syrezo.rubens.forms.DestinationSecondaryField;

import java.io.OutputStream;

/**
 * Generates PDF for a bundle slip.
 *
 * @param <T> concrete FormTemplate type for rendering
 */
public abstract class AbstractBundleSlipForm<T extends FormTemplate> extends FormDocumentFiller {

    /**
     * customizeData runs after all standard sections are filled, so a subclass can overwrite any
     * value before the form is written.
     */
    @Override
    protected void writeDocument(OutputStream out) throws PdfException {
        VbintPdfForm formData = getFormData();
        formData.setReadOnly(isReadOnly());

        fillPaymentParty(formData.getSection(EinlieferungAnschrift.class));
        fillAddress(formData.getSection(SenderAddressField.class));
        fillTitle(formData.getSection(DescriptionField.class));
        fillDescription(formData.getSection(OrderNumberForm.class));
        fillDateFields(formData.getSection(DestinationSecondaryField.class));
        fillDate(formData.getSection(DateField.class));
        fillFlag(formData.getSection(DateCaptionForm.class));
        fillHeaderTitle(formData);
        fillPrefix(formData.getSection(Zustellzeitraum.class));
        fillSuffix(formData.getSection(Zustellwoche.class));
        disableOptions(formData.getSection(SachetForm.class));

        customizeData(formData);

        formData.writeTo(out);
    }

    protected String getUpperTitle() {
        return getProductName().toUpperCase();
    }

    private void fillHeaderTitle(VbintPdfForm formData) {
        formData.getSection(ProductForm.class).setProduct(getUpperTitle());
    }

    /**
     * Clears both the sachet and the machine-readable flags. Subclasses may override this to keep
     * either one.
     */
    protected void disableOptions(SachetForm form) {
        form.setSachet(false);
        form.setMachineReadable(false);
    }

    @Override
    public String getDocumentName() {
        return "Bundleitzettel";
    }

    @Override
    public String toString() {
        return getDocumentName();
    }

    protected VbintPdfForm newVbintPdfForm() {
        return new VbintPdfForm();
    }

    /**
     * Builds and returns the document model, marked with the bundle flag of the shipment.
     *
     * @return the core document for this form
     */
    protected VbintPdfForm getFormData() {
        // The cast assumes the inherited builder returns a VbintPdfForm. The bundle flag is set
        // only when a shipment is present.
        VbintPdfForm formData = (VbintPdfForm) super.buildTarget();
        if (shipment != null) {
            formData.setWhiteBoxes(shipment.isBundle());
        }
        return formData;
    }

    @Override
    protected int getMaxLines() {
        return 38;
    }

    /**
     * Both destination fields get the same value from getOfficeName().
     */
    private void fillDateFields(DestinationSecondaryField form) {
        form.setDestination1(getOfficeName());
        form.setDestination2(getOfficeName());
    }

    /**
     * The name printed in both destination fields: by default the label.
     */
    protected String getOfficeName() {
        return getLabel();
    }

    protected void customizeData(VbintPdfForm formData) {
        // no action by default
    }

    /**
     * @see #getFormData()
     */
    @Override
    protected FormTemplate buildTarget() {
        // Routes target building through getFormData(), so the bundle flag is also applied
        // wherever the base class builds the target.
        return getFormData();
    }

    @Override
    protected FormTemplate createTarget() {
        return newVbintPdfForm();
    }
}
