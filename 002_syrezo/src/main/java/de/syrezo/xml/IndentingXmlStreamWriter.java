/*
 * Decorates an XMLStreamWriter so that every start tag, empty element and closing tag begins on a
 * new line, indented by the indent string repeated once per nesting level. Two flags record
 * whether the last call opened an element or wrote text. A closing tag right after either stays on
 * the same line, so leaf elements come out as <a>text</a> or <a></a>. The indentation goes
 * straight to the wrapped writer, so it does not change these flags.
 */
package de.syrezo.xml;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import de.syrezo.common.strings.StringUtils;

public class IndentingXmlStreamWriter extends DelegatingXmlStreamWriter {

	private final String indent;
	private boolean indentSuppressed = false;
	private int depth = 0;
	private boolean lastWasStart = false;
	private boolean lastWasText = false;

	/**
	 * Decorates the given XmlStreamWriter so that the generated XML document will contain
	 * indentations defined by depth of elements hierarchy.
	 */
	public IndentingXmlStreamWriter(XMLStreamWriter writer, String indent){
		super(writer);
		this.indent = indent;
	}

	/**
	 * Suppression only stops the newlines and indentation. Depth and the flags keep updating, so
	 * switching it back on resumes at the correct level.
	 */
	public void setIndentSuppressed(boolean suppressed){
		this.indentSuppressed = suppressed;
	}

	public void writeStartElement(String localName) throws XMLStreamException {
		writeIndent();
		lastWasStart = true;
		lastWasText = false;
	    super.writeStartElement(localName);
		depth++;
	}

	public void writeStartElement(String namespaceURI, String localName) throws XMLStreamException {
		writeIndent();
		lastWasStart = true;
		lastWasText = false;
		super.writeStartElement(namespaceURI, localName);
		depth++;
	}

	public void writeStartElement(String prefix, String localName, String namespaceURI) throws XMLStreamException {
		writeIndent();
		lastWasStart = true;
		lastWasText = false;
		super.writeStartElement(prefix, localName, namespaceURI);
		depth++;
	}

	public void writeEmptyElement(String namespaceURI, String localName) throws XMLStreamException {
		writeIndent();
		lastWasStart = false;
		lastWasText = false;
		super.writeEmptyElement(namespaceURI, localName);
	}

	public void writeEmptyElement(String prefix, String localName, String namespaceURI) throws XMLStreamException {
		writeIndent();
		lastWasStart = false;
		lastWasText = false;
		super.writeEmptyElement(prefix, localName, namespaceURI);
	}

	public void writeEmptyElement(String localName) throws XMLStreamException {
		writeIndent();
		lastWasStart = false;
		lastWasText = false;
		super.writeEmptyElement(localName);
	}

	public void writeEndElement() throws XMLStreamException {
		// Depth drops before the indent so that the closing tag lines up with its start tag. For
		// example, closing the root after a child writes a bare newline at depth 0.
		depth--;
		if(!lastWasStart && !lastWasText){
			writeIndent();
		}
		lastWasStart = false;
		lastWasText = false;
		super.writeEndElement();
	}

	public void writeCharacters(String textValue) throws XMLStreamException {
		lastWasStart = false;
		lastWasText = true;
		super.writeCharacters(textValue);
	}
	
	public void writeCharacters(char[] textValue, int start, int len) throws XMLStreamException {
		lastWasStart = false;
		lastWasText = true;
		super.writeCharacters(textValue, start, len);
	}

	public void writeIndent() throws XMLStreamException{
		if(indent == null || indentSuppressed){
			return;
		}
		writer.writeCharacters("\n");
		if(depth > 0){
			writer.writeCharacters(StringUtils.repeat(indent, depth));
		}
	}
	
}
