package de.syrezo.rubens.project.pricing;

import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

/**
 * Container for letterhead elements.
 */
@XmlRootElement(name = "letterhead")
public class Letterhead {

    /**
     * The field initializer means a letterhead without a footer element still returns a Footer,
     * never null, from getFooter.
     */
    @XmlElement(name = "footer")
    private Footer footer = new Footer();

    /**
     * Factory method for creating a new letterhead from an XML file.
     */
    public static Letterhead fromXml(String fileName) throws JAXBException {
        // Reads the file through XmlBinder. Read or parse failures surface as JAXBException.
        return de.syrezo.xml.XmlBinder.readFile(Letterhead.class, fileName);
    }

    public Footer getFooter() {
        return footer;
    }

    /**
     * Footer at the bottom of each page.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Footer {

        /**
         * Leftmost column in the footer.
         */
        @XmlElement(name = "column0")
        private String firstColumn;
        /**
         * Second column in the footer.
         */
        @XmlElement(name = "column1")
        private String secondColumn;
        /**
         * Third column in the footer.
         */
        @XmlElement(name = "column2")
        private String thirdColumn;
        /**
         * Fourth column in the footer.
         */
        @XmlElement(name = "column3")
        private String fourthColumn;

        public String getFirstColumn() {
            return firstColumn;
        }

        public String getSecondColumn() {
            return secondColumn;
        }

        public String getThirdColumn() {
            return thirdColumn;
        }

        public String getFourthColumn() {
            return fourthColumn;
        }
    }
}
