/*
 * Static helpers that each create a new JAXP factory or parser and set its entity and
 * external-access options before returning it, so nothing is shared between calls. Configuration
 * failures surface as IllegalStateException, except in saxParser, which reports them as
 * SAXException.
 */
package de.syrezo.xml;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.stream.XMLInputFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

/**
 * Creates the XML factories and parsers of the program. All of them process securely and resolve
 * no external entities, so a read document cannot pull in files or URLs.
 */
public final class XmlFactory {

	/**
	 * Private, so the class is used only through its static methods.
	 */
	private XmlFactory() {
	}

	public static DocumentBuilderFactory documentBuilderFactory() {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		} catch (ParserConfigurationException e) {
			// setFeature throws ParserConfigurationException when the implementation does not
			// support the feature; it is rethrown unchecked so callers need no checked handling.
			throw new IllegalStateException(e);
		}
		// Entity references stay as reference nodes in the built tree instead of being replaced by
		// their text.
		factory.setExpandEntityReferences(false);
		factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
		return factory;
	}

	/**
	 * Same configuration as documentBuilderFactory, with a new factory on each call.
	 */
	public static DocumentBuilderFactory newDocumentBuilderFactory() {
		return documentBuilderFactory();
	}

	/**
	 * Same configuration as documentBuilderFactory, with a new factory on each call.
	 */
	public static DocumentBuilderFactory createFactory() {
		return documentBuilderFactory();
	}

	public static TransformerFactory transformerFactory() {
		TransformerFactory factory = TransformerFactory.newInstance();
		// No try here: TransformerFactory.setAttribute reports an unrecognized attribute with
		// IllegalArgumentException, which propagates to the caller.
		factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
		return factory;
	}

	public static SchemaFactory schemaFactory() {
		SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		try {
			factory.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			factory.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
		} catch (SAXException e) {
			// setProperty reports an unrecognized or unsupported property through SAXException
			// subclasses, which are wrapped unchecked here.
			throw new IllegalStateException(e);
		}
		return factory;
	}

	/**
	 * A new namespace-aware SAX parser.
	 */
	public static SAXParser saxParser() throws SAXException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			// An unsupported feature URI fails either with ParserConfigurationException, wrapped
			// below, or with a SAXException subclass that passes through the method's throws
			// clause.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Inside the try so that a ParserConfigurationException from parser creation is also
			// converted to SAXException.
			return factory.newSAXParser();
		} catch (ParserConfigurationException e) {
			throw new SAXException(e);
		}
	}

	public static XMLInputFactory xmlInputFactory() {
		XMLInputFactory factory = XMLInputFactory.newInstance();
		// StAX readers from this factory do not process DTDs and do not resolve external entities.
		factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		return factory;
	}
}
