/*
 * Describes a writer that builds XML element by element and can embed objects marshalled by JAXB,
 * either by itself or with a supplied Marshaller, in plain or formatted form. None of its methods
 * declare checked exceptions.
 */
package de.syrezo.xml;

import javax.xml.bind.Marshaller;

public interface XmlWriter {

	public void startElement(String elementName);

	public void startElementWithNamespace(String prefix, String elementName);

	public void endElement();

	public void writeElement(String elementName, String value);

	public void writeEmptyElement(String elementName);

	public void writeObjectElement(String elementName, Object value);

	public void writeFormattedObjectElement(String elementName, Object value);

	public void writeMarshalledElement(Marshaller jaxb, String elementName, Object value);

	public void writeMarshalledElementFormatted(Marshaller jaxb, String elementName, Object value);

	public void endDocument();

}
