/*
 * Adapts a ConsignmentForm to the TeilleistungenDataSource contract, so the Teilleistungen forms
 * can be filled from a form instead of a project. Only the three addresses and the reference date
 * come from the form. Every lookup returns null or an empty list, so rate rows stay blank. The
 * flags are constants, and the texts, names and count are null or zero.
 */
package de.syrezo.rubens.forms.agb2024_2.teilleistungen;

import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.ConsignmentForm;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;

class FormTeilleistungenSource extends TeilleistungenDataSource {
	private final ConsignmentForm form;
	
	FormTeilleistungenSource(ConsignmentForm form) {
		this.form = form;
	}
	
	@Override
	String getCustomerNumber() {
		return null;
	}
	
	@Override
	Party getTertiaryAddress() {
		// Tertiary and primary both return the origin address, so the sender block and the Abs
		// block print the same party.
		return form.getOriginAddress();
	}
	
	@Override
	Date getReferenceDate() {
		return form.getStartDateValue();
	}
	
	@Override
	String getProduktName() {
		return null;
	}
	
	@Override
	Party getPrimaryAddress() {
		return form.getOriginAddress();
	}
	
	@Override
	String getVariantName() {
		return null;
	}
	
	@Override
	ShipmentPosition findTeilleistung(ProductType postaktuellNational, ShipmentFormat small) {
		// Returning null makes fillProductDetails skip the row. It also leaves tarifsByProdukt
		// empty in FrankierserviceBriefTeilleistungen, which then collects no regions and has no
		// page to print.
		return null;
	}
	
	@Override
	ShipmentPosition findTeilleistungWithPostage(ProductType postaktuellNational, ShipmentFormat small, Franking stamp) {
		return null;
	}
	
	@Override
	ShipmentPosition findTeilleistungFor(ProductType postaktuellNational ,ShipmentFormat small, Franking stamp, Party party, String cardNumber) {
		return null;
	}
	
	@Override
	Collection<ShipmentPosition> findAll(ProductType plusbrief, ShipmentFormat q, Franking p) {
		return Collections.emptyList();
	}
	
	@Override
	Party getSecondaryAddress() {
		// fillOptional compares this destination with the origin address returned by
		// getPrimaryAddress.
		return form.getDestinationAddress();
	}
	
	@Override
	boolean hasSaison() {
		// Every flag but isHaushalt is true, whatever the form holds.
		return true;
	}
	
	@Override
	boolean hasAbholung() {
		return true;
	}
	
	@Override
	boolean hasZustellbezirk() {
		return true;
	}
	
	@Override
	boolean isEinlieferung() {
		return true;
	}
	
	@Override
	boolean isPostwurf() {
		return true;
	}
	
	@Override
	boolean hasBasis() {
		return true;
	}
	
	@Override
	boolean isAktiv() {
		return true;
	}
	
	@Override
	boolean isAbrechenbar() {
		return true;
	}
	
	@Override
	boolean isHaushalt() {
		return false;
	}
	
	@Override
	String getDescription() {
		return null;
	}
	
	@Override
	int countFrankierungen(EnumSet<ShipmentFormat> small, EnumSet<Franking> stamp) {
		// Always zero, because this source has no positions to count.
		return 0;
	}
}
