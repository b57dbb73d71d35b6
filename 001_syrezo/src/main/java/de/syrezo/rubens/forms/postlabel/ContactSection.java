package de.syrezo.rubens.forms.postlabel;

import de.syrezo.common.text.Strings;
import java.util.List;

/**
 * Group of form components.
 * 
 * <p>
 * Section of sender, receiver or other contact information.
 * </p>
 * 
 */
public class ContactSection {

    /**
     * Header and city come from overridable factories called during field initialization.
     * Overrides run before subclass fields are set, so they must not rely on subclass state.
     */
    private final TextPart header = createHeader();

    private final TextField areaCode = new TextField(35);

    private final TextField extension = new TextField(27);

    private final TextField street = new TextField(30);

    private final TextField city = createCityField();

    private final TextField postCode = new TextField(10);

    private final TextField country = new TextField(35);

    private final CheckMark flag = new CheckMark();

    protected ContactSection() {
    }

    protected TextPart createHeader() {
        return new NumericField(17);
    }

    protected TextField createCityField() {
        return new TextField(4);
    }

    /**
     * Sets the header of the contact section.
     * 
     * @param header
     *            Header of the section.
     */

    public void setHeader(String header) {
        this.header.setText(header);
    }

    /**
     * Sets the phone number.
     * 
     * @param number
     *            The phone number.
     */

    public void setPhoneNumber(String number) {
        // The first 35 characters go to areaCode and the rest to extension. A 40-character number
        // gives 35 plus 5. On output extension is cut to 27 characters, so only the first 62
        // characters are kept. An empty string changes neither field, and null throws
        // NullPointerException.
        if (number.length() > 0) {
            areaCode.setText(Strings.left(number, areaCode.maxLength));
        }
        if (number.length() > areaCode.maxLength) {
            extension.setText(number.substring(areaCode.maxLength));
        }
    }

    /**
     * Sets the street and house number.
     * 
     * @param street
     *            Street and house number.
     */

    public void setStreet(String street) {
        this.street.setText(street);
    }

    /**
     * Sets the name of the city.
     * 
     * @param city
     *            Name of the city.
     */
    public void setCity(String city) {
        this.city.setText(city);
    }

    /**
     * Sets the post code.
     * 
     * @param postCode
     *            Post code.
     */
    public void setPostCode(String postCode) {
        this.postCode.setText(postCode);
    }

    /**
     * Sets the name of the country.
     * 
     * @param country
     *            Name of the country.
     */
    public void setCountry(String country) {
        this.country.setText(country);
    }

    /**
     * Sets the state of the checkmark.
     * 
     * @param flag
     *            True to set the checkmark.
     */
    public void setFlag(boolean flag) {
        this.flag.setChecked(flag);
    }

    /**
     * Always eight entries in this order, with the flag last.
     */
    void addComponents(List<Part> components) {
        components.add(header);
        components.add(areaCode);
        components.add(extension);
        components.add(street);
        components.add(city);
        components.add(postCode);
        components.add(country);
        components.add(flag);
    }

}
