package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für OmMessageType complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="OmMessageType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="Content" type="OmMessageContentType"/>
 *         <element name="OrderHeader" type="OrderHeaderResponseSeekOrderMessageType" minOccurs="0"/>
 *         <element name="Parameters" type="ParametersType" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OmMessageType", propOrder = {
    "content",
    "orderHeader",
    "parameters"
})
public class OmMessageType {

    // Content is the only element marked required = true. Nothing in this class rejects a null
    // content, and the setter accepts null.
    @XmlElement(name = "Content", required = true)
    protected OmMessageContentType content;
    // OrderHeader uses the response-side seek type, and Parameters is a ParametersType, not an
    // OmMessageParametersType. Values of the request-side classes cannot be assigned here without
    // conversion.
    @XmlElement(name = "OrderHeader")
    protected OrderHeaderResponseSeekOrderMessageType orderHeader;
    @XmlElement(name = "Parameters")
    protected ParametersType parameters;

    /**
     * Ruft den Wert der content-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link OmMessageContentType }
     *     
     */
    public OmMessageContentType getContent() {
        return content;
    }

    /**
     * Legt den Wert der content-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link OmMessageContentType }
     *     
     */
    public void setContent(OmMessageContentType value) {
        this.content = value;
    }

    /**
     * Ruft den Wert der orderHeader-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link OrderHeaderResponseSeekOrderMessageType }
     *     
     */
    public OrderHeaderResponseSeekOrderMessageType getOrderHeader() {
        return orderHeader;
    }

    /**
     * Legt den Wert der orderHeader-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link OrderHeaderResponseSeekOrderMessageType }
     *     
     */
    public void setOrderHeader(OrderHeaderResponseSeekOrderMessageType value) {
        this.orderHeader = value;
    }

    /**
     * Ruft den Wert der parameters-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ParametersType }
     *     
     */
    public ParametersType getParameters() {
        return parameters;
    }

    /**
     * Legt den Wert der parameters-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ParametersType }
     *     
     */
    public void setParameters(ParametersType value) {
        this.parameters = value;
    }

}
