package de.syrezo.rubens.storage.xml;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import de.syrezo.xml.XmlFactory;
import org.w3c.dom.Document;

/**
 * Kopiert Objekte über eine serialisierte Form.
 */
public class ObjectCopier {

	/**
	 * Erzeugt eine Kopie des angegebenen Objekts. Die serialisierte Form wird automatisch erzeugt.
	 * 
	 * @param <T>
	 *            der Typ, der kopiert werden soll.
	 * @param orig
	 *            das Original.
	 * @param copy
	 *            die "Kopie", in die die Daten eingelesen werden.
	 * 
	 * @return die übergebene Kopie.
	 * 
	 * @throws ReadException
	 */
	public <T extends ConfigResult> T copy(T orig, T copy) throws ReadException {
		// Das Original wird in ein temporäres Dokument geschrieben und
		// anschließend in die Kopie zurückgelesen.
		XmlDataAccessor xda;

		try {
			xda = new XmlDataAccessor("temp", newDocument());
			xda.configValue(orig, "temp", (Class<T>) orig.getClass());

			xda.setReading(true);
			xda.reset();

			return xda.configValue(copy, "temp", (Class<T>) orig.getClass());
		} catch (ParserConfigurationException e) {
			throw new ReadException("Fehler beim Kopieren eines Objekts. Es konnte kein Document erzeugt werden.", e);
		}
	}

	private Document newDocument() throws ParserConfigurationException {
		DocumentBuilderFactory docFactory = XmlFactory.documentBuilderFactory();
		DocumentBuilder builder = docFactory.newDocumentBuilder();
		return builder.newDocument();
	}
}
