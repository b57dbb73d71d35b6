/*
 * Describes the AFM identifier list for the shared identifier dialog. Entries are capped at 7
 * characters, checked with IdValidator.isValidRegionCode, and stored in CustomerSettings under
 * LicenseType.AFM_KENNUNG. A rejected value shows an error message naming it before acceptValue
 * returns false, so callers only need to act on true.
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

public class AfmIdentifierSpec implements SuggestionSource
{
    @Override
    public int getMaxLength() {
        return 7;
    }

    @Override
    public boolean acceptValue(String value, LicenseType selectedType) {
        // The selectedType argument is not consulted; validity depends only on the value.
        boolean valid = IdValidator.isValidRegionCode(value);
        if (!valid) {
            Dialogs.showIconMessage(ErrorAwareApplication.current().getHandler(),
                MessageFormat.format("Die Kennung \"{0}\" ist ungültig. Eine AFM-Kennung besteht aus einem Großbuchstaben gefolgt von sechs Ziffern.",
                    value), getName(), JOptionPane.ERROR_MESSAGE, null);
        }
        return valid;
    }

    @Override
    public String getName() {
        return "Kennung AFM";
    }

    @Override
    public LicenseType getSelectedType() {
        return LicenseType.AFM_KENNUNG;
    }

    @Override
    public String getLabel() {
        return "Kennungen der Absenderfreistempel-Maschinen:";
    }

    @Override
    public List<String> getSuggestions() {
        // Reads and writes both go through getSelectedType, so getSuggestions and setSuggestions
        // always address the same settings entry.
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
        // Returning true makes IdentifierListDialog sort the entries on every list refresh.
        return true;
    }

}
