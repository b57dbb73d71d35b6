/*
 * Produces the bundle slip for POSTWURF mailings as a PDF. writeDocument builds the PwAzBundle
 * template through createTarget and marks it read-only when the form is. It then fills the sender
 * and drop-off address fields, the title and the date before streaming it out. The header shows
 * the localized POSTWURF name for the current project, and the form is always printable.
 */
package de.syrezo.rubens.forms.agb2023_2.unadressiert;

import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungHausnummerOrt;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.SenderStreetNumberZipCityField;
import de.syrezo.rubens.forms.agb2023_2.templates.pw.PwAzBundle;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;

import java.io.OutputStream;

class BundleitzettelForm extends FormDocumentFiller {

	@Override
	public String getTitle() {
		return "Bundleitzettel";
	}

	@Override
	public String getHeader() {
		return ProductType.POSTWURF.localizedName(getProject());
	}

	@Override
	public void writeDocument(final OutputStream out) throws PdfException {
		// The cast holds because createTarget returns senderLabel(); a subclass overriding
		// senderLabel must still return a PwAzBundle.
		final PwAzBundle label = (PwAzBundle) buildTarget();
		label.setReadOnly(isReadOnly());

		fillSenderDetails(label.getField(SenderStreetNumberZipCityField.class),
				true,
				false,
				false);

		fillPostageDetails(label.getField(EinlieferungHausnummerOrt.class),
				true,
				false,
				false);

		fillTitle(label.getField(DescriptionField.class));
		fillDate(label.getField(DateField.class));

		label.writeTo(out);
	}

	@Override
	public boolean isPrintable() {
		return true;
	}

	@Override
	public String toString() {
		return getTitle();
	}

	protected PwAzBundle senderLabel() {
		return new PwAzBundle();
	}

	@Override
	protected FormTemplate createTarget() {
		return senderLabel();
	}

}
