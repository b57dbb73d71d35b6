package de.syrezo.xml;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.UnmarshalException;
import jakarta.xml.bind.Unmarshaller;
import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlRootElement;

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

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import de.syrezo.common.logging.Logger2;
import de.syrezo.common.reflect.Reflect;
import de.syrezo.common.reflect.ReflectionException;

/**
 * Utility class providing {@link #readFile(Class, String)}, {@link #readString(Class, String)}, and {@link #writeFile(Object, String)} from/into XML
 * with abbreviation to prevent the hassle of creating a JAXBContext and according (Un)Marshaller.
 */
public class XmlBinder {

	/**
	 * Only as class wrapper.
	 */
	private XmlBinder() {}

	/**
	 * Return the enumeration constant of the given class that corresponds to the given XML value specified via
	 * {@link XmlEnumValue}.
	 * 
	 * @param <T> marker for enum type
	 * @param clazz class for accessing constant
	 * @param xmlValue enumeration constant name associated with XML via {@link XmlEnumValue}
	 * @return enumeration constant with @XmlEnumValue.value() equal to the given, or null if none
	 * @throws JAXBException if given enum class is not annotated with {@link XmlEnum}
	 * @throws NullPointerException if the given class or xmlValue is null
	 */
	public static <T extends Enum<T>> T enumForXmlValue(Class<T> clazz, String xmlValue) throws JAXBException {
		Objects.requireNonNull(clazz);
		Objects.requireNonNull(xmlValue);
		
		// Only the presence of @XmlEnum is checked.
		if (clazz.getAnnotation(XmlEnum.class) == null)
			throw new JAXBException(MessageFormat.format("Cannot find XML enum value for class [{0}] because it is not annotated with @XmlEnum", clazz));
		
		try {
			for (T constant : EnumSet.allOf(clazz)) {
				// Constants without @XmlEnumValue are skipped, even if their name equals xmlValue.
				XmlEnumValue enumValue = Reflect.getEnumConstantAnnotation(constant, XmlEnumValue.class);
				if (enumValue == null) continue;
				
				// EnumSet iterates in declaration order, so the first matching constant wins.
				if (xmlValue.equals(enumValue.value()))
					return constant;
			}
		} catch (ReflectionException e) {
			throw new JAXBException(e);
		}
		
		return null;
	}

	/**
	 * Serialize the given instance of a JavaBean into an XML file.
	 * 
	 * @param persistable filled instance of the root tag annotated java bean
	 * @param file target file, that will be overwritten in case it already exists.
	 * @throws JAXBException
	 */
	public static void writeFile(Object persistable, String file) throws JAXBException {
		// Each call builds a new JAXBContext from the runtime class of the object.
		Marshaller marshaller = createMarshaller(persistable.getClass());
		marshaller.marshal(wrapAsRootElement(persistable), new File(file));
	}

	/**
	 * Formatted variant of {@link #writeFile(Object, String)}.
	 * 
	 * @param persistable
	 * @param file
	 * @throws JAXBException
	 */
	public static void writeFormattedFile(Object persistable, String file) throws JAXBException {
		Marshaller marshaller = createConfiguredMarshaller(persistable.getClass(), true, true);
		marshaller.marshal(wrapAsRootElement(persistable), new File(file));
	}

	/**
	 * Serialize the given instance of a JavaBean into an XML stream.
	 * 
	 * @param persistable filled instance of the root tag annotated java bean
	 * @param target to receive a structured representation of the given object
	 * @throws JAXBException
	 */
	public static void writeStream(Object persistable, OutputStream target) throws JAXBException {
		Marshaller marshaller = createMarshaller(persistable.getClass());
		marshaller.marshal(wrapAsRootElement(persistable), target);
	}
	
	public static void writeFormattedStream(Object persistable, OutputStream target) throws JAXBException {
		Marshaller marshaller = createConfiguredMarshaller(persistable.getClass(), Boolean.TRUE, Boolean.TRUE);
		marshaller.marshal(wrapAsRootElement(persistable), target);
	}

	/**
	 * Generates an XML document string from the given object, with the object as root tag produced for the document namespace.
	 * 
	 * @param persistable filled instance of the root tag annotated java bean
	 * @return XML document for the given object
	 * @throws JAXBException
	 */
	public static String toXmlString(Object persistable) throws JAXBException {
		// JAXB writes UTF-8 unless told otherwise, so decoding with "utf-8" matches the bytes.
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		writeStream(persistable, byteArrayOutputStream);
		try {
			// UTF-8 support is required of every Java platform, so this catch is not expected to
			// run.
			return byteArrayOutputStream.toString("utf-8");
		} catch (UnsupportedEncodingException e) {
			Logger2.getInstance().logException(XmlBinder.class, e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Formatted variant of {@link #toXmlString(Object)}.
	 * 
	 * @param persistable
	 * @return
	 * @throws JAXBException
	 */
	public static String toFormattedXmlString(Object persistable) throws JAXBException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		writeFormattedStream(persistable, byteArrayOutputStream);
		try {
			return byteArrayOutputStream.toString("utf-8");
		} catch (UnsupportedEncodingException e) {
			Logger2.getInstance().logException(XmlBinder.class, e);
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Serialize the given instance of a JavaBean into an XML stream.
	 * 
	 * @param tag custom name for the root element
	 * @param object filled instance of the java bean
	 * @param out to receive a structured representation of the given object
	 * @throws JAXBException
	 */
	public static void writeNamedStream(String tag, Object object, OutputStream out) throws JAXBException {
		Marshaller marshaller = createMarshaller(object.getClass());
		// The given tag always becomes the root name, even for classes annotated with
		// @XmlRootElement.
		marshaller.marshal(wrapInElement(tag, object), out);
	}
	
	/**
	 * Formatted variant of {@link #writeNamedStream(String, Object, OutputStream)}. 
	 * 
	 * @param tag
	 * @param object
	 * @param target
	 * @throws JAXBException
	 */
	public static void writeNamedFormattedStream(String tag, Object object, OutputStream target) throws JAXBException {
		Marshaller marshaller = createConfiguredMarshaller(object.getClass(), true, true);
		marshaller.marshal(wrapInElement(tag, object), target);
	}
	
	/**
	 * Add a document part with the given root tag having the given object as content.
	 * Writes no <code>&lt;?xml ...?&gt;</code> declaration. 
	 * 
	 * @param tag custom name used for <code>&lt;root custom-name&gt;...&lt;/root&gt;</code>
	 * @param object a JAXB serializable instance
	 * @param out stream writer to address document for writing of fragment
	 * @throws JAXBException
	 */
	public static void writeNamedFragment(String tag, Object object, XMLStreamWriter out) throws JAXBException {
		// This writes an unformatted fragment without a declaration. Line breaks and indenting are
		// left to the target writer.
		Marshaller marshaller = createConfiguredMarshaller(object.getClass(), false, false);
		writeFragmentWith(marshaller, tag, object, out);
	}
	
	public static void writeFragmentWith(Marshaller marshaller, String tag, Object object, XMLStreamWriter out) throws JAXBException {
		// JAXB_FRAGMENT stays switched on in the caller's marshaller after this call.
		marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
		marshaller.marshal(wrapInElement(tag, object), out);
	}

	/**
	 * Wraps the given object in the first tag for a JAXB document, in case its class is not already annotated with @XmlRootElement.
	 * 
	 * @param object automatically wrapped into a JAXBElement if not already a root element
	 * @return the given instance, wrapped into a JAXBElement if need be, or the given object if already a root element
	 */
	private static Object wrapAsRootElement(Object object) {
		// An unannotated class gets its simple name as root tag without namespace, e.g. class
		// Order gives <Order>.
		if (object.getClass().getAnnotation(XmlRootElement.class) == null)
			return wrapInElement(object.getClass().getSimpleName(), object);
		return object;
	}

	@SuppressWarnings("unchecked")
	private static JAXBElement<Object> wrapInElement(String tag, Object object) {
		Class<Object> class1 = (Class<Object>) object.getClass();
		// QName(tag) puts the element in no namespace.
		return new JAXBElement<Object>(new QName(tag), class1, object);
	}

	/**
	 * Creates a marshaller for unformatted document output.
	 * 
	 * @param clazz
	 * @return
	 * @throws JAXBException
	 */
	public static Marshaller createMarshaller(Class<?> clazz) throws JAXBException {
		// Unformatted output, written as a whole document with declaration.
		return createConfiguredMarshaller(clazz, false, true);
	}
	
	/**
	 * Creates a marshaller with given configuration.
	 * 
	 * @param clazz
	 * @param prettyOutput true for human-readable multi-line output
	 * @param document false to prevent XML header when marshalling an object fragment
	 * @return
	 * @throws JAXBException
	 */
	private static Marshaller createConfiguredMarshaller(Class<?> clazz, boolean prettyOutput, boolean document) throws JAXBException {
		JAXBContext context = JAXBContext.newInstance(clazz);
		Marshaller marshaller = context.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, prettyOutput);
		// The document flag is inverted into JAXB_FRAGMENT: document=false suppresses the XML
		// declaration.
		marshaller.setProperty(Marshaller.JAXB_FRAGMENT, !document);
		return marshaller;
	}

	/**
	 * Fill a datatransfer bean by parsing the file with the given name into the given enclosing class.
	 * 
	 * @param rootTagDtoClass
	 * @return filled instance of the root tag annotated java bean
	 * @param file to find contents within structured representation
	 * @throws JAXBException - which is a suitable signal when encountered invalid syntax or other parsing problems
	 */
	public static <T> T readFile(Class<T> rootTagDtoClass, String file) throws JAXBException {
		// The stream is closed on every path. Any IOException, including a missing file, surfaces
		// as UnmarshalException.
		try (InputStream inputStream = new BufferedInputStream(new FileInputStream(file))) {
			return readStream(rootTagDtoClass, inputStream);
		} catch (IOException e) {
			throw new UnmarshalException(e);
		}
	}
	
	/**
	 * Read content from file with strict binding.
	 * 
	 * @param rootTagDtoClass
	 * @param file
	 * @return
	 * @throws JAXBException
	 * @see #readStreamStrict(Class, InputStream)
	 */
	public static <T> T readFileStrict(Class<T> rootTagDtoClass, String file) throws JAXBException {
		try (InputStream inputStream = new BufferedInputStream(new FileInputStream(file))) {
			return readStreamStrict(rootTagDtoClass, inputStream);
		} catch (IOException e) {
			throw new UnmarshalException(e);
		}
	}
	
	/**
	 * Reads an object from the given string.
	 *  
	 * @param rootTagDtoClass
	 * @param xmlString
	 * @return
	 * @throws JAXBException
	 */
	public static <T> T readString(Class<T> rootTagDtoClass, String xmlString) throws JAXBException {
		return readStringImpl(rootTagDtoClass, xmlString, false);
	}
	
	/**
	 * Read content from string with strict binding.
	 * 
	 * @param rootTagDtoClass
	 * @param xmlString
	 * @return
	 * @throws JAXBException
	 * @see #readStreamStrict(Class, InputStream)
	 */
	public static <T> T readStringStrict(Class<T> rootTagDtoClass, String xmlString) throws JAXBException {
		return readStringImpl(rootTagDtoClass, xmlString, true);
	}

	/**
	 * Reads an object from the given stream.
	 *  
	 * @param rootTagDtoClass
	 * @param stream
	 * @return
	 * @throws JAXBException
	 * @see #readStreamStrict(Class, InputStream)
	 */
	public static <T> T readStream(Class<T> rootTagDtoClass, InputStream stream) throws JAXBException {
		return readStreamImpl(rootTagDtoClass, stream, null, false);
	}
	
	/**
	 * Reads an object from the given stream, performing conformance checks against a defined schema.
	 *  
	 * @param rootTagDtoClass class for instantiating object
	 * @param schema for checking content
	 * @param stream to read object graph from
	 * @return
	 * @throws JAXBException for instantiation or validation problems
	 */
	public static <T> T readStreamWithSchema(Class<T> rootTagDtoClass, InputStream schema, InputStream stream) throws JAXBException, SAXException {
		Schema schemaObj = XmlFactory.schemaFactory().newSchema(new StreamSource(schema));
		// Schema validation is combined with the lenient handler, so warnings pass and errors
		// abort.
		return readStreamImpl(rootTagDtoClass, stream, schemaObj, false);
	}
	
	/**
	 * Variant of {@link #readStream(Class, InputStream)} that unmarshals without the lenient validation event handler.
	 *  
	 * @param rootTagDtoClass
	 * @param stream
	 * @return
	 * @throws JAXBException in case reading fails for any reason
	 */
	public static <T> T readStreamStrict(Class<T> rootTagDtoClass, InputStream stream) throws JAXBException {
		return readStreamImpl(rootTagDtoClass, stream, null, true);
	}
	
	private static <T> T readStreamImpl(Class<T> rootTagDtoClass, InputStream stream, Schema schema, boolean strictBinding) throws JAXBException {
		return readSourceImpl(rootTagDtoClass, new InputSource(stream), schema, strictBinding);
	}
	
	/**
	 * Read from stream reader interface, validating against the given schema.
	 * 
	 * @param rootTagDtoClass
	 * @param xsd
	 * @param streamReader
	 * @return
	 * @throws JAXBException
	 * @throws SAXException
	 */
	public static <T> T readStreamWithReader(Class<T> rootTagDtoClass, InputStream xsd, XMLStreamReader streamReader) throws JAXBException, SAXException {
		Schema schema = XmlFactory.schemaFactory().newSchema(new StreamSource(xsd));
		// Validation uses the lenient handler, while readFromReader uses the plain unmarshaller.
		Unmarshaller unmarshaller = createLenientUnmarshaller(rootTagDtoClass);
		unmarshaller.setSchema(schema);
		// Unmarshalling with a declared type does not require the root tag name to match the
		// class.
		return unmarshaller.unmarshal(streamReader, rootTagDtoClass).getValue();
	}
	
	public static <T> T readFromReader(Class<T> rootTagDtoClass, XMLStreamReader streamReader) throws JAXBException {
		Unmarshaller unmarshaller = createPlainUnmarshaller(rootTagDtoClass);
		return unmarshaller.unmarshal(streamReader, rootTagDtoClass).getValue();
	}
	
	private static Unmarshaller createLenientUnmarshaller(Class<?> classInContext) throws JAXBException {
		JAXBContext context = JAXBContext.newInstance(classInContext);
		Unmarshaller unmarshaller = context.createUnmarshaller();
		// Warnings are passed over; errors and fatal errors abort the unmarshal.
		unmarshaller.setEventHandler(new LenientEventHandler());
		return unmarshaller;
	}
	
	private static Unmarshaller createPlainUnmarshaller(Class<?> classInContext) throws JAXBException {
		JAXBContext context = JAXBContext.newInstance(classInContext);
		return context.createUnmarshaller();
	}

	private static <T> T readStringImpl(Class<T> rootTagDtoClass, String xmlString, boolean strict) throws JAXBException {
		return readSourceImpl(rootTagDtoClass, new InputSource(new StringReader(xmlString)), null, strict);
	}
	
	private static <T> T readSourceImpl(Class<T> rootTagDtoClass, InputSource inputSource, Schema schema, boolean strictBinding) throws JAXBException {
		try {
			// Only the parser setup raises SAXException here. It surfaces as an unchecked
			// UnsupportedOperationException, not as a JAXBException.
			SAXSource source = new SAXSource(XmlFactory.saxParser().getXMLReader(), inputSource);
			
			Unmarshaller unmarshaller = strictBinding ? createPlainUnmarshaller(rootTagDtoClass) : createLenientUnmarshaller(rootTagDtoClass);
			if (schema != null) unmarshaller.setSchema(schema);
			
			// The declared-type unmarshal returns a JAXBElement; only its value is handed back.
			return unmarshaller.unmarshal(source, rootTagDtoClass).getValue();
		} catch (SAXException e) {
			throw new UnsupportedOperationException(e);
		}
	}
}
