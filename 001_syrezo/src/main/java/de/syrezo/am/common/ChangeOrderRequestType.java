package de.syrezo.am.common;

import de.syrezo.am.common.bkimpl.BKOrderHeaderRequestChangeType;
import de.syrezo.am.common.bkimpl.BKPackagingUpdateMethodChangeType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * ENG: The ChangeOrderRequest is used when modifying an existing order. It is
 * possible to change an OIN and/or PIN.
 * <h1>Table 1a: Valid order combinations Action/Order ID</h1>
 * <table class="table table-striped">
 * <thead>
 * <tr>
 * <th>Actions</th>
 * <th>Delete</th>
 * <th>Insert</th>
 * <th>Update</th>
 * <th>Single value change</th>
 * <th>OrderNumber exist in the DHL system</th>
 * </tr>
 * </thead> <tbody>
 * <tr>
 * <td>OrderID ≠ 0</td>
 * <td>√</td>
 * <td>√<br>
 * </td>
 * <td>√</td>
 * <td>√<br>
 * </td>
 * <td>yes</td>
 * </tr>
 * <tr>
 * <td>OrderID ≠ 0</td>
 * <td>√</td>
 * <td>invalid</td>
 * <td>√</td>
 * <td>√<br>
 * </td>
 * <td>no</td>
 * </tr>
 * <tr>
 * <td>OrderID = 0</td>
 * <td>invalid</td>
 * <td>√</td>
 * <td>invalid</td>
 * <td>invalid</td>
 * <td>no</td>
 * </tr> </tbody>
 * </table>
 * 
 * 
 * <h1>Table 1b: Valid combinations of PieceActions/Piece Nr, depending on
 * action of PieceSet.</h1>
 * <table class="table table-striped">
 * <thead>
 * <tr>
 * <th>Actions</th>
 * <th>Delete</th>
 * <th>Insert</th>
 * <th>Update</th>
 * <th>Single value change</th>
 * <th>Pieces not sent in the message<br>
 * Action ≠ 0</th>
 * <th>Pieces sent in the message</th>
 * </tr>
 * </thead> <tbody>
 * <tr>
 * <td>keine Pos.<br>
 * Action ≠ 0</td>
 * <td>√</td>
 * <td>invalid</td>
 * <td>√</td>
 * <td>√</td>
 * <td>√</td>
 * <td>invalid</td>
 * </tr>
 * <tr>
 * <td>LineItemNr≠0</td>
 * <td>√</td>
 * <td>invalid</td>
 * <td>√</td>
 * <td>√</td>
 * <td>invalid</td>
 * <td>√</td>
 * </tr>
 * <tr>
 * <td>LineItemNr=0</td>
 * <td>invalid</td>
 * <td>√</td>
 * <td>invalid</td>
 * <td>invalid</td>
 * <td>invalid</td>
 * <td>√</td>
 * </tr>
 * <tr>
 * <td>keine Pos.<br>
 * Action = 0</td>
 * <td>invalid</td>
 * <td>invalid</td>
 * <td>invalid</td>
 * <td>invalid</td>
 * <td>invalid</td>
 * <td>invalid</td>
 * </tr> </tbody>
 * </table>
 * 
 * 
 * <p>
 * Java class for ChangeOrderRequestType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>{@code
 * <complexType name="ChangeOrderRequestType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="MsgHeader" type="{http://www.dhl.de/microsite/intraship/common}MsgHeaderRequestType"/>
 *         <element name="OrderHeader" type="{http://www.dhl.de/microsite/intraship/common}OrderHeaderRequestChangeType"/>
 *         <element name="Parties" type="{http://www.dhl.de/microsite/intraship/common}PartiesChangeType" minOccurs="0"/>
 *         <element name="Induction" type="{http://www.dhl.de/microsite/intraship/common}InductionChangeType" minOccurs="0"/>
 *         <element name="ShipmentItem" type="{http://www.dhl.de/microsite/intraship/common}ShipmentItemRequestChangeType" maxOccurs="unbounded" minOccurs="0"/>
 *         <element name="Packaging" type="{http://www.dhl.de/microsite/intraship/common}PackagingUpdateMethodChangeType" minOccurs="0"/>
 *       </sequence>
 *       <attribute name="codeTableVersion" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="version" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="testcase" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChangeOrderRequestType", propOrder = { "msgHeader", "orderHeader", "parties", "induction",
		"shipmentItem", "packaging" })
public class ChangeOrderRequestType {

	// MsgHeader is written first, before OrderHeader, as fixed by propOrder. Field names must
	// match the propOrder entries, or creating the JAXBContext fails.
	@XmlElement(name = "MsgHeader", required = true)
	protected MsgHeaderRequestType msgHeader;
	// The type attribute forces the unmarshaller to build BKOrderHeaderRequestChangeType, which
	// the setter's cast relies on. Required only marks the schema, so a null header is accepted
	// here. Per Table 1a an OrderID of 0 is valid only for insert, and this class does not check
	// it.
	@XmlElement(name = "OrderHeader", required = true, type = BKOrderHeaderRequestChangeType.class)
	protected BKOrderHeaderRequestChangeType orderHeader;
	@XmlElement(name = "Parties")
	protected PartiesChangeType parties;
	@XmlElement(name = "Induction")
	protected InductionChangeType induction;
	// An unbounded list, created lazily by getShipmentItem(). List order is the order of
	// ShipmentItem elements in the XML.
	@XmlElement(name = "ShipmentItem")
	protected List<ShipmentItemRequestChangeType> shipmentItem;
	// The type attribute makes unmarshalling produce BKPackagingUpdateMethodChangeType, matching
	// the cast in setPackaging.
	@XmlElement(name = "Packaging", type = BKPackagingUpdateMethodChangeType.class)
	protected BKPackagingUpdateMethodChangeType packaging;
	// Optional. A null value leaves the attribute out.
	@XmlAttribute(name = "codeTableVersion")
	protected String codeTableVersion;
	// Required by the schema only. A null version is not rejected in this class.
	@XmlAttribute(name = "version", required = true)
	protected String version;
	// Boxed, so an absent attribute reads as null rather than false. Unboxing isTestcase() without
	// a check throws NullPointerException.
	@XmlAttribute(name = "testcase")
	protected Boolean testcase;

	/**
	 * Gets the value of the msgHeader property.
	 * 
	 * @return possible object is {@link MsgHeaderRequestType }
	 * 
	 */
	public MsgHeaderRequestType getMsgHeader() {
		return msgHeader;
	}

	/**
	 * Sets the value of the msgHeader property.
	 * 
	 * @param value allowed object is {@link MsgHeaderRequestType }
	 * 
	 */
	public void setMsgHeader(MsgHeaderRequestType value) {
		// The header is stored by reference, so later changes to the passed object show up in this
		// request.
		this.msgHeader = value;
	}

	/**
	 * Gets the value of the orderHeader property.
	 * 
	 * @return possible object is {@link OrderHeaderRequestChangeType }
	 * 
	 */
	public OrderHeaderRequestChangeType getOrderHeader() {
		return orderHeader;
	}

	/**
	 * Sets the value of the orderHeader property.
	 * 
	 * @param value allowed object is {@link OrderHeaderRequestChangeType }
	 * 
	 */
	public void setOrderHeader(OrderHeaderRequestChangeType value) {
		// A header that is not a BKOrderHeaderRequestChangeType throws ClassCastException here.
		// Null passes the cast and clears the header.
		this.orderHeader = (BKOrderHeaderRequestChangeType) value;
	}

	/**
	 * Gets the value of the parties property.
	 * 
	 * @return possible object is {@link PartiesChangeType }
	 * 
	 */
	public PartiesChangeType getParties() {
		return parties;
	}

	/**
	 * Sets the value of the parties property.
	 * 
	 * @param value allowed object is {@link PartiesChangeType }
	 * 
	 */
	public void setParties(PartiesChangeType value) {
		this.parties = value;
	}

	/**
	 * Gets the value of the induction property.
	 * 
	 * @return possible object is {@link InductionChangeType }
	 * 
	 */
	public InductionChangeType getInduction() {
		return induction;
	}

	/**
	 * Sets the value of the induction property.
	 * 
	 * @param value allowed object is {@link InductionChangeType }
	 * 
	 */
	public void setInduction(InductionChangeType value) {
		this.induction = value;
	}

	/**
	 * Gets the value of the shipmentItem property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the shipmentItem property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getShipmentItem().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ShipmentItemRequestChangeType }
	 * 
	 * 
	 */
	public List<ShipmentItemRequestChangeType> getShipmentItem() {
		// Never returns null. There is no setter, so items are added, removed or cleared through
		// the returned live list.
		if (shipmentItem == null) {
			shipmentItem = new ArrayList<ShipmentItemRequestChangeType>();
		}
		return this.shipmentItem;
	}

	/**
	 * Gets the value of the packaging property.
	 * 
	 * @return possible object is {@link PackagingUpdateMethodChangeType }
	 * 
	 */
	public PackagingUpdateMethodChangeType getPackaging() {
		return packaging;
	}

	/**
	 * Sets the value of the packaging property.
	 * 
	 * @param value allowed object is {@link PackagingUpdateMethodChangeType }
	 * 
	 */
	public void setPackaging(PackagingUpdateMethodChangeType value) {
		// Any PackagingUpdateMethodChangeType that is not a BKPackagingUpdateMethodChangeType
		// throws ClassCastException. Null clears the packaging.
		this.packaging = (BKPackagingUpdateMethodChangeType) value;
	}

	/**
	 * Gets the value of the codeTableVersion property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCodeTableVersion() {
		return codeTableVersion;
	}

	/**
	 * Sets the value of the codeTableVersion property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setCodeTableVersion(String value) {
		this.codeTableVersion = value;
	}

	/**
	 * Gets the value of the version property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Sets the value of the version property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setVersion(String value) {
		this.version = value;
	}

	/**
	 * Gets the value of the testcase property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isTestcase() {
		return testcase;
	}

	/**
	 * Sets the value of the testcase property.
	 * 
	 * @param value allowed object is {@link Boolean }
	 * 
	 */
	public void setTestcase(Boolean value) {
		this.testcase = value;
	}

}
