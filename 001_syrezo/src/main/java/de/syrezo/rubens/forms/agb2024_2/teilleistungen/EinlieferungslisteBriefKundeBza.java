/*
 * Customer delivery list for letters built on the TlbrBzaKuForm template, filled by the shared
 * customer writeDocument. It is printable only when the source reports hasAbholung.
 */
package de.syrezo.rubens.forms.agb2024_2.teilleistungen;

import de.syrezo.rubens.forms.agb2024_2.shipping.KuFormBase;
import de.syrezo.rubens.forms.agb2024_2.shipping.TlbrBzaKuForm;
import de.syrezo.rubens.label.print.FormTemplate;

class EinlieferungslisteBriefKundeBza extends KundeEinlieferungBase {

	EinlieferungslisteBriefKundeBza(TeilleistungenDataSource source) {
		super(source);
	}

	protected KuFormBase senderLabel() {
		return new TlbrBzaKuForm();
	}

	@Override
	public String getLabel() {
		return "Einlieferungsliste Teilleistungen Brief Kunde BZA";
	}

	@Override
	public boolean isPrintable() {
		return source.hasAbholung();
	}

	@Override
	protected FormTemplate createTarget() {
		return senderLabel();
	}

}
