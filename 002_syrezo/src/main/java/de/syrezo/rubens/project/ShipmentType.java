package de.syrezo.rubens.project;

import java.util.EnumSet;

/**
 * Sendungsarten.
 */
public enum ShipmentType {

	BRIEFSENDUNG,
	BUECHERSENDUNG,
	WARENSENDUNG,
	BUECHER_WAREN,
	POSTKARTE,
	INFOCARD,
	KATALOG,
	WARENPROBE,
	SACHET;

	private final ProductLabelProvider labels;

	private ShipmentType() {
		labels = new ProductLabelProvider();
	}

	public String getShortName() {
		return labels.shipmentKindName(this, false);
	}

	public String getLongName() {
		return labels.shipmentKindName(this, true);
	}

	/**
	 * Liefert die Basisausprägung für einen Sendungstyp. Briefsendung, Katalog, Sachet und
	 * Warenprobe haben die Basisausprägung Briefsendung, alle anderen sich selbst.
	 * 
	 * @return Basis Sendungstyp.
	 */
	public ShipmentType getBaseType() {
		if (EnumSet.of(BRIEFSENDUNG, KATALOG, SACHET, WARENPROBE).contains(this)) { 
			return BRIEFSENDUNG;
		}
		return this;
	}

	/**
	 * Gibt an, ob die Sendungsart eine Karte ist.
	 * 
	 * @return true für Postkarten und Infocards, sonst false.
	 */
	public boolean isCard() {
		return EnumSet.of(POSTKARTE, INFOCARD).contains(this);
	}

	/**
	 * Gibt an, ob die Sendungsart eine großvolumige Sendung ist (Bücher- und Warensendungen), also
	 * weder eine Karte noch eine Sendung mit der Basisausprägung Briefsendung.
	 *
	 * @return true für Bücher- und Warensendungen, sonst false.
	 */
	public boolean isLarge() {
		return !isCard() && getBaseType() != BRIEFSENDUNG;
	}

	@Override
	public String toString() {
		return getShortName();
	}
}
