package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper holding a repeated StatisticalOrder element; the class has no other content.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StatisticalOrderListType", propOrder = {
    "statisticalOrder"
})
public class StatisticalOrderListType {

    @XmlElement(name = "StatisticalOrder")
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
     * 
     * 
     * @return
     *     The value of the statisticalOrder property.
     */
    public List<StatisticalOrderType> getStatisticalOrder() {
        // The field stays null when no StatisticalOrder element was read, so this getter never
        // returns null and creates the list on first access.
        if (statisticalOrder == null) {
            statisticalOrder = new ArrayList<StatisticalOrderType>();
        }
        return this.statisticalOrder;
    }

}
