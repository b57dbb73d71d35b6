/*
 * Collects the parties of a mailing with their roles and writes them, together with the mailing's
 * addresses, onto the order items of a shipment group. allocate first records each party/role pair
 * in the parties set, then builds the entry list, adding the configured partner as an AUTHORIZED
 * entry when the project is not standalone and that pair is not yet recorded. fillMember then
 * writes the same addresses and entry list to the group item and to each package. The parties set
 * is an instance field, so pairs from earlier allocate calls on the same collector are kept.
 */
package de.syrezo.rubens.project.pricing;

import de.syrezo.am.client.ClientException;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.OrderItemEntry;
import de.syrezo.booking.PartyRole2;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.am.client.AmSettings;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;
import de.syrezo.rubens.project.conversion.PostageOrderWriter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Converts party attribute to A&M orders.
 *
 */
public class PartyCollector implements Allocator {

	/**
	 * Set key for a party/role pair: equal when the names match (both null counts as equal), the
	 * role is the same reference, and both keys belong to the same collector.
	 */
	private class PartyKey {

		String name;
		PartyRole2 role;

		PartyKey(String name, PartyRole2 role) {
			this.name = name;
			this.role = role;
		}

		@Override
		public int hashCode() {
			// Built from the same three parts as equals, so equal keys hash equally.
			final int prime = 31;
			int result = 1;
			result = prime * result + owner().hashCode();
			result = prime * result + ((name == null) ? 0 : name.hashCode());
			result = prime * result + ((role == null) ? 0 : role.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			PartyKey other = (PartyKey) obj;
			if (!owner().equals(other.owner())) {
				return false;
			}

			if (name == null) {
				if (other.name != null) {
					return false;
				}
			} else if (!name.equals(other.name)) {
				return false;
			}

			if (role != other.role) {
				return false;
			}

			return true;
		}

		private PartyCollector owner() {
			return PartyCollector.this;
		}
	}

	private final Set<PartyKey> parties = new HashSet<>();

	/**
	 * A missing party adds nothing; a party with a null name still adds a key with a null name.
	 */
	private void addParty(Party party, PartyRole2 role) {
		if (party == null) {
			return;
		}
		parties.add(new PartyKey(party.getName(), role));
	}

	@Override
	public void allocate(ShipmentGroup group, MailingProject input) throws ClientException {
		addParty(input.getCustomerAddress(), PartyRole2.ORIGINATOR);
		addParty(input.getCustomerBillingAddress(), PartyRole2.SUBMITTER);
		addParty(input.getCustomers().getProducer(), PartyRole2.PRODUCER);
		addParty(input.getCustomerInvoiceAddress(), PartyRole2.PAYER);

		for (OrderItemEntry tempEntity : input.getCustomers().getEntries()) {
			addParty(tempEntity.getParty(), tempEntity.getRole());
		}

		// Copied so that appending the partner entry below does not change the customers' own
		// entry list.
		Collection<OrderItemEntry> items = new ArrayList<>(input.getCustomers().getEntries());

		String partnerName = ServiceLocator.get(AmSettings.class).getPartnerName();

		// Adds the configured partner as authorized party unless it is already known in that role
		if (!input.getOrderManagement().isStandalone() && parties.stream().filter(key -> partnerName.equals(key.name) && key.role == PartyRole2.AUTHORIZED).findAny().isEmpty()) {
			// The partner goes only into items, not into the parties set.
			Party party = new Party();
			party.setName(partnerName);
			OrderItemEntry tempEntity = new OrderItemEntry();
			tempEntity.setParty(party);
			tempEntity.setRole(PartyRole2.AUTHORIZED);
			items.add(tempEntity);
		}

		// The group item is filled only when the mailing has part deliveries and the group has no
		// shipments; each package is filled in either case.
		if (input.hasPartDeliveries() && !group.hasShipments()) {
			fillMember((PostageOrderWriter) group.getItem(), input, items);
		}

		for (PostageOrderWriter member : group.getPackages()) {
			fillMember(member, input, items);
		}
	}

	private void fillMember(PostageOrderWriter amItem, MailingProject input, Collection<OrderItemEntry> items) {
		amItem.setSenderAddress(input.getCustomerAddress());
		amItem.setReturnAddress(input.getCustomerBillingAddress());
		amItem.setClient(input.getCustomers().getProducer());
		amItem.setDeliveryAddress(input.getCustomerInvoiceAddress());
		fillPayer(amItem, input);
		amItem.setItems(items);
	}

	/**
	 * Default payer is the invoice address, which fillMember also uses as delivery address.
	 */
	protected void fillPayer(PostageOrderWriter amItem, MailingProject input) {
		amItem.setBillingAddress(input.getCustomerInvoiceAddress());
	}
}
