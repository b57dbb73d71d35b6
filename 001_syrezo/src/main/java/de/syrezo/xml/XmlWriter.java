package de.syrezo.xml;

import jakarta.xml.bind.Marshaller;

/**
 * Element-based printing interface for XML contents.
 * 
 * Makes assumptions regarding the validity of tagging, in particular all tags must be closed and namespaces must be defined properly.
 */
public interface XmlWriter {

	/**
	 * Each start must be closed by endElement, since the writer assumes well-formed nesting.
	 */
	void startElement(String elementName);
	
	void writeAttribute(String attributeName, String attributeValue);

	void endElement();

	void writeTextElement(String elementName, String text);

	void writeEmptyElement(String elementName);
	
	void writeObject(String name, Object object);

	/**
	 * Writes the given object as a fragment that starts on its own line.
	 * @param name
	 * @param object
	 */
	void writeWrappedObject(String name, Object object);

	/**
	 * The caller's marshaller is switched to fragment mode and stays that way.
	 */
	void writeMarshalled(Marshaller marshaller, String tag, Object data);
	
	void writeWrappedMarshalled(Marshaller marshaller, String tag, Object data);

	/**
	 * Same as {@link #writeTextElement(String, String)}.
	 */
	void writeElement(String elementName, String value);

	/**
	 * Writes a JAXB object (javax binding) as a fragment that starts on its own line.
	 */
	void writeFormattedObjectElement(String elementName, Object value);

	/**
	 * Writes the value with the given javax marshaller as a fragment that starts on its own line.
	 */
	void writeMarshalledElementFormatted(javax.xml.bind.Marshaller jaxb, String elementName, Object value);
	
	/**
	 * Closes the writer, so no further calls may follow.
	 */
	void endDocument();
}
