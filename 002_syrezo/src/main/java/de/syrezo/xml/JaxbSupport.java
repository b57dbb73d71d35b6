/*
 * Static helpers around JAXB. They marshal objects to files, streams, strings or a StAX writer,
 * unmarshal them from files, strings, streams or StAX readers, and map XML enum values back to
 * enum constants. Each call builds a new JAXBContext from the class involved. Objects without
 * @XmlRootElement are wrapped in a JAXBElement named after their simple class name, and the named
 * variants use an element name chosen by the caller. Unmarshalling from strings and streams reads
 * through a SAX parser from XmlFactory, with either the default event handler or
 * LenientValidationEventHandler, and optionally a schema.
 */
package de.syrezo.xml;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.EnumSet;
import java.util.Objects;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.namespace.QName;
import javax.xml.parsers.SAXParser;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import de.syrezo.common.logging.Logger2;
import de.syrezo.common.reflect.Reflect;
import de.syrezo.common.reflect.ReflectionException;

public class JaxbSupport {

	private JaxbSupport(){}

	public static <T extends Enum<T>> T enumFromXmlValue(Class<T> enumType, String xmlValue) throws JAXBException {
		Objects.requireNonNull(enumType);
		Objects.requireNonNull(xmlValue);
		if(enumType.getAnnotation(XmlEnum.class) == null){
			throw new JAXBException(MessageFormat.format("Cannot find XML enum value for class [{0}] because it is not annotated with @XmlEnum", enumType));
		}
		try {
			for(T enumConstant : EnumSet.allOf(enumType)){
				XmlEnumValue annotation = Reflect.getEnumConstantAnnotation(enumConstant, XmlEnumValue.class);
				if(annotation != null && xmlValue.equals(annotation.value())){
					return enumConstant;
				}
			}
		} catch (ReflectionException ex){
			throw new JAXBException(ex);
		}
		return null;
	}

	/**
	 * value must not be null, because its runtime class picks the JAXB context and decides whether
	 * it gets wrapped.
	 */
	public static void marshalToFile(Object value, String xmlPath) throws JAXBException {
		Marshaller marshaller = createMarshaller(value.getClass());
		marshaller.marshal(wrapAsRootElement(value), new File(xmlPath));
	}

	/**
	 * Formatted counterpart of marshalToFile. Both run in whole-document mode, so an XML
	 * declaration is written first.
	 */
	public static void marshalToFileFormatted(Object value, String xmlPath) throws JAXBException {
		Marshaller marshaller = createMarshallerWithOptions(value.getClass(), true, true);
		marshaller.marshal(wrapAsRootElement(value), new File(xmlPath));
	}

	public static void marshalToStream(Object value, OutputStream outputStream) throws JAXBException {
		Marshaller marshaller = createMarshaller(value.getClass());
		marshaller.marshal(wrapAsRootElement(value), outputStream);
	}

	public static void marshalToStreamFormatted(Object value, OutputStream outputStream) throws JAXBException {
		Marshaller marshaller = createMarshallerWithOptions(value.getClass(), true, true);
		marshaller.marshal(wrapAsRootElement(value), outputStream);
	}

	/**
	 * Marshals into memory and decodes the bytes as UTF-8, which is the JAXB marshaller's default
	 * encoding. The platform always supports UTF-8, so the catch branch is not expected to run.
	 */
	public static String marshalToString(Object value) throws JAXBException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		marshalToStream(value, bytes);
		try {
			return bytes.toString("utf-8");
		} catch (UnsupportedEncodingException ex) {
			Logger2.getInstance().logException(JaxbSupport.class, ex);
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Formatted counterpart of marshalToString, decoded the same way.
	 */
	public static String marshalToStringFormatted(Object value) throws JAXBException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		marshalToStreamFormatted(value, bytes);
		try {
			return bytes.toString("utf-8");
		} catch (UnsupportedEncodingException ex) {
			Logger2.getInstance().logException(JaxbSupport.class, ex);
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Marshals 'value' to the given OutputStream, enclosing it with the given XML-Element 'elementName'.
	 */
	public static void marshalNamedToStream(String elementName, Object value, OutputStream outputStream) throws JAXBException{
		// Whole-document mode, so the named element becomes the root of a complete document.
		Marshaller marshaller = createMarshaller(value.getClass());
		marshaller.marshal(wrapAsElement(elementName, value), outputStream);
	}

	/**
	 * Marshals 'value' to the given OutputStream, enclosing it with the given XML-Element 'elementName' (formatted).
	 */
	public static void marshalNamedToStreamFormatted(String elementName, Object value, OutputStream outputStream) throws JAXBException{
		Marshaller marshaller =	createMarshallerWithOptions(value.getClass(), true, true);
		marshaller.marshal(wrapAsElement(elementName, value), outputStream);
	}

	/**
	 * Marshals 'value' to the given XmlWriter, enclosing it with the given XML-Element 'elementName'.
	 */
	public static void marshalNamedToXmlWriter(String elementName, Object value, XMLStreamWriter writer) throws JAXBException{
		// Fragment mode without formatting, so no document start is written, and any line breaks
		// come only from the given writer, e.g. an IndentingXmlStreamWriter.
		Marshaller marshaller = createMarshallerWithOptions(value.getClass(), false, false);
		writeFragment(marshaller, elementName, value, writer);
	}

	/**
	 * Writes the given 'value' to the given XMLStreamWriter, enclosing it with the given XML-Element 'elementName'.
	 */
	public static void writeFragment(Marshaller marshaller, String elementName, Object value, XMLStreamWriter writer) throws JAXBException{
		// Switches the caller's marshaller into fragment mode, and the setting stays on that
		// marshaller after the call. The writer should already be positioned where the element
		// belongs, such as inside an open element.
		marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
		marshaller.marshal(wrapAsElement(elementName, value), writer);
	}

	private static Object wrapAsRootElement(Object value) {
		XmlRootElement rootElement = value.getClass().getAnnotation(XmlRootElement.class);
		if(rootElement == null){
			return wrapAsElement(value.getClass().getSimpleName(), value);
		}
		return value;
	}

	/**
	 * The QName has no namespace, and the declared type equals the value's runtime class, so JAXB
	 * needs no xsi:type attribute for it.
	 */
	private static Object wrapAsElement(String elementName, Object value) {
		@SuppressWarnings("unchecked")
		Class<Object> dynType = (Class<Object>) value.getClass();
		return new JAXBElement<Object>(new QName(elementName), dynType, value);
	}

	public static Marshaller createMarshaller(Class<?> jaxbClass) throws JAXBException {
		// Default options: unformatted output in whole-document mode.
		return createMarshallerWithOptions(jaxbClass, false, true);
	}

	private static Marshaller createMarshallerWithOptions(Class<?> jaxbClass, boolean formatted, boolean wholeDocument) throws JAXBException{
		JAXBContext context = JAXBContext.newInstance(jaxbClass);
		Marshaller marshaller = context.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, formatted);
		// wholeDocument is inverted into JAXB_FRAGMENT: true writes the document start and end,
		// false leaves them out.
		marshaller.setProperty(Marshaller.JAXB_FRAGMENT, !wholeDocument);
		return marshaller;
	}

	/**
	 * try-with-resources closes the file after unmarshalling. An IOException from opening or
	 * closing it, including a missing file, becomes an UnmarshalException. Validation events go to
	 * LenientValidationEventHandler.
	 */
	public static <T> T unmarshalFromFile(Class<T> jaxbClass, String xmlFileName) throws JAXBException {
		try(InputStream stream = new BufferedInputStream(new FileInputStream(xmlFileName))){
			return unmarshalFromStream(jaxbClass, stream);
		} catch (IOException ex) {
			throw new UnmarshalException(ex);
		}
	}

	/**
	 * Same as unmarshalFromFile, but uses the unmarshaller's default event handler.
	 */
	public static <T> T unmarshalFromFileStrict(Class<T> jaxbClass, String xmlFileName) throws JAXBException {
		try(InputStream stream = new BufferedInputStream(new FileInputStream(xmlFileName))){
			return unmarshalFromStreamStrict(jaxbClass, stream);
		} catch (IOException ex) {
			throw new UnmarshalException(ex);
		}
	}

	public static <T> T unmarshalFromString(Class<T> jaxbClass, String xml) throws JAXBException {
		return unmarshalString(jaxbClass, xml, false);
	}

	public static <T> T unmarshalFromStringStrict(Class<T> jaxbClass, String xml) throws JAXBException {
		return unmarshalString(jaxbClass, xml, true);
	}

	public static <T> T unmarshalFromStream(Class<T> jaxbClass, InputStream xmlStream) throws JAXBException {
		return unmarshalStream(jaxbClass, xmlStream, null, false);
	}

	/**
	 * The schema is compiled from schemaStream on every call, and validation events go to
	 * LenientValidationEventHandler.
	 */
	public static <T> T unmarshalFromStreamWithSchema(Class<T> jaxbClass, InputStream schemaStream, InputStream xmlStream) throws JAXBException, SAXException {
		return unmarshalStream(jaxbClass, xmlStream, XmlFactory.schemaFactory().newSchema(new StreamSource(schemaStream)), false);
	}

	public static <T> T unmarshalFromStreamStrict(Class<T> jaxbClass, InputStream xmlStream) throws JAXBException {
		return unmarshalStream(jaxbClass, xmlStream, null, true);
	}

	/**
	 * Unlike the stream variants, this reads the StAX reader directly instead of going through the
	 * SAX parser. The reader must be positioned on a start-document or start-element event.
	 */
	public static <T> T unmarshalFromReaderWithSchema(Class<T> jaxbClass, InputStream schemaStream, XMLStreamReader reader) throws JAXBException, SAXException {
		Schema schema = XmlFactory.schemaFactory().newSchema(new StreamSource(schemaStream));
		Unmarshaller unmarshaller = createLenientUnmarshaller(jaxbClass);
		unmarshaller.setSchema(schema);
		// Unmarshalling by declared type accepts any root element name, and getValue unwraps the
		// resulting JAXBElement.
		return unmarshaller.unmarshal(reader, jaxbClass).getValue();
	}

	/**
	 * Invokes the Unmarshaller for the given class on the reader. The event handler
	 * that is used applies its default behaviour.
	 *
	 * @param jaxbClass The class to unmarshal to.
	 * @param reader The reader to pull data from.
	 * @return An object of type jaxbType.
	 * @throws JAXBException
	 */
	public static <T> T unmarshalFromReader(Class<T> jaxbClass, XMLStreamReader reader) throws JAXBException {
		Unmarshaller unmarshaller = createStrictUnmarshaller(jaxbClass);
		return unmarshaller.unmarshal(reader, jaxbClass).getValue();
	}

	/**
	 * LenientValidationEventHandler stops on errors and fatal errors and carries on past warnings.
	 */
	private static Unmarshaller createLenientUnmarshaller(Class<?> jaxbClass) throws JAXBException {
		JAXBContext context = JAXBContext.newInstance(jaxbClass);
		Unmarshaller unmarshaller = context.createUnmarshaller();
		unmarshaller.setEventHandler(new LenientValidationEventHandler());
		return unmarshaller;
	}

	/**
	 * Leaves the unmarshaller's default event handler in place.
	 */
	private static Unmarshaller createStrictUnmarshaller(Class<?> jaxbClass) throws JAXBException {
		JAXBContext context = JAXBContext.newInstance(jaxbClass);
		return context.createUnmarshaller();
	}

	private static <T> T unmarshalString(Class<T> jaxbClass, String xml, boolean strict) throws JAXBException {
		// The InputSource carries characters rather than bytes, so an encoding named in the XML
		// declaration does not affect decoding.
		return unmarshalSource(jaxbClass, new InputSource(new StringReader(xml)), null, strict);
	}

	private static <T> T unmarshalStream(Class<T> jaxbClass, InputStream xmlStream, Schema schema, boolean strict) throws JAXBException {
		return unmarshalSource(jaxbClass, new InputSource(xmlStream), schema, strict);
	}

	/**
	 * Unmarshals the object from a SAX source that reads with the shared SAX parser.
	 */
	private static <T> T unmarshalSource(Class<T> jaxbClass, InputSource source, Schema schema, boolean strict) throws JAXBException {
		// A SAXException raised while obtaining the parser's XMLReader is rethrown unchecked as
		// UnsupportedOperationException. Failures while parsing the input reach the caller as
		// JAXBException from unmarshal instead.
		try {
			SAXParser parser = XmlFactory.saxParser();
			XMLReader xmlReader = parser.getXMLReader();
			SAXSource saxSource = new SAXSource(xmlReader, source);
			Unmarshaller unmarshaller = strict ? createStrictUnmarshaller(jaxbClass) : createLenientUnmarshaller(jaxbClass);
			if(schema != null){
				// Without a schema, no schema validation is done and only the event handler
				// decides how events are treated.
				unmarshaller.setSchema(schema);
			}
			return unmarshaller.unmarshal(saxSource, jaxbClass).getValue();
		} catch(SAXException ex){
			throw new UnsupportedOperationException(ex);
		}
	}

}
