/*
 * Holds a street address as a JAXB-bound bean. Field access makes marshalling read and write the
 * protected fields directly, and the accessors pass values through unchecked, so any part may stay
 * null. propOrder fixes the order in which the six elements are written.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Street address. The field cc is bound as element CC; its accessors are getCC/setCC.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AddressType", propOrder = { "streetName", "streetNumber", "district", "zip", "cityName", "cc" })
public class AddressType {

    // Each element name is given explicitly because the XML names are capitalised and the fields
    // are not. Changing a name here changes the XML that is produced and accepted.
    @XmlElement(name = "StreetName")
    protected String streetName;
    @XmlElement(name = "StreetNumber")
    protected String streetNumber;
    @XmlElement(name = "District")
    protected String district;
    @XmlElement(name = "Zip")
    protected String zip;
    @XmlElement(name = "CityName")
    protected String cityName;
    // Renaming this field means changing the matching propOrder entry too, since propOrder lists
    // field names, not element names.
    @XmlElement(name = "CC")
    protected String cc;

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String value) {
        this.streetName = value;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String value) {
        this.streetNumber = value;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String value) {
        this.district = value;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String value) {
        this.zip = value;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String value) {
        this.cityName = value;
    }

    public String getCC() {
        return cc;
    }

    public void setCC(String value) {
        this.cc = value;
    }

}
