/*
 * Plain mutable row for the destination-area report: a place and its district, both null until
 * set.
 */
package de.syrezo.rubens.forms.agb2024_2.unadressiert;

public class DestinationArea {
    private String place;
    private String district;

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
