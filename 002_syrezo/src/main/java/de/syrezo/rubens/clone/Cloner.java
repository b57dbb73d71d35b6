package de.syrezo.rubens.clone;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Erweitertes Klonen von komplexen Objekten anhand der Annotationen ihrer Felder.
 * 
 * 
 */
public abstract class Cloner {
    /**
     * Klont das gegeben Objekt bei der das Standard Verhalten von Listen, Maps und normaler Objekte definiert wird.
     * 
     * @param object
     *            zu klonendes Objekt
     * @return ein geklontes Objekt
     * @throws CloneException
     */
    public static <T> T deepClone(T object) throws CloneException {
        // Klonen des Objekt
        T clonedObject = cloneObject(object, CloneMode.CLONE);
        // Kennzeichnen des Klons als geklonet
        if (clonedObject instanceof CloneAware) {
            ((CloneAware) clonedObject).setCloned(true);
            ((CloneAware) object).setCloned(false);
        }
        // Zurückgeben
        return clonedObject;
    }

    /**
     * Klont das übergebene Objekt bzw. den Container je nach <code>CloneMode</code>
     * 
     * @param object
     *            Objekt, Container oder Map
     * @param cloneMode
     *            <code>CloneMode</code> des Feldes oder des Parents
     * @return geklontes Objekt
     */
    private static <T> T cloneObject(T object, CloneMode cloneMode) throws CloneException {

        // A null object gives null. Its class needs a no-arg constructor of any visibility. The new
        // instance starts from that constructor's state and is then filled by copyObject.
        // Reflection failures are wrapped in CloneException.
        T clonedObject = null;
        if (object == null) {
            return null;
        }
        try {
            // Instanziiere das Objekt über den Standard Konstruktor
            Class<?> targetClass = object.getClass();
            Constructor<?> constructor = targetClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            clonedObject = (T) constructor.newInstance();

            // Objekt kopieren
            copyObject(object, clonedObject, cloneMode);
            return clonedObject;

        } catch (InstantiationException e) {
            throw new CloneException(MessageFormat.format("Es konnte kein Objekt vom Typ \"{0}\" erstellt werden.",
                    object.getClass().getName()), e);
        } catch (IllegalAccessException e) {
            throw new CloneException(MessageFormat.format("Ungültiger Zugriff beim Klonen von \"{0}\".", object
                    .getClass().getName()), e);
        } catch (SecurityException e) {
            throw new CloneException("Die aktuellen Sicherheitsrichtlinien verbieten den Zugriff.", e);
        } catch (NoSuchMethodException e) {
            throw new CloneException("Es existiert kein Defaultkonstruktor.", e);
        } catch (IllegalArgumentException e) {
            throw new CloneException("Ungültige Argumente beim Erstellen der Kopie.", e);
        } catch (InvocationTargetException e) {
            throw new CloneException(MessageFormat.format("Ungültiger Aufruf.", object.getClass().getName()), e);
        }
    }

    /**
     * Map is tested before Collection, so a class implementing both is handled as a Map. For a
     * plain object cloneMode is not used, and each field's own annotation decides.
     */
    private static <T> void copyObject(T object, T clonedObject, CloneMode cloneMode) throws CloneException {

        // Sicherheitsüberprüfung der zu klonenden Objekte
        if (object == null || clonedObject == null || !object.getClass().equals(clonedObject.getClass())) {
            throw new IllegalArgumentException("cloneObject");
        }

        // Kontrolliere ob das gegebenen Argument eine Map oder eine Collection ist
        boolean isMap = false;
        boolean isCollection = false;
        if (clonedObject instanceof Map) {
            isMap = true;
        }
        if (clonedObject instanceof Collection) {
            isCollection = true;
        }

        // Klonen der Objekte und Collections
        if (isMap) {
            cloneMap((Map) object, (Map) clonedObject, cloneMode);
        } else if (isCollection) {
            cloneCollection((Collection<?>) object, (Collection) clonedObject, cloneMode);
        } else {
            cloneFields(object, clonedObject);
        }
    }

    /**
     * Walks the class and all its superclasses up to Object. Static and final fields are skipped,
     * so final fields keep what the no-arg constructor set.
     */
    private static void cloneFields(Object object, Object clonedObject) throws CloneException {

        // Führe rekursive nach Objekt und Oberklassen suche des gegebenen Objekts mit übergebener
        // Annotation durch.
        Class<?> targetClass = object.getClass();
        while (targetClass != null) {
            for (Field field : targetClass.getDeclaredFields()) {
                // Kommen wir an das Feld heran, da wir es benötigen?
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);

                // Welcher Clone-Modus wurde gesetzt?
                CloneField annotation = field.getAnnotation(CloneField.class);
                // Without @CloneField the clone shares the field value by reference.
                CloneMode modus = annotation != null ? annotation.cloneMode() : CloneMode.COPY;
                switch (modus) {
                case IGNORE:
                    break;
                case COPY:
                    Object fieldObject = readField(object, field, targetClass);
                    writeField(clonedObject, field, targetClass, fieldObject);
                    break;
                default:
                    // Each CLONE mode builds a fresh instance of the field value (null stays
                    // null) and passes the mode on. For a plain object the mode is dropped and
                    // its own field annotations apply.
                    Object oldObject = readField(object, field, targetClass);
                    Object newObject = cloneObject(oldObject, modus);
                    writeField(clonedObject, field, targetClass, newObject);
                    break;
                }
            }
            // Hole dir aktuelle Objektklasse
            targetClass = targetClass.getSuperclass();
        }
    }

    /**
     * Only CLONE and CLONE_VALUES fill the copy. With CLONE_KEYS or CLONE_KEYS_AND_VALUES the new
     * collection stays empty.
     */
    private static <T> void cloneCollection(Collection<T> collection, Collection<T> clonedCollection, CloneMode modus)
            throws CloneException {

        switch (modus) {
        case CLONE:
            for (T entry : collection) {
                clonedCollection.add(entry);
            }
            break;
        case CLONE_VALUES:
            // Each element goes through deepClone, so it needs a no-arg constructor, and
            // CloneAware flags are set on element and copy.
            for (T entry : collection) {
                clonedCollection.add(deepClone(entry));
            }
            break;
        }
    }

    /**
     * Keys come from keySet and values are looked up by the original key, so each value stays
     * paired with its key even when the key is cloned.
     */
    private static <K, V> void cloneMap(Map<K, V> map, Map<K, V> clonedMap, CloneMode modus) throws CloneException {

        switch (modus) {
        case CLONE:
            for (Object key : map.keySet()) {
                clonedMap.put((K) key, map.get(key));
            }
            break;
        case CLONE_VALUES:
            for (Object key : map.keySet()) {
                clonedMap.put((K) key, deepClone(map.get(key)));
            }
            break;
        case CLONE_KEYS:
            for (Object key : map.keySet()) {
                clonedMap.put(deepClone((K) key), map.get(key));
            }
            break;
        case CLONE_KEYS_AND_VALUES:
            for (Object key : map.keySet()) {
                clonedMap.put(deepClone((K) key), deepClone(map.get(key)));
            }
            break;
        }

    }

    /**
     * Aktualisiert den Inhalt des gegebenen Objekts mit Hilfe eines Klons.
     * 
     * @param object
     *            Objekt mit den neuen Daten
     * @param clonedPersistent
     *            Objekt, welches aktualisiert werden soll
     */
    public static void copyProperties(Object object, Object clonedPersistent) throws CloneException {
        // The snapshot of the target is taken before it changes. deepClone also calls
        // setCloned(false) on clonedPersistent if it is CloneAware.
        Object clonedObject = deepClone(clonedPersistent);
        // With top-level COPY, a Map or Collection target that is not Copyable stays unchanged,
        // since updateMap and updateCollection have no COPY case. Plain objects are updated field
        // by field.
        updateObject(object, clonedPersistent, clonedObject, UpdateMode.COPY);
    }

    /**
     * Aktualisiert das zu Beginn erstellte Clone-Objekt mit den neuen daten des persistenten Objekt, welches übergeben
     * wurde
     * 
     * 
     * @param object
     *            Objekt, mit den neuen Daten
     * @param persistent
     *            persistentes Objekt, welches mit den Daten befüllt werden soll
     * @param clone
     *            Klon des persistenten Objekts
     */
    private static <T> void updateObject(T object, T persistent, T clone, UpdateMode mode) throws CloneException {

        // Sicherheitsüberprüfung der zu klonenden Objekte
        if (object == null || persistent == null || !object.getClass().equals(persistent.getClass())) {
            throw new IllegalArgumentException();
        }

        // Soll das persistente Objekt nativ gemerged werden?
        if (persistent instanceof Copyable) {
            ((Copyable) persistent).copyFrom(object);
        }
        // Auführung für Collections und Maps
        else if (persistent instanceof Map) {
            // A Copyable target is merged only through copyFrom, even if it is also a Map or
            // Collection. clone is passed down but never compared.
            updateMap((Map) object, (Map) persistent, (Map) clone, mode);
        } else if (persistent instanceof Collection) {
            updateCollection((Collection<?>) object, (Collection) persistent, (Collection) clone, mode);
        }

        // Ausführen für Felder der Objekte
        else {
            updateFields(object, persistent, clone);
        }
    }

    /**
     * Same walk as cloneFields, with superclasses included, static and final fields skipped, and
     * COPY as the default. Values flow from object into persistent.
     */
    private static void updateFields(Object object, Object persistent, Object clone) throws CloneException {

        // Führe rekursive nach Objekt und Oberklassen suche des gegebenen Objekts mit übergebener
        // Annotation durch.
        Class<?> targetClass = object.getClass();
        while (targetClass != null) {
            for (Field field : targetClass.getDeclaredFields()) {
                // Kommen wir an das Feld heran, da wir es benötigen?
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);

                // Welcher Clone-Modus wurde gesetzt?
                UpdateField annotation = field.getAnnotation(UpdateField.class);
                UpdateMode modus = annotation != null ? annotation.updateMode() : UpdateMode.COPY;
                switch (modus) {
                case IGNORE:
                    break;
                case COPY:
                    Object fieldObject = readField(object, field, targetClass);
                    writeField(persistent, field, targetClass, fieldObject);
                    break;
                default:
                    // UPDATE and UPDATE_VALUES change the existing target value in place and write
                    // the same reference back. Source and target values must be non-null and of
                    // the same class, or updateObject throws IllegalArgumentException.
                    Object fieldPersistent = readField(persistent, field, targetClass);
                    Object fieldOldValue = readField(object, field, targetClass);
                    Object fieldNewValue = readField(clone, field, targetClass);
                    updateObject(fieldOldValue, fieldPersistent, fieldNewValue, modus);
                    writeField(persistent, field, targetClass, fieldPersistent);
                    break;
                }
            }
            // Hole dir aktuelle Objektklasse
            targetClass = targetClass.getSuperclass();
        }
    }

    private static <T> void updateCollection(Collection<T> collection, Collection<T> clonedCollection,
            Collection<T> clone, UpdateMode modus) throws CloneException {

        switch (modus) {
        case UPDATE:
            // UPDATE replaces the whole content of clonedCollection with the source elements,
            // shared by reference.
            if (collection != clonedCollection) {
                clonedCollection.clear();
                for (T entry : collection) {
                    clonedCollection.add(entry);
                }
            }
            break;
        case UPDATE_VALUES:
            // Elements are paired by iteration position, up to the shorter of source and target,
            // and nothing is added or removed. clone advances in step, so it needs at least that
            // many elements. Each pair is merged with COPY.
            Iterator<T> originalIterator = collection.iterator();
            Iterator<T> persistentIterator = clonedCollection.iterator();
            Iterator<T> clonedIterator = clone.iterator();
            while (originalIterator.hasNext() && persistentIterator.hasNext()) {
                updateObject(originalIterator.next(), persistentIterator.next(), clonedIterator.next(), UpdateMode.COPY);
            }
            break;
        }
    }

    private static <K, V> void updateMap(Map<K, V> map, Map<K, V> clonedMap, Map<K, V> clone, UpdateMode modus)
            throws CloneException {

        switch (modus) {
        case UPDATE:
            // UPDATE replaces all entries with those of the source map, sharing keys and values.
            if (map != clonedMap) {
                clonedMap.clear();
                for (Object key : map.keySet()) {
                    clonedMap.put((K) key, map.get(key));
                }
            }
            break;
        case UPDATE_VALUES:
            // Only keys present in both maps with a non-null target value are merged. Target-only
            // keys stay, and source-only keys are not added.
            for (Object key : map.keySet()) {
                Object value = clonedMap.get(key);
                if (value != null) {
                    updateObject(map.get(key), value, clone.get(key), UpdateMode.COPY);
                    clonedMap.put((K) key, (V) value);
                }
            }
            break;
        }
    }

    /**
     * Schreibt den Wert eines Feldes und verpackt Fehler in eine <code>CloneException</code>.
     */

    private static void writeField(Object object, Field field, Class<?> targetClass, Object applianceObject)
            throws CloneException {
        // targetClass serves only the error message. Writing null into a primitive field fails
        // with IllegalArgumentException, which is wrapped here.
        try {
            field.set(object, applianceObject);
        } catch (IllegalArgumentException e) {
            throw new CloneException(MessageFormat.format("{0} beim {1} des Feldes \"{2}\" in der Klasse \"{3}\".",
                    "Ungültiges Argument", "Schreiben", field.getName(), targetClass.getName()), e);
        } catch (IllegalAccessException e) {
            throw new CloneException(MessageFormat.format("{0} beim {1} des Feldes \"{2}\" in der Klasse \"{3}\".",
                    "Ungültiger Zugriff", "Schreiben", field.getName(), targetClass.getName()), e);
        }
    }

    /**
     * Liest den Wert eines Feldes und verpackt Fehler in eine <code>CloneException</code>.
     */

    private static Object readField(Object object, Field field, Class<?> targetClass) throws CloneException {
        // Reading from an object that is not an instance of the field's declaring class throws
        // IllegalArgumentException, which is wrapped here.
        try {
            return field.get(object);
        } catch (IllegalArgumentException e) {
            throw new CloneException(MessageFormat.format("{0} beim {1} des Feldes \"{2}\" in der Klasse \"{3}\".",
                    "Ungültiges Argument", "Lesen", field.getName(), targetClass.getName()), e);
        } catch (IllegalAccessException e) {
            throw new CloneException(MessageFormat.format("{0} beim {1} des Feldes \"{2}\" in der Klasse \"{3}\".",
                    "Ungültiger Zugriff", "Lesen", field.getName(), targetClass.getName()), e);
        }
    }
}
