package de.syrezo.booking;

import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ReadException;
import de.syrezo.rubens.binding.ObservableBean;
import de.syrezo.rubens.customer.Address;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Addresses involved in an order. The collection methods manage only the additional roles.
 */
public class Parties extends ObservableBean implements ConfigResult, Collection<PartyRole> {

    /**
     * Dieses Event wird beim Ändern des <b>Absenders</b> gefeuert. Es enthält als alten und neuen Wert das
     * jeweilige Objekt {@link Address}.
     */
    public static final String SENDER_ROLE = "absender";
    /**
     * Dieses Event wird beim Ändern des <b>Einlieferers</b> gefeuert. Es enthält als alten und neuen Wert
     * das jeweilige Objekt {@link Address}.
     */
    public static final String DEPOSITOR_ROLE = "einlieferer";
    /**
     * Dieses Event wird beim Ändern des <b>Produzenten</b> gefeuert. Es enthält als alten und neuen Wert das
     * jeweilige Objekt {@link Address}.
     */
    public static final String PRODUCER_ROLE = "produzent";
    /**
     * Dieses Event wird beim Ändern des <b>Zahlungspflichtigen</b> gefeuert. Es enthält als alten und neuen
     * Wert das jeweilige Objekt {@link Address}.
     */
    public static final String PAYER_ROLE = "zahlungspflichtiger";
    /**
     * Dieses Event wird beim Ändern des <b>Dienstleisters</b> gefeuert. Es enthält als alten und neuen Wert
     * das jeweilige Objekt {@link Address}.
     */
    public static final String SERVICE_PROVIDER_ROLE = "dienstleister";
    /**
     * Dieses Event wird beim Ändern des <b>Rückfragenkontaktes</b> gefeuert. Es enthält als alten und neuen
     * Wert das jeweilige Objekt {@link ContactInfo}.
     */
    private static final String CONTACT_ROLE = "rueckfragenkontakt";

    /**
     * Package-private. It is read from "konsolidierer".
     */
    boolean consolidator;
    private Address sender;
    private Address depositor;
    private Address producer;
    private Address payer;
    private Address serviceProvider;
    private List<PartyRole> roles = new ArrayList<PartyRole>();
    private ContactInfo contact;

    public Address getSender() {
        return sender;
    }

    /**
     * Setzt den Absender und feuert dabei ein Änderungsereignis.
     *
     * @param newSender
     *            Neuer Absender
     *
     * @see #SENDER_ROLE
     */
    public void setSender(final Address newSender) {
        setSender(newSender, true);
    }

    /**
     * Passing fire=false replaces the sender without notifying listeners.
     */
    public void setSender(final Address newSender, final boolean fire) {
        final Address previousSender = sender;
        sender = newSender;
        firePropertyChange(SENDER_ROLE, previousSender, newSender, fire);
    }

    public Address getDepositor() {
        return depositor;
    }

    public void setDepositor(final Address newDepositor) {
        setDepositor(newDepositor, true);
    }

    /**
     * Passing fire=false replaces the depositor without notifying listeners.
     */
    public void setDepositor(final Address newDepositor, final boolean fire) {
        final Address previousDepositor = depositor;
        depositor = newDepositor;
        firePropertyChange(DEPOSITOR_ROLE, previousDepositor, newDepositor, fire);
    }

    public Address getProducer() {
        return producer;
    }

    public void setProducer(final Address newProducer) {
        setProducer(newProducer, true);
    }

    /**
     * Passing fire=false replaces the producer without notifying listeners.
     */
    public void setProducer(final Address newProducer, final boolean fire) {
        final Address previousProducer = producer;
        producer = newProducer;
        firePropertyChange(PRODUCER_ROLE, previousProducer, newProducer, fire);
    }

    public Address getPayer() {
        return payer;
    }

    public void setPayer(final Address newPayer) {
        setPayer(newPayer, true);
    }

    /**
     * Passing fire=false replaces the payer without notifying listeners.
     */
    public void setPayer(final Address newPayer, final boolean fire) {
        final Address previousPayer = payer;
        payer = newPayer;
        firePropertyChange(PAYER_ROLE, previousPayer, newPayer, fire);
    }

    public Address getServiceProvider() {
        return serviceProvider;
    }

    /**
     * Always fires. There is no overload without an event.
     */
    public void setServiceProvider(final Address newServiceProvider) {
        final Address previousServiceProvider = serviceProvider;
        serviceProvider = newServiceProvider;
        firePropertyChange(SERVICE_PROVIDER_ROLE, previousServiceProvider, newServiceProvider, true);
    }

    @Override
    public ConfigResult read(final ConfigValueReader r) throws ReadException {
        // Assigns the fields directly, so reading fires no change events.
        consolidator = r.read(consolidator, "konsolidierer");
        sender = r.read(sender, "absender", Address.class);
        depositor = r.read(depositor, "einlieferer", Address.class);
        producer = r.read(producer, "produzent", Address.class);
        serviceProvider = r.read(serviceProvider, "dienstleister", Address.class);
        payer = r.read(payer, "zahlungspflichtiger", Address.class);
        roles = r.read(roles, "other-roles", PartyRole.class);
        contact = r.read(contact, "rueckfragenKontakt", ContactInfo.class);
        return this;
    }

    public void setContact(final ContactInfo newContact) {
        final ContactInfo previousContact = contact;
        contact = newContact;
        firePropertyChange(CONTACT_ROLE, previousContact, newContact);
    }

    /**
     * Kopiert beteiligte Firmen. Es wird eine flache Kopie erzeugt.
     *
     * @param other
     *            Kopiervorlage
     */
    public void copyFrom(final Parties other) {
        // Each setter fires its change event. The address objects are shared, not duplicated.
        setSender(other.sender);
        setDepositor(other.getDepositor());
        setProducer(other.getProducer());
        setPayer(other.getPayer());
        setServiceProvider(other.getServiceProvider());
    }

    public boolean addRole(final PartyRole role) {
        // Duplicates are judged by PartyRole.equals, which compares customers with isSameCompany.
        // Adding fires no event.
        return roles.add(role);
    }

    @Override
    public boolean addAll(final Collection<? extends PartyRole> c) {
        return roles.addAll(c);
    }

    @Override
    public void clear() {
        roles.clear();
    }

    @Override
    public boolean contains(final Object o) {
        return roles.contains(o);
    }

    @Override
    public boolean containsAll(final Collection<?> c) {
        return roles.containsAll(c);
    }

    @Override
    public boolean isEmpty() {
        return roles.isEmpty();
    }

    @Override
    public Iterator<PartyRole> iterator() {
        return roles.iterator();
    }

    @Override
    public boolean remove(final Object o) {
        return roles.remove(o);
    }

    @Override
    public boolean removeAll(final Collection<?> c) {
        return roles.removeAll(c);
    }

    @Override
    public boolean retainAll(final Collection<?> c) {
        return roles.retainAll(c);
    }

    @Override
    public int size() {
        return roles.size();
    }

    @Override
    public Object[] toArray() {
        return roles.toArray();
    }

    @Override
    public <T> T[] toArray(final T[] a) {
        return roles.toArray(a);
    }

    public Collection<PartyRole> getRoles() {
        // A read-only view. Changes still go through add, remove and the other collection methods.
        return Collections.unmodifiableCollection(roles);
    }

    public ContactInfo getContact() {
        return contact;
    }

    @Override
    public boolean add(final PartyRole e) {
        return addRole(e);
    }
}
