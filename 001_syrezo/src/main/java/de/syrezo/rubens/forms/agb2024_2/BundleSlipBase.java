package de.syrezo.rubens.forms.agb2024_2;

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
import de.syrezo.rubens.forms.agb2024_2.pdfforms.VbintPdfForm;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;

import java.io.OutputStream;

/**
 * Abstrakte Superklasse für das Erzeugen von Bundleitzetteln.
 */
public abstract class BundleSlipBase<T extends FormTemplate> extends FormDocumentFiller {
	/** {@inheritDoc} */
	@Override
	protected void writeDocument(final OutputStream out) throws PdfException {
		// The bundle form carries the shipment's sachet flag before the sections are filled.
		final VbintPdfForm target = buildBundle();
		target.setReadOnly(isReadOnly());
		// Sections are filled only after the read-only state, and configure runs last so subclass changes
		// win over these defaults.
		fillPaymentParty(target.getSection(EinlieferungAnschrift.class));
		fillAddress(target.getSection(SenderAddressField.class));
		fillServiceDescription(target.getSection(DescriptionField.class));
		fillDescription(target.getSection(OrderNumberForm.class));
		fillLabels(target.getSection(DestinationSecondaryField.class));
		fillDate(target.getSection(DateField.class));
		fillFlag(target.getSection(DateCaptionForm.class));
		addBundleTitle(target);
		fillPrefix(target.getSection(Zustellzeitraum.class));
		fillSuffix(target.getSection(Zustellwoche.class));
		// The sachet and machine-readable flags of this section are always cleared, whatever the
		// shipment says.
		disableFlags(target.getSection(SachetForm.class));
		configure(target);
		target.writeTo(out);
	}

	/**
	 * @return The upper case name of the document.
	 */
	protected String getBundleTitle() {
		// toUpperCase uses the default locale.
		return getName().toUpperCase();
	}

	private void addBundleTitle(final VbintPdfForm target) {
		final ProductForm form = target.getSection(ProductForm.class);
		form.setProduct(getBundleTitle());
	}

	protected void disableFlags(final SachetForm entry) {
		entry.setSachet(false);
		entry.setMachineReadable(false);
	}

	@Override
	public String getLabel() {
		return "Bundleitzettel";
	}

	@Override
	public String toString() {
		return getLabel();
	}

	protected VbintPdfForm newBundleForm() {
		return new VbintPdfForm();
	}

	/** @return the target form, carrying the sachet flag of the shipment if there is one. */
	protected VbintPdfForm buildBundle() {
		// This calls super.buildTarget explicitly. buildTarget is overridden to call this method,
		// so calling it here would recurse without end.
		final VbintPdfForm form = (VbintPdfForm) super.buildTarget();
		if (shipment != null) {
			form.setEnabled(shipment.isSachet());
		}
		return form;
	}

	@Override
	protected int getMaxLines() {
		return 38;
	}

	private void fillLabels(final DestinationSecondaryField entry) {
		// Both destination fields get the same code.
		entry.setDestination1(getServiceCode());
		entry.setDestination2(getServiceCode());
	}

	/** Fills the service description; by default with the form's title. */
	protected void fillServiceDescription(final DescriptionField form) {
		fillTitle(form);
	}

	/** @return the code written into both destination fields. */
	protected abstract String getServiceCode();

	/**
	 * Hook for subclasses to set further fields of the target.
	 * @param target to write into.
	 */
	protected void configure(final VbintPdfForm target) {
		// do nothing
	}

	@Override
	protected FormTemplate buildTarget() {
		return buildBundle();
	}

	@Override
	protected FormTemplate createTarget() {
		return newBundleForm();
	}
}
