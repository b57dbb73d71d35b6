/*
 * Implements XMLStreamWriter by forwarding every call unchanged to a wrapped writer, so a subclass
 * only overrides the calls it wants to intercept. The constructor is protected, so instances come
 * from subclasses or same-package code.
 */
package de.syrezo.xml;

import java.util.Objects;

import javax.xml.namespace.NamespaceContext;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class DelegatingXmlStreamWriter implements XMLStreamWriter {

	/**
	 * Protected so that subclasses can write to the underlying writer directly, bypassing their
	 * own overrides. IndentingXmlStreamWriter does this for newline and indent text so that
	 * writing it leaves its element-tracking state unchanged.
	 */
	protected final XMLStreamWriter writer;

	protected DelegatingXmlStreamWriter(XMLStreamWriter writer){
		// Rejects a null writer here with NullPointerException, rather than at the first write.
		this.writer = Objects.requireNonNull(writer);
	}

	/**
	 * Each overload forwards on its own and none routes through another. A subclass must therefore
	 * override every variant it wants to intercept, as the indenting subclass does for all three
	 * start and all three empty element forms.
	 */
	public void writeStartElement(String localName) throws XMLStreamException {
		writer.writeStartElement(localName);
	}

	public void writeStartElement(String namespaceURI, String localName) throws XMLStreamException {
		writer.writeStartElement(namespaceURI, localName);
	}

	public void writeStartElement(String prefix, String localName, String namespaceURI) throws XMLStreamException {
		writer.writeStartElement(prefix, localName, namespaceURI);
	}

	public void writeEmptyElement(String namespaceURI, String localName) throws XMLStreamException {
		writer.writeEmptyElement(namespaceURI, localName);
	}

	public void writeEmptyElement(String prefix, String localName, String namespaceURI) throws XMLStreamException {
		writer.writeEmptyElement(prefix, localName, namespaceURI);
	}

	public void writeEmptyElement(String localName) throws XMLStreamException {
		writer.writeEmptyElement(localName);
	}

	public void writeEndElement() throws XMLStreamException {
		writer.writeEndElement();
	}

	public void writeEndDocument() throws XMLStreamException {
		writer.writeEndDocument();
	}

	/**
	 * Closes the wrapped writer too. By the XMLStreamWriter contract this frees the writer's
	 * resources but does not close the underlying output stream.
	 */
	public void close() throws XMLStreamException {
		writer.close();
	}

	public void flush() throws XMLStreamException {
		writer.flush();
	}

	public void writeAttribute(String localName, String value) throws XMLStreamException {
		writer.writeAttribute(localName, value);
	}

	public void writeAttribute(String namespaceURI, String localName, String prefix, String value) throws XMLStreamException {
		writer.writeAttribute(namespaceURI, localName, prefix, value);
	}

	public void writeAttribute(String namespaceURI, String localName, String value) throws XMLStreamException {
		writer.writeAttribute(namespaceURI, localName, value);
	}

	public void writeNamespace(String prefix, String namespaceURI) throws XMLStreamException {
		writer.writeNamespace(prefix, namespaceURI);
	}

	public void writeDefaultNamespace(String namespaceURI) throws XMLStreamException {
		writer.writeDefaultNamespace(namespaceURI);
	}

	public void writeComment(String data) throws XMLStreamException {
		writer.writeComment(data);
	}

	public void writeProcessingInstruction(String target) throws XMLStreamException {
		writer.writeProcessingInstruction(target);
	}

	public void writeProcessingInstruction(String target, String data) throws XMLStreamException {
		writer.writeProcessingInstruction(target, data);
	}

	public void writeCData(String data) throws XMLStreamException {
		writer.writeCData(data);
	}

	public void writeDTD(String dtd) throws XMLStreamException {
		writer.writeDTD(dtd);
	}

	public void writeEntityRef(String name) throws XMLStreamException {
		writer.writeEntityRef(name);
	}

	public void writeStartDocument() throws XMLStreamException {
		writer.writeStartDocument();
	}

	public void writeStartDocument(String version) throws XMLStreamException {
		writer.writeStartDocument(version);
	}

	public void writeStartDocument(String encoding, String version) throws XMLStreamException {
		writer.writeStartDocument(encoding, version);
	}

	public void writeCharacters(String text) throws XMLStreamException {
		writer.writeCharacters(text);
	}

	/**
	 * The array range is passed through untouched, so checking start and len is left to the
	 * wrapped writer.
	 */
	public void writeCharacters(char[] text, int start, int len) throws XMLStreamException {
		writer.writeCharacters(text, start, len);
	}

	/**
	 * Prefix lookups and bindings all go to the wrapped writer, so bindings made through this
	 * decorator and through the wrapped writer share one namespace context.
	 */
	public String getPrefix(String uri) throws XMLStreamException {
		return writer.getPrefix(uri);
	}

	public void setPrefix(String prefix, String uri) throws XMLStreamException {
		writer.setPrefix(prefix, uri);
	}

	public void setDefaultNamespace(String uri) throws XMLStreamException {
		writer.setDefaultNamespace(uri);
	}

	public void setNamespaceContext(NamespaceContext context) throws XMLStreamException {
		writer.setNamespaceContext(context);
	}

	public NamespaceContext getNamespaceContext() {
		return writer.getNamespaceContext();
	}

	/**
	 * A property name the wrapped writer does not support results in IllegalArgumentException from
	 * that writer.
	 */
	public Object getProperty(String name) throws IllegalArgumentException {
		return writer.getProperty(name);
	}

}
