/*
 * Two-way transfer context through which a stored object moves its fields: StreamStorage gets one
 * from its backend both for reading and for writing, and the same calls serve both directions,
 * with isReading telling which one applies. Each value method takes the field's current value and
 * a name part and returns the value to keep. configValue and listValue are the only transfer
 * methods that declare ReadException. Most default methods only forward under other names, so
 * stored classes can call whichever name they use, and enterElement/exitElement bracket nested
 * sections.
 */
package de.syrezo.rubens.storage.xml;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ConfigValueReader {

    /**
     * Direction of the current pass; isEventBusEnabled gives the same answer under another name.
     */
    boolean isReading();

    int getVersion();

    Byte byteValue(Byte value, String namePart);

    Short shortValue(Short value, String namePart);

    Integer intValue(Integer value, String namePart);

    Long longValue(Long value, String namePart);

    Float floatValue(Float value, String namePart);

    Double doubleValue(Double value, String namePart);

    Boolean booleanValue(Boolean value, String namePart);

    String stringValue(String value, String namePart);

    Date dateValue(Date value, String namePart);

    <T extends Enum<T>> T enumValue(T value, String namePart, Class<T> enumType);

    int[] intArrayValue(int[] intArray, String namePart);
    
    <T extends ConfigResult> T configValue(T product, String namePart, Class<T> productType) throws ReadException;

    <T> List<T> listValue(List<T> list, String namePart, Class<T> entryType) throws ReadException;

    <T extends Enum<T>> Set<T> enumSetValue(Set<T> set, String namePart, Class<T> enumType);

    <K extends Enum<K>, V extends Enum<V>> Map<K, V> enumMapValue(Map<K, V> value, String namePart, Class<K> keyType, Class<V> valueType);

    void enterElement(String name);

    void exitElement();

    void clearChildren();

    void reset();

    // The names the stored classes call; each hands on to the transfer above.

    default Byte read(Byte value, String namePart) {
        // Every alias from here on delegates unchanged, so the overload the compiler picks from
        // the static type of value decides the transfer; a Byte field, for example, reaches
        // byteValue.
        return byteValue(value, namePart);
    }

    default Short read(Short value, String namePart) {
        return shortValue(value, namePart);
    }

    default Integer read(Integer value, String namePart) {
        return intValue(value, namePart);
    }

    default Long read(Long value, String namePart) {
        return longValue(value, namePart);
    }

    default Float read(Float value, String namePart) {
        return floatValue(value, namePart);
    }

    default Double read(Double value, String namePart) {
        return doubleValue(value, namePart);
    }

    default Boolean read(Boolean value, String namePart) {
        return booleanValue(value, namePart);
    }

    default String read(String value, String namePart) {
        return stringValue(value, namePart);
    }

    default Date read(Date value, String namePart) {
        return dateValue(value, namePart);
    }

    default int[] read(int[] value, String namePart) {
        return intArrayValue(value, namePart);
    }

    /**
     * This overload and the next one differ only in the bound on T: an enum value reaches
     * enumValue, and a ConfigResult reaches configValue, which is why only the second one declares
     * ReadException.
     */
    default <T extends Enum<T>> T read(T value, String namePart, Class<T> enumType) {
        return enumValue(value, namePart, enumType);
    }

    default <T extends ConfigResult> T read(T value, String namePart, Class<T> productType) throws ReadException {
        return configValue(value, namePart, productType);
    }

    /**
     * List, Set and Map arguments are told apart by static type; a Set must hold enums and a Map
     * must have enum keys and values to match these overloads.
     */
    default <T> List<T> read(List<T> value, String namePart, Class<T> entryType) throws ReadException {
        return listValue(value, namePart, entryType);
    }

    default <T extends Enum<T>> Set<T> read(Set<T> value, String namePart, Class<T> enumType) {
        return enumSetValue(value, namePart, enumType);
    }

    default <K extends Enum<K>, V extends Enum<V>> Map<K, V> read(Map<K, V> value, String namePart, Class<K> keyType, Class<V> valueType) {
        return enumMapValue(value, namePart, keyType, valueType);
    }

    /**
     * The readValue family covers only Integer, Boolean, String, Date, enum and ConfigResult
     * values; other types need read or the direct methods.
     */
    default Integer readValue(Integer value, String namePart) {
        return intValue(value, namePart);
    }

    default Boolean readValue(Boolean value, String namePart) {
        return booleanValue(value, namePart);
    }

    default String readValue(String value, String namePart) {
        return stringValue(value, namePart);
    }

    default Date readValue(Date value, String namePart) {
        return dateValue(value, namePart);
    }

    default <T extends Enum<T>> T readValue(T value, String namePart, Class<T> enumType) {
        return enumValue(value, namePart, enumType);
    }

    default <T extends ConfigResult> T readValue(T value, String namePart, Class<T> productType) throws ReadException {
        return configValue(value, namePart, productType);
    }

    default String readString(String value, String namePart) {
        return stringValue(value, namePart);
    }

    default Boolean readBoolean(Boolean value, String namePart) {
        return booleanValue(value, namePart);
    }

    default Integer readInteger(Integer value, String namePart) {
        // Unlike readInt, this returns the Integer as given, so a null result reaches the caller.
        return intValue(value, namePart);
    }

    /**
     * A missing or null value keeps the given one.
     */
    default int readInt(int value, String namePart) {
        // The int argument is boxed for intValue, and the result may come back null.
        Integer result = intValue(value, namePart);
        // Unboxing a null Integer would throw NullPointerException, so null falls back to the
        // given value: readInt(7, "n") returns 7 when intValue yields null.
        return result != null ? result : value;
    }

    default Date readDate(Date value, String namePart) {
        return dateValue(value, namePart);
    }

    default int[] readIntArray(int[] value, String namePart) {
        return intArrayValue(value, namePart);
    }

    default <T extends Enum<T>> T readEnum(T value, String namePart, Class<T> enumType) {
        return enumValue(value, namePart, enumType);
    }

    default <T> List<T> readList(List<T> value, String namePart, Class<T> entryType) throws ReadException {
        return listValue(value, namePart, entryType);
    }

    default <T extends Enum<T>> Set<T> readEnumSet(Set<T> value, String namePart, Class<T> enumType) {
        return enumSetValue(value, namePart, enumType);
    }

    /**
     * The format version of the object being transferred; 0 for data written without one.
     */
    default int getFormatVersion() {
        return getVersion();
    }

    /**
     * Only objects that carry a format version have one; the others give -1.
     */
    default boolean hasVersion() {
        // Zero counts as having a version; only a negative getVersion result gives false.
        return getVersion() >= 0;
    }

    default void beginSection(String name) {
        // All three begin names forward to enterElement and all three end names forward to
        // exitElement, so a section opened under one name may be closed under another.
        enterElement(name);
    }

    default void endSection() {
        exitElement();
    }

    default void enterSection(String name) {
        enterElement(name);
    }

    default void leaveSection() {
        exitElement();
    }

    default void beginGroup(String name) {
        enterElement(name);
    }

    default void endGroup() {
        exitElement();
    }

    /**
     * Objects created while reading must be attached to the event bus.
     */
    default boolean isEventBusEnabled() {
        // True exactly when the context is reading.
        return isReading();
    }
}
