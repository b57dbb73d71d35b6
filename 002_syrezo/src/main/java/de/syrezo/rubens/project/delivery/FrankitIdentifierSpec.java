/*
 * Describes the FRANKIT identifier list for the shared identifier dialog. Input is capped at 10
 * characters, checked with IdValidator.isValidHexId, and stored in CustomerSettings under
 * LicenseType.FRANKIT_KENNUNG. On rejection an error message naming the value is shown before
 * false is returned.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.validation.id.IdValidator;
import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.ErrorAwareApplication;

import java.text.MessageFormat;
import java.util.List;

import javax.swing.JOptionPane;

public class FrankitIdentifierSpec implements SuggestionSource
{
    @Override
    public int getMaxLength() {
        // Matches the ten characters that the error text in acceptValue asks for.
        return 10;
    }

    @Override
    public boolean acceptValue(String value, LicenseType selectedType) {
        boolean valid = IdValidator.isValidHexId(value);
        if (!valid) {
            Dialogs.showIconMessage(ErrorAwareApplication.current().getHandler(),
                MessageFormat.format("Die Kennung \"{0}\" der Freistempelmaschine (FRANKIT) ist ungültig. Eine FRANKIT-Kennung besteht aus" +
                    " zehn hexadezimalen Zeichen, wobei nur Großbuchstaben erlaubt sind.",
                    value), getName(), JOptionPane.ERROR_MESSAGE, null);
        }
        return valid;
    }

    @Override
    public String getName() {
        return "Kennung FRANKIT";
    }

    @Override
    public LicenseType getSelectedType() {
        return LicenseType.FRANKIT_KENNUNG;
    }

    @Override
    public String getLabel() {
        return "Kennung der Freistempelmaschine (FRANKIT):";
    }

    @Override
    public List<String> getSuggestions() {
        // Keyed by getSelectedType, so the list read here is the same one that setSuggestions
        // replaces.
        return Application.getComponent(CustomerSettings.class).getNamesFor(getSelectedType());
    }

    @Override
    public void setSuggestions(List<String> names) {
        Application.getComponent(CustomerSettings.class).setNamesFor(getSelectedType(), names);
    }

    @Override
    public boolean isFrankitRequired() {
        // With false, IdentifierListDialog disables Replace while the text equals an existing
        // entry, and it also disables Add in that case once the list is non-empty.
        return false;
    }

    @Override
    public boolean isAfmRequired() {
        return true;
    }

}
