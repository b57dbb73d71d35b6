/*
 * Writes account options with amounts onto order items; only applyPart does work, as the item and
 * container hooks called by AbstractAllocator are empty here. For each entry outside the
 * placeholder bundle it sets the label type and copies each account option whose shipment position
 * has a replacement, using that replacement's amount.
 */
package de.syrezo.rubens.project.pricing;

import ca.odell.glazedlists.matchers.Matcher;

import de.syrezo.am.client.AccountOption;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.project.ContainerGroup;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.Placeholder;
import de.syrezo.rubens.project.conversion.PostageOrderWriter;

import java.math.BigDecimal;
import java.util.UUID;

/**
 * Converts account order informations to A&M orders.
 *
 */
public class RateAllocator extends AbstractAllocator {

	@Override
	protected void allocateContainers(PostageOrderWriter item, int containers, int palettes) {
	}

	@Override
	protected void allocateItem(MailingProject input, PartialDelivery delivery, PostageOrderWriter item) {
	}

	@Override
	protected void applyPart(final PostageOrderWriter item, final MailingProject input, ContainerGroup bundle) {
		for (Consignment entry : bundle) {
			if (Placeholder.INSTANCE.equals(bundle.getTarget())) {
				continue;
			}

			item.setLabelType(entry);

			// Options without a matching position or replacement are skipped; a kept option keeps
			// its account id and label but takes the new amount.
			for (AccountOption account : entry.getAccountOptions()) {
				BigDecimal amount = findAmount(input, account.getPositionId());

				if (amount != null) {
					AccountOption option = new AccountOption(account.getAccountId(), amount);
					option.setLabel(account.getLabel());
					item.setAccountOption(entry.getIdentifier(), option);
				}
			}
		}
	}

	/**
	 * Finds the shipment position whose UUID equals the option's position id; returns null when
	 * none matches or the match has no replacement.
	 */
	private BigDecimal findAmount(final MailingProject source, final UUID id) {
		ShipmentPosition position = source.getShipments().findOne(new Matcher<ShipmentPosition>() {

			@Override
			public boolean matches(ShipmentPosition candidate) {
				return candidate.getUuid().equals(id);
			}

		});

		if (position == null || position.getReplacement() == null) {
			return null;
		}

		return position.getReplacement().getAmount();
	}
}
