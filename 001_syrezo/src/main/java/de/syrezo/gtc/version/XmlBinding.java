/*
 * Helpers for writing and copying JAXB objects through XML. The Config flag switches both writers
 * and marshalling between formatted and unformatted output.
 */
package de.syrezo.gtc.version;

import de.syrezo.config.Config;
import de.syrezo.gtc.GtcException;
import de.syrezo.xml.StreamXmlWriter;
import de.syrezo.xml.XmlBinder;
import de.syrezo.xml.XmlWriter;

import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.List;

public class XmlBinding {

	public static XmlWriter createWriter(OutputStream os) {
		// The indent is two spaces when the flag is on and null otherwise.
		return new StreamXmlWriter(os, "utf-8", Config.getInstance().getEnabled() ? "  " : null);
	}
	
	public static void marshal(String packagePrefix, Object object, OutputStream os) throws JAXBException {
		if (Config.getInstance().getEnabled()) {
			XmlBinder.writeNamedFormattedStream(packagePrefix, object, os);
		} else {
			XmlBinder.writeNamedStream(packagePrefix, object, os);			
		}
	}
	
	public static void writeBoolean(XmlWriter xw, String name, Boolean value) {
		// A null value writes no element at all.
		if (value == null) return;
		xw.writeTextElement(name, value ? "true" : "false");
	}
	
	public static void writeEnum(XmlWriter xw, String name, Enum<?> value) {
		if (value == null) return;
		xw.writeWrappedObject(name, value);
	}

	public static <T> void writeList(XmlWriter xw, String fToken, String rToken, Class<T> clazz, List<T> list) throws JAXBException {
		xw.startElement(fToken);
		// One marshaller is built for the class and reused for every item, and an empty list still
		// writes the empty outer element.
		Marshaller marshaller = XmlBinder.createMarshaller(clazz);
		for (T t : list) {
			xw.writeWrappedMarshalled(marshaller, rToken, t);
		}
		xw.endElement();
	}

	public static <T> T cloneViaXml(T obj, Class<T> clazz) throws GtcException {
		// This copies by marshalling to bytes and unmarshalling into a new object of the same
		// class.
		return roundTrip(obj, clazz);
	}

	public static <T> T roundTrip(Object obj, Class<T> clazz) throws GtcException {
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			XmlBinder.writeStream(obj, os);
			// The whole document is buffered in memory, and the target class may differ from the
			// class of the source object.
			return XmlBinder.readStream(clazz, new ByteArrayInputStream(os.toByteArray()));
		} catch (JAXBException e) {
			throw new GtcException(3, e);
		}
	}

}
