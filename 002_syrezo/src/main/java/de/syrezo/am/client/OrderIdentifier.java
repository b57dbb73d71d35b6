/*
 * Holds one order reference in one of two forms: a plain order ID, or a customer ID paired with a
 * system ID. customerIdFlag records which form is in use. An instance is built from a string or a
 * customer/system pair, or filled field by field from stored configuration through accept or
 * adjust. GetOrderRequestBuilder reads isCustomerId and the matching getters to fill a request
 * header, and OrderShipment keeps one as its order reference.
 */
package de.syrezo.am.client;

import de.syrezo.common.strings.StringUtils;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.storage.xml.ConfigValueReader;

public class OrderIdentifier implements ConfigResult, Adjustable {

    /**
     * getOrderId pads to this width, while isValid allows up to maxIdLength, one character more.
     */
    private final static int orderIdLength = 14;
    private final static int maxIdLength = 15;

    private boolean customerIdFlag;
    private String orderId;
    private String customerId;
    private String systemId;

    public OrderIdentifier() {
        super();
    }

    public OrderIdentifier(String customerId, String systemId) {
        customerIdFlag = true;
        // An empty customer ID is stored as ten zeros instead.
        if (StringUtils.isEmpty(customerId))
            this.customerId = "0000000000";
        else
            this.customerId = customerId;
        this.systemId = systemId;
    }

    /*
     * Parses either a plain order ID or a "customerId-systemId" pair
     */
    public OrderIdentifier(String id) {
        // Only the first '-' splits the input, so "ABC-01-X" gives customer ID "ABC" and system ID
        // "01-X". Input without any '-' is taken as an order ID.
        if (id.contains("-")) {
            String[] parts = id.split("-", 2);
            customerIdFlag = true;
            customerId = parts[0];
            systemId = parts[1];
        } else {
            customerIdFlag = false;
            orderId = StringUtils.stripLeadingZeros(id);
        }
    }

    public boolean isCustomerId() {
        return customerIdFlag;
    }

    public String getOrderId() {
        // The stored ID is kept unpadded and goes through padLeft with "0" to orderIdLength on
        // each read.
        return StringUtils.padLeft(orderId, "0", orderIdLength);
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getSystemId() {
        return systemId;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes on the same fields equals decides on, so two identifiers that are equal by order
        // ID also hash alike.
        if (orderId != null)
            result = prime * result + orderId.hashCode();
        else {
            result = prime * result + ((customerId == null) ? 0 : customerId.hashCode());
            result = prime * result + ((systemId == null) ? 0 : systemId.hashCode());
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        OrderIdentifier other = (OrderIdentifier) obj;
        // If either side has an order ID, the order IDs decide. Otherwise the customer and system
        // IDs decide.
        if (orderId != null || other.orderId != null)
            return orderId != null && orderId.equals(other.orderId);
        if (customerId == null) {
            if (other.customerId != null)
                return false;
        } else if (!customerId.equals(other.customerId))
            return false;
        if (systemId == null) {
            if (other.systemId != null)
                return false;
        } else if (!systemId.equals(other.systemId))
            return false;
        return true;
    }

    @Override
    public String toString() {
        if (customerIdFlag) {
            StringBuilder sb = new StringBuilder();
            sb.append(customerId).append('-').append(systemId);
            return sb.toString();
        } else {
            // Cuts at the first character that is not '0': "000123" gives "123", while "000" has
            // no such character and comes back unchanged.
            String ret = orderId;
            for (int i = 0; i < ret.length(); i++)
                if (ret.charAt(i) != '0') {
                    ret = ret.substring(i);
                    break;
                }
            return ret;
        }

    }

    @Override
    public ConfigResult accept(ConfigValueReader reader) {
        customerIdFlag = reader.read(customerIdFlag, "is-customer-id");
        // orderId is read as stored, without the zero stripping the string constructor applies.
        // The customer ID lives under the key "submitter-id".
        orderId = reader.read(orderId, "order-id");
        customerId = reader.read(customerId, "submitter-id");
        systemId = reader.read(systemId, "system-id");
        return this;
    }

    /**
     * The same values under the same keys, for part 001's project files (as OrderReference).
     */
    @Override
    public Adjustable adjust(ValueReader reader) {
        customerIdFlag = reader.read(customerIdFlag, "is-customer-id");
        orderId = reader.read(orderId, "order-id");
        customerId = reader.read(customerId, "submitter-id");
        systemId = reader.read(systemId, "system-id");
        return this;
    }

    /**
     * Checks if a given string may be a well-formed identifier. This does not
     * validate semantics of that identifier, like check digits etc
     */
    public static boolean isValid(String identifier) {
        // A length of 0 or above 15 fails at once. Otherwise the result also depends on
        // StringUtils.isAlphanumeric.
        boolean isLengthValid = identifier.length() > 0 && identifier.length() <= maxIdLength;
        boolean isAlphanumeric = StringUtils.isAlphanumeric(identifier);
        return isLengthValid && isAlphanumeric;
    }
}
