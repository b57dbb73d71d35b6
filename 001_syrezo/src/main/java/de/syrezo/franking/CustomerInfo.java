package de.syrezo.franking;

import de.syrezo.booking.ContactInfo;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.observable.ObservableBean;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.xml.XmlStoreException;

import java.util.ArrayList;
import java.util.List;

/**
 * Die Kunden eines Projekts: die Parteien in ihren festen Rollen plus weitere Rollen.
 * <p>
 * The setters keep the names the project calls them by: addAddress sets the sender (Absender),
 * removeAddress the depositor (Einlieferer), replaceAddress the payer (Zahlungspflichtiger) and
 * deleteAddress the service provider (Dienstleister). Their flag forces the change event even when
 * the party is unchanged. Each change fires under the role's key, e.g. "absender".
 */
public class CustomerInfo extends ObservableBean implements Adjustable {

	public static final String SENDER_ROLE = "absender"; //$NON-NLS-1$
	public static final String DEPOSITOR_ROLE = "einlieferer"; //$NON-NLS-1$
	public static final String PRODUCER_ROLE = "produzent"; //$NON-NLS-1$
	public static final String PAYER_ROLE = "zahlungspflichtiger"; //$NON-NLS-1$
	public static final String SERVICE_PROVIDER_ROLE = "dienstleister"; //$NON-NLS-1$
	public static final String CONTACT_ROLE = "rueckfragenkontakt"; //$NON-NLS-1$

	/**
	 * Package-private: the project reads and writes it directly and fires the event itself.
	 */
	boolean consolidator;
	private Party sender;
	private Party depositor;
	private Party producer;
	private Party payer;
	private Party serviceProvider;
	private List<OrderItemEntry> entries = new ArrayList<>();
	private ContactInfo contact;

	public Party getAddress() {
		return sender;
	}

	public Party getDeliveryAddress() {
		return serviceProvider;
	}

	public Party getBillingAddress() {
		return depositor;
	}

	public Party getInvoiceAddress() {
		return payer;
	}

	public Party getProducer() {
		return producer;
	}

	/**
	 * The further parties of the order, each with its own role.
	 */
	public List<OrderItemEntry> getEntries() {
		return entries;
	}

	/**
	 * The phone number for inquiries (Rückfragen) with the role of the party it came from, or null.
	 */
	public ContactInfo getContactPhone() {
		return contact;
	}

	public ContactInfo getInquiryContact() {
		return contact;
	}

	public ContactInfo getPrimary() {
		return contact;
	}

	public void setContactPhone(final ContactInfo newContact) {
		final ContactInfo old = contact;
		contact = newContact;
		firePropertyChange(CONTACT_ROLE, old, newContact);
	}

	public void addAddress(final Party party, final boolean forceEvent) {
		final Party old = sender;
		sender = party;
		firePropertyChange(SENDER_ROLE, old, party, forceEvent);
	}

	public void deleteAddress(final Party party) {
		final Party old = serviceProvider;
		serviceProvider = party;
		firePropertyChange(SERVICE_PROVIDER_ROLE, old, party, true);
	}

	public void removeAddress(final Party party, final boolean forceEvent) {
		final Party old = depositor;
		depositor = party;
		firePropertyChange(DEPOSITOR_ROLE, old, party, forceEvent);
	}

	public void replaceAddress(final Party party, final boolean forceEvent) {
		final Party old = payer;
		payer = party;
		firePropertyChange(PAYER_ROLE, old, party, forceEvent);
	}

	@Override
	public Adjustable readFrom(final ValueReader reader) throws XmlStoreException {
		// Assigns the fields directly, so reading fires no change events.
		consolidator = reader.read(Boolean.valueOf(consolidator), "konsolidierer").booleanValue(); //$NON-NLS-1$
		sender = reader.read(sender, SENDER_ROLE, Party.class);
		depositor = reader.read(depositor, DEPOSITOR_ROLE, Party.class);
		producer = reader.read(producer, PRODUCER_ROLE, Party.class);
		serviceProvider = reader.read(serviceProvider, SERVICE_PROVIDER_ROLE, Party.class);
		payer = reader.read(payer, PAYER_ROLE, Party.class);
		entries = reader.read(entries, "other-roles", OrderItemEntry.class); //$NON-NLS-1$
		contact = reader.read(contact, "rueckfragenKontakt", ContactInfo.class); //$NON-NLS-1$
		return this;
	}
}
