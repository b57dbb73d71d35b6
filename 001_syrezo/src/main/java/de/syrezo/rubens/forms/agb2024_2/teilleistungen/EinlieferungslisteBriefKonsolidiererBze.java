/*
 * Consolidator delivery list for letters built on the TlbrBzeKoForm template, filled by the shared
 * consolidator writeDocument. It is printable only when the source reports hasZustellbezirk.
 */
package de.syrezo.rubens.forms.agb2024_2.teilleistungen;

import de.syrezo.rubens.forms.agb2024_2.shipping.KoFormBase;
import de.syrezo.rubens.forms.agb2024_2.shipping.TlbrBzeKoForm;
import de.syrezo.rubens.label.print.FormTemplate;

class EinlieferungslisteBriefKonsolidiererBze extends KonsolidiererEinlieferungBase {

	EinlieferungslisteBriefKonsolidiererBze(TeilleistungenDataSource source) {
		super(source);
	}

	protected KoFormBase senderLabel() {
		return new TlbrBzeKoForm();
	}

	@Override
	public String getLabel() {
		return "Einlieferungsliste Teilleistungen Brief Konsolidierer BZE";
	}

	@Override
	public boolean isPrintable() {
		return source.hasZustellbezirk();
	}

	@Override
	protected FormTemplate createTarget() {
		return senderLabel();
	}

}
