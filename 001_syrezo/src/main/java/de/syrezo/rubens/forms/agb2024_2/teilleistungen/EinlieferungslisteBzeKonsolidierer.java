/*
 * Consolidator delivery list for Postwurf partial services. writeDocument builds a TlipKoForm and
 * fills the delivery amount, consolidator sender, optional delivery fields and date from inherited
 * helpers before writing it out. The label embeds the localized name from the settings, and
 * printing depends only on source.isPostwurf.
 */
package de.syrezo.rubens.forms.agb2024_2.teilleistungen;

import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.agb2024_2.shipping.ConsolFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.DeliveryFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.EinlFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.TlipKoForm;
import de.syrezo.rubens.label.print.FormTemplate;

import java.io.OutputStream;

class EinlieferungslisteBzeKonsolidierer extends AbstractTeilleistungenForm {

	EinlieferungslisteBzeKonsolidierer(TeilleistungenDataSource source) {
		super(source);
	}

	@Override
	public void writeDocument(OutputStream stream) throws PdfException {
		// The cast holds only while createTarget returns a TlipKoForm. All sections are filled
		// before writeTo so that the output contains them.
		TlipKoForm form = (TlipKoForm) buildTarget();
		formatAmount(form.getSection(DeliveryFields.class));
		fillSender(form.getSection(ConsolFields.class));
		fillOptional(form.getSection(EinlFields.class));
		fillDate(form.getSection(DateField.class));
		form.writeTo(stream);
	}

	@Override
	public String getLabel() {
		return "Einlieferungsliste Teilleistungen BZE " + settings.localizedName(getProject()) + " Konsolidierer";
	}

	@Override
	public boolean isPrintable() {
		return source.isPostwurf();
	}

	protected TlipKoForm senderLabel() {
		return new TlipKoForm();
	}

	@Override
	protected FormTemplate createTarget() {
		return senderLabel();
	}

}
