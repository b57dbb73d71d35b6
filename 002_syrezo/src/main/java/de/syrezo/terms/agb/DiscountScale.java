package de.syrezo.terms.agb;

import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.tariff.ServiceTariff;

import java.util.List;

/**
 * Ermäßigungsstufen einer AGB-Periode for letters at the kilo rate: the discounts in percent that
 * may be chosen. They are the discount steps of the tariff of the same terms version.
 */
public class DiscountScale {

	private final AgbPeriod period;

	DiscountScale(AgbPeriod period) {
		this.period = period;
	}

	/**
	 * The tariff's own list, read each time; callers copy it before changing it.
	 */
	public List<Double> getValues() {
		return AgbVersion.valueOf(period.name()).getInfo().findService(ServiceTariff.class).getDiscountSteps();
	}
}
