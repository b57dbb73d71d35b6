/*
 * Loads a list of named text blocks from an XML file with root element textBlocks. Each entry is
 * one textBlock element with a required name and a required text.
 */
package de.syrezo.rubens.project.letter;

import de.syrezo.xml.JaxbSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "textBlocks")
public class TextBlocks {

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class TextBlock {

	@XmlElement(name = "name", required = true)
	private String name;

	@XmlElement(name = "text", required = true)
	private String text;

	public TextBlock() {
	    super();
	}

	public String getName() {
	    return this.name;
	}

	public String getText() {
	    return this.text;
	}

    }

    @XmlElement(name = "textBlock", required = true)
    private List<TextBlock> textBlocks;

    public TextBlocks() {
	super();
	// Starting with an empty list keeps getTextBlocks from wrapping null when no entry is read.
	this.textBlocks = new ArrayList<>();
    }

    public static TextBlocks load(String filePath) throws JAXBException {
	return JaxbSupport.unmarshalFromFile(TextBlocks.class, filePath);
    }

    public List<TextBlock> getTextBlocks() {
	// Callers get a read-only view, so adding or removing through it throws
	// UnsupportedOperationException.
	return Collections.unmodifiableList(this.textBlocks);
    }

}
