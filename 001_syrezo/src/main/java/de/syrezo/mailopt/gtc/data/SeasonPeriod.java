package de.syrezo.mailopt.gtc.data;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

/**
 * A season surcharge period that differs from the standard one, as given in the terms data: start
 * and end day as ISO dates (yyyy-MM-dd), both present or both absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SeasonPeriod {

	@XmlElement(name = "startDate")
	private String startDate;

	@XmlElement(name = "endDate")
	private String endDate;

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}
}
