/*
 * Maps each address level to a string code and back; fromCode scans the constants in declaration
 * order.
 */
package de.syrezo.rubens.project.order;

public enum AddressLevel {
    COUNTRY("0"),
    ROUTING_ZONE("1"),
    ROUTING_REGION("2"),
    ZIP("5");
    private final String code;

    private AddressLevel(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Unlike the other code enums here, no fallback constant exists: "5" yields ZIP, while "3" or
     * null yields null, so callers must handle a missing level.
     */
    public static AddressLevel fromCode(String code) {
        AddressLevel[] levels = values();
        int count = levels.length;

        for (int index = 0; index < count; ++index) {
            AddressLevel lvl = levels[index];
            if (lvl.getCode().equals(code))
                return lvl;
        }

        return null;
    }
}
