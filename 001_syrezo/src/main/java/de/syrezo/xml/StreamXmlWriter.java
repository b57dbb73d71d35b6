package de.syrezo.xml;

import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;

import java.io.OutputStream;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import de.syrezo.common.text.Strings;

/**
 * Wraps a {@link XMLStreamWriter} to use element-based generation for JAXB marshalling.
 */
public class StreamXmlWriter implements XmlWriter {

	private final IndentingXmlStreamWriter writer;
	private final String encoding;
	/**
	 * The declaration is written lazily by the first content call.
	 */
	private boolean documentStarted = false;

	/**
	 * Creates a writer that sends UTF-8 encoded strings to the given target. Default indent with two space chars.
	 * 
	 * @param target
	 */
	public StreamXmlWriter(OutputStream target) {
		this(target, "utf-8", "  ");
	}

	/**
	 * Writer with given encoding. Default indent with two space chars.
	 * 
	 * @param target
	 * @param encoding
	 * @see #StreamXmlWriter(OutputStream, String, String)
	 */
	public StreamXmlWriter(OutputStream target, String encoding) {
		this(target, encoding, "  ");
	}
	
	/**
	 * Writer with given encoding and indent spaces.
	 * 
	 * @param target
	 * @param encoding used for the stream and specified in the header, e.g. ISO-8859-15
	 * @param indent
	 */
	public StreamXmlWriter(OutputStream target, String encoding, String indent) {
		if (target == null) {
			throw new IllegalArgumentException("Output stream target for XML data must not be null.");
		}
		// The encoding is required because it selects the byte encoding and is also written into
		// the declaration.
		if (Strings.isEmpty(encoding)) {
			throw new IllegalArgumentException("Encoding for XML data must be specified.");
		}
		this.encoding = encoding;
		
		XMLStreamWriter writerToDecorate;
		try {
			// The same encoding is used for the bytes and for the header, so both agree.
			writerToDecorate = XMLOutputFactory.newInstance().createXMLStreamWriter(target, encoding);
		} catch (XMLStreamException e) {
			throw new XmlBindingException(e);
		}
		writer = new IndentingXmlStreamWriter(writerToDecorate, indent);
	}

	@Override
	public void startElement(String elementName) {
		ensureDocumentStarted();
		try {
			writer.writeStartElement(elementName);
		} catch (XMLStreamException e) {
			throw new XmlBindingException(e);
		}
	}
	
	/**
	 * No declaration check here: attributes are valid only right after startElement, which has
	 * already written it.
	 */
	@Override
	public void writeAttribute(String attributeName, String attributeValue) {
		try {
			writer.writeAttribute(attributeName, attributeValue);
		} catch (XMLStreamException e) {
			throw new XmlBindingException(e);
		}
	}

	/**
	 * Also skips the declaration check; an element must already be open.
	 */
	@Override
	public void endElement() {
		try {
			writer.writeEndElement();
		} catch (XMLStreamException e) {
			throw new XmlBindingException(e);
		}
	}

	@Override
	public void writeTextElement(String elementName, String text) {
		ensureDocumentStarted();

		/*
		 * So much about the sense in utilizing the marshaller ...
		 */
		try {
			writer.writeStartElement(elementName);
			writer.writeCharacters(text);
			writer.writeEndElement();
		} catch (XMLStreamException e) {
			throw new XmlBindingException(e);
		}
	}

	@Override
	public void writeEmptyElement(String elementName) {
		ensureDocumentStarted();
		try {
			writer.writeEmptyElement(elementName);
		} catch (XMLStreamException e) {
			throw new XmlBindingException(e);
		}
	}

	@Override
	public void writeWrappedObject(String anObject, Object object) {
		ensureDocumentStarted();
		try {
			/*
			 * To make indenting keep its value, the outer container tag must be on its own line!
			 */
			writer.writeIndent();
			
			// Fragment mode brackets the JAXB output so the indenting writer treats it as embedded
			// content.
			writer.setIndentSuppressed(true);
			XmlBinder.writeNamedFragment(anObject, object, writer);
			writer.setIndentSuppressed(false);
		} catch (JAXBException | XMLStreamException e) {
			throw new XmlBindingException(e);
		}
	}

	@Override
	public void writeObject(String anObject, Object object) {
		ensureDocumentStarted();
		try {
			// Unlike writeWrappedObject, there is no line break and no fragment mode.
			XmlBinder.writeNamedFragment(anObject, object, writer);
		} catch (JAXBException e) {
			throw new XmlBindingException(e);
		}
	}

	@Override
	public void writeWrappedMarshalled(Marshaller marshaller, String anObject, Object object) {
		ensureDocumentStarted();
		try {
			/*
			 * To make indenting keep its value, the outer container tag must be on its own line!
			 */
			writer.writeIndent();
			
			writer.setIndentSuppressed(true);
			XmlBinder.writeFragmentWith(marshaller, anObject, object, writer);
			writer.setIndentSuppressed(false);
		} catch (JAXBException | XMLStreamException e) {
			throw new XmlBindingException(e);
		}
	}

	@Override
	public void writeMarshalled(Marshaller marshaller, String anObject, Object object) {
		ensureDocumentStarted();
		try {
			// The marshaller keeps JAXB_FRAGMENT on afterwards.
			XmlBinder.writeFragmentWith(marshaller, anObject, object, writer);
		} catch (JAXBException e) {
			throw new XmlBindingException(e);
		}
	}
	
	@Override
	public void writeElement(String elementName, String value) {
		writeTextElement(elementName, value);
	}

	@Override
	public void writeFormattedObjectElement(String elementName, Object jaxbObject) {
		ensureDocumentStarted();
		try {
			writer.writeIndent();
			writer.setIndentSuppressed(true);
			JaxbSupport.marshalNamedToXmlWriter(elementName, jaxbObject, writer);
			writer.setIndentSuppressed(false);
		} catch (javax.xml.bind.JAXBException | XMLStreamException e) {
			throw new XmlBindingException(e);
		}
	}

	@Override
	public void writeMarshalledElementFormatted(javax.xml.bind.Marshaller marshaller, String elementName, Object value) {
		ensureDocumentStarted();
		try {
			writer.writeIndent();
			writer.setIndentSuppressed(true);
			JaxbSupport.writeFragment(marshaller, elementName, value, writer);
			writer.setIndentSuppressed(false);
		} catch (javax.xml.bind.JAXBException | XMLStreamException e) {
			throw new XmlBindingException(e);
		}
	}

	@Override
	public void endDocument() {
		// Even an empty writer gets its declaration before the document is ended.
		ensureDocumentStarted();
		try {
			// This closes any elements that are still open.
			writer.writeEndDocument();
			writer.flush();
			// Closing an XMLStreamWriter does not close the underlying OutputStream; the caller
			// still owns it.
			writer.close();
		} catch (XMLStreamException e) {
			throw new XmlBindingException(e);
		}
	}

	/**
	 * Writes the XML declaration once, before any other content.
	 */
	private void ensureDocumentStarted() {
		if (documentStarted) return;
		
		try {
			// The argument order is encoding first, then version.
			writer.writeStartDocument(encoding, "1.0");
		} catch (XMLStreamException e) {
			throw new XmlBindingException(e);
		}
		// The flag is set only after success, so a failed declaration is retried on the next call.
		documentStarted = true;
	}
}
