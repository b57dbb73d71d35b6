/*
 * Describes a letterhead read from an XML file whose root element is letterhead. Its nested footer
 * holds four text columns, mapped from the elements column0 to column3.
 */
package de.syrezo.rubens.project.letter;

import de.syrezo.xml.JaxbSupport;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "letterhead")
public class Letterhead {

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Footer {

	@XmlElement(name = "column0")
	private String firstColumn;

	@XmlElement(name = "column1")
	private String secondColumn;

	@XmlElement(name = "column2")
	private String thirdColumn;

	@XmlElement(name = "column3")
	private String fourthColumn;

	public Footer() {
	    super();
	}

	public String getFirstColumn() {
	    return this.firstColumn;
	}

	public String getSecondColumn() {
	    return this.secondColumn;
	}

	public String getThirdColumn() {
	    return this.thirdColumn;
	}

	public String getFourthColumn() {
	    return this.fourthColumn;
	}

    }

    @XmlElement(name = "footer")
    private Footer footer;

    public Letterhead() {
	super();
	// A footer exists from construction on, so getFooter returns a Footer even when the XML has no
	// footer element; its columns are then null.
	this.footer = new Footer();
    }

    /**
     * Errors in reading or mapping the file surface as JAXBException.
     */
    public static Letterhead load(String pathToLetterhead) throws JAXBException {
	return JaxbSupport.unmarshalFromFile(Letterhead.class, pathToLetterhead);
    }

    public Footer getFooter() {
	return this.footer;
    }

}
