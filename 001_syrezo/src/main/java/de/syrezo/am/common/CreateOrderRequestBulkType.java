/*
 * A JAXB request body for a bulk order creation, written as OrderHeader, Parties, Induction, the
 * ShipmentItem list and Packaging. Three fields are declared as BK subclasses, while their
 * accessors expose the base types. Each such setter casts its argument down, so only BK instances
 * or null can be stored. The shipment item list has no setter and is filled through its lazily
 * created getter.
 */
package de.syrezo.am.common;

import de.syrezo.am.common.bkimpl.BKInductionType;
import de.syrezo.am.common.bkimpl.BKOrderHeaderRequestCreateType;
import de.syrezo.am.common.bkimpl.BKPackagingType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreateOrderRequestBulkType", propOrder = { "orderHeader", "parties", "induction", "shipmentItem",
		"packaging" })
public class CreateOrderRequestBulkType {

	// The type attribute tells JAXB to create a BKOrderHeaderRequestCreateType when unmarshalling,
	// so the field always receives that subclass.
	@XmlElement(name = "OrderHeader", required = true, type = BKOrderHeaderRequestCreateType.class)
	protected BKOrderHeaderRequestCreateType orderHeader;
	@XmlElement(name = "Parties", required = true)
	protected PartiesType parties;
	@XmlElement(name = "Induction", type = BKInductionType.class)
	protected BKInductionType induction;
	// Repeating element; required only affects the generated schema, so an empty list marshals to
	// no ShipmentItem elements at all.
	@XmlElement(name = "ShipmentItem", required = true)
	protected List<ShipmentItemRequestCreateType> shipmentItem;
	@XmlElement(name = "Packaging", type = BKPackagingType.class)
	protected BKPackagingType packaging;
	@XmlAttribute(name = "codeTableVersion")
	protected String codeTableVersion;
	@XmlAttribute(name = "version", required = true)
	protected String version;
	@XmlAttribute(name = "testcase")
	protected Boolean testcase;

	public OrderHeaderRequestCreateType getOrderHeader() {
		return orderHeader;
	}

	public void setOrderHeader(OrderHeaderRequestCreateType value) {
		// The downcast throws ClassCastException for an OrderHeaderRequestCreateType that is not a
		// BKOrderHeaderRequestCreateType; null passes through.
		this.orderHeader = (BKOrderHeaderRequestCreateType) value;
	}

	public PartiesType getParties() {
		return parties;
	}

	public void setParties(PartiesType value) {
		this.parties = value;
	}

	public InductionType getInduction() {
		return induction;
	}

	public void setInduction(InductionType value) {
		// Same rule: only BKInductionType instances or null are accepted here.
		this.induction = (BKInductionType) value;
	}

	// Creates the list on first access and returns the live instance, so callers add items to it
	// directly. Repeated calls return the same list.
	public List<ShipmentItemRequestCreateType> getShipmentItem() {
		if (shipmentItem == null) {
			shipmentItem = new ArrayList<ShipmentItemRequestCreateType>();
		}
		return this.shipmentItem;
	}

	public PackagingType getPackaging() {
		return packaging;
	}

	public void setPackaging(PackagingType value) {
		// Throws ClassCastException unless the value is a BKPackagingType or null.
		this.packaging = (BKPackagingType) value;
	}

	public String getCodeTableVersion() {
		return codeTableVersion;
	}

	public void setCodeTableVersion(String value) {
		this.codeTableVersion = value;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String value) {
		this.version = value;
	}

	public Boolean isTestcase() {
		return testcase;
	}

	public void setTestcase(Boolean value) {
		this.testcase = value;
	}

}
