/*
 * Adapts a ShippingController project to the TeilleistungenDataSource contract by delegating each
 * query to the project. The three addresses map to originator, offerer and submitter. All position
 * lookups reduce to the project's findTeilleistung. Each flag reads a project setting.
 * countFrankierungen adds up BRIEF_NATIONAL quantities over every combination of format and
 * franking it is given.
 */
package de.syrezo.rubens.forms.agb2024_2.teilleistungen;

import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.postage.ShippingController;

import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;

class ProjectTeilleistungenSource extends TeilleistungenDataSource {
	private final ShippingController project;
	
	ProjectTeilleistungenSource(ShippingController p) {
        this.project = p;
    }
	
	@Override
	Party getPrimaryAddress() {
		return project.getOriginator();
	}
	
	@Override
	Party getSecondaryAddress() {
		return project.getOfferer();
	}
	
	@Override
	Party getTertiaryAddress() {
		return project.getSubmitter();
	}
	
	@Override
	String getCustomerNumber() {
		return project.getCustomerId();
	}
	
	@Override
	String getProduktName() {
		return project.getOrderNote();
	}
	
	@Override
	String getVariantName() {
		return project.getOrderName();
	}
	
	@Override
	Date getReferenceDate() {
		return project.getShippingDate();
	}
	
	@Override
	ShipmentPosition findTeilleistungWithPostage(ProductType postaktuellNational, ShipmentFormat small, Franking stamp) {
		// Franking is kept, but party and card number are passed as null.
		return findTeilleistungFor(postaktuellNational, small, stamp, null, null);
	}
	
	@Override
	ShipmentPosition findTeilleistung(ProductType postaktuellNational, ShipmentFormat small) {
		// Franking, party and card number are all passed as null.
		return findTeilleistungFor(postaktuellNational, small, null, null, null);
	}
	
	@Override
	ShipmentPosition findTeilleistungFor(ProductType postaktuellNational, ShipmentFormat small, Franking stamp, Party party, String cardNumber) {
		return project.findTeilleistung(postaktuellNational, small, stamp, party, cardNumber);
	}
	
	@Override
	Collection<ShipmentPosition> findAll(ProductType plusbrief, ShipmentFormat q, Franking p) {
		return project.getPositionsWithOriginator(plusbrief, q, p);
	}
	
	@Override
	boolean hasBasis() {
		return project.isBzeSelected();
	}
	
	@Override
	boolean isPostwurf() {
		return project.isBzeCustoms();
	}
	
	@Override
	boolean isEinlieferung() {
		return project.isBzeWithoutCustoms();
	}
	
	@Override
	boolean hasZustellbezirk() {
		return project.isBzeWithCustoms();
	}
	
	@Override
	boolean hasAbholung() {
		return project.isBzaSelected();
	}
	
	@Override
	boolean hasSaison() {
		return project.isBzaWithCustoms();
	}
	
	@Override
	boolean isAktiv() {
		return project.hasFrankService();
	}
	
	@Override
	boolean isAbrechenbar() {
		// Both conditions must hold, so a project with DV-Freimachung that is not consolidated
		// gives false here but true for isHaushalt.
		return project.hasDvFreimachung() && project.isConsolidated();
	}
	
	@Override
	boolean isHaushalt() {
		return project.hasDvFreimachung();
	}
	
	@Override
	int countFrankierungen(EnumSet<ShipmentFormat> quarter, EnumSet<Franking> stamp) {
		// Example: formats {A, B} and frankings {F} with quantities 100 for A and no position for
		// B give 100 + 0 = 100. Empty sets give 0.
		int sum = 0;
		
		for (ShipmentFormat q : quarter) {
			for (Franking p : stamp) {
				sum += priceFor(q, p);
			}
		}
		return sum;
	}
	
	@Override
	String getDescription() {
		return project.formatPostageLabel();
	}
	
	private int priceFor(ShipmentFormat q, Franking f) {
		// A missing position counts as zero instead of failing.
		ShipmentPosition shipmentPosition = findTeilleistungWithPostage(ProductType.BRIEF_NATIONAL, q, f);

		if (shipmentPosition != null) {
			return shipmentPosition.getQuantity();
		}
		return 0;
	}
}
