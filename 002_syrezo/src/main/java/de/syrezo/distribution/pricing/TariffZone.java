/*
 * Tariff zones and their display labels. toString gives the label from the constructor, labelFor
 * switches to other labels for periods from AGB_2016 on, and localizedName maps a terms version to
 * the period of the same name and then calls labelFor.
 */
package de.syrezo.distribution.pricing;

import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.AgbVersion;

import static java.util.Objects.nonNull;

public enum TariffZone {

	A("A (Kerngebiet)"), B("B (Randgebiet)"), C("C (Landbereiche, bis 2015)"), BRIEFABHOLER("Briefabholer (bis 2015)");

	private final String label;

	private TariffZone(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}

	public String labelFor(AgbPeriod period) {
		// A null period or one before AGB_2016 gets the constructor label.
		if(nonNull(period) && period.isAtLeast(AgbPeriod.AGB_2016)) {
			switch (this) {
			case A: return "A (Ballungszentren)";
			case B: return "B (Zwischenbereiche)";
			case C: return "C (Landbereiche)";
			case BRIEFABHOLER: return "Briefabholer";
			}
		}
		return label;
	}

	/**
	 * The label for the terms version, as labelFor gives it for the period of the same name.
	 */
	public String localizedName(AgbVersion version) {
		// AgbPeriod.valueOf throws IllegalArgumentException when no period has the version's name.
		return labelFor(version != null ? AgbPeriod.valueOf(version.name()) : null);
	}
}
