/*
 * Maps an XML file with a textBlocks root and repeated textBlock elements, each with a name and a
 * text, to named insertable texts. fromXml reads the file through XmlBinder, and getTextBlocks
 * exposes the result read-only.
 */
package de.syrezo.rubens.project.pricing;

import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collection of text blocks that a user can insert into a text area.
 */
@XmlRootElement(name = "textBlocks")
public class TextBlocks {

    /**
     * The list starts empty, so a file without textBlock elements yields an empty list.
     */
    @XmlElement(name = "textBlock", required = true)
    private List<TextBlock> textBlocks = new ArrayList<>();

    public static TextBlocks fromXml(String fileName) throws JAXBException {
        return de.syrezo.xml.XmlBinder.readFile(TextBlocks.class, fileName);
    }

    public List<TextBlock> getTextBlocks() {
        // Callers cannot add or remove entries, but the view reflects the underlying list.
        return Collections.unmodifiableList(textBlocks);
    }

    /**
     * A text block as it appears in the collection.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class TextBlock {

        /**
         * JAXB uses required only when generating a schema; unmarshalling without a schema leaves
         * a missing name or text as null.
         */
        @XmlElement(name = "name", required = true)
        private String name;
        @XmlElement(name = "text", required = true)
        private String text;

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }
    }
}
