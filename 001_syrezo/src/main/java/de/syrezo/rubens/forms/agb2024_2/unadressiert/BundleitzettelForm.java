/*
 * Prints the Bundleitzettel for Postwurf. It builds a DispatchInfo from the sender, recipient,
 * title, description and date inherited from the form document, and hands that DispatchInfo to a
 * LabelSheetWriter together with formData.
 */
package de.syrezo.rubens.forms.agb2024_2.unadressiert;

import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.filters.TextProviderAdapter;
import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.forms.agb2024_2.DispatchInfo;
import de.syrezo.rubens.forms.agb2024_2.LabelSheetWriter;
import de.syrezo.rubens.forms.agb2024_2.ShipmentSection;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;
import java.util.Arrays;

public class BundleitzettelForm extends AbstractFormDocument {
	
	@Override
	public String getName() {
		return "Bundleitzettel";
	}

	@Override
	public String getHeader() {
		return ProductType.POSTWURF.localizedName(getProject());
	}
	
	@Override
	public boolean isPrintable() {
		return true;
	}
	
	@Override
	public String toString() {
		return getName();
	}
	
	@Override
	protected void writeDocument(OutputStream stream) throws PdfException {
		// A new DispatchInfo is built on every write, so the label always reflects the current
		// project data.
		new LabelSheetWriter(formData, buildForm(), false).writeDocument(stream);
	}
	
	private DispatchInfo buildForm() {
		DispatchInfo form = new DispatchInfo();
		
		form.setSender(TextProviderAdapter.wrap(getSender()));
		form.setReceiver(TextProviderAdapter.wrap(getRecipient()));
		
		form.setNote(getTitle());
		form.setReference(getDescription());
		
		form.setActive(hasCustomBank());
		
		// The date is omitted only when a shipment exists and has no items. A null shipment still
		// gets the date.
		if (shipment == null || !shipment.hasNoItems()) {
			form.setDate(getDate());
		}
		form.setExpress(false);
		// All four sections are null.
		form.setSections(Arrays.asList(new ShipmentSection[] {null, null, null, null}));
		return form;
	}
}
