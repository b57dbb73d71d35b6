/*
 * Writes already formatted strings into one section of a form, each setter passing its argument
 * unchanged to setValue under a fixed lowercase key. Nothing here converts, checks or combines
 * amounts.
 */
package de.syrezo.rubens.forms.agb2024_2.pwel;

import de.syrezo.rubens.label.print.FormFieldBase;

public class EuroFields extends FormFieldBase {

	/**
	 * The A and B setters come in three pairs, for Sdg, EntgeltEuroSdg and GesEntgeltEuroSdg, each
	 * pair keyed with a trailing a or b.
	 */
	public void setSdgA(String sdgA) {
		setValue("sdga", sdgA);
	}

	public void setSdgB(String sdgB) {
		setValue("sdgb", sdgB);
	}

	public void setGesst(String gesst) {
		setValue("gesst", gesst);
	}

	public void setEntgeltEuroSdgA(String entgelteurosdga) {
		setValue("entgelteurosdga", entgelteurosdga);
	}

	public void setEntgeltEuroSdgB(String entgelteurosdgb) {
		setValue("entgelteurosdgb", entgelteurosdgb);
	}

	public void setGesEntgeltEuroSdgA(String gesentgelteurosdga) {
		setValue("gesentgelteurosdga", gesentgelteurosdga);
	}

	public void setGesEntgeltEuroSdgB(String gesentgelteurosdgb) {
		setValue("gesentgelteurosdgb", gesentgelteurosdgb);
	}

	public void setGesEuro(String geseuro) {
		setValue("geseuro", geseuro);
	}

	public void setAufzahlungEuro(String aufzahlungeuro) {
		setValue("aufzahlungeuro", aufzahlungeuro);
	}

	public void setZustellbezirksselektionInEuro(String zustellbezirksselektionineuro) {
		setValue("zustellbezirksselektionineuro", zustellbezirksselektionineuro);
	}

	public void setSaisonEuro(String saisoneuro) {
		setValue("saisoneuro", saisoneuro);
	}

	public void setAbholungEuro(String abholungeuro) {
		setValue("abholungeuro", abholungeuro);
	}

	public void setNettoEuro(String nettoeuro) {
		setValue("nettoeuro", nettoeuro);
	}

	public void setMwstEuro(String mwsteuro) {
		setValue("mwsteuro", mwsteuro);
	}

	public void setZahlbetragEuro(String zahlbetrageuro) {
		setValue("zahlbetrageuro", zahlbetrageuro);
	}
}
