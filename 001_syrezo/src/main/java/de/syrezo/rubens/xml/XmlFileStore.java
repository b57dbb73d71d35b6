/*
 * Saves an Adjustable to an XML file and loads one back through an XmlConfigStore over a DOM
 * document. write binds the object into a new empty document in writing mode and serializes it
 * indented as UTF-8. read parses the file, switches the store to reading and resets it before
 * binding the root element into a new object. Parser, transformer and I/O failures are wrapped in
 * an XmlStoreException that names the file.
 */
package de.syrezo.rubens.xml;

import de.syrezo.xml.XmlFactory;

import java.io.File;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Writes an object to an XML file and reads it back, with the same binding that {@link XmlReader}
 * uses to copy objects.
 */
public final class XmlFileStore {

    private XmlFileStore() {
    }

    public static void write(Adjustable object, String root, File file) throws XmlStoreException {
        try {
            Document document = XmlFactory.documentBuilderFactory().newDocumentBuilder().newDocument();
            XmlConfigStore store = new XmlConfigStore(root, document);
            // The object's runtime class is passed rather than a declared type, so the element is
            // bound with the actual class of the object.
            store.bindObject(object, root, adjustableClass(object));
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.transform(new DOMSource(document), new StreamResult(file));
        } catch (ParserConfigurationException | TransformerException e) {
            throw new XmlStoreException("Die Datei \"" + file + "\" konnte nicht geschrieben werden.", e);
        }
    }

    public static <T extends Adjustable> T read(Class<T> clazz, String root, File file) throws XmlStoreException {
        try {
            Document document = XmlFactory.documentBuilderFactory().newDocumentBuilder().parse(file);
            XmlConfigStore store = new XmlConfigStore(root, document);
            // Switching to reading before the bind makes bindObject return the stored object
            // instead of storing the given null; reset follows the switch, in the same order
            // XmlReader uses.
            store.setReading(true);
            store.reset();
            return store.bindObject(null, root, clazz);
        } catch (ParserConfigurationException | org.xml.sax.SAXException | java.io.IOException e) {
            throw new XmlStoreException("Die Datei \"" + file + "\" konnte nicht gelesen werden.", e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Adjustable> Class<T> adjustableClass(T object) {
        return (Class<T>) object.getClass();
    }
}
