package de.syrezo.rubens.storage.xml;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Both openReadContext and openWriteContext return this type, so one serialize method drives both
 * directions. isReading tells which direction is active.
 */
public interface ConfigValueReader {

    boolean isReading();

    int getCurrentVersion();

    Byte transferByte(Byte value, String namePart);

    Short transferShort(Short value, String namePart);

    Integer transferInteger(Integer value, String namePart);

    Long transferLong(Long value, String namePart);

    Float transferFloat(Float value, String namePart);

    Double transferDouble(Double value, String namePart);

    Boolean transferBoolean(Boolean value, String namePart);

    String transferString(String value, String namePart);

    Date transferDate(Date value, String namePart);

    <T extends Enum<T>> T transferEnum(T value, String namePart, Class<T> enumType);

    int[] transferIntArray(int[] intArray, String namePart);
    
    <T extends ConfigResult> T transferProduct(T product, String namePart, Class<T> productType) throws ReadException;

    <T> List<T> transferList(List<T> list, String namePart, Class<T> entryType) throws ReadException;

    <T extends Enum<T>> Set<T> transferEnumSet(Set<T> set, String namePart, Class<T> enumType);

    <K extends Enum<K>, V extends Enum<V>> Map<K, V> transferEnumMap(Map<K, V> value, String namePart, Class<K> keyType, Class<V> valueType);

    void enterElement(String name);

    void exitElement();

    void endBlock();

    void finish();
}
