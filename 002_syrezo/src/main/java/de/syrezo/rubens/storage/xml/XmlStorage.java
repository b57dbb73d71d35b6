/*
 * Stores data as an XML document and hands out an XmlDataAccessor to read or write it. Reading
 * parses the given Reader without loading external entities or DTDs, optionally runs XSL
 * transforms that the updater picks from the root's version attribute, then wraps the result in a
 * reading accessor and drops its own reference. Writing builds an empty document when none is held
 * and returns a writing accessor over it; finishWrite then serializes that document to the
 * remembered writer. openWriteContext therefore has to come before finishWrite, and the two share
 * the document and writer fields.
 */
package de.syrezo.rubens.storage.xml;

import de.syrezo.rubens.core.TextUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.text.MessageFormat;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import de.syrezo.xml.XmlFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlStorage implements Storage {

	private static final Logger LOG = LoggerFactory.getLogger(XmlStorage.class);

	/** Das eingelesene XML-Dokument. */
	private Document document;

	/** Der Writer, in den die Daten geschrieben werden sollen. */
	private Writer   writer;

	/**
	 * Nothing needs preparing or cleaning up on disk here; prepareFile, finishRead and clearFile
	 * stay empty.
	 */
	@Override
	public void prepareFile(File rootPath) {
	}

	@Override
	public ConfigValueReader openReadContext(String name, Reader r, VersionUpdater updater) throws ReadException {
		parseDocument(r);
		String transforms = null;
		if (updater != null) {
			Element docElem = document.getDocumentElement();
			int ver;
			try {
				// A missing attribute reads as an empty string and, like any non-integer text,
				// counts as version 0; e.g. version="3" asks the updater for the transforms
				// starting at 3.
				ver = Integer.parseInt(docElem.getAttribute("version"));
			} catch (NumberFormatException e) {
				ver = 0;
			}
			transforms = updater.getTransformsFrom(ver);
		}

		// A null transform list leaves the parsed document unchanged.
		applyTransforms(transforms);

		XmlDataAccessor dataAccessor = new XmlDataAccessor(name, document);
		dataAccessor.setReading(true);

		// The accessor keeps the document, so the field is cleared and a later openWriteContext
		// starts with a new document.
		document = null;

		return dataAccessor;
	}

	/**
	 * Wendet XSL-Transformationen auf das aktuelle Dokument an.
	 * 
	 * @param transforms
	 *            <strong>Trennzeichen ; !!</strong>
	 * @throws ReadException
	 */
	private void applyTransforms(String transforms) throws ReadException {
		if (transforms != null) {
			// Each semicolon-separated entry is a resource path resolved against this class, and
			// each stylesheet runs on the previous one's output, e.g. "a.xsl;b.xsl" applies a and
			// then b.
			String[] transformArray = TextUtil.split(transforms, ';');
			for (String transform : transformArray) {
				Transformer transformer;

				try (final InputStream is = getClass().getResourceAsStream(transform)) {

					transformer = XmlFactory.transformerFactory().newTransformer(new StreamSource(is));

					LOG.debug("updateData -> " + transform + " " + getClass().getResource(transform).getPath());

					DOMSource oldDocument = new DOMSource(document);
					DOMResult newDocument = new DOMResult();

					transformer.transform(oldDocument, newDocument);

					document = (Document) newDocument.getNode();
				} catch (TransformerConfigurationException e) {
					System.err.println("--> " + e.getMessageAndLocation());
					if (e.getLocator() != null) {
						System.err.println("--> " + e.getLocator().getLineNumber());
					}
					throw new ReadException("Fehler bei der Erstellung des Transformers: " + transform + "\n", e);
				} catch (TransformerFactoryConfigurationError e) {
					throw new ReadException("Fehler bei der Erstellung der TransformerFactory: " + transform + "\n", e);
				} catch (TransformerException e) {
					throw new ReadException("Fehler bei der Anwendung der Updateregeln: " + transform + "\n", e);
				} catch (IOException e) {
					throw new ReadException("Fehler beim Lesen der Updateregeln: " + transform + "\n", e);
				}
			}
		}
	}

	@Override
	public void finishRead() throws ReadException {
	}

	@Override
	public void clearFile(File rootPath) {
	}

	@Override
	public ConfigValueReader openWriteContext(String name, Writer w) throws ReadException {
		writer = w;
		// A document already held is reused; a ParserConfigurationException is only logged,
		// leaving document null so the XmlDataAccessor constructor rejects it with
		// IllegalArgumentException.
		if (document == null) {
			DocumentBuilderFactory docFactory = XmlFactory.documentBuilderFactory();
			try {
				DocumentBuilder builder = docFactory.newDocumentBuilder();
				document = builder.newDocument();
			}  catch (ParserConfigurationException e) {
				LOG.error(e.getMessage(), e);
			}
		}

		XmlDataAccessor dataAccessor = new XmlDataAccessor(name, document);
		dataAccessor.setReading(false);
		return dataAccessor;
	}

	@Override
	public void finishWrite() throws ReadException {
		try {
			DOMSource domSource = new DOMSource(document);
			Transformer transformer = XmlFactory.transformerFactory().newTransformer();
			// An identity transformer copies the DOM to the writer; the finally block drops the
			// document even on failure, so each write needs a fresh openWriteContext.
			transformer.transform(domSource, new StreamResult(writer));
		} catch (TransformerConfigurationException e) {
			throw new ReadException("Die Daten konnten nicht geschrieben werden.", e);
		} catch (TransformerException e) {
			throw new ReadException("Fehler beim Schreiben der Daten.", e);
		} finally {
			document = null;
		}
	}

	/**
	 * Parst das Dokument aus dem Stream.
	 * 
	 * @param isr
	 *            der Stream.
	 * @throws ReadException
	 */
	private void parseDocument(Reader isr) throws ReadException {
		DocumentBuilderFactory factory = XmlFactory.documentBuilderFactory();
		factory.setValidating(false);
		factory.setNamespaceAware(false);

		try {
			// Keine externen Entitäten oder DTDs nachladen
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			InputSource is = new InputSource(isr);
			is.setSystemId("objectstore");
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.parse(is);
		} catch (SAXException e) {
			throw new ReadException(MessageFormat.format("Fehler beim Parsen der {0}: {1}", "Daten", e.getMessage()), e);
		} catch (IOException e) {
			throw new ReadException(MessageFormat.format("Fehler beim Abrufen der {0}: {1}", "Daten", e.getMessage()), e);
		} catch (ParserConfigurationException e) {
			throw new ReadException(MessageFormat.format("Fehler beim Erzeugen eines Parsers: {0}", e.getMessage()), e);
		} catch (TransformerFactoryConfigurationError e) {
			throw new RuntimeException(e);
		}
	}
}
