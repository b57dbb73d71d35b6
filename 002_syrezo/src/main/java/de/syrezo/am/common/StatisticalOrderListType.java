package de.syrezo.am.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds by field, so JAXB reads and writes the list field directly and does not go through the
 * getter.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StatisticalOrderListType", propOrder= {"statisticalOrder"})
public class StatisticalOrderListType {
	
	@XmlElement(name="StatisticalOrder")
	protected List<StatisticalOrderType> statisticalOrder;

	/**
	 * Gets the value of the statisticalOrder property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the statisticalOrder property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getStatisticalOrder().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link StatisticalOrderType }
	 */
	public List<StatisticalOrderType> getStatisticalOrder() {
		// Created on first access so callers never get null; the returned list is the live field,
		// not a copy.
		if (statisticalOrder == null) {
			statisticalOrder = new ArrayList<StatisticalOrderType>();
		}
		return this.statisticalOrder;
	}
}
