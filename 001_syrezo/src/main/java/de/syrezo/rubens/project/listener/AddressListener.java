/*
 * Keeps the address fields of each partial delivery's post order in line with the project party
 * that its delivery option points to. When attached, shouldApply already copies the current party
 * into every delivery and always returns true. After that, propertyChange copies the new party
 * from an "absender" or "einlieferer" event into only the deliveries with the matching option.
 * copyAddress is the single write path.
 */
package de.syrezo.rubens.project.listener;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.LocationType;
import de.syrezo.rubens.project.PostOrder;

import java.beans.PropertyChangeEvent;

public class AddressListener implements ChangeHandler {

	@Override
	public boolean shouldApply(final MailingProject model) {
		// The copy runs here as a side effect, so attaching the handler brings existing deliveries
		// up to date.
		for (PartialDelivery pd : model.getPartDeliveries()) {
			Party p = null;
			switch (pd.getDelivery().getDeliveryOption()) {
			case ABSENDER: {
				p = model.getCustomerAddress();
				break;
			}
			case EINLIEFERER: {
				p = model.getCustomerBillingAddress();
				break;
			}
			// Other options leave p null, which copyAddress ignores.
			default: {
				break;
			}
			}
			copyAddress(p, pd.getDelivery());
		}
		return true;
	}

	@Override
	public void onDetach(final MailingProject model) {
	}

	@Override
	public void propertyChange(final MailingProject model, final PropertyChangeEvent evt) {
		if ("absender".equals(evt.getPropertyName())) {
			final Party p = (Party) evt.getNewValue();
			for (final PartialDelivery pd : model.getPartDeliveries()) {
				if (pd.getDelivery().getDeliveryOption().equals(LocationType.ABSENDER)) {
					copyAddress(p, pd.getDelivery());
				}
			}
		} else if ("einlieferer".equals(evt.getPropertyName())) {
			final Party p = (Party) evt.getNewValue();
			for (final PartialDelivery pd : model.getPartDeliveries()) {
				if (pd.getDelivery().getDeliveryOption().equals(LocationType.EINLIEFERER)) {
					copyAddress(p, pd.getDelivery());
				}
			}
		}
	}

	private void copyAddress(final Party p, final PostOrder o) {
		// A null or incomplete party leaves the post order untouched.
		if (p != null && p.isComplete()) {
			// The name comes from the party's toString, not from a separate getter.
			o.setName(p.toString());
			o.setStreet(p.getStreet());
			o.setHouseNumber(p.getHouseNumber());
			o.setZipCode(p.getZipCode());
			o.setCity(p.getCity());
			o.setCountry(p.getCountry());
			o.setPhone(p.getPhone());
			o.setEmail(p.getEmail());
			o.setFax(p.getFax());
		}
	}

}
