/*
 * Describes the kind of goods as five boolean XML attributes: gift, doc, sample, returnedGood and
 * other. Each has a plain getter and setter. The flags are independent, so any combination can be
 * set, including all or none.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NatureOfGoodsType")
public class NatureOfGoodsType {

	/**
	 * Because each flag is primitive, it is false until set and can never be null. JAXB therefore
	 * always writes the attribute when marshalling.
	 */
	@XmlAttribute(name = "gift", required = true)
	protected boolean gift;

	@XmlAttribute(name = "doc", required = true)
	protected boolean doc;

	@XmlAttribute(name = "sample", required = true)
	protected boolean sample;

	@XmlAttribute(name = "returnedGood", required = true)
	protected boolean returnedGood;

	@XmlAttribute(name = "other", required = true)
	protected boolean other;

	public boolean isGift() {
		return gift;
	}

	public void setGift(boolean value) {
		this.gift = value;
	}

	public boolean isDoc() {
		return doc;
	}

	public void setDoc(boolean value) {
		this.doc = value;
	}

	public boolean isSample() {
		return sample;
	}

	public void setSample(boolean value) {
		this.sample = value;
	}

	public boolean isReturnedGood() {
		return returnedGood;
	}

	public void setReturnedGood(boolean value) {
		this.returnedGood = value;
	}

	public boolean isOther() {
		return other;
	}

	public void setOther(boolean value) {
		this.other = value;
	}

}
