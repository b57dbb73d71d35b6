/*
 * Customer delivery list for letters built on the TlbrBzeKuForm template, filled by the shared
 * customer writeDocument. It is printable only when the source reports isEinlieferung.
 */
package de.syrezo.rubens.forms.agb2024_2.teilleistungen;

import de.syrezo.rubens.forms.agb2024_2.shipping.KuFormBase;
import de.syrezo.rubens.forms.agb2024_2.shipping.TlbrBzeKuForm;
import de.syrezo.rubens.label.print.FormTemplate;

class EinlieferungslisteBriefKundeBze extends KundeEinlieferungBase {

	EinlieferungslisteBriefKundeBze(TeilleistungenDataSource source) {
		super(source);
	}

	protected KuFormBase senderLabel() {
		return new TlbrBzeKuForm();
	}

	@Override
	public String getLabel() {
		return "Einlieferungsliste Teilleistungen Brief Kunde BZE";
	}

	@Override
	public boolean isPrintable() {
		return source.isEinlieferung();
	}

	@Override
	protected FormTemplate createTarget() {
		return senderLabel();
	}

}
