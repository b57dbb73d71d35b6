package de.syrezo.rubens.filters;

import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.customer.CustomerManager;
import de.syrezo.rubens.customer.DatabaseException;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import java.util.ArrayList;
import java.util.List;

/**
 * Die Absender aus der Kundendatenbank, als Parteien der Projekte.
 */
public final class PartyDirectory {

	private final CustomerManager customers;

	private PartyDirectory(CustomerManager customers) {
		this.customers = customers;
	}

	public static PartyDirectory getInstance() throws SenderException {
		try {
			return new PartyDirectory(CustomerManager.getInstance());
		} catch (DatabaseException e) {
			throw new SenderException(e);
		}
	}

	/**
	 * The customer with the given database id as a party; null when there is none.
	 */
	public Party findParty(int id) throws SenderException {
		Address address;
		try {
			address = customers.findCustomer(id);
		} catch (DatabaseException e) {
			throw new SenderException(e);
		}
		if (address == null) {
			return null;
		}
		return toParty(address);
	}

	/**
	 * Every customer of the database as a party, in the database's order; none when the database
	 * cannot be read (the failure goes to the exception handler). Read from the database itself,
	 * not through the customer list, whose loading shows a progress dialog.
	 */
	public static List<Party> getParties() {
		List<Party> parties = new ArrayList<>();
		try {
			EventList<Address> list = new BasicEventList<>();
			CustomerManager.getInstance().getDatabase().fillList(list);
			for (Address address : list) {
				parties.add(toParty(address));
			}
		} catch (DatabaseException e) {
			ServiceLocator.getExceptionHandler().exceptionThrown(e);
		}
		return parties;
	}

	/**
	 * The customer record as a party, keeping the record's id; null for no record.
	 */
	public static Party toParty(Address address) {
		if (address == null) {
			return null;
		}
		Party party = new Party();
		party.setDatabaseId(address.getDatabaseId());
		party.setCustomerId(address.getPostCustomerNumber());
		party.setName(address.getCompany1());
		party.setFirstName(address.getFirstName());
		party.setLastName(address.getLastName());
		party.setPosition(address.getPosition());
		party.setDepartment(address.getDepartment());
		party.setEmail(address.getEmail());
		party.setPhone(address.getPhone());
		party.setFax(address.getFax());
		party.setStreet(address.getStreet());
		party.setZip(address.getStreetZip());
		party.setCity(address.getStreetCity());
		party.setCountry(address.getCountry());
		party.setPostbox(address.getPostboxNumber());
		party.setPostboxZip(address.getPostboxZip());
		party.setPostboxCity(address.getPostboxCity());
		party.setLargeCustomerZip(address.getLargeRecipientZip());
		// what a payer pays with
		party.setPostCardNumber(StringUtils.nullToEmpty(address.getPostCardNumber()));
		party.setAccountHolder(StringUtils.nullToEmpty(address.getAccountHolder()));
		party.setAccountNumber(StringUtils.nullToEmpty(address.getAccountNumber()));
		party.setIban(StringUtils.nullToEmpty(address.getIban()));
		party.setBic(StringUtils.nullToEmpty(address.getBic()));
		party.setBankCode(StringUtils.nullToEmpty(address.getBankCode()));
		party.setBankName(StringUtils.nullToEmpty(address.getBankName()));
		return party;
	}
}
