/*
 * Maps configuration values to and from a DOM document in the direction chosen by setReading. Each
 * bind method either reads the named child of the current element back into a value, or writes the
 * value into that child and creates the child when it is absent. The bind methods share a cursor
 * element and a visited set: findChild returns the first not-yet-visited child with a given name,
 * so repeated item or entry elements are consumed in document order. Nested objects and lists move
 * the cursor into their own element, call adjust with this store, then restore the cursor and
 * version, so Adjustable implementations bind their fields relative to that element. A null is
 * written as an element carrying a null attribute, so reading can tell it apart from an absent
 * element, which keeps the caller's default.
 */
package de.syrezo.rubens.xml;

import de.syrezo.common.reflect.ReflectionException;
import de.syrezo.common.reflect.Reflect;
import de.syrezo.rubens.core.IntArrays;
import de.syrezo.common.strings.StringUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implementiert einen Konfigurationsspeicher unter Nutzung von XML.
 *
 */
public class XmlConfigStore implements ValueReader {
  static private final String VERSION_ATTR = "version";
  static private final String NULL_ATTR = "null";
  static private final String ITEM_ELEMENT = "item";


  /**
   * Direction of every bind call: true reads element text into values, false writes values into
   * elements; it is changed only through setReading.
   */
  private boolean reading;
  /**
   * Version of the object currently being adjusted: 0 for a Persistable without a version
   * attribute, -1 for objects that are not Persistable; it is saved and restored around each
   * nested object.
   */
  private int version;
  private final Document document;
  /**
   * Cursor whose children the bind methods search and extend; while it is null, findChild returns
   * the root element whatever name is asked for.
   */
  private Element current;
  /**
   * Elements already returned by findChild since the last reset, so each element is matched once
   * and same-named siblings are taken one after another.
   */
  private final Set<Element> visited;


  XmlConfigStore(String name, Document document) throws XmlStoreException {
    super();

    if (name == null)
      throw new IllegalArgumentException("Name must not be null.");

    if (document == null)
      throw new IllegalArgumentException("Document must not be null.");

    this.document = document;
    this.visited = new HashSet<>();

    // An empty document gets its root element here; because current is still null, createChild
    // appends it to the document and makes it current, and reset clears the cursor again
    // afterwards.
    if (document.getDocumentElement() == null) {
      createChild(name);
    } else {
      // An existing root must carry the expected tag name, otherwise construction fails.
      if (!document.getDocumentElement().getTagName().equals(name)) {
        throw new XmlStoreException(MessageFormat.format(
            "Ungültiger Bezeichner, erwartet \"{0}\", gefunden \"{1}\".", //NON-NLS
            name, document.getDocumentElement().getLocalName()));
      }
    }

    reset();
  }

  @Override
  public void reset() {
    // Clearing the cursor and the visited set lets a later pass match the same elements again from
    // the start; open must be called again before binding by name.
    this.current = null;
    this.visited.clear();
  }

  private <T extends Number> T bindNumber(T value, String name, Class<T> clazz) {
    Element child = findChild(name);

    // Reading keeps the passed value as the default when the element is absent, and returns null
    // for an element marked as null.
    if (reading) {
      // Lesend
      if (child == null)
        return value;
      if (isNull(child))
        return null;

      String temp = getText(child);
      // Parses with valueOf of the requested wrapper; for example, text 42 with Integer.class
      // gives Integer 42, while text 4x falls back to the passed value.
      try {
        if (Byte.class.equals(clazz))
          return (T) Byte.valueOf(temp);
        if (Short.class.equals(clazz))
          return (T) Short.valueOf(temp);
        if (Integer.class.equals(clazz))
          return (T) Integer.valueOf(temp);
        if (Long.class.equals(clazz))
          return (T) Long.valueOf(temp);
        if (Float.class.equals(clazz))
          return (T) Float.valueOf(temp);
        if (Double.class.equals(clazz))
          return (T) Double.valueOf(temp);
      } catch (NumberFormatException nfEx) {
        // Ungültige Zahl: Vorgabewert behalten.
        return value;
      }
    }

    // Schreibend...
    if (child == null)
      child = createChild(name);

    // Writing stores the value's toString text, which the reading branch parses back; a null value
    // becomes a null-marked element instead of being left out.
    if (value != null)
      setText(child, value.toString());
    else
      markNull(child);

    return value;
  }

  @Override
  public Byte bindByte(Byte value, String name) {
    return bindNumber(value, name, Byte.class);
  }

  @Override
  public Short bindShort(Short value, String name) {
    return bindNumber(value, name, Short.class);
  }

  @Override
  public Integer bindInteger(Integer value, String name) {
    return bindNumber(value, name, Integer.class);
  }

  @Override
  public Long bindLong(Long value, String name) {
    return bindNumber(value, name, Long.class);
  }

  @Override
  public Float bindFloat(Float value, String name) {
    return bindNumber(value, name, Float.class);
  }

  @Override
  public Double bindDouble(Double value, String name) {
    return bindNumber(value, name, Double.class);
  }

  @Override
  public Boolean bindBoolean(Boolean value, String name) {
    Element child = findChild(name);
    if (reading) {
      // Lesend
      if (child == null)
        return value;
      if (isNull(child))
        return null;

      // parseBoolean yields true only for the text true, in any letter case, so any other text
      // reads as false.
      return Boolean.parseBoolean(getText(child));
    }

    // Schreibend...
    if (child == null)
      child = createChild(name);

    if (value != null)
      setText(child, value.toString());
    else
      markNull(child);

    return value;
  }

  @Override
  public String bindString(String value, String name) {
    Element child = findChild(name);
    if (reading) {
      // Lesend
      if (child == null)
        return value;
      if (isNull(child))
        return null;

      return getText(child);
    }

    // Schreibend...
    if (child == null)
      child = createChild(name);

    if (value != null)
      setText(child, value);
    else
      markNull(child);

    return value;
  }

  @Override
  public Date bindDate(Date value, String name) {
    Element child = findChild(name);
    if (reading) {
      // Lesend
      if (child == null)
        return value;
      if (isNull(child))
        return null;

      String temp = getText(child);
      // Dates are stored as milliseconds since the epoch, so new Date(0) is written as 0;
      // malformed text here raises NumberFormatException instead of keeping the default.
      return new Date(Long.parseLong(temp));
    }

    // Schreibend...
    if (child == null)
      child = createChild(name);

    if (value != null)
      setText(child, Long.toString(value.getTime()));
    else
      markNull(child);

    return value;
  }

  @Override
  public <T extends Enum<T>> T bindEnum(T value, String name, Class<T> clazz) {
    Element child = findChild(name);
    if (reading) {
      // Lesend
      if (child == null)
        return value;
      if (isNull(child))
        return null;

      String temp = getText(child);
      // If a value is given, its declaring enum class is used instead of clazz.
      if (value != null)
        clazz =
            (Class<T>) value.getDeclaringClass(); // Class<? extends Enum> in Class<T> wandeln

      // When a value is given, its own enum class is used instead of clazz; blank text or no class
      // reads as null, and the trimmed text must match a constant name, or Enum.valueOf throws.
      if ((clazz == null) || StringUtils.isBlank(temp))
        return null;
      return Enum.valueOf(clazz, temp.trim());
    }

    // Schreibend...
    if (child == null)
      child = createChild(name);

    if (value != null)
      setText(child, value.name());
    else
      markNull(child);

    return value;
  }

  @Override
  public <T extends Adjustable> T bindObject(T value, String name, Class<T> clazz) throws XmlStoreException {
    Element child = findChild(name);
    if (reading) {
      // Lesend
      if (child == null)
        return value;
      if (isNull(child))
        return null;

      // A null target is created from clazz through Reflect.newInstance, so callers can pass null
      // and receive a filled object.
      if (value == null) {
        try {
          value = Reflect.newInstance(clazz);
        } catch (ReflectionException eEx) {
          throw new XmlStoreException("Could not instantiate class " + clazz, eEx);
        }
      }

      // Versionsinfo behalten und setzen.
      int saveVersion = this.version;
      // The version attribute is applied before adjust so the object can branch on getVersion; a
      // blank or unparsable attribute gives 0, and objects that are not Persistable see -1.
      if (value instanceof Persistable) {
        if (StringUtils.isBlank(child.getAttribute(VERSION_ATTR)))
          this.version = 0;
        else
          this.version = StringUtils.toInt(child.getAttribute(VERSION_ATTR), 0); // Versionsinfo
      } else {
        this.version = -1;
      }

      // The cursor moves into the object's element for adjust and is restored afterwards, so the
      // object's fields are looked up inside its own element and the caller's position is
      // unchanged.
      Element saveCurrent = this.current;
      this.current = child; // nach findChild
      // The object returned by adjust replaces the passed one, so adjust may hand back another
      // instance.
      value = (T) value.adjust(this);
      this.current = saveCurrent;
      this.version = saveVersion;

      return value;
    }


    // Schreibend...
    if (child == null) {
      // The new element is fetched again through findChild so that it is also recorded as visited.
      createChild(name);
      child = findChild(name);
    }

    if (value != null) {
      // Versionsinfo behalten und setzen.
      int saveVersion = this.version;
      if (value instanceof Persistable) {
        // Writing stores the object's own version in the attribute that reading later restores
        // into getVersion.
        this.version = ((Persistable) value).getVersion();
        if (child != null)
          child.setAttribute(VERSION_ATTR, Integer.toString(this.version)); // Versionsinfo
      } else {
        this.version = -1;
      }
      Element saveCurrent = this.current;
      this.current = child;

      // On writing, the result of adjust is not used; the passed value is returned unchanged.
      value.adjust(this);

      this.version = saveVersion;
      this.current = saveCurrent;
    } else {
      if (child != null)
        markNull(child);
    }

    return value;
  }

  @Override
  public <T> List<T> bindList(List<T> value, String name, Class<T> clazz) throws XmlStoreException {
    Element child = findChild(name);

    if (reading) {
      // Lesend
      if (child == null)
        return value;
      if (isNull(child))
        return null;

      // An existing list is cleared and refilled in place, so the caller keeps its own list
      // instance.
      if (value == null)
        value = new ArrayList<>();
      else
        value.clear();

      // Merke aktuelles Element
      Element saveCurrent = this.current;
      int saveVersion = this.version;
      // Setze auf unser List-Element
      this.current = child;

      Constructor<T> constructor = null;
      try {
        // Adjustable element types need a public no-argument constructor and bind their own
        // fields; other types need a public constructor taking the item text, such as String.
        if (Adjustable.class.isAssignableFrom(clazz))
          constructor = clazz.getConstructor();
        else
          constructor = clazz.getConstructor(String.class);
      } catch (NoSuchMethodException e) {
        LoggerFactory.getLogger(getClass()).debug("Die Klasse \"{0}\" kann nicht instanziiert werden.", e); //NON-NLS
        throw new XmlStoreException(MessageFormat.format(
            "Die Klasse \"{0}\" kann nicht instanziiert werden.", clazz)); //NON-NLS
      }

      if (constructor != null) {
        Element cur;
        // Each pass takes the next unvisited item child of the list element, so items are read in
        // document order until none is left.
        while ((cur = findChild(ITEM_ELEMENT)) != null) {
          this.current = cur;
          try {
            T obj;
            if (constructor.getParameterTypes().length > 0) {
              obj = constructor.newInstance(this.current.getTextContent());
            } else {
              obj = constructor.newInstance();

              // Versionsinfo behalten und setzen.
              if (obj instanceof Persistable) {
                if (StringUtils.isBlank(this.current.getAttribute(VERSION_ATTR)))
                  this.version = 0;
                else
                  this.version = StringUtils.toInt(this.current.getAttribute(VERSION_ATTR), 0); // Versionsinfo
              } else {
                this.version = -1;
              }

              ((Adjustable) obj).adjust(this); // this.current wurde gesetzt.
            }

            value.add(obj);
          } catch (InstantiationException | IllegalAccessException | IllegalArgumentException
              | InvocationTargetException e) {
            LoggerFactory.getLogger(getClass()).debug("Fehler beim Erstellen des Objekts der Klasse \"{0}\"", e); //NON-NLS
            throw new XmlStoreException(MessageFormat.format(
                "Fehler beim Erstellen des Objekts der Klasse \"{0}\".", clazz), e); //NON-NLS
          }

          // The cursor must return to the list element before the next findChild, because
          // findChild only searches the children of current.
          this.current = child;
        }
      }

      // Restore current element
      this.current = saveCurrent;
      this.version = saveVersion;
      return value;
    }


    if (child == null)
      child = createChild(name);

    if (value != null) {
      // Entferne alle children
      Node sub;
      // Old items are removed first, so the written element holds exactly the entries of the
      // current list.
      while ((sub = child.getFirstChild()) != null)
        child.removeChild(sub);

      Element saveCurrent = this.current;
      int saveVersion = this.version;
      this.current = child;
      for (int idx = 0; idx < value.size(); ++idx) {
        T obj = value.get(idx);

        // The item just appended is the only unvisited item child, so findChild returns it and
        // marks it as visited.
        createChild(ITEM_ELEMENT);
        this.current = findChild(ITEM_ELEMENT);

        if (obj instanceof Adjustable) {
          // Versionsinfo behalten und setzen.
          if (obj instanceof Persistable) {
            this.version = ((Persistable) obj).getVersion();
            this.current.setAttribute(VERSION_ATTR, Integer.toString(this.version)); // Versionsinfo
          } else {
            this.version = -1;
          }

          ((Adjustable) obj).adjust(this); // this.current wurde gesetzt
        } else {
          // Items that are not Adjustable are written as their toString text, which matches the
          // String constructor used when reading.
          if (this.current != null)
            this.current.setTextContent(obj.toString());
        }

        this.current = child;
      }
      this.current = saveCurrent;
      this.version = saveVersion;

    } else {
      markNull(child);
    }

    return value;
  }

  @Override
  public <T extends Enum<T>> Set<T> bindEnumSet(Set<T> value, String name, Class<T> clazz) {
    Element child = findChild(name);

    if (reading) {
      // Lesend
      if (child == null)
        return value;
      if (isNull(child))
        return null;

      String temp = getText(child);
      // Read text is split at commas into constant names, so RED,BLUE gives a set with both
      // constants; blank text gives an empty set, not null.
      EnumSet<T> aset = EnumSet.noneOf(clazz);

      if (!StringUtils.isBlank(temp)) {
        String[] items = StringUtils.split(temp.trim(), ',');
        for (String item : items)
          aset.add(Enum.valueOf(clazz, item));
      }

      return aset;
    }

    // Schreibend...
    if (child == null)
      child = createChild(name);

    // Constant names are joined with commas in the set's iteration order; an empty set writes
    // empty text, which reads back as an empty set.
    if (value != null) {
      String[] names = new String[value.size()];
      int idx = -1;
      for (Enum<T> val : value)
        names[++idx] = val.name();
      setText(child, StringUtils.join(names, ","));
    } else {
      markNull(child);
    }

    return value;

  }

  @Override
  public <K extends Enum<K>, V extends Enum<V>> Map<K, V> bindEnumMap(Map<K, V> value, String name,
      Class<K> keyClass, Class<V> valueClass) {
    Element child = findChild(name);

    if (reading) {
      // Lesend
      if (child == null)
        return value;
      if (isNull(child))
        return null;

      // A new EnumMap is created only for a null target; otherwise the given map is cleared and
      // refilled.
      if (value == null)
        value = new EnumMap<K, V>(keyClass);
      else
        value.clear();

      // Merke aktuelles Element
      Element saveCurrent = this.current;
      // Setze auf unser Map-Element
      this.current = child;

      Element cur;
      // Each entry element holds key and value children, read through bindEnum with a null value
      // so their enum classes come from keyClass and valueClass.
      while ((cur = findChild("entry")) != null) {
        this.current = cur;
        value.put(bindEnum((K) null, "key", keyClass), bindEnum((V) null, "value", valueClass));
        this.current = child;
      }

      // Restore current element
      this.current = saveCurrent;
      return value;
    }


    if (child == null)
      child = createChild(name);

    if (value != null) {
      Element saveCurrent = this.current;
      if (child != null) {

        this.current = child;

        // clearChildren works on current, which is why the cursor is moved to the map element
        // first; old entries are removed so none of them survive the write.
        clearChildren();

        Iterator<Entry<K, V>> it = value.entrySet().iterator();
        while (it.hasNext()) {
          Entry<K, V> entry = it.next();
          createChild("entry");
          this.current = findChild("entry");

          bindEnum(entry.getKey(), "key", keyClass);
          bindEnum(entry.getValue(), "value", valueClass);

          this.current = child;
        }
      }

      this.current = saveCurrent;
    } else {
      markNull(child);
    }

    return value;
  }

  @Override
  public int[] bindIntArray(int[] value, String name) {
    Element child = findChild(name);
    if (reading) {
      // Lesend
      if (child == null)
        return value;
      if (isNull(child))
        return null;

      String temp = getText(child);
      // Reading hands the stored text to IntArrays.parse.
      return IntArrays.parse(temp);
    }

    // Schreibend...
    if (child == null)
      child = createChild(name);

    // Writing uses Arrays.toString, so the array {1, 2} is stored as the text [1, 2].
    if (value != null)
      setText(child, Arrays.toString(value));
    else
      markNull(child);

    return value;
  }

  @Override
  public void enterElement(String name) {
    // Moves the cursor into the next unvisited child with that name and creates the child when it
    // is absent; exitElement moves back, so the two are called in pairs.
    Element child = findChild(name);
    if (child == null) {
      createChild(name);
      this.current = findChild(name);

    } else {
      this.current = child;
    }
  }

  @Override
  public void exitElement() {
    // Returns to the parent of the current element and is meant to follow a matching enterElement.
    this.current = (Element) this.current.getParentNode();
  }

  @Override
  public int getVersion() {
    return this.version;
  }

  @Override
  public boolean isReading() {
    return this.reading;
  }

  @Override
  public boolean isOpen() {
    return this.current != null;
  }

  @Override
  public void open() {
    // Opening places the cursor on the root element; a store that is already open keeps its
    // position.
    if (this.current == null) {
      this.current = this.document.getDocumentElement();
    }
  }

  void setReading(boolean reading) {
    this.reading = reading;
  }

  private Element createChild(String name) {
    Element child = this.document.createElement(name);
    // With an open cursor the element becomes its last child; with no cursor it becomes the
    // document root and the new cursor, as the constructor uses for an empty document.
    if (this.current != null) {
      this.current.appendChild(child);
    } else {
      this.document.appendChild(child);
      this.current = child;
    }

    return child;
  }

  private Element findChild(String name) {
    Element retval = null;

    if (this.current != null) {
      // Iteriere über alle Kinder von current.
      NodeList list = this.current.getChildNodes();

      // Only element children count; the first one with the wanted name that has not been visited
      // yet is returned and marked as visited, otherwise the result is null.
      for (int idx = 0; idx < list.getLength(); ++idx) {
        Node node = list.item(idx);

        if (node instanceof Element) {
          if (node.getNodeName().equals(name) &&
              !this.visited.contains(list.item(idx))) {
            retval = (Element) list.item(idx);
            this.visited.add(retval);
            break;
          }
        }
      }
    } else {
      // With no cursor the root element is returned regardless of the name, and it is not recorded
      // as visited.
      retval = this.document.getDocumentElement();
    }

    return retval;
  }

  private void setText(Element child, String text) {
    // Writing real text removes any earlier null mark, so the element reads as a value again.
    child.removeAttribute(NULL_ATTR);
    child.setTextContent(text);
  }

  private String getText(Element child) {
    return child.getTextContent();
  }

  private boolean isNull(Element child) {
    // DOM getAttribute yields an empty string when the attribute is absent, so any non-empty null
    // attribute marks the element as null.
    return !"".equals(child.getAttribute(NULL_ATTR));
  }

  private void markNull(Element child) {
    child.setAttribute(NULL_ATTR, "true");
  }

  @Override
  public void clearChildren() {
    // Removes every child node of the cursor, text nodes included, and needs an open store.
    while (current.hasChildNodes()) {
      current.removeChild(current.getFirstChild());
    }
  }
}
