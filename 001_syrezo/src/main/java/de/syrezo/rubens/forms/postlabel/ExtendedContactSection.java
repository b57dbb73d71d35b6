package de.syrezo.rubens.forms.postlabel;

/**
 * Contains a longer city name field.
 * 
 */
public class ExtendedContactSection extends ContactSection {

    /**
     * Widens the city field from 4 to 7 characters.
     */
    @Override
    protected TextField createCityField() {
        return new TextField(7);
    }
}
