/*
 * Writes values as XML through an XmlWriter or JAXB, with pretty-printing chosen by the enabled
 * flag of the shared settings. It also copies JAXB objects by marshalling them and unmarshalling
 * the bytes, and leaves out null booleans and enums instead of writing empty elements.
 */
package de.syrezo.gtc;

import de.syrezo.settings.SettingsHolder;
import de.syrezo.xml.JaxbSupport;
import de.syrezo.xml.StreamXmlWriter;
import de.syrezo.xml.XmlWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * Utility methods for writing and converting XML; indentation depends on the settings.
 */
public class XmlUtil
{
    public static XmlWriter createWriter(OutputStream os)
    {
        // Uses two-space indentation when the settings are enabled and null indentation otherwise.
        return new StreamXmlWriter(os, "utf-8", SettingsHolder.getInstance().isEnabled() ? "  " : null);
    }

    public static void marshal(String name, Object obj, OutputStream os) throws JAXBException
    {
        if (SettingsHolder.getInstance().isEnabled())
        {
            JaxbSupport.marshalNamedToStreamFormatted(name, obj, os);
        }
        else
        {
            JaxbSupport.marshalNamedToStream(name, obj, os);
        }
    }

    public static void writeBoolean(XmlWriter w, String name, Boolean b)
    {
        if (b != null)
        {
            w.writeElement(name, b ? "true" : "false");
        }
    }

    public static void writeEnum(XmlWriter w, String name, Enum<?> e)
    {
        if (e != null)
        {
            w.writeFormattedObjectElement(name, e);
        }
    }

    public static <T> void writeList(XmlWriter w, String name, String itemName, Class<T> clazz, List<T> list) throws JAXBException
    {
        w.startElement(name);

        // One marshaller is created for clazz and reused for every item; the list must be
        // non-null, and an empty list still produces the empty wrapper element.
        Marshaller m = JaxbSupport.createMarshaller(clazz);

        for (T item : list)
        {
            w.writeMarshalledElementFormatted(m, itemName, item);
        }

        w.endElement();
    }

    /**
     * Converts an object of type {@code <T>} into an instance of {@code <T>} using marshalling and unmarshalling.
     *
     * @throws GtcException if a marshalling or unmarshalling error occurs.
     */
    public static <T> T convert(T xmlType, Class<T> generatedClass) throws GtcException
    {
        return roundTrip(xmlType, generatedClass);
    }

    public static <T> T roundTrip(Object xmlType, Class<T> clazz) throws GtcException
    {
        try
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            JaxbSupport.marshalToStream(xmlType, baos);
            // The bytes written for xmlType are read back as clazz, giving a new instance built
            // from the XML form rather than the same object.
            return JaxbSupport.unmarshalFromStream(clazz, new ByteArrayInputStream(baos.toByteArray()));
        }
        catch (JAXBException e)
        {
            // Any JAXB failure surfaces as a GtcException whose code is 3, the TYPE_XML value
            // added to origin none (0).
            throw new GtcException(GtcException.TYPE_XML, e);
        }
    }
}
