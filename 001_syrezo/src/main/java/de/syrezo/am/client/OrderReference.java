/*
 * Holds an order reference in one of two forms: a plain order ID, or a customer ID made of a
 * submitter ID and a system ID. The constructors decide the form, and toString and format render
 * it back to text. equals and hashCode compare by order ID whenever one is present. adjust lets an
 * XML ValueReader overwrite all four fields.
 */
package de.syrezo.am.client;

import de.syrezo.common.text.Strings;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;

public class OrderReference implements Adjustable {
    private static final int MAX_ORDER_ID_LENGTH = 15;
    private static final int PADDED_ORDER_ID_LENGTH = 14;

    /**
     * True for the submitter/system form. Then orderId is normally null, and otherwise submitterId
     * and systemId are.
     */
    private boolean customerIdFlag;
    private String orderId;
    private String submitterId;
    private String systemId;

    public OrderReference() {
    }

    /**
     * Konstruktor für die Angabe von Kunden-ID mit Absender-ID und System-ID.
     */
    public OrderReference(String submitterId, String systemId) {
        // An empty or null submitter ID becomes ten zeros, so toString never prints "null" or ""
        // for it.
        this.customerIdFlag = true;
        
        if (Strings.isEmpty(submitterId)) {
            this.submitterId = "0000000000";
        } else {
            this.submitterId = submitterId;
        }

        this.systemId = systemId;
    }

    /**
     * Konstruktor für die Angabe einer Auftrags-ID oder einer Kunden-ID.
     */
    public OrderReference(String orderReference) {
        
        // A null argument throws NullPointerException. Splitting at the first hyphen only keeps
        // later hyphens in the system ID, so "123-AB-C" gives submitter "123" and system "AB-C".
        if (orderReference.contains("-")) {
            String[] idParts = orderReference.split("-", 2);
            this.customerIdFlag = true;
            this.submitterId = idParts[0];
            this.systemId = idParts[1];

        } else {
            this.customerIdFlag = false;
            // Leading zeros are removed here and added back on output, so "00042" is stored as
            // "42" and printed as "00000000000042".
            this.orderId = Strings.stripLeadingZeros(orderReference);
        }
    }

    public boolean isCustomerId() {
        return customerIdFlag;
    }

    public String getPaddedOrderId() {
        return Strings.padLeft(orderId, "0", PADDED_ORDER_ID_LENGTH);
    }

    /**
     * The reference as printed on a form, cut to at most maxLength characters.
     */
    public String format(int maxLength) {
        // Example: "123-ABC" with maxLength 5 gives "123-A", while a shorter text comes back
        // whole.
        String text = toString();
        return text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String getSubmitterId() {
        return submitterId;
    }

    public String getSystemId() {
        return systemId;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;

        // Uses the order ID when present, otherwise submitter and system ID, in line with equals,
        // where the order IDs decide when either side has one.
        if (orderId != null) {
            result = prime * result + orderId.hashCode();
        } else {
            result = prime * result + ((submitterId == null) ? 0 : submitterId.hashCode());
            result = prime * result + ((systemId == null) ? 0 : systemId.hashCode());
        }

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

        OrderReference other = (OrderReference) obj;

        // Once either side has an order ID, only equal non-null order IDs count, so an order-ID
        // reference never equals a customer-ID reference.
        if (orderId != null || other.orderId != null) {
            return orderId != null && orderId.equals(other.orderId);
        }

        if (submitterId == null) {
            if (other.submitterId != null) {
                return false;
            }
        } else if (!submitterId.equals(other.submitterId)) {
            return false;
        }

        if (systemId == null) {
            if (other.systemId != null) {
                return false;
            }
        } else if (!systemId.equals(other.systemId)) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        if (customerIdFlag) {
            StringBuilder sb = new StringBuilder();
            sb.append(submitterId).append('-').append(systemId);
            return sb.toString();
        } else {
            return getPaddedOrderId();
        }
    }

    @Override
    public Adjustable adjust(ValueReader valueReader) {
        // Each read gets the current value along with its XML key, and the returned value replaces
        // the field.
        customerIdFlag = valueReader.read(customerIdFlag, "is-customer-id");
        orderId = valueReader.read(orderId, "order-id");
        submitterId = valueReader.read(submitterId, "submitter-id");
        systemId = valueReader.read(systemId, "system-id");

        return this;
    }

    /**
     * Accepts 1 to 15 alphanumeric characters, so "" and a 16-character ID both fail. A null ID
     * throws NullPointerException.
     */
    public static boolean isValidOrderId(String orderId) {
        boolean result1 = orderId.length() > 0 && orderId.length() <= MAX_ORDER_ID_LENGTH;
        boolean result2 = StringUtils.isAlphanumeric(orderId);

        return result1 && result2;
    }

}
