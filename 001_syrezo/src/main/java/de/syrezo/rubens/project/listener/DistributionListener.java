/*
 * For area type A projects, recomputes per-insert shipment counts for two product types whenever
 * variants, sizes or shipment totals change. For each type it picks one leading insert and gives
 * it the shortfall up to 50 shipments, setting every other insert to zero. An instance flag stops
 * the handler from running again while its own updates are in progress.
 */
package de.syrezo.rubens.project.listener;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Insert;
import de.syrezo.rubens.nodes.NodeException;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShipmentItem;

import java.beans.PropertyChangeEvent;
import java.util.EnumSet;

public class DistributionListener implements ChangeHandler {

	@Override
	public boolean shouldApply(final MailingProject model) throws NodeException {
		return model.isAreaTypeA();
	}

	@Override
	public void onDetach(final MailingProject model) {
	}

	/**
	 * True only while propertyChange rewrites counts, so events raised during that time are
	 * ignored rather than handled recursively.
	 */
	private boolean updating;

	@Override
	public void propertyChange(final MailingProject model, final PropertyChangeEvent evt) {
		if (("vario".equals(evt.getPropertyName()) || "neueVariante".equals(evt.getPropertyName()) || "sendungen".equals(evt.getPropertyName())
				|| "groesse".equals(evt.getPropertyName()) || "varianteGeloescht".equals(evt.getPropertyName())) && !updating) {
			updating = true;
			try {
				for (final ProductType type : EnumSet.of(ProductType.INFOBRIEF_NATIONAL, ProductType.KATALOGEINZELVERSAND)) {
					final Insert leadingItem = findLeadingItem(model);
					distributeQuota(model, leadingItem, model.getQuantities().getCount(type).getSendungen(), type);
				}
			} finally {
				updating = false;
			}
		}
	}

	/**
	 * Example: an amount of 30 gives the leading insert 50 - 30 = 20 and all others 0. An amount
	 * of 0, or of 50 and above, sets every insert to 0, the leading one included.
	 */
	private void distributeQuota(final MailingProject model, final Insert item, final int amount, final ProductType type) {
		for (final Insert insert : model.getShipmentList()) {
			final ShipmentItem count = (ShipmentItem) model.getQuantities().get(type, insert);
			if (insert == item && amount > 0 && amount < 50) {
				count.setSendungen(50 - amount);
			} else {
				count.setSendungen(0);
			}
		}
	}

	/**
	 * Returns the lightest insert, replacing the current pick whenever its weight is at least the
	 * candidate's. Returns null for an empty list, and then distributeQuota zeroes every insert.
	 */
	private Insert findLeadingItem(final MailingProject model) {
		Insert item = null;
		for (final Insert insert : model.getShipmentList()) {
			if (item == null || item.getSize().getWeight().isAtLeast(insert.getSize().getWeight())) {
				item = insert;
			}
		}
		return item;
	}
}
