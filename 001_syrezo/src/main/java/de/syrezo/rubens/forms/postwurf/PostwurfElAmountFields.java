/*
 * Holds a form's amount and price fields as plain strings, and each setter stores its argument
 * unchanged under one fixed lowercase key. Nothing is parsed, formatted or added up here, so the
 * caller must compute and format counts, fees, net, tax and payable amounts before setting them.
 */
package de.syrezo.rubens.forms.postwurf;

import de.syrezo.rubens.label.print.FormFieldBase;

public class PostwurfElAmountFields extends FormFieldBase {

	public void setSdga(String sdga) {
		setValue("sdga", sdga);
	}

	public void setSdgb(String sdgb) {
		setValue("sdgb", sdgb);
	}

	public void setGesst(String gesst) {
		setValue("gesst", gesst);
	}

	public void setEntgeltEuroSdga(String entgelteurosdga) {
		setValue("entgelteurosdga", entgelteurosdga);
	}

	public void setEntgeltEuroSdgb(String entgelteurosdgb) {
		setValue("entgelteurosdgb", entgelteurosdgb);
	}

	public void setGesEntgeltEuroSdga(String gesentgelteurosdga) {
		setValue("gesentgelteurosdga", gesentgelteurosdga);
	}

	public void setGesEntgeltEuroSdgb(String gesentgelteurosdgb) {
		setValue("gesentgelteurosdgb", gesentgelteurosdgb);
	}

	public void setGesEuro(String geseuro) {
		setValue("geseuro", geseuro);
	}

	public void setAufzahlungEuro(String aufzahlungeuro) {
		setValue("aufzahlungeuro", aufzahlungeuro);
	}

	public void setStartpunktselektionEuro(String startpunktselektioneuro) {
		setValue("startpunktselektioneuro", startpunktselektioneuro);
	}

	/**
	 * The stored key is zustellbezirksselektionineuro, which does not match the method name; the
	 * key, not the method name, decides which value is written.
	 */
	public void setZustellbezirksselektionEuro(String zustellbezirksselektionineuro) {
		setValue("zustellbezirksselektionineuro", zustellbezirksselektionineuro);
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
