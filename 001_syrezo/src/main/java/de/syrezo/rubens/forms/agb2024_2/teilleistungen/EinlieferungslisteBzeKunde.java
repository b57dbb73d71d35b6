/*
 * Customer delivery list for Postwurf partial services, built on a TlipKuForm. writeDocument fills
 * the delivery amount, sender fields, optional delivery fields, the Infopost rate sections for
 * postcard, standard and large formats, and the date, then writes the form. The three rate helpers
 * differ only in the format they pass to the inherited fillInfopost. Printing depends on
 * source.hasBasis.
 */
package de.syrezo.rubens.forms.agb2024_2.teilleistungen;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.agb2024_2.shipping.AbsFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.CardRates;
import de.syrezo.rubens.forms.agb2024_2.shipping.DeliveryFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.EinlFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.GrossRates;
import de.syrezo.rubens.forms.agb2024_2.shipping.StandardRates;
import de.syrezo.rubens.forms.agb2024_2.shipping.TlipKuForm;
import de.syrezo.rubens.label.print.FormTemplate;

import java.io.OutputStream;

class EinlieferungslisteBzeKunde extends AbstractTeilleistungenForm {

	EinlieferungslisteBzeKunde(TeilleistungenDataSource source) {
		super(source);
	}

	@Override
	public void writeDocument(OutputStream stream) throws PdfException {
		// The cast relies on createTarget returning a TlipKuForm. Every section is filled before
		// writeTo.
		TlipKuForm form = (TlipKuForm) buildTarget();
		formatAmount(form.getSection(DeliveryFields.class));
		fillAbsFields(form.getSection(AbsFields.class));
		fillOptional(form.getSection(EinlFields.class));
		fillCardRates(form.getSection(CardRates.class));
		fillStandardRates(form.getSection(StandardRates.class));
		fillGrossRates(form.getSection(GrossRates.class));
		fillDate(form.getSection(DateField.class));
		form.writeTo(stream);
	}

	/**
	 * Each rate section receives exactly one format: CardRates gets postcards, StandardRates gets
	 * standard and GrossRates gets large. No compact or maxi rates are written on this form.
	 */
	private void fillCardRates(CardRates container) {
		fillInfopost(container, ShipmentFormat.POSTKARTE);
	}

	private void fillStandardRates(StandardRates container) {
		fillInfopost(container, ShipmentFormat.STANDARD);
	}

	private void fillGrossRates(GrossRates container) {
		fillInfopost(container, ShipmentFormat.GROSS);
	}

	@Override
	public String getLabel() {
		return "Einlieferungsliste Teilleistungen BZE " + settings.localizedName(getProject()) + " Kunde";
	}

	@Override
	public boolean isPrintable() {
		return source.hasBasis();
	}

	protected TlipKuForm senderLabel() {
		return new TlipKuForm();
	}

	@Override
	protected FormTemplate createTarget() {
		return senderLabel();
	}

}
