/*
 * Describes the Infocard license-printer list for the shared identifier dialog, with a 7-character
 * input cap and suggestions kept in CustomerSettings under LicenseType.INFOCARD_LIZENZDRUCKER.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.core.Application;

import java.util.List;

public class InfocardLicenseSpec implements SuggestionSource
{
    @Override
    public int getMaxLength() {
        return 7;
    }

    @Override
    public boolean acceptValue(String name, LicenseType selectedType) {
        // No format check and no error message: every value the dialog's buttons let through is
        // taken as it is.
        return true;
    }

    @Override
    public String getName() {
        return "Lizenzdrucker";
    }

    @Override
    public LicenseType getSelectedType() {
        return LicenseType.INFOCARD_LIZENZDRUCKER;
    }

    @Override
    public String getLabel() {
        return "Registriernummern der Infocard-Lizenzdrucker:";
    }

    @Override
    public List<String> getSuggestions() {
        return Application.getComponent(CustomerSettings.class).getNamesFor(getSelectedType());
    }

    @Override
    public void setSuggestions(List<String> names) {
        Application.getComponent(CustomerSettings.class).setNamesFor(getSelectedType(), names);
    }

    @Override
    public boolean isFrankitRequired() {
        return false;
    }

    @Override
    public boolean isAfmRequired() {
        // Returning true makes the dialog keep these registration numbers sorted.
        return true;
    }

}
