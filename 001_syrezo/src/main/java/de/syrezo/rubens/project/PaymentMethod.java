/*
 * Lists the payment methods with a display label, a code and an optional start date.
 */
package de.syrezo.rubens.project;

import de.syrezo.common.date.DateUtils;

import java.util.Date;

/**
 * Zahlungsmöglichkeiten.
 */
public enum PaymentMethod {

	BAR_EC("Bar/girocard (ec-Karte)", "1", null),
	VERRECHNUNGSSCHECK("Verrechnungsscheck", "2", DateUtils.createDate(2016, 10, 31)),
	ABBUCHUNG("Abbuchung vom Konto", "3", null),
	DPGMRECHNUNG("Rechnung (nur Ausland über Brief Kommunikation)", "", null);

	private final String label;
	private String code;
	private Date validFrom;

	PaymentMethod(String label, String code, Date validFrom) {
		this.label = label;
		this.code = code;
		this.validFrom = validFrom != null ? new Date(validFrom.getTime()) : null;
	}

	public String getLabel() {
		return label;
	}

	@Override
	public String toString() {
		return label;
	}

	public String getCode() {
		return code;
	}

	public Date getValidFrom() {
		// Returns the end of the stored day rather than its start, or null for methods without a
		// date, which here is every constant except VERRECHNUNGSSCHECK.
		return validFrom != null ? DateUtils.endOfDay(validFrom) : null;
	}
}
