/*
 * Consolidator delivery list for letters built on the TlbrBzaKoForm template. The inherited
 * writeDocument fills it, and it is printable only when the source reports hasSaison.
 */
package de.syrezo.rubens.forms.agb2024_2.teilleistungen;

import de.syrezo.rubens.forms.agb2024_2.shipping.TlbrBzaKoForm;
import de.syrezo.rubens.label.print.FormTemplate;

class EinlieferungslisteBriefKonsolidiererBza extends KonsolidiererEinlieferungBase {

	EinlieferungslisteBriefKonsolidiererBza(TeilleistungenDataSource source) {
		super(source);
	}

	protected TlbrBzaKoForm senderLabel() {
		return new TlbrBzaKoForm();
	}

	@Override
	public String getLabel() {
		return "Einlieferungsliste Teilleistungen Brief Konsolidierer BZA";
	}

	@Override
	public boolean isPrintable() {
		return source.hasSaison();
	}

	@Override
	protected FormTemplate createTarget() {
		return senderLabel();
	}

}
