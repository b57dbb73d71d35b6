package de.syrezo.rubens.xml;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Binds values to the named child elements of the current element. While reading, each bind
 * method returns the stored value (or the given one if the element is missing); while writing it
 * stores the given value and returns it. The read methods are the names the model classes use
 * for the bind methods.
 */
public interface ValueReader {

  void reset();

  Byte bindByte(Byte value, String name);

  Short bindShort(Short value, String name);

  Integer bindInteger(Integer value, String name);

  Long bindLong(Long value, String name);

  Float bindFloat(Float value, String name);

  Double bindDouble(Double value, String name);

  Boolean bindBoolean(Boolean value, String name);

  String bindString(String value, String name);

  Date bindDate(Date value, String name);

  <T extends Enum<T>> T bindEnum(T value, String name, Class<T> clazz);

  <T extends Adjustable> T bindObject(T value, String name, Class<T> clazz) throws XmlStoreException;

  <T> List<T> bindList(List<T> value, String name, Class<T> clazz) throws XmlStoreException;

  <T extends Enum<T>> Set<T> bindEnumSet(Set<T> value, String name, Class<T> clazz);

  <K extends Enum<K>, V extends Enum<V>> Map<K, V> bindEnumMap(Map<K, V> value, String name,
      Class<K> keyClass, Class<V> valueClass);

  int[] bindIntArray(int[] value, String name);

  void enterElement(String name);

  void exitElement();

  /**
   * The version of the object being read or written; 0 for an unversioned one, -1 outside a
   * {@link Persistable}.
   */
  int getVersion();

  boolean isReading();

  /**
   * Whether the reader stands on an element (inside an object or after {@link #open()}).
   */
  boolean isOpen();

  /**
   * Places the reader on the document's root element, unless it already stands on an element.
   */
  void open();

  void clearChildren();

  default boolean isLoading() {
    return isReading();
  }

  default boolean hasVersion() {
    return getVersion() > 0;
  }

  default void enter(String name) {
    enterElement(name);
  }

  default void leave() {
    exitElement();
  }

  default Byte read(Byte value, String name) {
    return bindByte(value, name);
  }

  default Short read(Short value, String name) {
    return bindShort(value, name);
  }

  default Integer read(Integer value, String name) {
    return bindInteger(value, name);
  }

  default Long read(Long value, String name) {
    return bindLong(value, name);
  }

  default Float read(Float value, String name) {
    return bindFloat(value, name);
  }

  default Double read(Double value, String name) {
    return bindDouble(value, name);
  }

  default Boolean read(Boolean value, String name) {
    return bindBoolean(value, name);
  }

  default String read(String value, String name) {
    return bindString(value, name);
  }

  default Date read(Date value, String name) {
    return bindDate(value, name);
  }

  default <T extends Enum<T>> T read(T value, String name, Class<T> clazz) {
    return bindEnum(value, name, clazz);
  }

  default <T extends Adjustable> T read(T value, String name, Class<T> clazz) throws XmlStoreException {
    return bindObject(value, name, clazz);
  }

  default <T> List<T> read(List<T> value, String name, Class<T> clazz) throws XmlStoreException {
    return bindList(value, name, clazz);
  }

  default <T extends Enum<T>> Set<T> read(Set<T> value, String name, Class<T> clazz) {
    return bindEnumSet(value, name, clazz);
  }

  default <K extends Enum<K>, V extends Enum<V>> Map<K, V> read(Map<K, V> value, String name,
      Class<K> keyClass, Class<V> valueClass) {
    return bindEnumMap(value, name, keyClass, valueClass);
  }

  default Boolean readValue(Boolean value, String name) {
    return bindBoolean(value, name);
  }

  default String readValue(String value, String name) {
    return bindString(value, name);
  }

  default Boolean readBoolean(Boolean value, String name) {
    return bindBoolean(value, name);
  }

  default Integer readInteger(Integer value, String name) {
    return bindInteger(value, name);
  }

  default int[] readIntArray(int[] value, String name) {
    return bindIntArray(value, name);
  }

  default <T extends Adjustable> T readObject(T value, String name, Class<T> clazz) throws XmlStoreException {
    return bindObject(value, name, clazz);
  }

  default <T> List<T> readList(List<T> value, String name, Class<T> clazz) throws XmlStoreException {
    return bindList(value, name, clazz);
  }

  default <T> List<T> readCollection(List<T> value, String name, Class<T> clazz) throws XmlStoreException {
    return bindList(value, name, clazz);
  }
}
