/*
 * Writes an XML document to an output stream through a StAX writer wrapped in
 * IndentingXmlStreamWriter, which adds line breaks and the given indent string. The XML
 * declaration is written lazily: most write methods first call ensureDocumentStarted, so the
 * declaration with the chosen encoding and version 1.0 comes before the first element. JAXB
 * objects are marshalled into the same writer, and StAX or JAXB errors are rethrown as
 * XmlBindingException. endDocument ends any open elements, then flushes and closes the writer.
 */
package de.syrezo.xml;

import java.io.OutputStream;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import de.syrezo.common.strings.StringUtils;

/**
 * Implementation of {@link XmlWriter} designed to work with raw output
 * streams as targets.
 * 
 */
public class StreamXmlWriter implements XmlWriter {

    private final IndentingXmlStreamWriter writer;
    private final String encoding;
    /**
     * Set once the declaration has been written, so ensureDocumentStarted writes it only once.
     */
    private boolean documentStarted = false;

    public StreamXmlWriter(OutputStream stream) {
        this(stream, "utf-8", "  ");
    }

    public StreamXmlWriter(OutputStream stream, String encoding) {
        this(stream, encoding, "  ");
    }

    /**
     * The shorter constructors default to utf-8 and two spaces. A null stream or empty encoding
     * fails at once with IllegalArgumentException, and the same encoding string goes to the StAX
     * factory and later into the declaration.
     */
    public StreamXmlWriter(OutputStream stream, String encoding, String lineIndentString) {
        if (stream == null) {
            throw new IllegalArgumentException("Output stream target for XML data must not be null.");
        }

        if (StringUtils.isEmpty(encoding)) {
            throw new IllegalArgumentException("Encoding for XML data must be specified.");
        }

        this.encoding = encoding;

        XMLStreamWriter xmlStreamWriter;
        try {
            xmlStreamWriter = XMLOutputFactory.newInstance().createXMLStreamWriter(stream, encoding);
        } catch (XMLStreamException ex) {
            throw new XmlBindingException(ex);
        }

        writer = new IndentingXmlStreamWriter(xmlStreamWriter, lineIndentString);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void startElement(String elementName) {
        ensureDocumentStarted();
        try {
            writer.writeStartElement(elementName);
        } catch (XMLStreamException ex) {
            throw new XmlBindingException(ex);
        }
    }

    @Override
    public void startElementWithNamespace(String schemaName, String schemaLocation) {
        // Writes an attribute named schemaName with value schemaLocation; StAX accepts attributes
        // only directly after a start element, so this follows startElement, and it does not write
        // the declaration.
        try {
            writer.writeAttribute(schemaName, schemaLocation);
        } catch (XMLStreamException ex) {
            throw new XmlBindingException(ex);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void endElement() {
        try {
            // Closes the innermost open element; it does not write the declaration, so an element
            // must have been started before.
            writer.writeEndElement();
        } catch (XMLStreamException ex) {
            throw new XmlBindingException(ex);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeElement(String elementName, String elementText) {
        ensureDocumentStarted();
        try {
            // Start tag, text and end tag form one element; writeCharacters escapes markup
            // characters in the text.
            writer.writeStartElement(elementName);
            writer.writeCharacters(elementText);
            writer.writeEndElement();
        } catch (XMLStreamException ex) {
            throw new XmlBindingException(ex);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeEmptyElement(String elementName) {
        ensureDocumentStarted();
        try {
            writer.writeEmptyElement(elementName);
        } catch (XMLStreamException ex) {
            throw new XmlBindingException(ex);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeFormattedObjectElement(String elementName, Object jaxbObject) {
        ensureDocumentStarted();
        try {
            // writeIndent puts the fragment on its own indented line, then indenting is switched
            // off so the marshalled content is written without added whitespace, and switched back
            // on afterwards.
            writer.writeIndent();
            writer.setIndentSuppressed(true);
            JaxbSupport.marshalNamedToXmlWriter(elementName, jaxbObject, writer);
            writer.setIndentSuppressed(false);
        } catch (JAXBException | XMLStreamException ex) {
            throw new XmlBindingException(ex);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeObjectElement(String elementName, Object jaxbObject) {
        ensureDocumentStarted();
        try {
            // Unlike the formatted variant, the fragment passes through the indenting writer with
            // indenting left on.
            JaxbSupport.marshalNamedToXmlWriter(elementName, jaxbObject, writer);
        } catch (JAXBException ex) {
            throw new XmlBindingException(ex);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeMarshalledElementFormatted(Marshaller marshaller, String elementName, Object value) {
        ensureDocumentStarted();
        try {
            writer.writeIndent();
            writer.setIndentSuppressed(true);
            // Same indent handling as writeFormattedObjectElement, but with the caller's
            // Marshaller.
            JaxbSupport.writeFragment(marshaller, elementName, value, writer);
            writer.setIndentSuppressed(false);
        } catch (JAXBException | XMLStreamException ex) {
            throw new XmlBindingException(ex);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeMarshalledElement(Marshaller marshaller, String elementName, Object jaxbElementValue) {
        ensureDocumentStarted();
        try {
            JaxbSupport.writeFragment(marshaller, elementName, jaxbElementValue, writer);
        } catch (JAXBException ex) {
            throw new XmlBindingException(ex);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void endDocument() {
        ensureDocumentStarted();
        try {
            // On a writer with nothing written yet this produces only the declaration;
            // writeEndDocument ends any elements still open before the flush and close.
            writer.writeEndDocument();
            writer.flush();
            writer.close();
        } catch (XMLStreamException ex) {
            throw new XmlBindingException(ex);
        }
    }

    private void ensureDocumentStarted() {
        if (documentStarted) {
            return;
        }

        try {
            writer.writeStartDocument(encoding, "1.0");
        } catch (XMLStreamException ex) {
            throw new XmlBindingException(ex);
        }

        documentStarted = true;
    }
}
