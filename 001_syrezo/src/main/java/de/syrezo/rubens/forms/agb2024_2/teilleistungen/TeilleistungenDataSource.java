/*
 * States what a Teilleistungen form reads: three addresses, a reference date, names, position
 * lookups, product flags, a franking count and a description. Two implementations exist, one
 * backed by a project and one by a consignment form. Position lookups may return null when nothing
 * matches, and every caller shown checks for that before using the result.
 */
package de.syrezo.rubens.forms.agb2024_2.teilleistungen;

import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;

import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;

abstract class TeilleistungenDataSource {

	protected TeilleistungenDataSource() {
	}
	
	abstract Party getPrimaryAddress();

	abstract Party getSecondaryAddress();

	abstract Party getTertiaryAddress();

	abstract Date getReferenceDate();

	abstract String getCustomerNumber();

	abstract String getVariantName();

	abstract String getProduktName();

	abstract ShipmentPosition findTeilleistungFor(ProductType postaktuellNational, ShipmentFormat quarter, Franking postage, Party party,
			String cardNumber);

	abstract ShipmentPosition findTeilleistung(ProductType postaktuellNational, ShipmentFormat small);

	abstract ShipmentPosition findTeilleistungWithPostage(ProductType type, ShipmentFormat format, Franking postage);

	/**
	 * The form-backed implementation returns an empty collection here rather than null.
	 */
	abstract Collection<ShipmentPosition> findAll(ProductType plusbrief, ShipmentFormat q, Franking p);

	abstract boolean hasBasis();

	abstract boolean isPostwurf();

	abstract boolean isEinlieferung();

	abstract boolean hasZustellbezirk();

	abstract boolean hasAbholung();

	abstract boolean hasSaison();

	abstract boolean isAktiv();

	abstract boolean isAbrechenbar();

	abstract boolean isHaushalt();

	/**
	 * Both implementations return zero when nothing matches, and the project-backed one returns
	 * zero for empty sets.
	 */
	abstract int countFrankierungen(EnumSet<ShipmentFormat> q, EnumSet<Franking> f);

	abstract String getDescription();
}
