/*
 * Reads or writes a DOM document through the same calls. The reading flag picks the direction:
 * each *Value method either returns the text of the named child element, or the caller's default
 * when that element is absent, or writes its argument into the element, creating it if needed. The
 * cursor current and the visited set decide which element a name means, so repeated names are used
 * in document order. A nested ConfigResult moves current into its element, calls serialize(this)
 * and restores it. Null is stored as an attribute, and reset must run before each new pass.
 */
package de.syrezo.rubens.storage.xml;

import de.syrezo.rubens.core.IntArrays;
import de.syrezo.rubens.core.TextUtil;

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
import java.util.Set;

import de.syrezo.common.reflect.Reflect;
import de.syrezo.common.reflect.ReflectionException;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Zugriff auf Daten in XML-Dokumenten. */
public class XmlDataAccessor implements ConfigValueReader {

	/** Attributname, in dem die Versionsnummer steht. */
	private static final String VERSION_ATTR = "version";

	/**
	 * Attribute whose presence with any non-empty value marks an element as standing for null;
	 * markNull sets it to "true" and setText removes it again.
	 */
	private static final String NULL_ATTR = "null";

	/**
	 * Tag of each child element that holds one list entry in listValue.
	 */
	private static final String ITEM_TAG = "item";

	/** Zeigt an, ob gerade gelesen wird. */
	private boolean             reading;

	/** Version, die gerade gelesen wird. */
	private int                 version;

	/** Das Dokument. */
	private final Document      document;

	/** Das aktuelle Element. */
	private Element             current;

	/** Die bereits durchsuchten Tochterelemente. */
	private final Set<Element>  visited;

	/**
	 * Erzeugt ein Daten-Objekt.
	 * 
	 * @param name
	 *            der Name des Stammelements.
	 * @param document
	 *            das Dokument.
	 */
	XmlDataAccessor(String name, Document document) throws ReadException {
		if (name == null) {
			throw new IllegalArgumentException("Name must not be null.");
		}

		if (document == null) {
			throw new IllegalArgumentException("Document must not be null.");
		}

		this.document = document;

		visited = new HashSet<>();

		// An empty document gets its root created here; createElement also sets current to the
		// root as a side effect, which the reset below undoes.
		if (document.getDocumentElement() == null) {
			createElement(name);
		} else {
			// An existing root must carry exactly the expected tag name, otherwise reading stops
			// before any value is touched.
			if (!document.getDocumentElement().getTagName().equals(name)) {
				throw new ReadException(MessageFormat.format("Ungültiger Bezeichner, erwartet \"{0}\", gefunden \"{1}\".", name,
						document.getDocumentElement().getLocalName()));
			}
		}

		// Starts with no cursor, so the first findChildElement call returns the root element
		// whatever name is asked for.
		reset();
	}

	/** {@inheritDoc} */
	@Override
	public void reset() {
		// Clearing visited lets every element be found again; without it a second pass, such as
		// reading back what was just written, would find no unvisited children and return only
		// defaults.
		current = null;
		visited.clear();
	}

	/**
	 * Ermittelt oder setzt einen numerischen Wert.
	 * 
	 * @param <T>
	 *            der Zahlentyp.
	 * @param value
	 *            der Standardwert.
	 * @param name
	 *            der Name des Elements.
	 * @param cls
	 *            die generische Klasse des Zahlentyps.
	 * @return der gelesene / neue Wert.
	 */
	private <T extends Number> T numberValue(T value, String name, Class<T> cls) {
		// Read path: an absent element yields the default, a null-marked one yields null,
		// otherwise the text is parsed by the wrapper matching cls. Write path stores toString,
		// e.g. 42 becomes the text "42".
		Element element = findChildElement(name);
		if (reading) {
			if (element == null) {
				return value;
			}

			if (isNull(element)) {
				return null;
			}

			String text = getText(element);
			try {
				// Only these six wrapper types are parsed; any other cls falls through to return
				// the default unchanged.
				if (Byte.class.equals(cls)) {
					return cls.cast(Byte.valueOf(text));
				}
				else if (Short.class.equals(cls)) {
					return cls.cast(Short.valueOf(text));
				}
				else if (Integer.class.equals(cls)) {
					return cls.cast(Integer.valueOf(text));
				}
				else if (Long.class.equals(cls)) {
					return cls.cast(Long.valueOf(text));
				}
				else if (Float.class.equals(cls)) {
					return cls.cast(Float.valueOf(text));
				}
				else if (Double.class.equals(cls)) {
					return cls.cast(Double.valueOf(text));
				}
			} catch (NumberFormatException e) {
				// Unparseable text, e.g. "abc" for Integer, gives back the caller's default
				// instead of an exception.
				return value;
			}
		}
		else {
			if (element == null) {
				element = createElement(name);
			}

			if (value != null) {
				setText(element, value.toString());
			}
			else {
				markNull(element);
			}
		}
		return value;
	}

	/** {@inheritDoc} */
	@Override
	public Byte byteValue(Byte value, String name) {
		return numberValue(value, name, Byte.class);
	}

	/** {@inheritDoc} */
	@Override
	public Short shortValue(Short value, String name) {
		return numberValue(value, name, Short.class);
	}

	/** {@inheritDoc} */
	@Override
	public Integer intValue(Integer value, String name) {
		return numberValue(value, name, Integer.class);
	}

	/** {@inheritDoc} */
	@Override
	public Long longValue(Long value, String name) {
		return numberValue(value, name, Long.class);
	}

	/** {@inheritDoc} */
	@Override
	public Float floatValue(Float value, String name) {
		return numberValue(value, name, Float.class);
	}

	/** {@inheritDoc} */
	@Override
	public Double doubleValue(Double value, String name) {
		return numberValue(value, name, Double.class);
	}

	/** {@inheritDoc} */
	@Override
	public Boolean booleanValue(Boolean value, String name) {
		Element element = findChildElement(name);
		if (reading) {
			if (element == null) {
				return value;
			}

			if (isNull(element)) {
				return null;
			}

			// Boolean.parseBoolean yields true only for "true" in any letter case; any other text,
			// an empty element included, reads as false.
			return Boolean.parseBoolean(getText(element));
		}
		else {
			if (element == null) {
				element = createElement(name);
			}

			if (value != null) {
				setText(element, value.toString());
			}
			else {
				markNull(element);
			}
		}
		return value;
	}

	/** {@inheritDoc} */
	@Override
	public String stringValue(String value, String name) {
		Element element = findChildElement(name);
		if (reading) {
			if (element == null) {
				return value;
			}

			if (isNull(element)) {
				return null;
			}

			return getText(element);
		}
		else {
			if (element == null) {
				element = createElement(name);
			}

			if (value != null) {
				setText(element, value);
			}
			else {
				markNull(element);
			}
		}
		return value;
	}

	/** {@inheritDoc} */
	@Override
	public Date dateValue(Date value, String name) {
		Element element = findChildElement(name);
		if (reading) {
			if (element == null) {
				return value;
			}

			if (isNull(element)) {
				return null;
			}

			String text = getText(element);
			// Dates are stored as milliseconds since the epoch, e.g. new Date(0) is written as
			// "0"; non-numeric text throws NumberFormatException here instead of falling back to
			// the default.
			return new Date(Long.parseLong(text));
		}
		else {
			if (element == null) {
				element = createElement(name);
			}

			if (value != null) {
				setText(element, Long.toString(value.getTime()));
			}
			else {
				markNull(element);
			}
		}
		return value;
	}

	/** {@inheritDoc} */
	@Override
	public <T extends Enum<T>> T enumValue(T value, String name, Class<T> type) {
		Element element = findChildElement(name);

		if (reading) {
			if (element == null) {
				return value;
			}

			if (isNull(element)) {
				return null;
			}

			String text = getText(element);

			// A given default's enum class replaces the type argument; getDeclaringClass keeps
			// constants with their own bodies on the enum type.
			if (value != null) {
				// noinspection unchecked
				type = value.getDeclaringClass();
			}

			// With no type, or text that TextUtil.isEmpty reports as empty, the result is null,
			// not the default.
			if (type == null || TextUtil.isEmpty(text)) {
				return null;
			}

			// Surrounding whitespace is trimmed; a name that is not a constant makes Enum.valueOf
			// throw IllegalArgumentException.
			return Enum.valueOf(type, text.trim());
		}

		if (element == null) {
			element = createElement(name);
		}

		if (value != null) {
			setText(element, value.name());
		}
		else {
			markNull(element);
		}

		return value;
	}

	/** {@inheritDoc} */
	@Override
	public <T extends ConfigResult> T configValue(T value, String name, Class<T> type) throws ReadException {
		// cE is the next unvisited child with this name, or the root when current is null, which
		// is how the top-level object binds to the document element.
		Element cE = findChildElement(name);

		if (reading) {
			if (cE == null) {
				return value;
			}

			if (isNull(cE)) {
				return null;
			}

			// A null target is replaced by a fresh instance of type, so the type needs to be
			// instantiable by Reflect.newInstance.
			if (value == null) {
				try {
					value = Reflect.newInstance(type);
				} catch (ReflectionException ex) {
					throw new ReadException("Could not instantiate class " + type, ex);
				}
			}

			// version is switched for the nested object: taken from its version attribute through
			// TextUtil.charPosition for a ConfigurableProduct, 0 when that attribute is empty or
			// absent, -1 for other types. It is restored after serialize so the enclosing object's
			// getVersion is unchanged.
			int oldVersion = version;
			if (value instanceof ConfigurableProduct) {
				if (TextUtil.isEmpty(cE.getAttribute(VERSION_ATTR))) {
					version = 0;
				}
				else {
					version = TextUtil.charPosition(cE.getAttribute(VERSION_ATTR), 0);
				}
			}
			else {
				version = -1;
			}

			Element old = current;

			// serialize runs with current on the child element, so its own value calls resolve
			// names inside it; the object it returns, not necessarily value, is the result.
			current = cE;
			ConfigResult returned = value.serialize(this);
			current = old;

			version = oldVersion;

			return (T) returned;
		}
		else {
			// A new element is looked up again through findChildElement so it is recorded in
			// visited and the next call with the same name gets another element.
			if (cE == null) {
				createElement(name);
				cE = findChildElement(name);
			}

			if (value != null) {
				if (cE != null) {
					cE.removeAttribute(NULL_ATTR);
				}
				int oldVersion = version;
				// On write the version comes from the object itself and is stored as the version
				// attribute for the reader to restore.
				if (value instanceof ConfigurableProduct) {
					version = ((ConfigurableProduct) value).getVersion();

					if (cE != null) {
						cE.setAttribute(VERSION_ATTR, Integer.toString(version));
					}
				}
				else {
					version = -1;
				}

				Element old = current;
				current = cE;
				value.serialize(this);
				version = oldVersion;
				current = old;
			}
			else if (cE != null) {
				markNull(cE);
			}
		}
		return value;
	}

	/** {@inheritDoc} */
	@Override
	public <T> List<T> listValue(List<T> value, String name, Class<T> elementType) throws ReadException {
		Element cE = findChildElement(name);

		if (reading) {
			if (cE == null) {
				return value;
			}

			if (isNull(cE)) {
				return null;
			}

			if (value == null) {
				value = new ArrayList<>();
			}

			// The target list is emptied first, so a default list keeps none of its old entries
			// and holds only what the document contains.
			value.clear();

			Element old = current;
			int oldVersion = version;

			current = cE;

			Constructor<? extends T> constructor;
			try {
				// ConfigResult elements need a public no-argument constructor and are filled by
				// serialize; any other type needs a public String constructor, e.g. Integer built
				// from the item text "5".
				if (ConfigResult.class.isAssignableFrom(elementType)) {
					constructor = elementType.getConstructor();
				}
				else {
					constructor = elementType.getConstructor(String.class);
				}

			} catch (NoSuchMethodException e) {
				LoggerFactory.getLogger(getClass()).debug("Die Klasse \"{0}\" kann nicht instanziiert werden.", e);
				throw new ReadException(MessageFormat.format("Die Klasse \"{0}\" kann nicht instanziiert werden.", elementType));
			}

			Element element;
			if (constructor != null) {
				// Each pass takes the next unvisited item child of cE, so items are read in
				// document order until none is left.
				while ((element = findChildElement(ITEM_TAG)) != null) {
					current = element;
					try {

						T res;
						if (constructor.getParameterTypes().length > 0) {
							res = constructor.newInstance(current.getTextContent());
						}
						else {
							res = constructor.newInstance();

							if (res instanceof ConfigurableProduct) {
								if (TextUtil.isEmpty(current.getAttribute(VERSION_ATTR))) {
									version = 0;
								}
								else {
									version = TextUtil.charPosition(current.getAttribute(VERSION_ATTR), 0);
								}
							}
							else {
								version = -1;
							}
							((ConfigResult) res).serialize(this);
						}

						value.add(res);

					} catch (InstantiationException | IllegalAccessException | IllegalArgumentException
							| InvocationTargetException e) {
						LoggerFactory.getLogger(getClass()).debug("Fehler beim Erstellen des Objekts der Klasse \"{0}\"", e);

						throw new ReadException(MessageFormat.format("Fehler beim Erstellen des Objekts der Klasse \"{0}\".", elementType), e);
					}

					// current returns to the list element so the next findChildElement searches
					// its items again.
					current = cE;
				}
			}
			current = old;
			// version is restored only after the last item, since each item overwrites it.
			version = oldVersion;
			return value;
		}

		if (cE == null) {
			cE = createElement(name);
		}

		// Write path: the list element is emptied, then one item per entry is appended in list
		// order; ConfigResult entries serialize into their item, any other entry is stored as its
		// toString text.
		if (value != null) {
			cE.removeAttribute(NULL_ATTR);
			// Alle alten Elemente zurücksetzen
			Node node;
			while ((node = cE.getFirstChild()) != null) {
				cE.removeChild(node);
			}

			Element old = current;
			int oldVersion = version;
			current = cE;

			Object o;
			for (int i = 0; i < value.size(); i++) {
				o = value.get(i);

				createElement(ITEM_TAG);
				// The item just appended is the only unvisited item under cE, because earlier ones
				// were removed or already returned, so this lookup finds it.
				current = findChildElement(ITEM_TAG);

				if (o instanceof ConfigResult) {
					ConfigResult cr = (ConfigResult) o;

					if (cr instanceof ConfigurableProduct) {
						version = ((ConfigurableProduct) cr).getVersion();
						current.setAttribute(VERSION_ATTR, Integer.toString(version));
					}
					else {
						version = -1;
					}

					cr.serialize(this);

				}
				else {
					if (current != null) {
						current.setTextContent(o.toString());
					}
				}
				current = cE;
			}
			current = old;
			version = oldVersion;
		}
		else {
			markNull(cE);
		}

		return value;
	}

	/** {@inheritDoc} */
	@Override
	public <T extends Enum<T>> Set<T> enumSetValue(Set<T> value, String name, Class<T> enumClass) {
		Element cE = findChildElement(name);

		if (reading) {
			if (cE == null) {
				return value;
			}

			if (isNull(cE)) {
				return null;
			}

			String text = getText(cE);
			final EnumSet<T> set = EnumSet.noneOf(enumClass);
			if (!TextUtil.isEmpty(text)) {
				// Constants are stored comma-separated, e.g. {RED, BLUE} as "RED,BLUE"; only the
				// whole text is trimmed, so a space after a comma reaches Enum.valueOf as part of
				// the name.
				String[] elems = TextUtil.split(text.trim(), ',');
				for (String elem : elems) {
					set.add(Enum.valueOf(enumClass, elem));
				}
			}
			return set;
		}
		else {
			if (cE == null) {
				cE = createElement(name);
			}

			if (value != null) {
				String[] elems = new String[value.size()];
				int i = -1;
				Iterator<T> it = value.iterator();
				while (it.hasNext()) {
					Enum<T> e = it.next();
					i++;
					elems[i] = e.name();
				}

				setText(cE, TextUtil.joinArray(elems, ","));
			}
			else {
				markNull(cE);
			}
		}

		return value;
	}

	/**
	 * Liest oder schreibt eine EnumMap.
	 * 
	 * @param value
	 *            der Rückgabewert und die EnumMap, die geschrieben werden soll.
	 * @param name
	 *            der Elementname.
	 * @param keyType
	 *            die Schlüssel-EnumClass.
	 * @param valueType
	 *            die Wert-EnumClass.
	 * @return die EnumMap.
	 */
	@Override
	public <K extends Enum<K>, V extends Enum<V>> Map<K, V> enumMapValue(Map<K, V> value, String name, Class<K> keyType,
			Class<V> valueType) {
		Element cE = findChildElement(name);

		if (reading) {
			if (cE == null) {
				return value;
			}

			if (isNull(cE)) {
				return null;
			}

			// Entries come from entry children with a key and a value element; enumValue gets a
			// null default so keyType and valueType decide the constants.
			if (value == null) {
				value = new EnumMap<>(keyType);
			}

			value.clear();

			Element old = current;

			current = cE;

			Element element;
			while ((element = findChildElement("entry")) != null) {
				current = element;
				// A missing key or value element gives null from enumValue; with an EnumMap target
				// a null key makes put throw NullPointerException.
				value.put(enumValue(null, "key", keyType), enumValue(null, "value", valueType));
				current = cE;
			}

			current = old;
			return value;
		}

		if (cE == null) {
			cE = createElement(name);
		}

		if (value != null) {
			Element old = current;

			if (cE != null) {
				cE.removeAttribute(NULL_ATTR);
				current = cE;
				// clearChildren works on current, which is why current is moved to cE before the
				// old entries are removed.
				clearChildren();

				for (Map.Entry<K, V> e : value.entrySet()) {
					createElement("entry");
					current = findChildElement("entry");

					enumValue(e.getKey(), "key", keyType);
					enumValue(e.getValue(), "value", valueType);

					current = cE;
				}
			}

			current = old;
		}
		else {
			markNull(cE);
		}

		return value;
	}

	/** {@inheritDoc} */
	@Override
	public int[] intArrayValue(int[] value, String name) {
		Element cE = findChildElement(name);
		if (reading) {
			if (cE == null) {
				return value;
			}

			if (isNull(cE)) {
				return null;
			}

			// Writing uses Arrays.toString, e.g. {1, 2} becomes "[1, 2]"; reading hands that text
			// to IntArrays.parse.
			return IntArrays.parse(getText(cE));
		}
		else {
			if (cE == null) {
				cE = createElement(name);
			}

			if (value != null) {
				setText(cE, Arrays.toString(value));
			}
			else {
				markNull(cE);
			}
		}
		return value;
	}

	/** {@inheritDoc} */
	@Override
	public void enterElement(String name) {
		Element element;

		// Moves the cursor into the next unvisited child with this name, creating it when there is
		// none; pair it with exitElement.
		if ((element = findChildElement(name)) == null) {
			createElement(name);
			current = findChildElement(name);
		}
		else {
			current = element;
		}
	}

	/** {@inheritDoc} */
	@Override
	public void exitElement() {
		// Steps back to the parent of current without touching visited, so entering the same name
		// again reaches the next element of that name, not the one just left.
		current = (Element) current.getParentNode();
	}

	/** {@inheritDoc} */
	@Override
	public int getVersion() {
		return version;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isReading() {
		return reading;
	}

	/**
	 * Die Property reading.
	 * 
	 * @param reading
	 *            der neue Wert.
	 */
	void setReading(boolean reading) {
		this.reading = reading;
	}

	/**
	 * Erzeugt ein neues Element mit dem Namen <code>name</code>.
	 * 
	 * @param name
	 *            der Name des Elements.
	 */
	private Element createElement(String name) {
		Element element = document.createElement(name);
		// With a cursor the element is appended under it; without one it becomes the document's
		// child and the cursor moves to it, which happens when the root is created.
		if (current != null) {
			current.appendChild(element);
		}
		else {
			document.appendChild(element);
			current = element;
		}
		return element;
	}

	/**
	 * Findet das Tochterelement des aktuellen Elements, das den Namen <code>name</code> hat.
	 * 
	 * @param name
	 *            the name of the searched element.
	 * @return das Element, wenn es gefunden wurde, andernfalls <code>null</code>.
	 */
	private Element findChildElement(String name) {
		// Linear scan of current's children; a matching element is returned at most once per pass
		// because it is added to visited, until reset clears it. With no cursor the root is
		// returned and not recorded.
		Element find = null;

		NodeList children;
		if (current != null) {
			children = current.getChildNodes();

			for (int i = 0; i < children.getLength(); i++) {
				// Zuerst wird ermittelt, ob ein Kindelement
				// den Namen hat, dann ob dieses Kindelement bereits von
				// der Funktion für ein anderes Kind zurückgegeben wurde.
				Node thisNode = children.item(i);
				if (thisNode instanceof Element && thisNode.getNodeName().equals(name)) {
					// Kind namens <code>name</code> gefunden!
					// Nun ist zu prüfen, ob das Element bereits geliefert wurde.
					// Der Algorithmus verwendet dazu den <code>visited</code>-Cache.
					if (!visited.contains(children.item(i))) {
						// Element wurde noch nicht besucht!
						find = (Element) children.item(i);
						break;
					}
				}
			}

			if (find != null) {
				visited.add(find);
			}
		}
		else {
			find = document.getDocumentElement();
		}
		return find;
	}

	/**
	 * Setzt den Text für das Element.
	 * 
	 * @param e
	 *            das Element.
	 * @param text
	 *            der neue Text.
	 */
	private void setText(Element e, String text) {
		e.removeAttribute(NULL_ATTR);
		e.setTextContent(text);
	}

	/**
	 * Gibt den Text für das Element zurück.
	 * 
	 * @param e
	 *            das Element.
	 * @return der Text.
	 */
	private String getText(Element e) {
		return e.getTextContent();
	}

	/**
	 * Testet, ob das Element den Wert <code>null</code> hat/repräsentiert.
	 * 
	 * @param e
	 *            das Element.
	 * @return wahr, falls das Element <code>null</code> repräsentiert/ist, ansonsten falsch.
	 */
	private boolean isNull(Element e) {
		// DOM getAttribute returns an empty string for a missing attribute, so any non-empty null
		// attribute counts as null.
		return !"".equals(e.getAttribute(NULL_ATTR));
	}

	/**
	 * Markiert das Element als <code>null</code>.
	 * 
	 * @param e
	 *            das Element.
	 */
	private void markNull(Element e) {
		e.setAttribute(NULL_ATTR, "true");
	}

	/** {@inheritDoc} */
	@Override
	public void clearChildren() {
		// Requires a non-null current; text and element children are removed alike.
		while (current.hasChildNodes()) {
			current.removeChild(current.getFirstChild());
		}
	}
}
