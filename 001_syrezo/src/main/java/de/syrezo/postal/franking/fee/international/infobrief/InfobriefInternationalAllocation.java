package de.syrezo.postal.franking.fee.international.infobrief;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.shipping.summary.ShippingSummary;
import de.syrezo.tariff.ShippingTariff;

/**
 * Charges for Infobrief International: the shipments per destination region priced by the
 * tariff's letter rates. Infobrief International earns no discounts.
 */
public class InfobriefInternationalAllocation extends ShippingSummary {

	/**
	 * Rejects any tariff that is not a ShippingTariff.
	 */
	public InfobriefInternationalAllocation(MailingProject project) {
		super(project, ProductType.INFOBRIEF_INTERNATIONAL);
		if (!(this.internationalAgb instanceof ShippingTariff)) {
			throw new IllegalArgumentException("agb is no InfobriefInternationalAgb");
		}
	}
}
