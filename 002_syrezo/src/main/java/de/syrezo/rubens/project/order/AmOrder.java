/*
 * Holds one order's link to the order-management system: name, description, an order number, a
 * list of customer numbers, status, type and created/canceled flags, all restorable through load.
 * Identifier lookups follow a fixed preference. getEffectiveCustomerNumber returns the order
 * number when it is set. Otherwise it falls back to selectCustomerNumber, which prefers the
 * customer number whose customer id equals the configured EKP and else takes the first in the
 * list. Adding or removing a customer number fires an indexed property-change event, so observers
 * can track list positions.
 */
package de.syrezo.rubens.project.order;

import de.syrezo.am.client.AmSettings;
import de.syrezo.am.client.AmUtils;
import de.syrezo.am.client.OrderIdentifier;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ReadException;
import de.syrezo.rubens.binding.ObservableBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Bean mit Daten zum Verschalten von Aufträgen zu einem Auftragsmanagement.
 */
public class AmOrder extends ObservableBean implements ConfigResult {

    /**
     * Event names fired by addCustomerNumber and removeCustomerNumber; the indexed event carries
     * the list position of the affected number.
     */
    public static final String EVENT_NEW_CUSTOMER_NUMBER = "neueKundennummer";
    public static final String EVENT_CUSTOMER_NUMBER_DELETED = "kundennummerGeloescht";
    /**
     * Bezeichnung des Auftrags.
     */
    private String name;
    /**
     * Beschreibung des Auftrags.
     */
    private String description;
    /**
     * Auftragsnummer beim Auftragsmanagement.
     */
    private OrderIdentifier orderNumber;
    /**
     * Kundennummern des Auftrags.
     */
    private List<OrderIdentifier> customerNumbers = new ArrayList<OrderIdentifier>();
    /**
     * Zeitpunkt der letzten Aktualisierung des Auftrags.
     */
    private Date lastUpdated;
    /**
     * Status des Auftrags.
     */
    private DetailStatus status = DetailStatus.DETAILMELDUNG;
    /**
     * Enthält den Auftragstyp, unter dem der Auftrag angelegt werden soll.
     */
    private OrderType type = OrderType.EINLIEFERUNGSAUFTRAG;
    /**
     * Zeigt an, ob der Auftrag angelegt wurde.
     */
    private boolean created;
    /**
     * Whether the order was canceled; starts false and is restored in load under the key
     * "canceled".
     */
    private boolean canceled;

    public AmOrder() {
        super();
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * Returns null only when there is no order number and the customer-number list is empty; the
     * validator treats that null as a missing order number.
     */
    public OrderIdentifier getEffectiveCustomerNumber() {
        OrderIdentifier number = orderNumber;
        if (null == number) {
            number = selectCustomerNumber();
        }
        return number;
    }

    /**
     * A customer id replaces the whole customer-number list with this single entry, and anything
     * else becomes the order number; neither branch fires a change event, unlike
     * addCustomerNumber.
     */
    public void applyNumber(OrderIdentifier number) {
        if (number.isCustomerId()) {
            customerNumbers.clear();
            customerNumbers.add(number);
        } else {
            orderNumber = number;
        }
    }

    public OrderIdentifier selectCustomerNumber() {
        OrderIdentifier selected = null;
        // Settings are looked up only when there is something to choose from; an empty list yields
        // null.
        if (customerNumbers.size() > 0) {
            // Falls eine Kundennummer mit der gespeicherten EKP-Nummer vorhanden ist, diese auswählen
            AmSettings settings = Application.getComponent(AmSettings.class);
            for (OrderIdentifier customerNumber : customerNumbers) {
                // Example: with numbers [A, B] and B's customer id equal to the configured EKP, B
                // is returned; with no EKP configured or no match, A is returned.
                if ((settings.getCustomerEkp() != null) &&
                    settings.getCustomerEkp().equals(customerNumber.getCustomerId())) {
                    selected = customerNumber;
                    break;                                
                }
            }

            // .. ansonsten die erste Kundennummer in der Liste
            if (null == selected) {
                selected = customerNumbers.get(0);
            }
            return selected;
        } else {
            return selected;
        }
    }

    public OrderIdentifier getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(final OrderIdentifier orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getCustomerNumberCount() {
        return customerNumbers.size();
    }

    public OrderIdentifier getCustomerNumber(final int index) {
        return customerNumbers.get(index);
    }

    public List<OrderIdentifier> getCustomerNumbers() {
        // Read-only view, so list changes must go through addCustomerNumber or
        // removeCustomerNumber, which fire the events observers rely on.
        return Collections.unmodifiableList(customerNumbers);
    }

    public void addCustomerNumber(final OrderIdentifier number) {
        // Duplicates by equals are ignored and fire no event; otherwise the number is appended, so
        // the fired index is the new last position.
        if (!customerNumbers.contains(number)) {
            customerNumbers.add(number);
            fireIndexedPropertyChange(EVENT_NEW_CUSTOMER_NUMBER, null, number, customerNumbers.indexOf(number));
        }
    }

    public void removeCustomerNumber(final OrderIdentifier number) {
        final int indexOf = customerNumbers.indexOf(number);
        customerNumbers.remove(number);
        fireIndexedPropertyChange(EVENT_CUSTOMER_NUMBER_DELETED, number, null, indexOf);
    }

    /**
     * Guarantees at least one customer number by generating a reference when the list is empty;
     * the addition fires the usual new-number event.
     */
    public void ensureCustomerNumber() {
        if (getCustomerNumbers().isEmpty()) {
            addCustomerNumber(AmUtils.generateOrderReference());
        }
    }

    /**
     * maxLength only decides whether the customer number is appended after the order number; the
     * order number itself is always written in full.
     */
    public String getDisplayText(final int maxLength) {
        final StringBuilder builder = new StringBuilder();
        if (orderNumber != null) {
            builder.append(orderNumber.toString());
        }

        final OrderIdentifier number = selectCustomerNumber();

        if (number != null) {
            final String s = number.toString();
            // Example: order number "12345" and customer number "AB" need 5 + 1 + 2 = 8
            // characters, so maxLength 8 yields "12345 AB" and maxLength 7 yields "12345"; without
            // an order number the customer number is shown regardless of maxLength.
            if (builder.length() == 0 || maxLength >= builder.length() + 1 + s.length()) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(s);
            }
        }
        return builder.toString();
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setCreated(boolean created) {
        this.created = created;
    }

    public boolean isCreated() {
        return created;
    }

    public DetailStatus getStatus() {
        return status;
    }

    public void setStatus(DetailStatus status) {
        this.status = status;
    }

    public OrderType getType() {
        return type;
    }

    public void setType(OrderType type) {
        this.type = type;
    }

    /**
     * Each field is passed to the reader together with its current value and reassigned to the
     * result, so the customer-number field ends up holding whatever list the reader returns. A
     * subclass overrides this method to read further keys.
     */
    public AmOrder load(ConfigValueReader reader) throws ReadException {
        name = reader.read(name, "bezeichnung");
        description = reader.read(description, "beschreibung");
        orderNumber = reader.read(orderNumber, "auftragsnummer", OrderIdentifier.class);
        customerNumbers = reader.read(customerNumbers, "kundennummern", OrderIdentifier.class);

        lastUpdated = reader.read(lastUpdated, "letzte-aktualisierung");
        status = reader.read(status, "status", DetailStatus.class);
        type = reader.read(type, "typ", OrderType.class);
        created = reader.read(created, "created");
        canceled = reader.read(canceled, "canceled");
        return this;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    @Override
    public ConfigResult readFrom(ConfigValueReader reader) throws ReadException {
        return load(reader);
    }
}
